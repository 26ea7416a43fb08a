/*
 * Callback for a log-sending request made from the splash screen. It keeps the log text that was
 * sent and reports it only when the request did not succeed: on a network error, a parse
 * exception, a missing head, or any return code other than the system success code. A successful
 * reply produces no output.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgSys;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class ProtoResponseHandler implements LoginStateChecker.DataCallback {
   final SplashActivity activity;
   private final String logMessage;

   ProtoResponseHandler(SplashActivity splashActivity, String str) {
       this.activity = splashActivity;
       this.logMessage = str;
   }

   @Override
   public final void onResponse(byte[] buffer) {
       boolean isSuccess;
       try {
           Response.ResponseHead responseHead = new Wire().parseFrom(buffer, Response.class).head;
           Logger.debug(SplashActivity.TAG, "sendLogCallBack : responseHead = " + responseHead);
           // Success is judged against the ErrMsgSys code set, not the user code set used by the
           // district callbacks.
           isSuccess = responseHead != null && responseHead.ret == ErrMsgSys.EM_SYS_SUC.getValue();
       } catch (Exception e) {
           e.printStackTrace();
           isSuccess = false;
       }
       if (!isSuccess) {
           Logger.error(SplashActivity.TAG, "sendLogCallBack : onError, isSucess=" + isSuccess + ", strLogMsg = " + this.logMessage);
       }
   }

   @Override
   public final void onError(String str) {
       Logger.error(SplashActivity.TAG, "sendLogCallBack : onError, str=" + str + ", strLogMsg = " + this.logMessage);
   }
}
