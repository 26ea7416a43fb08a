/*
 * Handles the reply to the verification-code request sent from MobileBindCommonActivity's first
 * step. onResponse and onError both re-enable the verify button and hide the loading view before
 * doing anything else, so the button is usable again whatever the outcome. On success, the
 * optional invite code from the body is stored on the activity and openVerifyScreen moves the user
 * on. Every failure, a missing head, or an exception during decoding shows a message through
 * showMessage and keeps the user on the same screen.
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

final class MobileBindCommonApplyCallback implements LoginStateChecker.DataCallback {
  final MobileBindCommonActivity commonBindActivity;
  
  MobileBindCommonApplyCallback(final MobileBindCommonActivity commonBindActivity){
    this.commonBindActivity = commonBindActivity;
  }
  
  @Override
  public final void onResponse(byte[] responseObj) {
    try {
      
      // Undoes the disabled state and loading view that MobileBindCommonSubmitListener set before
      // sending. Doing this first keeps the button usable even if decoding below throws.
      commonBindActivity.verifyButton.setEnabled(true);
      commonBindActivity.verifyButton.setClickable(true);
      commonBindActivity.loadingView.setVisibility(View.GONE);
      
      Wire wire = new Wire();
      Response response = wire.parseFrom(responseObj, Response.class);
      Response.ResponseHead responseHead = response.head;
      Logger.log("pao_protocal", "registApplyVerifyCodeCallBack : responseHead=" + responseHead);
      
      if (responseHead != null){
        if (responseHead.ret == ErrMsgUser.EM_USER_SUC.getValue()) {
          // The code in the reply is optional. When it is absent, inviteCode keeps its previous
          // value, and openVerifyScreen runs either way.
          final UserGetMobileCodeResp userGetMobileCodeResp =  wire.parseFrom(response.body.toByteArray(), UserGetMobileCodeResp.class);
          if(userGetMobileCodeResp != null && !TextUtils.isEmpty(userGetMobileCodeResp.code)){
            commonBindActivity.inviteCode = userGetMobileCodeResp.code;
          }
          commonBindActivity.openVerifyScreen();
        }else if(responseHead.ret == ErrMsgUser.EM_USER_MBERR.getValue()){
          // No reset call is needed on failure branches; the button was already re-enabled at the
          // top.
          commonBindActivity.showMessage(commonBindActivity.context.getString(R.string.register_apply_fail_mobileno_error));
        }else if(responseHead.ret == ErrMsgUser.EM_USER_SENDFAIL.getValue()
            && "FREQUENCE_ERROR".equals(responseHead.retmsg)) {
          // The rate-limit text is chosen only when retmsg equals the literal "FREQUENCE_ERROR".
          // Calling equals on the literal makes a null retmsg simply not match.
          commonBindActivity.showMessage(commonBindActivity.context.getString(R.string.register_apply_fail_frequently));
        }else{
          // An empty or null mapped message falls back to the generic request-failure string.
          final String textMessage = DistrictApi.getErrorMessage(commonBindActivity.context,responseHead);
          if(TextUtils.isEmpty(textMessage)){
            commonBindActivity.showMessage(commonBindActivity.context.getString(R.string.register_apply_verify_code_fail));
          }else{
            commonBindActivity.showMessage(textMessage);
          }
        }
      }else{
        // A reply without a head gets the same generic text as an unmapped error.
        commonBindActivity.showMessage(commonBindActivity.context.getString(R.string.register_apply_verify_code_fail));
      }
    } catch (final Exception e) {
      // The catch only needs to show a message, because the button state was restored before
      // parsing began.
      commonBindActivity.showMessage(commonBindActivity.context.getString(R.string.register_apply_verify_code_fail));
      // 验证码异常
      e.printStackTrace();
    }
  }

  @Override
  public final void onError(final String errorMessage) {
    
    commonBindActivity.verifyButton.setEnabled(true);
    commonBindActivity.verifyButton.setClickable(true);
    commonBindActivity.loadingView.setVisibility(View.GONE);
    
    // The request layer's error text is shown as is, without a generic fallback.
    ToastUtil.show(errorMessage);
  }
}
