/*
 * Confirm-dialog callback for a follow action. Only the positive button does anything: it shows
 * the loading view and calls UserManager.setFocusState with 2 and the stored position.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;

final class PostActionCallback extends DialogUtils.CustomDialogParams {
    @Override
    public void onPositive() {
        activity.showLoading();
        // Loading is shown first; nothing in this class hides it again.
        UserManager.getInstance().setFocusState(2, position);
    }

    @Override
    public void onNeutral() {}

    @Override
    public void onNegative() {}

    PostActionCallback(PostsDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    final PostsDetailActivity activity;
    private final int position;
}
