/*
 * Handles a LoginStateChecker.DataCallback result: an error string becomes an error toast, and the
 * response bytes are wrapped in a PointEntryResponseTask that is posted to the main handler.
 */
package com.evledor.dzb.activity.duiba;

import android.content.Context;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.ToastUtil;

final class PointEntryCallback implements LoginStateChecker.DataCallback {

	private final Context context;

	PointEntryCallback(Context context) {
		this.context = context;
	}

	@Override
	public final void onError(String error) {
		ToastUtil.showError(error);
	}

	@Override
	public final void onResponse(byte[] data) {
		HandlerUtils.getMainHandler().post(new PointEntryResponseTask(this, data, context));
	}
}
