/*
 * Processes the reply to a push-state query. On a success code it decodes UserGetPushResp and
 * copies the allow-push and do-not-disturb flags into the shared UserManager. When a cached config
 * exists, it records the current uin and persists both through saveUserPushState. Completion goes
 * to UserManager.sendUserPushStateComplete from onError, after handling, and from the catch block.
 */
package com.evledor.dzb.posts;

import com.evledor.app.AppConfig;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetPushResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

final class GetUserPushStateCallback implements LoginStateChecker.DataCallback {
    final UserManager manager;
    /**
     * True once the ret code matched EM_USER_SUC, even if the body parse then fails.
     */
    boolean succeeded;

    GetUserPushStateCallback(UserManager manager) {
        this.manager = manager;
        this.succeeded = false;
    }

    @Override
    public final void onError(String message) {
        Logger.debug(UserManager.logTag, "getUserPushStateCallBack : onError str = " + message);
        UserManager.sendUserPushStateComplete(this.succeeded);
    }

    @Override
    public final void onResponse(byte[] data) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            Response.ResponseHead head = response.head;
            Logger.debug(UserManager.logTag, "getUserPushStateCallBack : responseHead = " + head);
            if (head != null) {
                int ret = head.ret;
                Logger.debug(UserManager.logTag, "getUserPushStateCallBack : errMsgUserType = " + ret);
                if (ret == ErrMsgUser.EM_USER_SUC.getValue()) {
                    // Set before the body is parsed, so the catch block reports success for a
                    // malformed body too.
                    this.succeeded = true;
                    UserGetPushResp resp = wire.parseFrom(response.body.toByteArray(), UserGetPushResp.class);
                    Logger.debug(UserManager.logTag, "getUserPushStateCallBack : responseBody = " + resp);
                    if (resp != null) {
                        // Missing fields count as 0, and only an exact 1 turns a flag on. For
                        // example, isallowpush 1 with isnotdisturb absent gives allow-push true
                        // and not-disturb false.
                        this.manager.isAllowPush = ValueUtil.orDefault(resp.isallowpush, 0) == 1;
                        this.manager.isNotDisturb = ValueUtil.orDefault(resp.isnotdisturb, 0) == 1;
                        // Without a cached config both flags change only in memory. pushStateUid
                        // is assigned before saveUserPushState runs.
                        if (AppConfig.getCachedConfig() != null) {
                            this.manager.pushStateUid = (int) AppConfig.getCachedConfig().getUin();
                            this.manager.saveUserPushState();
                        }
                    }
                }

                Logger.debug(UserManager.logTag, "getUserPushStateCallBack : isSucceed = " + this.succeeded);
            }

            UserManager.sendUserPushStateComplete(this.succeeded);
        } catch (Exception e) {
            e.printStackTrace();
            UserManager.sendUserPushStateComplete(this.succeeded);
        }
    }
}
