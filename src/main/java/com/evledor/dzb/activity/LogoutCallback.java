/*
 * Handles the reply to the settings screen's logout request, and both paths first hide the loading
 * view. Errors are shown as a toast. A reply whose header ret equals EM_USER_SUC shows the success
 * text, logs out through SessionManager and exits the app. Any other ret shows the server's error
 * message, or a fixed failure text when that message is empty.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserLogoutResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class LogoutCallback implements LoginStateChecker.DataCallback {
	LogoutCallback(CommonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(String str) {
		this.activity.loadingView.setVisibility(View.GONE);
		ToastUtil.showToast(str);
	}

	@Override
	public final void onResponse(byte[] data) {
		// The loading view is hidden before parsing, so it goes away even when decoding throws.
		this.activity.loadingView.setVisibility(View.GONE);

		try {
			final Wire wire = new Wire();
			final Response response = (Response) wire.parseFrom(data,
					Response.class);
			final Context context = this.activity.context;
			LoginStateChecker.checkResponse(response);
			final Response.ResponseHead responseHeader = response.head;
			Logger.debug("pao_protocal",
					(new StringBuilder("logoutCallBack : responseHead="))
							.append(responseHeader).toString());
			// The body is decoded before the header is checked, so a body that fails to parse
			// lands in the catch even when the header reports success.
			final UserLogoutResp userLogoutResp = (UserLogoutResp) wire
					.parseFrom(response.body.toByteArray(),
							UserLogoutResp.class);
			Logger.debug("pao_protocal",
					(new StringBuilder("logoutCallBack : responseBody="))
							.append(userLogoutResp).toString());
			if (responseHeader != null) {
				if (responseHeader.ret.intValue() == ErrMsgUser.EM_USER_SUC
						.getValue()) {
					ToastUtil.showToast(R.string.logout_apply_success);
					// logout runs before exitApp, so the session is cleared before the app closes.
					SessionManager.getInstance().logout();
					SessionManager.getInstance().exitApp();
				} else {
					String errMsg = DistrictApi.getErrorMessage(
							this.activity.context, responseHeader);
					if (TextUtils.isEmpty(errMsg)) {
						ToastUtil.showToast(this.activity.context.getString(
								R.string.logout_apply_fail));
					} else {
						ToastUtil.showToast(errMsg);
					}

				}
			} else {
				ToastUtil.showToast(R.string.logout_apply_fail);
			}
		} catch (Exception ex) {
			ToastUtil.showToast(R.string.logout_apply_fail);
			ex.printStackTrace();
		}

	}

	final CommonSettingActivity activity;
}
