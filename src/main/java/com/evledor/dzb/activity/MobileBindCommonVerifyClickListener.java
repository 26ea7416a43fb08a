/*
 * Click handler for the send-code button on MobileBindCommonVerifyActivity. It requests a new
 * binding verification code for the phone number and password already held on the activity. It
 * repeats the first step's checks in the same order, then greys the button, shows the loading
 * view, and calls DistrictApi.applyVerifyCode with the callback from createCallback.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.VerifyReason;
import com.evledor.dzb.util.StringUtils2;

final class MobileBindCommonVerifyClickListener implements View.OnClickListener {
  final MobileBindCommonVerifyActivity verifyActivity;
  
  MobileBindCommonVerifyClickListener(final MobileBindCommonVerifyActivity verifyActivity){
    this.verifyActivity = verifyActivity;
  }
  
  @Override
  public final void onClick(final View view) {
    // Reads the activity's stored mobileNo and password strings, not input views. Both must
    // contain a non-whitespace character.
    boolean flg = (!TextUtils.isEmpty(verifyActivity.mobileNo) && verifyActivity.mobileNo.trim().length() > 0)
    && (!TextUtils.isEmpty(verifyActivity.password) && verifyActivity.password.trim().length() > 0);
    if (flg) {
      if(!StringUtils2.isMobileNo(verifyActivity.mobileNo.trim())){
        verifyActivity.showMessage(verifyActivity.context.getString(R.string.mobile_no_invalid_prompt));
      }else if(!verifyActivity.password.equals(StringUtils2.removeBlank(verifyActivity.password))){
        verifyActivity.showMessage(verifyActivity.context.getString(R.string.password_has_blank_invalid_prompt));
      }else if(verifyActivity.password.trim().length() < 6){
        verifyActivity.showMessage(verifyActivity.context.getString(R.string.password_length_less_prompt));
      }else{
        // The button is greyed and disabled before the request. On success the handler keeps it in
        // that state; failure paths call resetVerifyButton.
        verifyActivity.loadingView.setVisibility(View.VISIBLE);
        verifyActivity.sendCodeButton.setClickable(false);
        verifyActivity.sendCodeButton.setEnabled(false);
        verifyActivity.sendCodeButton.setBackgroundResource(R.drawable.btn_gray_selector);
        verifyActivity.sendCodeButton.setTextColor(verifyActivity.context.getResources().getColor(R.color.btn_gray_text_color));
        try {
          // Sends the trimmed number with reason VR_BIND; the password is only validated, not
          // sent.
          DistrictApi.applyVerifyCode(
              verifyActivity.context,
              verifyActivity.createCallback(),
              verifyActivity.mobileNo.trim(),
              VerifyReason.VR_BIND);
        } catch (Exception e) {
          // A synchronous failure hides the loading view and resets the button, just as the
          // callback's failure paths do.
          verifyActivity.loadingView.setVisibility(View.GONE);
          e.printStackTrace();
          verifyActivity.resetVerifyButton();
        }
      }
    } else {
      // Shown when either the stored number or the stored password is empty or whitespace.
      verifyActivity.showMessage(verifyActivity.context.getString(R.string.mobile_bind_apply_verify_code_mobile_empty));
    }
  }
}
