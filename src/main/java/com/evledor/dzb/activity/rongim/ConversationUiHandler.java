package com.evledor.dzb.activity.rongim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The conversation screen's handler for delayed work on the UI thread (loading history, ending the
 * pull to refresh). A message sent to it is handled like one sent to the screen's UI handler.
 */
final class ConversationUiHandler extends Handler {
    final ConversationFragment fragment;

    ConversationUiHandler(ConversationFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        fragment.dispatchMessage(msg);
    }
}
