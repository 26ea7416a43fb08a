/*
 * Handles the server's random-nickname answer: the loading view is hidden first, then the body is
 * parsed with Wire. On success the response body bytes are parsed a second time as the nickname
 * reply and written into the input box. A missing head or a failure code shows a message, and any
 * exception shows the generic failure.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetRandomNickResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class RandomNicknameCallback2 implements LoginStateChecker.DataCallback {
    final PrivateUpdateNicknameActivity activity;

    RandomNicknameCallback2(PrivateUpdateNicknameActivity where) {
        activity = where;
    }

    @Override
    public final void onError(String error) {
        this.activity.loadingView.setVisibility(View.GONE);
        // The error string is shown as given.
        this.activity.showMessage(error);
    }

    @Override
    public final void onResponse(byte[] result) {
        this.activity.loadingView.setVisibility(View.GONE);
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(result, Response.class);
            LoginStateChecker.checkLoginState(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "getRandomNicknameCallBack : responseHead=" + responseHead);
            if (responseHead == null) {
                this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_get_rondom_nick_fail));
                return;
            } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                // The inner body is read only on success; a null body throws and ends in the
                // catch.
                UserGetRandomNickResp random = wire.parseFrom(response.body.toByteArray(), UserGetRandomNickResp.class);
                Logger.debug("pao_protocal", "getRandomNicknameCallBack : responseBody=" + random);
                // The text is only placed in the box when the box exists; nothing is sent to the
                // server here.
                if (this.activity.nicknameInput.getInputBox() != null) {
                    this.activity.nicknameInput.getInputBox().setText(random.nick);
                    return;
                }
                return;
            } else {
                // Other codes show the server's error text, or the generic failure when that text
                // is empty.
                String respMsg = DistrictApi.getErrorMessage(this.activity.context, responseHead);
                if (TextUtils.isEmpty(respMsg)) {
                    this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_get_rondom_nick_fail));
                    return;
                } else {
                    this.activity.showMessage(respMsg);
                    return;
                }
            }
        } catch (Exception e) {
            this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_get_rondom_nick_fail));
            e.printStackTrace();
        }
    }
}
