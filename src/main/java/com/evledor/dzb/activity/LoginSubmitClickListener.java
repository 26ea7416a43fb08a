/*
 * Checks the mobile number and password from the login screen. If both pass, it locks the sign-in
 * button, shows the loading view and starts a mobile-account login with a hashed password. The
 * checks run in order and stop at the first failure, each showing its own message.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.StringUtils2;

final class LoginSubmitClickListener implements View.OnClickListener {
    
    final LoginActivity activity;
    
    LoginSubmitClickListener(final LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        // Both fields are trimmed before this check, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(activity.mobileInput.getInputText().toString().trim()) ||
                TextUtils.isEmpty(activity.passwordInput.getInputText().toString().trim())) {
            activity.showMessage(activity.context.getString(R.string.tip_cantnull));
        } else if (!StringUtils2.isMobileNo(activity.mobileInput.getInputText().toString().trim())) {
            activity.showMessage(activity.context.getString(R.string.mobile_no_invalid_prompt));
        } else if (!activity.passwordInput.getInputText().equals(
                StringUtils2.removeBlank(activity.passwordInput.getInputText()))) {
            // Reached when removing blanks changes the untrimmed password, so leading or trailing
            // spaces are rejected here as well as inner ones.
            activity.showMessage(activity.context.getString(R.string.password_has_blank_invalid_prompt));
        } else {
            CommonUtil.hideSoftInput(activity.context, activity.mobileInput);
            CommonUtil.hideSoftInput(activity.context, activity.passwordInput);
            
            // Disabling the button before the call keeps a second tap from sending another login
            // while this one runs.
            activity.signinButton.setEnabled(false);
            activity.signinButton.setClickable(false);
            
            activity.loadingView.setVisibility(View.VISIBLE);
            
            try {
                activity.loginManager.login(
                        AccountType.AT_MOBILE,
                        activity.mobileInput.getInputText().toString().trim(),
                        SessionManager.getInstance().shortHash(activity.passwordInput.getInputText().toString().trim()),
                        "", "");
            } catch (Exception e) {
                // If the login call throws, the button and loading view return to their idle state
                // so the user can retry.
                activity.signinButton.setEnabled(true);
                activity.signinButton.setClickable(true);
                
                activity.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
