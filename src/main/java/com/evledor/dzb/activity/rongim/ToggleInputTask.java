/*
 * Calls the fragment's toggleSoftInput with false and the message bar's edit text as the target
 * view.
 */
package com.evledor.dzb.activity.rongim;

final class ToggleInputTask implements Runnable {
    final ConversationFragment fragment;

    ToggleInputTask(ConversationFragment obj) {
        fragment = obj;
    }

    public final void run() {
        fragment.toggleSoftInput(false, fragment.messageBar.getMessageBar().getMessageEditText());
    }
}
