/*
 * Completes an automatic login check. On a success reply it copies the account's profile from the
 * UserCheckLoginResp body into SessionManager, then reports to UserManager.sendAutoLoginComplete.
 * The outcome is kept in the fields hasResponse, errMsgUserType and userId, which start as false,
 * -1 and 0. onResponse fills them in as far as it gets, and the catch block and onError both
 * report whatever they hold at that moment.
 */
package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.HomeTown;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserCheckLoginResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class LoginCheckCallback implements LoginStateChecker.DataCallback {
    /**
     * Supplies the uin and sid written to the session; uin is narrowed to int at each use.
     */
    private final LoginAccount loginAccount;
    boolean hasResponse;
    int errMsgUserType;
    final UserManager userManager;
    int userId;

    LoginCheckCallback(UserManager userManager2, LoginAccount loginAccount2) {
        this.userManager = userManager2;
        this.loginAccount = loginAccount2;
        this.hasResponse = false;
        this.errMsgUserType = -1;
        this.userId = 0;
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(responseBody, Response.class);
            Context context = this.userManager.context;
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug(UserManager.logTag, "checkUserLoginCallBack : responseHead = " + responseHead);
            if (responseHead != null) {
                this.hasResponse = true;
                // Any head, successful or not, sets hasResponse and records its ret, so a server
                // error can be told apart from no reply.
                this.errMsgUserType = responseHead.ret.intValue();
                Logger.debug(UserManager.logTag, "checkUserLoginCallBack : errMsgUserType = " + this.errMsgUserType);
                if (this.errMsgUserType == ErrMsgUser.EM_USER_SUC.getValue()) {
                    // The body is decoded only for EM_USER_SUC, so an error reply never reaches
                    // the session writes.
                    UserCheckLoginResp userCheckLoginResp = wire.parseFrom(response.body.toByteArray(), UserCheckLoginResp.class);
                    Logger.debug(UserManager.logTag, "checkUserLoginCallBack : responseBody = " + userCheckLoginResp);
                    // userId is set before the session writes, so a failure in one of them still
                    // reports the uin through the catch block.
                    this.userId = (int) this.loginAccount.uin;
                    SessionManager.getInstance().saveUserInfo((int) this.loginAccount.uin, this.loginAccount.sid, userCheckLoginResp.mobileno, userCheckLoginResp.nickname, userCheckLoginResp.gender.getValue(), userCheckLoginResp.imgurl);
                    SessionManager.getInstance().updateUserCodeAndText((int) this.loginAccount.uin, userCheckLoginResp.area.fid.intValue(), userCheckLoginResp.area.areaname);
                    // Home-town fields are written only when home and its province, city and
                    // region codes are all present; otherwise that update is skipped.
                    if (!(userCheckLoginResp.home == null || userCheckLoginResp.home.province == null || userCheckLoginResp.home.city == null || userCheckLoginResp.home.region == null)) {
                        HomeTown obj = userCheckLoginResp.home;
                        SessionManager.getInstance().updateUserBirthday((int) this.loginAccount.uin, obj.province.intValue(), obj.city.intValue(), obj.region.intValue(), obj.provincename, obj.cityname, obj.regionname);
                    }
                    SessionManager.getInstance().updateUserRegion((int) this.loginAccount.uin, userCheckLoginResp.usersign);
                }
            }
            this.userManager.sendAutoLoginComplete(this.userId, this.errMsgUserType, this.hasResponse);
        } catch (Exception e) {
            this.userManager.sendAutoLoginComplete(this.userId, this.errMsgUserType, this.hasResponse);
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String errMsg) {
        // Unless onResponse ran first, this reports the defaults: userId 0, type -1 and no
        // response.
        this.userManager.sendAutoLoginComplete(this.userId, this.errMsgUserType, this.hasResponse);
        ToastUtil.show(errMsg);
    }
}
