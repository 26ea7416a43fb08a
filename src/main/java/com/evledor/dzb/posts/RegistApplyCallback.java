/*
 * Handles the registration reply. It decodes the Response head and, on a success code, decodes
 * UserRegResp, keeps its uid and stores the session, account and nickname through
 * SessionManager.saveUserInfo. UserManager.sendRegistComplete receives the uid, code, head and
 * whether a head arrived, from onError, normal handling, or the catch block.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserRegResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class RegistApplyCallback implements LoginStateChecker.DataCallback {
    /**
     * Account the request was made for, stored alongside the returned session.
     */
    private final String account;
    int errorCode;
    final UserManager manager;
    boolean responded;
    /**
     * Stays 0 until a successful reply body is parsed.
     */
    int uid;

    RegistApplyCallback(UserManager manager, String account) {
        this.manager = manager;
        this.account = account;
        this.responded = false;
        this.errorCode = -1;
        this.uid = 0;
    }

    @Override
    public final void onError(String message) {
        // errorCode is assigned only in the constructor, so this reports uid 0, code -1 and a null
        // head for a fresh callback.
        UserManager.sendRegistComplete(this.uid, this.errorCode, null, this.responded);
        ToastUtil.show(message);
    }

    @Override
    public final void onResponse(byte[] data) {
        int ret = -1;
        Response.ResponseHead head = null;

        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            head = response.head;
            Logger.debug(UserManager.logTag, "registApplyCallBack : responseHead = " + head);
            if (head != null) {
                this.responded = true;
                ret = head.ret;
                Logger.debug(UserManager.logTag, "loginCallBack : errMsgUserType = " + ret);
                if (ret == ErrMsgUser.EM_USER_SUC.getValue()) {
                    UserRegResp resp = wire.parseFrom(response.body.toByteArray(), UserRegResp.class);
                    Logger.debug(UserManager.logTag, "loginCallBack : responseBody uid = " + resp.uid);
                    // The uid is kept before saveUserInfo runs, so if saving throws, the catch
                    // block still reports the new uid with the success code.
                    this.uid = resp.uid;
                    Logger.debug("pao_protocal", "registApplyCallBack : responseBody uid=" + resp.uid);
                    SessionManager.getInstance().saveUserInfo(this.uid, resp.sessionid, this.account,
                            resp.nickname, 0, "");
                }
            } else {
                // Without a head the reported code is -1 and responded stays false.
                ret = -1;
            }

            UserManager.sendRegistComplete(this.uid, ret, head, this.responded);
        } catch (Exception e) {
            // Passes the head and code decoded before the exception, or null and -1 when the outer
            // parse failed.
            UserManager.sendRegistComplete(this.uid, ret, head, this.responded);
            e.printStackTrace();
        }
    }
}
