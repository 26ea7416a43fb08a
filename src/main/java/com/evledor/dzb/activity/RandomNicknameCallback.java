/*
 * Handles the reply to a random-nickname request from LoginUserInfoActivity. The bytes are decoded
 * as a Wire Response and passed through LoginStateChecker.checkResponse. When the head's ret
 * equals EM_USER_SUC, the body is decoded as UserGetRandomNickResp and its nick is put in the
 * input and marked available. Any other ret shows DistrictApi's message for the head, or a generic
 * failure text when that message is empty. A missing head or any exception also shows the generic
 * text.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetRandomNickResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class RandomNicknameCallback implements LoginStateChecker.DataCallback {
    final LoginUserInfoActivity activity;

    RandomNicknameCallback(LoginUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        // Network-level failures show the text they were given directly, flagged as an error.
        this.activity.hideLoading();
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
            Logger.debug("pao_protocal", "getRandomNicknameCallBack : responseHead=" + responseHead);
            if (responseHead != null) {
                String errorMsg;
                // ret is compared as a plain int against the enum's value, so a code that is not
                // EM_USER_SUC goes to the error path without being mapped to an enum.
                if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                    UserGetRandomNickResp randomNickname = wire.parseFrom(responseMessage.body.toByteArray(), UserGetRandomNickResp.class);
                    Logger.debug("pao_protocal", "getRandomNicknameCallBack : responseBody=" + randomNickname);
                    // If the input box is missing, the nickname is discarded and no message is
                    // shown, though loading is already hidden.
                    if (this.activity.nickInput.getInputBox() != null) {
                        // nickName is set before setText, so NicknameTextWatcher sees a match and
                        // skips checkNick.
                        this.activity.nickName = randomNickname.nick;
                        this.activity.nickInput.getInputBox().setText(randomNickname.nick);
                        // This is set after setText because NicknameTextWatcher resets
                        // nickAvailable to false during setText; in the other order the flag would
                        // end up false.
                        this.activity.nickAvailable = true;
                        this.activity.showMessage(this.activity.context.getString(R.string.nick_is_available), false);
                    }
                    return;
                }
                errorMsg = DistrictApi.getErrorMessage(this.activity.context, responseMessage.head);
                // For example, a non-success ret for which DistrictApi returns an empty string
                // falls back to update_nickname_get_rondom_nick_fail.
                if (TextUtils.isEmpty(errorMsg)) {
                    this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_get_rondom_nick_fail), true);
                    return;
                } else {
                    this.activity.showMessage(errorMsg, true);
                    return;
                }
            }
            // Reached only when the response head is null.
            this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_get_rondom_nick_fail), true);
        } catch (Exception e) {
            // A decoding or checkResponse failure shows the same generic text as a missing head
            // and prints the stack trace.
            this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_get_rondom_nick_fail), true);
            e.printStackTrace();
        }
    }
}
