/*
 * Handles the server's reply to a verification-code request on MobileBindActivity. It updates that
 * activity's loading view, countdown timer, invite-code field and toasts. onResponse decodes the
 * bytes with Wire into a Response and branches on head.ret. On success it also decodes the body as
 * UserGetMobileCodeResp. Every non-success path, including a missing head or an exception while
 * decoding, calls resetVerifyCodeButton so the user can ask again. onError handles failures
 * reported by the request layer. The number passed to the constructor is used only to fill the
 * success prompt.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetMobileCodeResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class MobileBindApplyCallback implements LoginStateChecker.DataCallback {
  /**
   * Phone number the code was requested for; read only by the success toast's format call.
   */
  private final String mobileNo;
  final MobileBindActivity bindActivity;
  
  MobileBindApplyCallback(final MobileBindActivity bindActivity,final String mobileNo){
    this.bindActivity = bindActivity;
    this.mobileNo = mobileNo;
  }
  
  @Override
  public final void onResponse(byte[] responseObj) {
    try {
      
      // Hidden before parsing, so the loading view also goes away when decoding throws and control
      // jumps to the catch.
      bindActivity.loadingView.setVisibility(View.GONE);
      Wire wire = new Wire();
      Response response = wire.parseFrom(responseObj, Response.class);
      Response.ResponseHead responseHead = response.head;
      Logger.log("pao_protocal", "mobileBindApplyVerifyCodeCallBack : responseHead=" + responseHead);
      
      if (responseHead != null){
        if (responseHead.ret == ErrMsgUser.EM_USER_SUC.getValue()) {
          // The timer is created once through the activity's inner class and kept on the activity,
          // so later successful requests reuse the same instance.
          if(bindActivity.verifyCountDownTimer == null){
            bindActivity.verifyCountDownTimer = bindActivity.new VerifyCountDownTimer();
          }
          bindActivity.verifyCountDownTimer.start();
            
          // mobileNo is the single argument for the prompt's format string.
          ToastUtil.show(String.format(bindActivity.hostContext.getString(R.string.veryfi_code_send_success_prompt), mobileNo));
          
          // This decode runs after the timer has started and the toast is shown; if it throws, the
          // catch still resets the button and shows the failure toast.
          UserGetMobileCodeResp userGetMobileCodeResp = wire.parseFrom(response.body.toByteArray(), UserGetMobileCodeResp.class);
          // A non-empty code locks the invite field with the server's value. A null or empty code
          // unlocks it and clears it. If the decode yields null, the field is left as it was.
          if(userGetMobileCodeResp != null){
            if(!TextUtils.isEmpty(userGetMobileCodeResp.code)){
              bindActivity.inviteCodeInput.getInputBox().setEnabled(false);
              bindActivity.inviteCodeInput.setInputText(userGetMobileCodeResp.code);
            }else{
              bindActivity.inviteCodeInput.getInputBox().setEnabled(true);
              bindActivity.inviteCodeInput.setInputText("");
            }
          }
        }else if(responseHead.ret == ErrMsgUser.EM_USER_MBERR.getValue()){
          bindActivity.resetVerifyCodeButton();
          bindActivity.showToast(bindActivity.hostContext.getString(R.string.mobile_bind_apply_fail_mobileno_error));
        }else if(responseHead.ret == ErrMsgUser.EM_USER_MBCODE.getValue()){
          bindActivity.resetVerifyCodeButton();
          bindActivity.showToast(bindActivity.hostContext.getString(R.string.mobile_bind_apply_fail_verify_code_err));
        }else if(responseHead.ret == ErrMsgUser.EM_USER_DUP.getValue()){
          bindActivity.resetVerifyCodeButton();
          bindActivity.showToast(bindActivity.hostContext.getString(R.string.mobile_bind_apply_fail_dup));
        }else if(responseHead.ret == ErrMsgUser.EM_USER_SENDFAIL.getValue() && "FREQUENCE_ERROR".equals(responseHead.retmsg)) {
          // Reached only when ret is SENDFAIL and retmsg equals "FREQUENCE_ERROR" exactly. A
          // SENDFAIL with any other retmsg, including null, drops to the generic branch.
          bindActivity.resetVerifyCodeButton();
          bindActivity.showToast(bindActivity.hostContext.getString(R.string.register_apply_fail_frequently));
        }else{
          bindActivity.resetVerifyCodeButton();
          // DistrictApi maps the head to a text. An empty or null result falls back to the generic
          // failure string.
          final String errMsg = DistrictApi.getErrorMessage(bindActivity.hostContext, responseHead);
          if(TextUtils.isEmpty(errMsg)){
            bindActivity.showToast(bindActivity.hostContext.getString(R.string.mobile_bind_apply_verify_code_fail));
          }else{
            bindActivity.showToast(errMsg);
          }
        }
      }else{
        // A reply with no head is handled like an unknown error code.
        bindActivity.resetVerifyCodeButton();
        bindActivity.showToast(bindActivity.hostContext.getString(R.string.mobile_bind_apply_verify_code_fail));
      }
    } catch (final Exception e) {
      // Catches decode failures and anything thrown by the UI calls above, and leaves the screen
      // ready for another try.
      bindActivity.resetVerifyCodeButton();
      bindActivity.showToast(bindActivity.hostContext.getString(R.string.mobile_bind_apply_verify_code_fail));
      e.printStackTrace();
    }
  }

  @Override
  public final void onError(final String errorMessage) {
    
    // Transport errors show the raw message through ToastUtil rather than the activity's
    // showToast.
    bindActivity.loadingView.setVisibility(View.GONE);
    ToastUtil.show(errorMessage);
    bindActivity.resetVerifyCodeButton();
  }
}
