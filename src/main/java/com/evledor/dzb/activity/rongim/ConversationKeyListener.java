/*
 * On the back key, hides the message bar's open panel and consumes the event. Otherwise it leaves
 * the event to other handlers.
 */
package com.evledor.dzb.activity.rongim;

import android.view.KeyEvent;
import android.view.View;

final class ConversationKeyListener implements View.OnKeyListener {
    final ConversationFragment fragment;

    ConversationKeyListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // No action check is made here, so both the key down and the key up of one press can reach
        // hidePanel.
        if (keyCode == 4 && this.fragment.messageBar.isPanelShown()) {
            this.fragment.messageBar.hidePanel();
            handled = true;
        }

        return handled;
    }
}
