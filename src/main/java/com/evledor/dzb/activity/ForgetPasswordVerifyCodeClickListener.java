/*
 * Click handler that checks that the mobile input is non-blank and a valid mobile number. It then
 * disables and greys the verify-code button, shows loading and asks DistrictApi to send a code
 * with reason VR_FIND. The trimmed number also goes to createVerifyCodeCallback.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.VerifyReason;
import com.evledor.dzb.util.StringUtils2;

final class ForgetPasswordVerifyCodeClickListener implements View.OnClickListener {

	final ForgetPasswordActivity activity;

	ForgetPasswordVerifyCodeClickListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean result = true;
		if (TextUtils.isEmpty(activity.mobileInput.getInputText())
				|| activity.mobileInput.getInputText().toString().trim().length() <= 0) {
			result = false;
		}
		if (!result) {
			activity.showMessage(activity.context
					.getString(R.string.forget_password_verify_code_mobile_empty));
			return;
		}
		// 请求服务器给手机号码发验证码
		if (!StringUtils2.isMobileNo(activity.mobileInput.getInputText().toString().trim())) {
			activity.showMessage(activity.context.getString(R.string.mobile_no_invalid_prompt));
			return;
		}
		// 禁用获取验证码按钮
		activity.verifyCodeButton.setClickable(false);
		// The button stays disabled until resetVerifyButton runs, so repeated taps cannot send
		// duplicate requests.
		activity.verifyCodeButton.setEnabled(false);
		activity.verifyCodeButton.setBackgroundResource(R.drawable.btn_gray_selector);
		activity.verifyCodeButton.setTextColor(activity.context.getResources().getColor(
				R.color.btn_gray_text_color));

		try {
			activity.loadingView.setVisibility(View.VISIBLE);
			DistrictApi.applyVerifyCode(activity.context,
					activity.createVerifyCodeCallback(activity.mobileInput.getInputText()
							.toString().trim()), activity.mobileInput.getInputText()
							.toString().trim(), VerifyReason.VR_FIND);
		} catch (Exception e) {
			// If the request throws, loading and the button are restored here so the screen is not
			// left stuck.
			e.printStackTrace();
			activity.loadingView.setVisibility(View.GONE);
			activity.resetVerifyButton();
		}
	}
}
