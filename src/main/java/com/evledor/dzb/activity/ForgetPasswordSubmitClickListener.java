/*
 * Click handler that checks the mobile, verification code and password inputs in order and stops
 * at the first problem with a message. It then hides the soft keyboard, shows loading and calls
 * DistrictApi.resetPassword. The call gets the trimmed values and a shortHash of the password,
 * with the response going to createUpdateCallback's callback.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.StringUtils2;

final class ForgetPasswordSubmitClickListener implements View.OnClickListener {

	final ForgetPasswordActivity activity;

	ForgetPasswordSubmitClickListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If any of the three fields is empty or only whitespace, the same incomplete-input
		// message is shown.
		boolean result = true;
		if (TextUtils.isEmpty(activity.mobileInput.getInputText())
				|| activity.mobileInput.getInputText().toString().trim().length() <= 0) {
			result = false;
		} else if (TextUtils.isEmpty(activity.verifyCodeInput.getInputText())
				|| activity.verifyCodeInput.getInputText().toString().trim().length() <= 0) {
			result = false;
		} else if (TextUtils.isEmpty(activity.passwordInput.getInputText())
				|| activity.passwordInput.getInputText().toString().trim().length() <= 0) {
			result = false;
		}
		if (!result) {
			activity.showMessage(activity.context
					.getString(R.string.forget_password_input_incomplete));
			return;
		}
		if (!StringUtils2.isMobileNo(activity.mobileInput.getInputText().toString().trim())) {
			activity.showMessage(activity.context.getString(R.string.mobile_no_invalid_prompt));
			return;
		}
		// A password that differs from its removeBlank result is rejected before the length check
		// is reached.
		if (!activity.passwordInput.getInputText().equals(
				StringUtils2.removeBlank(activity.passwordInput.getInputText()))) {
			activity.showMessage(activity.context
					.getString(R.string.password_has_blank_invalid_prompt));
			return;
		}
		// Length is counted after trim, so "abc12" fails and six characters is the minimum.
		if (activity.passwordInput.getInputText().toString().trim().length() < 6) {
			activity.showMessage(activity.context.getString(R.string.password_length_less_prompt));
			return;
		}

		CommonUtil.hideSoftInput(activity.context, activity.mobileInput);
		CommonUtil.hideSoftInput(activity.context, activity.verifyCodeInput);
		CommonUtil.hideSoftInput(activity.context, activity.passwordInput);
		// Loading is hidden here only if the call throws. Otherwise hiding it is left to the
		// callback passed in.
		activity.loadingView.setVisibility(View.VISIBLE);
		try {
			DistrictApi.resetPassword(
					activity.context,
					activity.createUpdateCallback(),
					activity.mobileInput.getInputText().toString().trim(),
					activity.verifyCodeInput.getInputText().toString().trim(),
					SessionManager.getInstance().shortHash(
							activity.passwordInput.getInputText().toString().trim()));
		} catch (Exception e) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}
}
