/*
 * Scrolls the detail list to a given reply. When autoScroll is set and that row is laid out, the
 * row's bottom is lined up with the list's bottom; otherwise the row is simply selected.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.Logger;

final class JumpToReplyRunnable2 implements Runnable {
    final PostsDetailActivity activity;
    private final boolean autoScroll;
    private final int position;

    JumpToReplyRunnable2(PostsDetailActivity runnable, boolean flag, int i) {
        this.activity = runnable;
        autoScroll = flag;
        position = i;
    }

    @Override
    public final void run() {
        int oftTop = 0;
        if (autoScroll) {
            // getChildAt takes an index relative to the first visible row, so this is null when
            // the target row is not currently laid out.
            View view = activity.postsListView.getChildAt(position - activity.postsListView.getFirstVisiblePosition());
            if (view != null) {
                // Offset from the top that puts the row's bottom on the list's bottom; a 1600px
                // list and a 200px row give 1400.
                oftTop = activity.postsListView.getHeight() - view.getHeight();
                Logger.debug(PostsDetailActivity.TAG,"jumpToReply --- setSelectionFromTop --- marginTop = "+oftTop);
                activity.postsListView.setSelectionFromTop(position, oftTop);
                Logger.debug(PostsDetailActivity.TAG,"jumpToReply --- index = "+position+" --- marginTop = "+oftTop);
                return;
            }
        }
        // Fallback when autoScroll is off or the row is not on screen: setSelection places the row
        // at the top.
        activity.postsListView.setSelection(position);
        Logger.debug(PostsDetailActivity.TAG, "jumpToReply --- index = "+position+" --- marginTop = "+oftTop);
    }
}
