/*
 * Turns the server reply to a user-info update carrying a new head picture into a call to
 * PrivateSettingActivity.updateUploadState. A success code, when the activity has a user, decodes
 * UserSetUserInfoResp and passes its faceurl to SessionManager together with the user's uin. It
 * then posts message 1081 to the application handler and reports success as
 * updateUploadState(false, true, null). Transport errors, a missing head, a non-success code and
 * any exception all report updateUploadState(false, false, null).
 */
package com.evledor.dzb.activity;

import android.content.Context;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetUserInfoResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

/**
 * 上传头像回调
 */
final class AvatarUpdateCallback implements LoginStateChecker.DataCallback {
    final PrivateSettingActivity activity;

    AvatarUpdateCallback(PrivateSettingActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void onError(String error) {
        activity.updateUploadState(false, false, null);
    }

    @Override
    public final void onResponse(byte[] bytes) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(bytes, Response.class);
            Context context = activity.context;
            LoginStateChecker.checkLoginState(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "setUserInfoApplyCallBack : responseHead=" + responseHead);
            if (responseHead != null) {
                // Converts the numeric ret into the ErrMsgUser constant so the switch can branch
                // on it; only EM_USER_SUC is treated as success.
                ErrMsgUser errMsgUser = Message.enumFromInt(
                        ErrMsgUser.class, responseHead.ret.intValue());
                switch (errMsgUser) {
                    case EM_USER_SUC:
                        if (activity.user != null) {
                            byte[] respData = response.body.toByteArray();
                            UserSetUserInfoResp userSetUserInfoResp = wire.parseFrom(respData, UserSetUserInfoResp.class);
                            Logger.debug("pao_protocal", "setUserInfoApplyCallBack : responseBody = " + userSetUserInfoResp);
                            String faceUrl = userSetUserInfoResp.faceurl;
                            SessionManager.getInstance().updateUserNickname((int) activity.user.getUin(), faceUrl);
                            // The message is obtained from the application handler, so it is tied
                            // to that handler, and its only content is the code 1081.
                            android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1081);
                            PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
                            activity.updateUploadState(false, true, null);
                        }
                        break;
                    default:
                        activity.updateUploadState(false, false, null);
                        break;
                }
            } else {
                activity.updateUploadState(false, false, null);
            }
        } catch (Exception e) {
            // Catches decoding and any other failure so the activity is told of the failure
            // through the upload state rather than the exception escaping the callback.
            activity.updateUploadState(false, false, null);
            e.printStackTrace();
        }
    }
}
