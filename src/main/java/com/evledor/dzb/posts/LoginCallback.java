/*
 * Turns the login reply into stored session data and one completion report. onResponse parses the
 * outer Response. Only when its head carries the user success code does it parse the body as
 * UserLoginResp and write the uid, session, profile, home town and usersign through
 * SessionManager. Whatever happens after parsing starts, UserManager.sendLoginComplete is then
 * called with the fields gathered so far. onError reports with no head and shows the error text;
 * fields not reached keep their constructor values of no reply, code -1, uid 0 and state 1.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.HomeTown;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserLoginResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * Handles the login reply. On a success code the returned session is stored as the default
 * account before UserManager reports the result (1063) with the uid, the server code, the head and
 * the account state.
 */
final class LoginCallback implements LoginStateChecker.DataCallback {
    final UserManager userManager;
    boolean hasResponse;
    int errMsgUserType;
    int userId;
    int loginState;

    LoginCallback(UserManager userManager2) {
        this.userManager = userManager2;
        this.hasResponse = false;
        this.errMsgUserType = -1;
        this.userId = 0;
        // 1 is the default the login screen assumes when no state arrives.
        this.loginState = 1;
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        // Declared outside the try so the catch can still pass whatever head was parsed before a
        // failure.
        Response.ResponseHead responseHead = null;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(responseBody, Response.class);
            responseHead = response.head;
            Logger.debug(UserManager.logTag, "loginCallBack : responseHead = " + responseHead);
            if (responseHead != null) {
                this.hasResponse = true;
                // Recorded before the success check so a rejected login still reports the server's
                // code.
                this.errMsgUserType = responseHead.ret.intValue();
                Logger.debug(UserManager.logTag, "loginCallBack : errMsgUserType = " + this.errMsgUserType);
                if (this.errMsgUserType == ErrMsgUser.EM_USER_SUC.getValue()) {
                    UserLoginResp userLoginResp = wire.parseFrom(response.body.toByteArray(), UserLoginResp.class);
                    Logger.debug(UserManager.logTag, "loginCallBack : responseBody = " + userLoginResp);
                    // A missing uid becomes 0, and a missing state keeps the constructor's 1.
                    this.userId = userLoginResp.uid != null ? userLoginResp.uid.intValue() : 0;
                    if (userLoginResp.state != null) {
                        this.loginState = userLoginResp.state.intValue();
                    }
                    // A missing gender is stored as 0.
                    SessionManager.saveUserInfo(this.userId, userLoginResp.sessionid, userLoginResp.mobileno,
                            userLoginResp.nickname, userLoginResp.gender != null ? userLoginResp.gender.getValue() : 0,
                            userLoginResp.imgurl);
                    // The home town is stored only when home and all three of its levels are
                    // present.
                    HomeTown home = userLoginResp.home;
                    if (home != null && home.province != null && home.city != null && home.region != null) {
                        SessionManager.updateUserBirthday(this.userId, home.province.intValue(), home.city.intValue(),
                                home.region.intValue(), home.provincename, home.cityname, home.regionname);
                    }
                    SessionManager.updateUserRegion(this.userId, userLoginResp.usersign);
                }
            }
            // Reached on success and also when the head is null or the code is not a success; in
            // those cases userId stays 0 and loginState stays 1.
            UserManager.sendLoginComplete(this.userId, this.errMsgUserType, responseHead, this.hasResponse, this.loginState);
        } catch (Exception e) {
            // A parse or storage failure still reports, with fields set up to the failing step:
            // for example the server code is set but the uid is 0 if the body could not be parsed.
            UserManager.sendLoginComplete(this.userId, this.errMsgUserType, responseHead, this.hasResponse, this.loginState);
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String errMsg) {
        Logger.error(UserManager.logTag, "loginCallBack.onError : str = " + errMsg);
        // Passes the current fields, which are still the constructor defaults unless onResponse
        // already ran on this instance.
        UserManager.sendLoginComplete(this.userId, this.errMsgUserType, null, false, this.loginState);
        ToastUtil.show(errMsg);
    }
}
