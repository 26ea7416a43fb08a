/*
 * Relays the result of an IM connection attempt by posting a success or failure runner to the
 * activity's handler, so the UI work runs on that handler's thread. The user id and the error code
 * are not used.
 */
package com.evledor.dzb.activity.rongim;

import io.rong.imlib.RongIMClient;

final class ConnectCallback implements RongIMClient.ConnectCallback {

	final RongActivity activity;

	ConnectCallback(RongActivity rongActivity) {
		this.activity = rongActivity;
	}

	@Override
    public final void onSuccess(String userId) {
        activity.handler.post(new ConnectSuccessRunner(this));
    }

    @Override
    public final void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        activity.handler.post(new ConnectFailRunner(this));
    }
}
