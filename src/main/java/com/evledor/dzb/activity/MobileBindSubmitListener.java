/*
 * Click handler for the mobile-bind submit button. It checks that the mobile, verify-code and
 * password fields are non-blank, that the number is a valid mobile number and that the password is
 * at least six characters long. It shows a toast for the first check that fails. When all checks
 * pass, it hides the keyboards, locks the button, shows loading, stores values on the activity and
 * calls mobileBindApply.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.StringUtils2;

final class MobileBindSubmitListener implements View.OnClickListener {
      final MobileBindActivity activity;

      MobileBindSubmitListener(MobileBindActivity activity) {
        this.activity = activity;
      }

      @Override
      public final void onClick(View view) {
        boolean inputComplete;
        // Each field must be non-empty and still non-empty after trimming. For example, "   "
        // passes isEmpty but fails the trimmed-length test.
        if ((!TextUtils.isEmpty(this.activity.mobileInput.getInputText())) && (this.activity.mobileInput.getInputText().toString().trim().length() > 0) && (!TextUtils.isEmpty(this.activity.verifyCodeInput.getInputText())) && (this.activity.verifyCodeInput.getInputText().toString().trim().length() > 0) && (!TextUtils.isEmpty(this.activity.passwordInput.getInputText())) && (this.activity.passwordInput.getInputText().toString().trim().length() > 0))
          inputComplete = true;
        else
          inputComplete = false;
        if (!inputComplete) {
          this.activity.showToast(this.activity.hostContext.getString(R.string.mobile_bind_apply_input_incomplete));
        } else {
          if (!StringUtils2.isMobileNumber(this.activity.mobileInput.getInputText().toString().trim())) {
            this.activity.showToast(this.activity.hostContext.getString(R.string.mobile_no_invalid_prompt));
          } else {
            // The length is counted after trimming, so " 12345 " (five characters once trimmed) is
            // rejected.
            if (this.activity.passwordInput.getInputText().toString().trim().length() < 6) {
              this.activity.showToast(this.activity.getString(R.string.password_length_less_prompt));
            } else {
              CommonUtil.hideSoftInput(this.activity.hostContext, this.activity.mobileInput);
              CommonUtil.hideSoftInput(this.activity.hostContext, this.activity.verifyCodeInput);
              CommonUtil.hideSoftInput(this.activity.hostContext, this.activity.passwordInput);
              // The button stays disabled and non-clickable from here on. In this code, only the
              // catch below turns it back on.
              this.activity.bindButton.setEnabled(false);
              this.activity.bindButton.setClickable(false);
              this.activity.loadingView.setVisibility(0);
              this.activity.mobileNumber = this.activity.mobileInput.getInputText().toString().trim();
              // verifyCode is filled from the password field, and this stored value is what
              // shortHash receives below.
              this.activity.verifyCode = this.activity.passwordInput.getInputText().toString().trim();
              try {
                UserManager userManager = this.activity.settings;
                AccountType accountType = AccountType.AT_MOBILE;
                String mobile = this.activity.mobileInput.getInputText()
                    .toString().trim();
                String code = this.activity.verifyCodeInput.getInputText()
                    .toString().trim();
                String inviteCode = this.activity.inviteCodeInput.getInputText()
                    .toString().trim();
                SessionManager.getInstance();
                // The fourth argument is always an empty string. The value is passed through
                // SessionManager.shortHash before being sent.
                userManager.mobileBindApply(accountType, mobile, code, "", inviteCode,
                    SessionManager.shortHash(this.activity.verifyCode));
              } catch (Exception e) {
                // When the call throws, the button is restored and loading is hidden so the user
                // can submit again.
                this.activity.bindButton.setEnabled(true);
                this.activity.bindButton.setClickable(true);
                this.activity.loadingView.setVisibility(8);
              }
            }
          }
        }
      }
    }
