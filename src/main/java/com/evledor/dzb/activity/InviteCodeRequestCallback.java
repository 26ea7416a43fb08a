/*
 * Handles the server reply to an invite-code submission from PrivateFillInviteCodeActivity. Both
 * paths first hide the loading view. A response is parsed as a Wire Response and passed to
 * LoginStateChecker.check, and then the return code in its head picks the outcome. On success a
 * toast is shown, message 1090 goes to the application handler and the activity finishes. Each
 * known invite failure code shows its own text; anything else shows a generic or exception
 * message.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Message;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class InviteCodeRequestCallback implements LoginStateChecker.DataCallback {
    final PrivateFillInviteCodeActivity activity;

    InviteCodeRequestCallback(PrivateFillInviteCodeActivity paramPrivateFillInviteCodeActivity) {
        activity = paramPrivateFillInviteCodeActivity;
    }

    @Override
    public final void onError(String paramString) {
        activity.loadingView.setVisibility(8);
        activity.showMessage(paramString);
    }

    @Override
    public final void onResponse(byte[] paramArrayOfByte) {
        activity.loadingView.setVisibility(8);
        // A parse failure, an exception from LoginStateChecker.check, or a null ret all end in the
        // catch below, which shows the exception message.
        try {
            Response localResponse = new Wire().parseFrom(paramArrayOfByte, Response.class);
            Context localContext = activity.context;
            LoginStateChecker.check(localResponse);
            Response.ResponseHead localResponseHead = localResponse.head;
            Logger.debug("pao_protocal", "updateNicknameApplyCallBack : responseHead=" + localResponseHead);
            // A missing head gets the same message as an exception.
            if (localResponseHead != null) {
                if (localResponseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                    ToastUtil.showToast(R.string.fill_invite_code_sucess);
                    // The app-wide handler receives message 1090 before the activity finishes.
                    Message localMessage = PaoMoApplication.getInstance().getHandler().obtainMessage(1090);
                    PaoMoApplication.getInstance().getHandler().sendMessage(localMessage);
                    activity.finish();
                } else if (localResponseHead.ret.intValue() == ErrMsgUser.EM_USER_INVITE_ERR.getValue()) {
                    activity.showMessage(activity.context.getString(R.string.fill_invite_code_fail_err));
                    return;
                } else if (localResponseHead.ret.intValue() == ErrMsgUser.EM_USER_INVITE_DUP.getValue()) {
                    activity.showMessage(activity.context.getString(R.string.fill_invite_code_fail_dup));
                    return;
                } else if (localResponseHead.ret.intValue() == ErrMsgUser.EM_USER_INVITE_NOTBIND.getValue()) {
                    activity.showMessage(activity.context.getString(R.string.fill_invite_code_fail_unbind));
                    return;
                } else {
                    activity.showMessage(activity.context.getString(R.string.fill_invite_code_fail));
                    return;
                }
            } else {
                activity.showMessage(activity.context.getString(R.string.fill_invite_code_fail_exception));
                return;
            }
        } catch (Exception localException) {
            activity.showMessage(activity.context.getString(R.string.fill_invite_code_fail_exception));
            localException.printStackTrace();
        }
    }
}
