/*
 * Callback for the password reset request. onResponse hides the loading view, parses the bytes
 * with Wire as a Response and branches on the head's ret code. Success toasts and opens
 * LoginActivity. Known user errors show fixed messages, and any other code shows DistrictApi's
 * error text or a generic failure. A missing head or any exception while parsing also shows the
 * generic failure. onError hides loading and toasts the given text.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class ForgetPasswordApplyCallback implements LoginStateChecker.DataCallback {

	final ForgetPasswordActivity activity;

	ForgetPasswordApplyCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	// 处理修改密码请求的响应
	@Override
	public void onResponse(byte[] paramArrayOfByte) {
		try {
			// Loading is hidden before parsing, so it is gone whichever branch runs, the catch
			// included.
			activity.loadingView.setVisibility(View.GONE);
			Wire wire = new Wire();
			Response.ResponseHead head = wire.parseFrom(paramArrayOfByte,
					Response.class).head;
			Logger.debug("pao_protocal", "resetPasswordApplyCallBack : responseHead="
					+ head);
			if (head != null) {
				int code = head.ret;
				// On success this callback opens the login screen but does not finish the current
				// activity.
				if (code == ErrMsgUser.EM_USER_SUC.getValue()) {
					ToastUtil
							.show(R.string.forget_password_update_success);
					// ----跳转到登录页面
					Intent intent = new Intent(activity,
							LoginActivity.class);
					activity.startActivity(intent);
				} else if (code == ErrMsgUser.EM_USER_INVALID.getValue()) {
					activity.showMessage(activity.context
							.getString(R.string.forget_password_update_invalid));
				} else if (code == ErrMsgUser.EM_USER_MBCODE.getValue()) {
					activity.showMessage(activity.context
							.getString(R.string.register_apply_fail_verify_code_err));
				} else if (code == ErrMsgUser.EM_USER_DUP.getValue()) {
					activity.showMessage(activity.context
							.getString(R.string.register_apply_fail_dup));
				} else if (code == ErrMsgUser.EM_USER_MBERR.getValue()) {
					activity.showMessage(activity.context
							.getString(R.string.register_apply_fail_mobileno_error));
				} else {
					// If getErrorMessage returns an empty string, the generic update-failure text
					// is used instead.
					String message = DistrictApi.getErrorMessage(
							activity.context, head);
					if (TextUtils.isEmpty(message)) {
						activity.showMessage(activity.context
								.getString(R.string.forget_password_update_fail));
					} else {
						activity.showMessage(message);
					}
				}
			} else {
				activity.showMessage(activity.context
						.getString(R.string.forget_password_update_fail));
			}
		} catch (Exception e) {
			activity.showMessage((activity.context
					.getString(R.string.forget_password_update_fail)));
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		activity.loadingView.setVisibility(View.GONE);
		ToastUtil.showText(errorMessage);
	}

}
