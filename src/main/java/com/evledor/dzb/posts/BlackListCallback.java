/*
 * Decodes a page of the user's blacklist from the server and reports it through
 * UserManager.sendGetUserBlackListComplete as a success flag, the list of UserInfo and whether
 * this is the last page. The flow matches the other callbacks in this package: Wire decodes the
 * Response envelope, the login-state check runs, then the body is decoded as UserGetBlackListResp.
 */
package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetBlackListResp;
import com.evledor.dzb.protobuf.UserInfo;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.List;

final class BlackListCallback implements LoginStateChecker.DataCallback {
    final UserManager userManager;

    BlackListCallback(UserManager userManager2) {
        this.userManager = userManager2;
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        // On any failure the list stays null and isLastPage stays false, which is also what
        // onError reports.
        List<UserInfo> list = null;
        boolean isBlackListInfoSuc = false;
        boolean isSuc = false;
        boolean isLastPage = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(responseBody, Response.class);
            Context context = this.userManager.context;
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "getUserBlackListCallBack : responseHead=" + responseHead);
            UserGetBlackListResp userGetBlackListResp = wire.parseFrom(response.body.toByteArray(), UserGetBlackListResp.class);
            Logger.debug("pao_protocal", "getUserBlackListCallBack : responseBody=" + userGetBlackListResp);
            if (responseHead != null) {
                // Only EM_USER_SUC in the head copies info and islast out of the body; a missing
                // head reports failure with no list.
                if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                    isSuc = true;
                    list = userGetBlackListResp.info;
                    isLastPage = userGetBlackListResp.islast;
                    isBlackListInfoSuc = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.userManager.sendGetUserBlackListComplete(isSuc, list, isLastPage);
            return;
        } catch (Throwable th) {
            // The completion is delivered even for errors that are rethrown.
            this.userManager.sendGetUserBlackListComplete(isSuc, list, isLastPage);
            throw th;
        }
        this.userManager.sendGetUserBlackListComplete(isBlackListInfoSuc, list, isLastPage);
    }

    @Override
    public final void onError(String errMsg) {
        Logger.error("pao_protocal", "getUserBlackListCallBack.onError : str=" + errMsg);
        ToastUtil.show(errMsg);
        this.userManager.sendGetUserBlackListComplete(false, null, false);
    }
}
