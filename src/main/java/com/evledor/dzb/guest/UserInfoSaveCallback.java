/*
 * Handles the server reply for a user-info update, using the nickname and sex this callback was
 * built with. The reply bytes are decoded with Wire into a Response and passed to
 * LoginStateChecker.checkResponse. The head's ret code is then mapped to ErrMsgUser or, at or
 * above EM_POSTMSG_BASE, to ErrMsgPostMsg. On EM_USER_SUC with a cached login account, the
 * session's user info, status and nickname entries are updated and the activity's onUserInfoSaved
 * runs. Other result codes call onUserInfoSaveFailed, and a missing head, a missing account or an
 * exception shows the login failure toast.
 */
package com.evledor.dzb.guest;

import android.content.Context;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.ErrMsgPostMsg;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetUserInfoResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

/**
 * 设置用户信息的回调
 */
final class UserInfoSaveCallback implements LoginStateChecker.DataCallback {
    final HomePostsListGuestActivity activity;
    /**
     * Passed to updateUserStatus after a successful save.
     */
    private final int sex;
    /**
     * Saved into the session user info in place of the cached account's nickname.
     */
    private final String nickname;

    UserInfoSaveCallback(HomePostsListGuestActivity activity, String nickname, int sex) {
        this.activity = activity;
        this.nickname = nickname;
        this.sex = sex;
    }

    /**
     * Transport errors are ignored: no toast is shown and neither activity callback runs.
     */
    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        try {
            Wire protoReader = new Wire();
            Response response = protoReader.parseFrom(responseBody, Response.class);
            Context context = activity.context;

            // Called for every decoded reply, before its head is read.
            LoginStateChecker.checkResponse(response);

            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "setUserInfoApplyCallBack : responseHead=" + responseHead);
            if (responseHead != null) {
                ErrMsgUser errMsg = null;
                ErrMsgPostMsg postMsg = null;
                // Codes below EM_POSTMSG_BASE map to ErrMsgUser and leave postMsg null. Codes at
                // or above it map to ErrMsgPostMsg, and a non-null postMsg sends the reply
                // straight to onUserInfoSaveFailed.
                if (responseHead.ret < ErrMsgPostMsg.EM_POSTMSG_BASE.getValue()) {
                    errMsg = Message.enumFromInt(ErrMsgUser.class, responseHead.ret);
                } else {
                    postMsg = Message.enumFromInt(ErrMsgPostMsg.class, responseHead.ret);
                }

                // Checked before any result code, so without a cached account even a success reply
                // only shows the login failure toast.
                LoginAccount cachedConfig = AppConfig.getCachedConfig();
                if (null == cachedConfig) {
                    ToastUtil.showText(activity.context.getString(R.string.login_fail));
                } else if (null != postMsg) {                                   // 部分错误返回code统一映射为EM_POSTMSG_XXX
                    activity.onUserInfoSaveFailed();
                } else {
                    switch (errMsg) {
                        case EM_USER_SUC:
                            UserSetUserInfoResp responseBody2 = protoReader.parseFrom(
                                    response.body.toByteArray(), UserSetUserInfoResp.class);
                            Logger.debug("pao_protocal",
                                    "setUserInfoApplyCallBack : responseBody = " + responseBody2);

                            // Saves the cached account's uin, sid, mobile number, gender and head
                            // image again, with the new nickname; gender comes from the cached
                            // account, not from sex.
                            SessionManager.getInstance().saveUserInfo(cachedConfig.getUin(), cachedConfig.getSid(),
                                    cachedConfig.getMobileNo(), nickname, cachedConfig.getGender(),
                                    cachedConfig.getHeadImageUrl());
                            // Reads the cached account again and casts its long uin to int for the
                            // two session updates.
                            SessionManager.getInstance().updateUserStatus((int) AppConfig.getCachedConfig().getUin(), sex);
                            SessionManager.getInstance().updateUserNickname((int) AppConfig.getCachedConfig().getUin(), responseBody2.faceurl);

                            activity.onUserInfoSaved();
                            break;
                        default:
                            // Any other user code reports failure to the activity.
                            activity.onUserInfoSaveFailed();
                            break;
                    }
                }
            } else {
                // A reply without a head is treated as a login failure.
                ToastUtil.showText(activity.context.getString(R.string.login_fail));
            }
        } catch (Exception e) {
            ToastUtil.showText(activity.context.getString(R.string.login_fail));
            e.printStackTrace();
        }
    }
}
