/*
 * Final step of the common binding flow. It validates the stored phone number and password
 * together with the typed verification code, then calls sessionManager.mobileBindApply. The checks
 * stop at the first failure and show one message. The signup button is disabled and the loading
 * view shown before the call; this listener restores them only if the call throws.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.StringUtils2;

final class MobileBindCommonVerifySubmitListener implements View.OnClickListener {
  final MobileBindCommonVerifyActivity verifyActivity;
  
  MobileBindCommonVerifySubmitListener(final MobileBindCommonVerifyActivity verifyActivity){
    this.verifyActivity = verifyActivity;
  }
  
  @Override
  public final void onClick(final View view) {
    // The number, the typed code and the password must each contain a non-whitespace character.
    // The invite code is not checked.
    boolean flg = (!TextUtils.isEmpty(verifyActivity.mobileNo) && verifyActivity.mobileNo.trim().length() > 0)
    && (!TextUtils.isEmpty(verifyActivity.verifyCodeInput.getInputText()) && verifyActivity.verifyCodeInput.getInputText().toString().trim().length() > 0)
    && (!TextUtils.isEmpty(verifyActivity.password) && verifyActivity.password.trim().length() > 0);
    if (flg) {
      if(!StringUtils2.isMobileNo(verifyActivity.mobileNo.trim())){
        verifyActivity.showMessage(verifyActivity.context.getString(R.string.mobile_no_invalid_prompt));
      }else if(!verifyActivity.password.equals(StringUtils2.removeBlank(verifyActivity.password))){
        verifyActivity.showMessage(verifyActivity.context.getString(R.string.password_has_blank_invalid_prompt));
      }else if(verifyActivity.password.trim().length() < 6){
        verifyActivity.showMessage(verifyActivity.context.getString(R.string.password_length_less_prompt));
      }else{
        // Only the verification-code field's keyboard is hidden, since the other values are not
        // typed on this screen.
        CommonUtil.hideSoftInput(verifyActivity.context, verifyActivity.verifyCodeInput);
        
        verifyActivity.signupButton.setEnabled(false);
        verifyActivity.signupButton.setClickable(false);
        verifyActivity.loadingView.setVisibility(View.VISIBLE);
        try {
          // Arguments in order are mobile account type, trimmed number, trimmed code, an empty
          // string, trimmed invite code, and the untrimmed password passed through
          // SessionManager.getInstance().shortHash.
          verifyActivity.sessionManager.mobileBindApply(
              AccountType.AT_MOBILE,
              verifyActivity.mobileNo.trim(),
              verifyActivity.verifyCodeInput.getInputText().toString().trim(),
              "",
              verifyActivity.inviteCodeInput.getInputText().toString().trim(),
              SessionManager.getInstance().shortHash(verifyActivity.password));
        } catch (Exception e) {
          // Restores the button and loading view only when the call throws synchronously; nothing
          // is shown to the user here.
          verifyActivity.signupButton.setEnabled(true);
          verifyActivity.signupButton.setClickable(true);
          verifyActivity.loadingView.setVisibility(View.GONE);
        }
      }
    } else {
      // Shown when any of the three required values is blank.
      verifyActivity.showMessage(verifyActivity.context.getString(R.string.mobile_bind_apply_input_incomplete));
    }
  }
}
