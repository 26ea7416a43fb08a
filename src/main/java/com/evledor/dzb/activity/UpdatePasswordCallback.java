/*
 * Handles the reply to a password change request started by UpdatePasswordSubmitListener. Both
 * callbacks first hide loadingView. onResponse decodes the Wire envelope, checks the login state
 * and maps the head's result code to the success path or to an error shown through
 * activity.showError.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserModPasswdResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class UpdatePasswordCallback implements LoginStateChecker.DataCallback {
	final UpdatePasswordActivity activity;
	UpdatePasswordCallback(UpdatePasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onError(String errorMessage) {
		activity.loadingView.setVisibility(View.GONE);
		activity.showError(errorMessage);
	}

	@Override
	public final void onResponse(byte[] data) {
		activity.loadingView.setVisibility(View.GONE);
		try {
			Wire wire = new Wire();
			Response response = wire.parseFrom(data,
					Response.class);
			LoginStateChecker.checkLoginState(response);
			
			Response.ResponseHead responseHead = response.head;
			Logger.debug("pao_protocal", "updatePasswordApplyCallBack : responseHead="
					+ responseHead);
			if (responseHead != null) {
				if (responseHead.ret == ErrMsgUser.EM_USER_SUC
						.getValue()) {
					// The body is decoded only for this log line; success is decided by the head
					// alone.
					Logger.debug("pao_protocal", "updatePasswordApplyCallBack : responseBody="
							+ wire.parseFrom(response.body.toByteArray(), UserModPasswdResp.class));
					activity.showError("");
					ToastUtil.show(R.string.update_password_update_success);
					// The stored account's uid, sid, mobile number, nickname, gender and head
					// image URL are saved again through SessionManager. The screen finishes only
					// when an account exists; with none, the success toast shows but the screen
					// stays open.
					LoginAccount account = AppConfig.getLoginAccount();
					if (account != null) {
						SessionManager.getInstance().saveUserInfo(account.getUid(), account.getSid(),
								account.getMobileNo(), account.getNickName(), account.getGender(),
								account.getHeadImageUrl());
						activity.finish();
					}
				} else if (
						responseHead.ret == ErrMsgUser.EM_USER_INVALID.getValue() /* 用户账号无效 */
						|| responseHead.ret == ErrMsgUser.EM_USER_PSWINVALID.getValue() /* 错误的密码 */
				) {
					// An invalid account and a wrong password both get the same old-password
					// message.
					String errorMessage = activity.context.getString(R.string.update_password_update_fail_old_pwd_err);
					activity.showError(errorMessage);
				} else {
					String errorMessage = DistrictApi.getErrorMessage(
							activity.context, responseHead);
					// An empty derived message falls back to the generic failure text.
					if (TextUtils.isEmpty(errorMessage)) {
						activity.showError(activity.context.getString(R.string.update_password_update_fail));
					} else {
						activity.showError(errorMessage);
					}
				}
			} else {
				activity.showError(activity.context.getString(R.string.update_password_update_fail));
			}

		} catch (Exception e) {
			// A decode failure or any other exception also shows the generic failure text.
			activity.showError(activity.context.getString(R.string.update_password_update_fail));
			e.printStackTrace();
		}
	}

}
