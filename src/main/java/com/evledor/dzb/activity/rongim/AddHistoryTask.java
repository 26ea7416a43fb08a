/*
 * Runs after LoadHistoryTask has fetched older messages. It ends the pull-to-refresh and, when the
 * batch is non-empty, adds it to the adapter.
 */
package com.evledor.dzb.activity.rongim;

import java.util.List;

final class AddHistoryTask implements Runnable {
    final LoadHistoryTask parent;
    private final List items;

    AddHistoryTask(LoadHistoryTask o, List list) {
        parent = o;
        items = list;
    }

    public final void run() {
        parent.fragment.messageListView.onRefreshComplete();
        if (items != null && items.size() > 0) {
            // reverseMessages reorders the batch before it is inserted at index 0, and
            // setSelection(0) then shows the newly added top rows.
            parent.fragment.messageAdapter.addData(0, parent.fragment.reverseMessages(items));
            parent.fragment.messageAdapter.notifyDataSetChanged();
            parent.fragment.messageListView.setSelection(0);
        }
    }
}
