/*
 * Decodes the reply bytes as a Wire Response, runs LoginStateChecker.checkResponse, and maps the
 * head's ret code to ErrMsgUser to choose the next step. On success with userInfo present, it
 * stores the returned face URL and saves the session with the activity's nickname. It then updates
 * the cached user's gender and routes by isSucceed. Duplicate, sensitive and invalid nickname
 * codes send the user back through backToUserInfo, and a set-info error moves on to the location
 * prompt. Other codes show DistrictApi's text or a generic failure.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetUserInfoResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

/**
 * Handles the reply to saving nickname and gender from LoginUserGenderActivity. Loading is hidden
 * first on every path. Failures pass a message string to showMessage.
 */
final class UserGenderCallback implements LoginStateChecker.DataCallback {
    final LoginUserGenderActivity activity;

    UserGenderCallback(LoginUserGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        this.activity.hideLoading();
        // Network-level failures show the given text directly, and the screen does not change.
        this.activity.showMessage(errorMessage, true);
    }

    @Override
    public final void onResponse(byte[] response) {
        this.activity.hideLoading();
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
                    case EM_USER_SUC:
                        // Without userInfo, a success reply is dropped: nothing is saved and the
                        // screen does not change.
                        if (this.activity.userInfo != null) {
                            UserSetUserInfoResp setUserInfoBody = wire.parseFrom(responseMessage.body.toByteArray(), UserSetUserInfoResp.class);
                            Logger.debug("pao_protocal", "setUserInfoApplyCallBack : responseBody = " + setUserInfoBody);
                            this.activity.headImageUrl = setUserInfoBody.faceurl;
                            // User id, sid, mobile number, gender and head image URL come from
                            // userInfo, while the nickname comes from the activity's nickName
                            // field.
                            SessionManager.getInstance().saveUserInfo(this.activity.userInfo.getUserId(), this.activity.userInfo.getSid(), this.activity.userInfo.getMobileNo(), this.activity.nickName, this.activity.userInfo.getGender(), this.activity.userInfo.getHeadImageUrl());
                            // The cached user id is narrowed from long to int for both
                            // SessionManager updates.
                            SessionManager.getInstance().updateUserStatus((int) AppConfig.getCachedConfig().getUserId(), this.activity.gender);
                            SessionManager.getInstance().updateUserNickname((int) AppConfig.getCachedConfig().getUserId(), this.activity.headImageUrl);
                            // isSucceed decides which follow-up runs. The SETINFO_ERR case below
                            // reuses goToLocationPrompt.
                            if (this.activity.isSucceed) {
                                this.activity.openLocalRoute();
                                return;
                            } else {
                                this.activity.goToLocationPrompt();
                                return;
                            }
                        }
                        return;
                    // Each nickname rejection (duplicate, sensitive, invalid) shows its own text
                    // and then returns through backToUserInfo.
                    case EM_USER_DUP:
                        this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_update_fail_dup), true);
                        this.activity.backToUserInfo();
                        return;
                    case EM_USER_NICK_SENS:
                        this.activity.showMessage(this.activity.context.getString(R.string.input_content_is_dirty), true);
                        this.activity.backToUserInfo();
                        return;
                    case EM_USER_NICK_INVALID:
                        this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_update_fail_invalid), true);
                        this.activity.backToUserInfo();
                        return;
                    // Unlike the nickname errors, this code does not send the user back. It shows
                    // the failure and continues to the location prompt, as a success with
                    // isSucceed false does.
                    case EM_USER_SETINFO_ERR:
                        this.activity.showMessage(this.activity.context.getString(R.string.set_user_info_fail_invalid), true);
                        this.activity.goToLocationPrompt();
                        return;
                    default:
                        // For example, a ret outside the named cases uses DistrictApi's text for
                        // the head; an empty result falls back to update_nickname_update_fail.
                        String errorMsg = DistrictApi.getErrorMessage(this.activity.context, responseMessage.head);
                        if (TextUtils.isEmpty(errorMsg)) {
                            this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_update_fail), true);
                            return;
                        } else {
                            this.activity.showMessage(errorMsg, true);
                            return;
                        }
                }
            }
            // Reached only when the response head is null.
            this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_update_fail), true);
        } catch (Exception e) {
            // Decoding or checkResponse failures show the generic update failure text and print
            // the stack trace; the screen does not change.
            this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_update_fail), true);
            e.printStackTrace();
        }
    }
}
