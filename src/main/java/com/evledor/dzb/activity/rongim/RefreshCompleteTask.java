/*
 * Ends the pull-to-refresh on the fragment's message list when LoadHistoryTask found no older
 * messages.
 */
package com.evledor.dzb.activity.rongim;

final class RefreshCompleteTask implements Runnable {
    final LoadHistoryTask parent;

    RefreshCompleteTask(LoadHistoryTask obj) {
        parent = obj;
    }

    public final void run() {
        parent.fragment.messageListView.onRefreshComplete();
    }
}
