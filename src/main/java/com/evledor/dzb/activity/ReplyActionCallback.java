/*
 * Confirm-dialog callback for deleting a post. On the positive button it deletes through
 * postsManager when isReport is set, or through postsCacheManager by post id otherwise, and then
 * shows the loading view.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class ReplyActionCallback extends DialogUtils.CustomDialogParams {
    @Override
    public void onPositive() {
        if (isReport) {
            // The stored position is passed only to the manager call; the cache path uses the post
            // id alone.
            activity.postsManager.deletePosts(position, activity.postsId);
        } else {
            activity.postsCacheManager.deletePosts(activity.postsId);
        }
        activity.showLoading();
    }

    @Override
    public void onNegative() {}

    @Override
    public void onNeutral() {}

    ReplyActionCallback(PostsDetailActivity activity, boolean isReport, int position) {
        this.activity = activity;
        this.isReport = isReport;
        this.position = position;
    }

    final PostsDetailActivity activity;
    private final boolean isReport;
    private final int position;
}
