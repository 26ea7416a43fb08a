/*
 * Decodes one page of a user list from the server and reports it through
 * UserManager.sendGetUserListComplete. It passes back the uid, UserGetType and rid the request was
 * made with, together with the success flag, the UserInfo list and the last-page flag. Parsing
 * matches the other callbacks in this package: Response envelope, login-state check, then a
 * UserGetUserListResp body.
 */
package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetType;
import com.evledor.dzb.protobuf.UserGetUserListResp;
import com.evledor.dzb.protobuf.UserInfo;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.List;

final class UserListCallback implements LoginStateChecker.DataCallback {
    final UserManager userManager;
    private final UserGetType userGetType;
    private final int rid;
    private final int uid;

    UserListCallback(UserManager userManager2, int uid2, UserGetType userGetType2, int rid2) {
        this.userManager = userManager2;
        this.uid = uid2;
        this.userGetType = userGetType2;
        this.rid = rid2;
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        // list stays null and isLastPage stays false unless the head's ret is EM_USER_SUC.
        List<UserInfo> list = null;
        boolean isUserListInfoSuc = false;
        boolean isSuc = false;
        boolean isLastPage = false;
        try {
            Logger.debug("pao_protocal", "getUserListCallBack : uid=" + this.uid + ", userGetType=" + this.userGetType + ", rid=" + this.rid);
            Wire wire = new Wire();
            Response response = wire.parseFrom(responseBody, Response.class);
            Context context = this.userManager.context;
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "getUserListCallBack : responseHead=" + responseHead);
            // The body is decoded before the head is checked, so an unparsable body goes to the
            // catch block whatever the head says.
            UserGetUserListResp userGetUserListResp = wire.parseFrom(response.body.toByteArray(), UserGetUserListResp.class);
            Logger.debug("pao_protocal", "getUserListCallBack : responseBody=" + userGetUserListResp);
            if (responseHead != null) {
                if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                    isSuc = true;
                    list = userGetUserListResp.info;
                    isLastPage = userGetUserListResp.islast;
                    isUserListInfoSuc = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // isSuc is what the catch paths report, so the flag shows how far the success branch
            // got before the failure.
            this.userManager.sendGetUserListComplete(isSuc, this.uid, this.userGetType, this.rid, list, isLastPage);
            return;
        } catch (Throwable th) {
            // Unlike the Exception path, this one always reports isLastPage as false before
            // rethrowing.
            this.userManager.sendGetUserListComplete(isSuc, this.uid, this.userGetType, this.rid, list, false);
            throw th;
        }
        this.userManager.sendGetUserListComplete(isUserListInfoSuc, this.uid, this.userGetType, this.rid, list, isLastPage);
    }

    @Override
    public final void onError(String errMsg) {
        Logger.error("pao_protocal", "getUserListCallBack.onError : str=" + errMsg + ", uid=" + this.uid + ", userGetType=" + this.userGetType + ", rid=" + this.rid);
        // A network error is shown as a toast and reported with no list.
        ToastUtil.show(errMsg);
        this.userManager.sendGetUserListComplete(false, this.uid, this.userGetType, this.rid, null, false);
    }
}
