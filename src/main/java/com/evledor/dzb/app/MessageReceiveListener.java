/*
 * Incoming IM messages are not handled here: each one only sends message 1018 to the application's
 * message handler, and the message and remaining count are ignored.
 */
package com.evledor.dzb.app;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

final class MessageReceiveListener implements RongIM.OnReceiveMessageListener {
    final PaoMoApplication application;

    MessageReceiveListener(final PaoMoApplication application) {
        this.application = application;
    }

    @Override
    public final void onReceived(final RongIMClient.Message message, final int left) {
        android.os.Message hintMsg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1018);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(hintMsg);
    }
}
