/*
 * Watches the host's list scrolling and, each time scrolling stops, schedules the host's timeout
 * runnable to run three seconds later on the application's message handler.
 */
package com.evledor.dzb.component.topicdetail;

import android.widget.AbsListView;

import com.evledor.dzb.app.PaoMoApplication;

final class ScrollIdleListener implements android.widget.AbsListView.OnScrollListener {
    final TopicDetailView host;

    ScrollIdleListener(TopicDetailView host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is AbsListView's idle state. Removing before posting keeps a single pending run:
        // stopping at 1s and again at 2s leaves one run due at 5s.
        if (scrollState == 0) {
            PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(host.timeoutRunnable);
            PaoMoApplication.getInstance().getMessageHandler().postDelayed(host.timeoutRunnable, 3000L);
        }
    }

    @Override
    public void onScroll(AbsListView view, 
                         int firstVisibleItem,
                         int visibleItemCount, 
                         int totalItemCount) { }
}
