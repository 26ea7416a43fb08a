/*
 * Click handler for the request-code button on the common bind screen. It validates the typed
 * phone number and password, then asks DistrictApi to send a binding verification code. Checks run
 * in a fixed order and stop at the first failure, showing one message. Before sending, it hides
 * the keyboard, disables the button and shows the loading view; the callback from
 * createApplyCallback receives the reply.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.VerifyReason;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.StringUtils2;

final class MobileBindCommonSubmitListener implements View.OnClickListener {
  final MobileBindCommonActivity commonBindActivity;
  
  MobileBindCommonSubmitListener(final MobileBindCommonActivity commonBindActivity){
    this.commonBindActivity = commonBindActivity;
  }
  
  @Override
  public final void onClick(final View view) {
    
    // Both fields must contain at least one non-whitespace character. For example, a password of "
    // " fails here and goes to the final else branch.
    boolean matchInput = !TextUtils.isEmpty(commonBindActivity.mobileInput.getInputText()) && commonBindActivity.mobileInput.getInputText().toString().trim().length() > 0
        && (!TextUtils.isEmpty(commonBindActivity.passwordInput.getInputText()) && commonBindActivity.passwordInput.getInputText().toString().trim().length() > 0);
    if (matchInput) {
      if(!StringUtils2.isMobileNo(commonBindActivity.mobileInput.getInputText().toString().trim())){
        commonBindActivity.showMessage(commonBindActivity.context.getString(R.string.mobile_no_invalid_prompt));
      }else if(!commonBindActivity.passwordInput.getInputText().equals(StringUtils2.removeBlank(commonBindActivity.passwordInput.getInputText()))){
        // Rejected when StringUtils2.removeBlank returns something not equal to the raw password
        // text.
        commonBindActivity.showMessage(commonBindActivity.context.getString(R.string.password_has_blank_invalid_prompt));
      }else if(commonBindActivity.passwordInput.getInputText().toString().trim().length() < 6){
        // Length is counted after trim. For example, "abc12" (5 characters) is rejected and
        // "abc123" (6) passes.
        commonBindActivity.showMessage(commonBindActivity.context.getString(R.string.password_length_less_prompt));
      }else{
        CommonUtil.hideSoftInput(commonBindActivity.context, commonBindActivity.mobileInput);
        CommonUtil.hideSoftInput(commonBindActivity.context, commonBindActivity.passwordInput);
        
        // Disabled while the request is in flight so repeated taps do not send duplicate requests.
        commonBindActivity.verifyButton.setEnabled(false);
        commonBindActivity.verifyButton.setClickable(false);
        commonBindActivity.loadingView.setVisibility(View.VISIBLE);
        try {
          // Only the trimmed phone number is sent, with reason VR_BIND. The password is checked
          // here but not included in this request.
          DistrictApi.applyVerifyCode(
              commonBindActivity.context,
              commonBindActivity.createApplyCallback(),
              commonBindActivity.mobileInput.getInputText().toString().trim(),
              VerifyReason.VR_BIND);
        } catch (Exception e) {
          // A synchronous failure restores the button and loading view set just above, so the user
          // can tap again.
          commonBindActivity.verifyButton.setEnabled(true);
          commonBindActivity.verifyButton.setClickable(true);
          commonBindActivity.loadingView.setVisibility(View.GONE);
          e.printStackTrace();
        }
      }
    } else {
      commonBindActivity.showMessage(commonBindActivity.context.getString(R.string.register_apply_verify_code_mobile_empty));
    }
  }
}
