/*
 * Turns the server's reply to a blacklist check into one call to
 * UserManager.sendCheckUserIsBlackComplete, echoing the opType and uid it was built with so the
 * result can be matched to its request. onResponse decodes the Response envelope with Wire, runs
 * the login-state check, then decodes the body as UserCheckBlackResp. The isblack value is passed
 * on only when the head's ret equals EM_USER_SUC.
 */
package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserCheckBlackResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class BlackCheckCallback implements LoginStateChecker.DataCallback {
    final UserManager userManager;
    private final int opType;
    private final int uid;

    BlackCheckCallback(UserManager userManager, int opType2, int uid2) {
        this.userManager = userManager;
        this.opType = opType2;
        this.uid = uid2;
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        int ret = 0;
        boolean isBlackInfoSuc = false;
        boolean isSuc = false;
        try {
            Wire wire = new Wire();
            Logger.debug("pao_protocal", "checkUserIsBlackCallBack : opType=" + this.opType + ", uid=" + this.uid);
            Response response = wire.parseFrom(responseBody, Response.class);
            Context context = this.userManager.context;
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "checkUserIsBlackCallBack : responseHead=" + responseHead);
            // The body is decoded before the head is checked, so a body that fails to parse lands
            // in the catch block even when the head carries an error code.
            UserCheckBlackResp userCheckBlackResp = wire.parseFrom(response.body.toByteArray(), UserCheckBlackResp.class);
            Logger.debug("pao_protocal", "checkUserIsBlackCallBack : responseBody=" + userCheckBlackResp);
            // A missing head or any other ret falls through with the success flag false and ret 0.
            if (responseHead != null) {
                if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                    isSuc = true;
                    ret = userCheckBlackResp.isblack;
                    isBlackInfoSuc = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.userManager.sendCheckUserIsBlackComplete(isSuc, ret, this.opType, this.uid);
            return;
        } catch (Throwable th) {
            // Throwables that are not Exceptions still deliver a completion before being rethrown,
            // so the caller hears back on every path.
            this.userManager.sendCheckUserIsBlackComplete(isSuc, ret, this.opType, this.uid);
            throw th;
        }
        this.userManager.sendCheckUserIsBlackComplete(isBlackInfoSuc, ret, this.opType, this.uid);
    }

    @Override
    public final void onError(String errMsg) {
        Logger.error("pao_protocal", "checkUserIsBlackCallBack.onError : str =" + errMsg + ", opType=" + this.opType + ", uid = " + this.uid);
        ToastUtil.show(errMsg);
        this.userManager.sendCheckUserIsBlackComplete(false, 0, this.opType, this.uid);
    }
}
