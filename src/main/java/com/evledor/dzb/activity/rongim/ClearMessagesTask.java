/*
 * Empties the fragment's message adapter and then notifies it, so the list redraws with no rows.
 */
package com.evledor.dzb.activity.rongim;

final class ClearMessagesTask implements Runnable {
    final ConversationFragment fragment;

    ClearMessagesTask(ConversationFragment obj) {
        fragment = obj;
    }

    public final void run() {
        fragment.messageAdapter.removeAll();
        fragment.messageAdapter.notifyDataSetChanged();
    }
}
