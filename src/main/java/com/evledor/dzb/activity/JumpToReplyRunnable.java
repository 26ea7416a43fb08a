package com.evledor.dzb.activity;

import com.evledor.dzb.util.Logger;

/**
 * 跳转到指定位置的回调函数。
 */
final class JumpToReplyRunnable implements Runnable {
    @Override
    public final void run() {
        int marginTop = 0;
        // getChildAt counts only currently attached children, so replyIndex is shifted by the first
        // visible position. If that child is not attached, the code falls back to a plain setSelection.
        if (smoothScroll && activity.replyListView.getChildAt(replyIndex - activity.replyListView.getFirstVisiblePosition()) != null) {
            // Puts the target's bottom at the list's bottom: a 1000px list and a 200px child give
            // marginTop 800.
            marginTop = activity.replyListView.getHeight() - activity.replyListView.getChildAt(replyIndex - activity.replyListView.getFirstVisiblePosition()).getHeight();
            Logger.debug(PosterBoardDetailActivity.TAG, (new StringBuilder()).append("jumpToReply --- setSelectionFromTop --- marginTop = ").append(marginTop).toString());
            activity.replyListView.setSelectionFromTop(replyIndex, marginTop);
        } else {
            activity.replyListView.setSelection(replyIndex);
        }
        Logger.debug(PosterBoardDetailActivity.TAG, (new StringBuilder()).append("jumpToReply --- index = ").append(replyIndex).append(" --- marginTop = ").append(marginTop).toString());
    }

    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    JumpToReplyRunnable(PosterBoardDetailActivity activity, int replyIndex) {
        super();
        // Always true here, so only the child check chooses the branch in run().
        smoothScroll = true;
        this.activity = activity;
        this.replyIndex = replyIndex;
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
    /**
     * 是否按列表与子项高度计算顶部偏移后定位。
     */
    private final boolean smoothScroll;
    /**
     * 目标位置。
     */
    private final int replyIndex;
}
