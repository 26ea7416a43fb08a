/*
 * Parses the server's reply to a black-list change into one boolean. onResponse decodes the bytes
 * as a Response with Wire and lets LoginStateChecker inspect the login state. It counts success
 * only when the head's ret equals EM_USER_SUC. onError shows the message in a toast and reports
 * failure.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * Reports the outcome of adding a user to, or removing one from, the black list (selected by
 * opType). sendAddRemoveUserToBlackComplete runs exactly once on every path, with opType and toId
 * passed back unchanged.
 */
final class AddRemoveBlackCallback implements LoginStateChecker.DataCallback {
    final UserManager userManager;
    private final int opType;
    private final int toId;

    AddRemoveBlackCallback(UserManager userManager2, int opType2, int toId2) {
        this.userManager = userManager2;
        this.opType = opType2;
        this.toId = toId2;
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        // isSuc starts false, so a parse exception, a missing head or a non-success code all
        // report failure. The completion call sits after the try, so it still runs on those paths.
        boolean isSuc = false;
        try {
            Logger.debug("pao_protocal", "addRemoveUserToBlackCallBack : opType=" + this.opType + ", blackUid=" + this.toId);
            Response response = new Wire().parseFrom(responseBody, Response.class);
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "addRemoveUserToBlackCallBack : responseHead=" + responseHead);
            // ret is unboxed here, so a null ret throws inside the try and ends up reported as
            // failure.
            isSuc = responseHead != null && responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserManager.sendAddRemoveUserToBlackComplete(isSuc, this.opType, this.toId);
    }

    @Override
    public final void onError(String errMsg) {
        Logger.error("pao_protocal", "addRemoveUserToBlackCallBack.onError : str=" + errMsg + ", opType=" + this.opType + ", toId=" + this.toId);
        ToastUtil.show(errMsg);
        UserManager.sendAddRemoveUserToBlackComplete(false, this.opType, this.toId);
    }
}
