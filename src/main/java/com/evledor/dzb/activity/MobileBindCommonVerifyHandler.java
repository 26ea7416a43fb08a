/*
 * Applies, on the thread it is bound to, the UI updates for a successfully sent binding code
 * posted by MobileBindCommonVerifyCallback. Only what 100001 is handled; any other message is
 * ignored.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evledor.app.R;

final class MobileBindCommonVerifyHandler extends Handler {
  final MobileBindCommonVerifyActivity verifyActivity;
  
  MobileBindCommonVerifyHandler(final MobileBindCommonVerifyActivity verifyActivity){
    this.verifyActivity = verifyActivity;
  }
  
  @Override
  public final void handleMessage(final Message msg) {
    switch (msg.what) {
      // verification code sent; obj carries the code returned by the server, if any
      case 100001: {
        // Created lazily through the activity's inner class and reused on later sends.
        if (verifyActivity.countDownTimer == null) {
          verifyActivity.countDownTimer = verifyActivity.new VerifyCodeTimer();
        }
        verifyActivity.countDownTimer.start();
        
        verifyActivity.showMessage(String.format(verifyActivity.context.getString(R.string.veryfi_code_send_success_prompt), verifyActivity.mobileNo));
        
        // Keeps the send button disabled and grey, the same state the click listener set before
        // sending.
        verifyActivity.sendCodeButton.setClickable(false);
        verifyActivity.sendCodeButton.setEnabled(false);
        verifyActivity.sendCodeButton.setBackgroundResource(R.drawable.btn_gray_selector);
        verifyActivity.sendCodeButton.setTextColor(verifyActivity.context.getResources().getColor(R.color.btn_gray_text_color));
        
        // The String the callback put there, which may be null or empty.
        String inviteCode = (String) msg.obj;
        // A server-supplied code locks the invite field with that value. Otherwise the field is
        // unlocked and cleared for manual entry.
        if(!TextUtils.isEmpty(inviteCode)){
          verifyActivity.inviteCodeInput.getInputBox().setEnabled(false);
          verifyActivity.inviteCodeInput.setInputText(inviteCode);
        }else{
          verifyActivity.inviteCodeInput.getInputBox().setEnabled(true);
          verifyActivity.inviteCodeInput.setInputText("");
        }
        break;
      }
    }
  }
}
