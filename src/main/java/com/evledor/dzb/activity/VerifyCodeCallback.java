/*
 * Handles the server's answer to a verify-code request from MobileRegistVerifyActivity. The
 * loading view is hidden first, the Response is decoded with Wire, and head.ret picks the outcome.
 * On success it decodes UserGetMobileCodeResp and posts the code to the activity's handler as
 * message 100001. Known errors reset the verify button and show a specific prompt. Every failure
 * path, including a parse exception, calls resetVerifyButton so the user can request again.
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

final class VerifyCodeCallback implements LoginStateChecker.DataCallback {
    private final MobileRegistVerifyActivity activity;

    VerifyCodeCallback(MobileRegistVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String str) {
        activity.loadingView.setVisibility(View.GONE);

        ToastUtil.show(str);

        activity.resetVerifyButton();
    }

    @Override
    public final void onResponse(byte[] buffers) {
        String code = "";
        try
        {
            activity.loadingView.setVisibility(View.GONE);//隐藏Loading框
            Wire wire = new Wire();
            Response response = wire.parseFrom(buffers, Response.class);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "registApplyVerifyCodeCallBack : responseHead=" + responseHead);
            if(null != responseHead)
            {
                if(responseHead.ret == ErrMsgUser.EM_USER_SUC.getValue())
                {//获取验证码成功
                    UserGetMobileCodeResp resp = wire.parseFrom(response.body.toByteArray(), UserGetMobileCodeResp.class);
                    // A null parsed body gives an empty code, which VerifyCodeHandler treats as no
                    // code and leaves the invite box editable.
                    code= resp != null ? resp.code : "";

                    Message message = new Message();
                    message.what = 100001;
                    message.obj = code;
                    activity.handler.sendMessage(message);

                    // Success does not reset the button; the 100001 case in VerifyCodeHandler
                    // locks it again and starts codeTimer.
                    return;
                }
                else if(responseHead.ret == ErrMsgUser.EM_USER_MBERR.getValue()) {//手机号错误
                    activity.resetVerifyButton();

                    activity.showMessage(activity.context.getString(R.string.register_apply_fail_mobileno_error));

                    return;
                }
                else if(responseHead.ret == ErrMsgUser.EM_USER_SENDFAIL.getValue()
                        && "FREQUENCE_ERROR".equals(responseHead.retmsg)) {//短信发送失败,请稍后再试(频率过快)
                    activity.resetVerifyButton();

                    activity.showMessage(activity.context.getString(R.string.register_apply_fail_frequently));

                    return;
                } else {
                    activity.resetVerifyButton();

                    // The server-derived message is used when it is non-empty; otherwise the
                    // generic verify-code failure string is shown.
                    String str = DistrictApi.getErrorMessage(activity.context, responseHead);
                    if (TextUtils.isEmpty(str)) {
                        str = activity.context.getString(R.string.register_apply_verify_code_fail);
                    }
                    activity.showMessage(str);
                    return;

                }

            }
            else {
                activity.resetVerifyButton();

                activity.showMessage(activity.context.getString(R.string.register_apply_verify_code_fail));
            }
        }
        catch (Exception e) {
            activity.resetVerifyButton();

            activity.showMessage(activity.context.getString(R.string.register_apply_verify_code_fail));
            e.printStackTrace();
        }
    }
}
