/*
 * Reschedules the activity's idleTask whenever the list it is attached to comes to rest; scroll
 * offsets themselves are ignored.
 */
package com.evledor.dzb.activity;

import android.widget.AbsListView;

import com.evledor.dzb.app.PaoMoApplication;

final class PostsScrollListener implements AbsListView.OnScrollListener {
    final HomePostsListActivity.PostsPagerAdapter owner;

    PostsScrollListener(HomePostsListActivity.PostsPagerAdapter adaper) {
        owner = adaper;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        // ignore
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // 0 is SCROLL_STATE_IDLE. Removing before posting keeps a single pending idleTask, so it
        // runs 3 seconds after the last stop and each new stop pushes it back.
        if (i == 0) {
            PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(owner.outer.idleTask);
            PaoMoApplication.getInstance().getMessageHandler().postDelayed(owner.outer.idleTask, 3000L);
        }
    }
}
