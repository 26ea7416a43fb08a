/*
 * Handles the server's reply after the gender choice from LoginChooseGenderActivity is sent. The
 * bytes are decoded as a Wire Response and passed to LoginStateChecker.checkResponse. The head's
 * ret code is then mapped to ErrMsgUser. A set-info error shows a toast and still moves on through
 * navigateToLocal. Success records the activity's gender for the cached user id, then moves on the
 * same way. Any other code, a missing head or a thrown exception leaves the activity where it is
 * and shows nothing.
 */
package com.evledor.dzb.activity;

import android.content.Context;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetUserInfoResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

final class ChooseGenderCallback implements LoginStateChecker.DataCallback {
    final LoginChooseGenderActivity activity;

    ChooseGenderCallback(LoginChooseGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        this.activity.hideLoadingView();
    }

    @Override
    public final void onResponse(byte[] response) {
        // The loading view is hidden before parsing, so it goes away even when decoding throws.
        this.activity.hideLoadingView();
        try {
            Wire wire = new Wire();
            Response responseMessage = wire.parseFrom(response, Response.class);
            Context context = this.activity.context;
            LoginStateChecker.checkResponse(responseMessage);
            Response.ResponseHead responseHead = responseMessage.head;
            Logger.debug("pao_protocal", "setUserInfoApplyCallBack : responseHead=" + responseHead);
            if (responseHead != null) {
                ErrMsgUser respCode = Message.enumFromInt(ErrMsgUser.class, responseHead.ret.intValue());
                switch (respCode) {
                    case EM_USER_SETINFO_ERR:
                        ToastUtil.show(R.string.set_user_info_fail_invalid);
                        this.activity.navigateToLocal();
                        return;
                    case EM_USER_SUC:
                        // Success only acts when userModel is set; otherwise the reply is dropped
                        // and the screen stays as it is.
                        if (this.activity.userModel != null) {
                            UserSetUserInfoResp setUserInfoBody = wire.parseFrom(responseMessage.body.toByteArray(), UserSetUserInfoResp.class);
                            Logger.debug("pao_protocal", "setUserInfoApplyCallBack : responseBody = " + setUserInfoBody);
                            // The cached user id is narrowed from long to int before the gender
                            // update.
                            SessionManager.getInstance().updateUserStatus((int) AppConfig.getCachedConfig().getUserId(), this.activity.gender);
                            this.activity.navigateToLocal();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            // Exceptions from decoding or checkResponse are only printed, so a malformed reply
            // gives the user no feedback.
            e.printStackTrace();
        }
    }
}
