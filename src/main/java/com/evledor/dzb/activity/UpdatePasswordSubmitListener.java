/*
 * Validates the three password boxes of UpdatePasswordActivity. When they pass, it hides the soft
 * keyboard and sends hashed old and new passwords through DistrictApi.updatePassword, with a
 * callback from newUpdatePasswordCallback. Each failed check shows one message via showError and
 * sends nothing.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.StringUtils2;

final class UpdatePasswordSubmitListener implements View.OnClickListener {
	final UpdatePasswordActivity activity;
	UpdatePasswordSubmitListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// Every box must hold something other than whitespace, so a new password of three spaces
		// fails here.
		boolean isInputCompletion = !TextUtils.isEmpty(activity.oldPasswordBox.getInputText()) &&
				activity.oldPasswordBox.getInputText().toString().trim().length() > 0 &&
				!TextUtils.isEmpty(activity.newPasswordBox.getInputText()) &&
				activity.newPasswordBox.getInputText().toString().trim().length() > 0 &&
				!TextUtils.isEmpty(activity.confirmPasswordBox.getInputText()) &&
				activity.confirmPasswordBox.getInputText().toString().trim().length() > 0;
		if (!isInputCompletion) {
			activity.showError(activity.context.getString(R.string.update_password_input_incomplete));
		} else {
			// New and confirmation are compared untrimmed, so "abcdef" and "abcdef " differ. The
			// length check below uses the trimmed new password, so "abc12" is rejected as 5
			// characters long.
			if(!activity.newPasswordBox.getInputText().toString().equals(
					activity.confirmPasswordBox.getInputText().toString())) {
				activity.showError(activity.context.getString(R.string.update_password_new_password_diffirent));
			} else if (!activity.newPasswordBox.getInputText().equals(
					StringUtils2.normalize(activity.newPasswordBox.getInputText()))
					) {
				// Reached when StringUtils2.normalize returns something not equal to the entered
				// new password.
				activity.showError(activity.context.getString(R.string.password_has_blank_invalid_prompt));
			} else if (activity.newPasswordBox.getInputText().toString().trim().length() 
					< 6) {
				activity.showError(activity.context.getString(R.string.password_length_less_prompt));
			} else {
				CommonUtil.hideSoftInput(activity.context, activity.newPasswordBox); 
				CommonUtil.hideSoftInput(activity.context, activity.oldPasswordBox); 
				CommonUtil.hideSoftInput(activity.context, activity.confirmPasswordBox); 
				// The trimmed new password is kept in activity.errorMessage and hashed from there.
				// The old password is trimmed and hashed inline.
				activity.errorMessage = activity.newPasswordBox.getInputText().toString().trim();
				activity.loadingView.setVisibility(View.VISIBLE);
				try {
					DistrictApi.updatePassword(
							activity.context,
							UpdatePasswordActivity.newUpdatePasswordCallback(activity),
							SessionManager.getInstance().shortHash(
							activity.oldPasswordBox.getInputText().toString().trim()),
							SessionManager.getInstance().shortHash(
							activity.errorMessage)
							);
				} catch (Exception e) {
					// If starting the request throws, the loading view is hidden again and no
					// message is shown.
					e.printStackTrace();
					activity.loadingView.setVisibility(View.GONE);
				} 
			}
		}
	}

}
