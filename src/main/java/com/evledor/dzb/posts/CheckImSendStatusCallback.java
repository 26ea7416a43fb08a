/*
 * Decodes the chat-permission reply in two stages with one Wire instance. It first reads the outer
 * Response, then, only when the head shows success, reads its body as UserCheckMsgRightResp. The
 * outcome and the state go to UserManager.sendCheckUserImSendStatusComplete. onError reports
 * failure with state 0 and shows no toast.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserCheckMsgRightResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

/**
 * Reports whether the current user may send chat messages to toUin: the server's state for that
 * user goes back to UserManager together with toUin, once on every path.
 */
final class CheckImSendStatusCallback implements LoginStateChecker.DataCallback {
    final UserManager userManager;
    private final int toUin;

    CheckImSendStatusCallback(UserManager userManager2, int toUin2) {
        this.userManager = userManager2;
        this.toUin = toUin2;
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        // These defaults, failure and status 0, are what gets reported when any step below throws
        // or the head is not a success.
        boolean isSuc = false;
        int status = 0;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(responseBody, Response.class);
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "checkUserImSendStatusCallBack : toUin=" + this.toUin + ", responseHead=" + responseHead);
            if (responseHead != null && responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                // A null body makes toByteArray throw. The catch then leaves isSuc false and
                // status 0.
                UserCheckMsgRightResp resp = wire.parseFrom(response.body.toByteArray(), UserCheckMsgRightResp.class);
                Logger.debug("pao_protocal", "checkUserImSendStatusCallBack : responseBody=" + resp);
                // A missing state becomes 0, so a successful reply without a state reports the
                // same status as a failure.
                status = resp.state != null ? resp.state.intValue() : 0;
                // isSuc is set only after the body has parsed, so a failure while reading the body
                // cannot report success.
                isSuc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserManager.sendCheckUserImSendStatusComplete(isSuc, this.toUin, status);
    }

    @Override
    public final void onError(String errMsg) {
        Logger.error("pao_protocal", "checkUserImSendStatusCallBack.onError : str=" + errMsg + ", toUin=" + this.toUin);
        UserManager.sendCheckUserImSendStatusComplete(false, this.toUin, 0);
    }
}
