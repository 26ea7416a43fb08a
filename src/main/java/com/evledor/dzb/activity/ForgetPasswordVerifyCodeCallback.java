/*
 * Callback for the verification-code request that keeps the mobile number for the success toast.
 * On success, onResponse starts the activity's countdown timer and toasts that a code was sent.
 * Every failure path, and onError, calls resetVerifyButton and shows a message.
 */
package com.evledor.dzb.activity;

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

final class ForgetPasswordVerifyCodeCallback implements LoginStateChecker.DataCallback {

	final ForgetPasswordActivity activity;
	/**
	 * The trimmed mobile number that was sent, formatted into the success prompt.
	 */
	private final String mobile;

	ForgetPasswordVerifyCodeCallback(ForgetPasswordActivity activity,
			String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	// 处理发送验证码请求的响应
	@Override
	public void onResponse(byte[] paramArrayOfByte) {
		try {
			activity.loadingView.setVisibility(View.GONE);
			Wire wire = new Wire();
			Response.ResponseHead head = wire.parseFrom(paramArrayOfByte,
					Response.class).head;
			Logger.debug("pao_protocal", "resetPasswordApplyVerifyCodeCallBack : responseHead="
					+ head);
			if (head != null) {
				int code = head.ret;
				if (code == ErrMsgUser.EM_USER_SUC.getValue()) {
					// The timer is created on the first success and restarted on later ones. As an
					// inner class it needs the enclosing activity, hence activity.new.
					if (activity.timer == null) {
						activity.timer = activity.new VerifyCodeTimer();
					}
					activity.timer.start();
					ToastUtil
							.showText(String
									.format(activity.context
											.getString(R.string.veryfi_code_send_success_prompt),
											mobile));
				} else if (code == ErrMsgUser.EM_USER_INVALID.getValue()) {
					// Failures re-enable the verify button, which the click listener disabled
					// before sending.
					activity.resetVerifyButton();
					activity.showMessage(activity.context
							.getString(R.string.forget_password_update_invalid));
				} else {
					activity.resetVerifyButton();
					String message = DistrictApi.getErrorMessage(
							activity.context, head);
					if (TextUtils.isEmpty(message)) {
						activity.showMessage(activity.context
								.getString(R.string.forget_password_verify_code_fail));
					} else {
						activity.showMessage(message);
					}
				}
			} else {
				// A missing head, like a parse exception, shows a toast rather than the activity's
				// message.
				activity.resetVerifyButton();
				ToastUtil.show(R.string.forget_password_verify_code_fail);
			}
		} catch (Exception e) {
			activity.resetVerifyButton();
			ToastUtil.show(R.string.forget_password_verify_code_fail);
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		activity.loadingView.setVisibility(View.GONE);
		ToastUtil.show(errorMessage, 1);
		activity.resetVerifyButton();
	}

}
