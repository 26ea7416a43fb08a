/*
 * Uses the same target as ScrollToBottomLaterTask, the adapter count plus header views. For
 * example, 12 messages and no headers select 12.
 */
package com.evledor.dzb.activity.rongim;

final class ScrollToBottomTask implements Runnable {
    final ConversationFragment fragment;

    ScrollToBottomTask(ConversationFragment obj) {
        fragment = obj;
    }

    public final void run() {
        fragment.messageListView.setSelection(fragment.messageAdapter.getCount() + fragment.messageListView.getHeaderViewsCount());
    }
}
