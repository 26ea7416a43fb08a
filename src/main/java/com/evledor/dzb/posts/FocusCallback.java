/*
 * Handles the server's reply to adding or removing a followed user. It reports through
 * UserManager.sendSetFocusStateComplete with a success flag, the server result code, the opType
 * and target uid it was built with, and the resulting follow state. Parsing follows the other
 * callbacks in this package: Response envelope, login-state check, then a UserFollowUserResp body.
 */
package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserFollowUserResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class FocusCallback implements LoginStateChecker.DataCallback {
    final UserManager userManager;
    private final int focusUid;
    private final int opType;

    FocusCallback(UserManager userManager2, int opType2, int focusUid2) {
        this.userManager = userManager2;
        this.opType = opType2;
        this.focusUid = focusUid2;
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        int ret = 0;
        boolean isAddRemoveFocusSuc = false;
        // followState is taken from the body only on EM_USER_SUC and is 0 otherwise.
        int followState = 0;
        try {
            Wire wire = new Wire();
            Logger.debug("pao_protocal", "addRemoveUserToFocusCallBack : opType=" + this.opType + ", blackUid=" + this.focusUid);
            Response response = wire.parseFrom(responseBody, Response.class);
            Context context = this.userManager.context;
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "addRemoveUserToFocusCallBack : responseHead=" + responseHead);
            UserFollowUserResp userFollowUserResp = wire.parseFrom(response.body.toByteArray(), UserFollowUserResp.class);
            Logger.debug("pao_protocal", "addRemoveUserToFocusCallBack : responseBody=" + userFollowUserResp);
            if (responseHead != null) {
                if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                    isAddRemoveFocusSuc = true;
                    followState = userFollowUserResp.followstate;
                }
                // the server's result code is reported whether or not the request succeeded
                ret = responseHead.ret.intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.userManager.sendSetFocusStateComplete(isAddRemoveFocusSuc, 0, this.opType, this.focusUid, followState);
            return;
        } catch (Throwable th) {
            this.userManager.sendSetFocusStateComplete(isAddRemoveFocusSuc, 0, this.opType, this.focusUid, followState);
            throw th;
        }
        // On the normal path a refused request arrives as false together with the head's own code,
        // not 0.
        this.userManager.sendSetFocusStateComplete(isAddRemoveFocusSuc, ret, this.opType, this.focusUid, followState);
    }

    @Override
    public final void onError(String errMsg) {
        Logger.error("pao_protocal", "addRemoveUserToFocusCallBack.onError : str=" + errMsg + ", opType=" + this.opType + ", focusUid=" + this.focusUid);
        ToastUtil.show(errMsg);
        this.userManager.sendSetFocusStateComplete(false, 0, this.opType, this.focusUid, 0);
    }
}
