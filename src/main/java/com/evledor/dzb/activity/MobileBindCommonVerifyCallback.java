/*
 * Handles the reply when MobileBindCommonVerifyActivity asks for a new binding code. On success it
 * does not touch the views directly. Instead it wraps the invite code from the body in a Message
 * with what 100001 and posts it to the activity's handler. The handler's case for that value
 * starts the countdown, greys the send button and fills the invite field. Failures, a missing head
 * and exceptions call resetVerifyButton and show a message; onError shows the raw error text.
 */
package com.evledor.dzb.activity;

import android.os.Message;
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

final class MobileBindCommonVerifyCallback implements LoginStateChecker.DataCallback {
  final MobileBindCommonVerifyActivity verifyActivity;
  
  MobileBindCommonVerifyCallback(final MobileBindCommonVerifyActivity verifyActivity){
    this.verifyActivity = verifyActivity;
  }
  
  @Override
  public final void onResponse(byte[] responseObj) {
    try {
      
      // Hidden first, so the loading view disappears on every path, including the catch.
      verifyActivity.loadingView.setVisibility(View.GONE);
      Wire wire = new Wire();
      Response response = wire.parseFrom(responseObj, Response.class);
      Response.ResponseHead responseHead = response.head;
      Logger.log("pao_protocal", "mobileBindApplyVerifyCodeCallBack : responseHead=" + responseHead);
      
      if (responseHead != null){
        if(responseHead.ret == ErrMsgUser.EM_USER_SUC.getValue()) {

          UserGetMobileCodeResp userGetMobileCodeResp = wire.parseFrom(response.body.toByteArray(), UserGetMobileCodeResp.class);
          // The result may be null when the body has no code, or "" when the decode yields null.
          // The handler treats both alike through TextUtils.isEmpty.
          String inviteCode = (userGetMobileCodeResp != null) ? userGetMobileCodeResp.code : "";

          Message msg = new Message();
          // Must equal the case value in MobileBindCommonVerifyHandler; its switch ignores any
          // other value.
          msg.what = 100001;
          msg.obj = inviteCode;
          // Queued, not run inline. The UI updates happen later on the thread the handler is bound
          // to.
          verifyActivity.handler.sendMessage(msg);
        }else if(responseHead.ret == ErrMsgUser.EM_USER_MBERR.getValue()){
          verifyActivity.resetVerifyButton();
          verifyActivity.showMessage(verifyActivity.context.getString(R.string.mobile_bind_apply_fail_mobileno_error));
        }else if(responseHead.ret == ErrMsgUser.EM_USER_SENDFAIL.getValue() && "FREQUENCE_ERROR".equals(responseHead.retmsg)) {
          // Rate limiting applies only for SENDFAIL together with retmsg "FREQUENCE_ERROR"; any
          // other SENDFAIL uses the mapped message below.
          verifyActivity.resetVerifyButton();
          verifyActivity.showMessage(verifyActivity.context.getString(R.string.register_apply_fail_frequently));
        }else{
          verifyActivity.resetVerifyButton();
          // Uses the mapped text from DistrictApi, or the generic failure string when it is empty.
          final String errMsg = DistrictApi.getErrorMessage(verifyActivity.context, responseHead);
          if(TextUtils.isEmpty(errMsg)){
            verifyActivity.showMessage(verifyActivity.context.getString(R.string.mobile_bind_apply_verify_code_fail));
          }else{
            verifyActivity.showMessage(errMsg);
          }
        }
      }else{
        verifyActivity.resetVerifyButton();
        verifyActivity.showMessage(verifyActivity.context.getString(R.string.mobile_bind_apply_verify_code_fail));
      }
    } catch (final Exception e) {
      // Decode or UI exceptions leave the send button reset, so another request can be made.
      verifyActivity.resetVerifyButton();
      verifyActivity.showMessage(verifyActivity.context.getString(R.string.mobile_bind_apply_verify_code_fail));
      e.printStackTrace();
    }
  }

  @Override
  public final void onError(final String errorMessage) {
    verifyActivity.loadingView.setVisibility(View.GONE);
    ToastUtil.show(errorMessage);
    verifyActivity.resetVerifyButton();
  }
}
