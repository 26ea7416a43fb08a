/*
 * Decodes the profile reply and hands it to UserManager.sendGetUserInfoComplete along with two
 * flags. The head's ret selects the outcome. On success the profile comes from
 * UserManager.toUserInfo, and it may be null. When visits are not allowed, the reply counts as
 * forbidden with no profile. Any other code, a missing head or a parse failure sets neither flag
 * and gives no profile. onError shows a toast and reports the same as a failure.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetUserInfoResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * Delivers one user's profile to UserManager. A user who does not allow visits is reported as
 * forbidden with no profile. sendGetUserInfoComplete runs exactly once on every path.
 */
final class GetUserInfoCallback implements LoginStateChecker.DataCallback {
    final UserManager userManager;

    GetUserInfoCallback(UserManager userManager2) {
        this.userManager = userManager2;
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        // These defaults mean failure: no profile, not successful and not forbidden.
        UserInfo2 userInfo = null;
        boolean isSuc = false;
        boolean isForbidden = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(responseBody, Response.class);
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "getUserInfoCallBack : responseHead=" + responseHead);
            if (responseHead != null) {
                if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                    UserGetUserInfoResp userGetUserInfoResp = wire.parseFrom(response.body.toByteArray(), UserGetUserInfoResp.class);
                    Logger.debug("pao_protocal", "getUserInfoCallBack : responseBody=" + userGetUserInfoResp);
                    // A success without info still sets isSuc, so a caller can get success
                    // together with a null profile.
                    if (userGetUserInfoResp.info != null) {
                        userInfo = UserManager.toUserInfo(userGetUserInfoResp.info);
                    }
                    isSuc = true;
                } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_NOTALLOWVISIT.getValue()) {
                    isForbidden = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so it runs once even when parsing throws, with whatever
        // flags were set by then.
        UserManager.sendGetUserInfoComplete(userInfo, isSuc, isForbidden);
    }

    @Override
    public final void onError(String errMsg) {
        Logger.error("pao_protocal", "getUserInfoCallBack.onError : str=" + errMsg);
        ToastUtil.show(errMsg);
        UserManager.sendGetUserInfoComplete(null, false, false);
    }
}
