/*
 * Receives raw district-list replies for the district dialog. An error is shown as a message, and
 * the reply bytes go to a DistrictResponseHandler on the main thread.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.ToastUtil;

final class DistrictListCallback2 implements LoginStateChecker.DataCallback {
	final SetDistinctDialogActivity activity;

	DistrictListCallback2(SetDistinctDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(String reason) {
		ToastUtil.showMessage(reason);
	}

	@Override
	public final void onResponse(byte[] bytes) {
		// The work is posted to the main handler because the handler updates spinner views.
		HandlerUtils.getMainHandler().post(new DistrictResponseHandler(this, bytes));
	}
}
