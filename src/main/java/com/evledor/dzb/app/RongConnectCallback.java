/*
 * Receives the result of the RongIM connect started by RongConnectRunnable. On success it posts
 * messages 1018 and 1084 to the app's message handler and registers the application's user-info
 * provider and receive listener. On error it logs without the token, and only for TOKEN_INCORRECT
 * it asks for a new token, which fetchRongToken's retry cap limits.
 */
package com.evledor.dzb.app;

import com.evledor.dzb.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

final class RongConnectCallback implements RongIMClient.ConnectCallback {
    final RongConnectRunnable runnable;

    RongConnectCallback(final RongConnectRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onSuccess(final String rongUserId) {
        Logger.info(PaoMoApplication.TAG, "Rong Im Login successfully:" + rongUserId);
        android.os.Message hintMsg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1018);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(hintMsg);
        android.os.Message refreshMsg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1084);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(refreshMsg);
        // The provider and the listener are attached only after a successful connect.
        RongIM.setGetUserInfoProvider(this.runnable.application.userInfoProvider, true);
        RongIM.getInstance().setReceiveMessageListener(this.runnable.application.messageListener);
    }

    @Override
    public final void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        StringBuilder sb = new StringBuilder("Rong Im Login failed:token=");
        // Logs only whether a token exists, never its value.
        sb.append(PaoMoApplication.rongUserToken != null ? "***" : "empty");
        sb.append(", errorCode=").append(errorCode);
        Logger.error(PaoMoApplication.TAG, sb.toString());
        if (errorCode == RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT) {
            this.runnable.application.fetchRongToken();
        }
    }
}
