/*
 * Schedules a delayed refresh of the post detail screen each time its list stops scrolling.
 */
package com.evledor.dzb.activity;

import android.widget.AbsListView;

import com.evledor.dzb.app.PaoMoApplication;

final class IdleScrollListener implements AbsListView.OnScrollListener {
    final PostsDetailActivity activity;

    IdleScrollListener(PostsDetailActivity paramPostsDetailActivity) {
        activity = paramPostsDetailActivity;
    }

    @Override
    public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // State 0 is the idle state. The pending refreshRunnable is removed before it is posted
        // again, so repeated stops leave only one refresh queued, which runs 3000 ms after the
        // last stop.
        if (paramInt == 0) {
            PaoMoApplication.getInstance().getHandler().removeCallbacks(activity.refreshRunnable);
            PaoMoApplication.getInstance().getHandler().postDelayed(activity.refreshRunnable, 3000L);
        }
    }
}
