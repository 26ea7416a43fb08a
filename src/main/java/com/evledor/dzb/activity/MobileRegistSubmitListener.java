/*
 * Click handler for the registration form's verify-code button. It checks the phone number,
 * password and agreement checkbox in that order, then asks DistrictApi to send a code with reason
 * VR_REG. Each failed check shows one message and stops. When input is missing, the message tells
 * which field is empty. The verify-code button stays disabled with the loading view showing until
 * the callback from newCallback, or a synchronous exception, restores them.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.VerifyReason;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.StringUtils2;

final class MobileRegistSubmitListener implements View.OnClickListener {
  final MobileRegistActivity registActivity;
  
  MobileRegistSubmitListener(final MobileRegistActivity registActivity){
    this.registActivity = registActivity;
  }
  
  @Override
  public final void onClick(final View view) {
    // Both the number and the password must contain a non-whitespace character before any format
    // check runs.
    boolean flg = !TextUtils.isEmpty(registActivity.mobileNoBox.getInputText()) && registActivity.mobileNoBox.getInputText().toString().trim().length() > 0
        && (!TextUtils.isEmpty(registActivity.passwordBox.getInputText()) && registActivity.passwordBox.getInputText().toString().trim().length() > 0);
    if (flg) {
      if(!StringUtils2.isMobileNo(registActivity.mobileNoBox.getInputText().toString().trim())){
        registActivity.showMessage(registActivity.context.getString(R.string.mobile_no_invalid_prompt));
      }else if(!registActivity.passwordBox.getInputText().equals(StringUtils2.removeBlank(registActivity.passwordBox.getInputText()))){
        registActivity.showMessage(registActivity.context.getString(R.string.password_has_blank_invalid_prompt));
      }else if(registActivity.passwordBox.getInputText().toString().trim().length() < 6){
        registActivity.showMessage(registActivity.context.getString(R.string.password_length_less_prompt));
      }else if(!registActivity.firstCheckBox.isChecked()){
        registActivity.showMessage(registActivity.context.getString(R.string.register_apply_input_disagree));
      }else{
        CommonUtil.hideSoftInput(registActivity.context, registActivity.mobileNoBox);
        CommonUtil.hideSoftInput(registActivity.context, registActivity.passwordBox);
        // Disabled while the request is outstanding; MobileRegistApplyCallback re-enables it on
        // every reply or error.
        registActivity.verifyCodeButton.setEnabled(false);
        registActivity.verifyCodeButton.setClickable(false);
        registActivity.loadingView.setVisibility(View.VISIBLE);
        try {
          // Only the trimmed number is sent, with reason VR_REG; the password is validated here
          // but not part of this request.
          DistrictApi.applyVerifyCode(
              registActivity.context,
              registActivity.newCallback(),
              registActivity.mobileNoBox.getInputText().toString().trim(),
              VerifyReason.VR_REG);
        } catch (Exception e) {
          // A synchronous failure restores the button and hides the loading view.
          registActivity.verifyCodeButton.setEnabled(true);
          registActivity.verifyCodeButton.setClickable(true);
          registActivity.loadingView.setVisibility(View.GONE);
          e.printStackTrace();
        }
      }
    } else {
      // Chooses the message for missing input from the state of the phone field.
      boolean allFlg = !TextUtils.isEmpty(registActivity.mobileNoBox.getInputText()) && registActivity.mobileNoBox.getInputText().toString().trim().length() != 0;
      if(allFlg){
        if(!TextUtils.isEmpty(registActivity.passwordBox.getInputText()) && registActivity.passwordBox.getInputText().toString().trim().length() != 0){
          registActivity.showMessage(registActivity.context.getString(R.string.register_apply_input_incomplete));
        }else{
          // The number is filled but the password is blank; for example, a password of "   " leads
          // here.
          registActivity.showMessage(registActivity.context.getString(R.string.password_empty_tips));
        }
      }else{
        // The number is empty or whitespace, whatever the password holds.
        registActivity.showMessage(registActivity.context.getString(R.string.mobile_no_empty_tips));
      }
    }
  }
}
