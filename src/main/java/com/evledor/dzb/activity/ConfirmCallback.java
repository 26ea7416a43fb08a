/*
 * Confirmation dialog parameters for deleting a reply. Only the positive button acts: it
 * optionally asks the activity's posterManager to delete the reply at replyIndex for the current
 * post, then always shows the loading indicator. The negative and neutral buttons do nothing.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

/**
 * 删除确认对话框回调函数。
 */
final class ConfirmCallback extends DialogUtils.CustomDialogParams {
    @Override
    public final void onNegative() {
    }

    @Override
    public final void onNeutral() {
    }

    @Override
    public final void onPositive() {
        // When refreshAfter is false, no delete request is sent, but the loading indicator is
        // still shown.
        if (refreshAfter) {
            activity.posterManager.deletePosterReply(replyIndex, activity.currentPosterId);
        }
        activity.showLoading();
    }

    /**
     * 构造函数。
     *
     * @param activity     activity。
     * @param refreshAfter 是否发送删除回复请求。
     */
    ConfirmCallback(PosterBoardDetailActivity activity, boolean refreshAfter, int replyIndex) {
        super();
        this.activity = activity;
        this.refreshAfter = refreshAfter;
        this.replyIndex = replyIndex;
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
    /**
     * 是否发送删除回复请求。
     */
    private final boolean refreshAfter;
    /**
     * 要删除的回复id。
     */
    private final int replyIndex;
}
