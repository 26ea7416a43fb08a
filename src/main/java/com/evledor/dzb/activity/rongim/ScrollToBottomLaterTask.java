/*
 * Scrolls the message list to its end by selecting the adapter count plus the header count. For
 * example, 30 messages and 1 header select 31.
 */
package com.evledor.dzb.activity.rongim;

final class ScrollToBottomLaterTask implements Runnable {
    final ConversationFragment fragment;

    ScrollToBottomLaterTask(ConversationFragment obj) {
        fragment = obj;
    }

    public final void run() {
        fragment.messageListView.setSelection(fragment.messageAdapter.getCount() + fragment.messageListView.getHeaderViewsCount());
    }
}
