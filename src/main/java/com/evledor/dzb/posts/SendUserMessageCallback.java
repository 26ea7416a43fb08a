package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

/**
 * Handles the reply to a user message sent through the server. Nothing waits for it, so the
 * outcome is only checked for the login state and logged.
 */
final class SendUserMessageCallback implements LoginStateChecker.DataCallback {
    final UserManager userManager;

    SendUserMessageCallback(UserManager userManager2) {
        this.userManager = userManager2;
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        boolean isSuc = false;
        try {
            Response response = new Wire().parseFrom(responseBody, Response.class);
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "sendUserMessageCallBack : responseHead=" + responseHead);
            isSuc = responseHead != null && responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("pao_protocal", "sendUserMessageCallBack : isSucceed=" + isSuc);
    }

    @Override
    public final void onError(String errMsg) {
        Logger.error("pao_protocal", "sendUserMessageCallBack.onError : str=" + errMsg);
    }
}
