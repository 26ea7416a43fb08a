/*
 * Handles the reply to a push-settings change. The requested allowPush and notDisturb values are
 * captured at construction and copied into UserManager only after the server returns the success
 * code, then persisted with saveUserPushState. A rejected or failed request leaves the manager's
 * flags unchanged. Results go through the same sendUserPushStateComplete used by the push-state
 * query.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class SetUserPushStateCallback implements LoginStateChecker.DataCallback {
    /**
     * Value sent with the request, applied locally only on success.
     */
    private final boolean allowPush;
    final UserManager manager;
    /**
     * Do-not-disturb value from the request, copied into the manager together with allowPush.
     */
    private final boolean notDisturb;
    boolean succeeded;

    SetUserPushStateCallback(UserManager manager, boolean allowPush, boolean notDisturb) {
        this.manager = manager;
        this.allowPush = allowPush;
        this.notDisturb = notDisturb;
        this.succeeded = false;
    }

    @Override
    public final void onError(String message) {
        Logger.debug(UserManager.logTag, "setUserPushStateCallBack : onError str = " + message);
        UserManager.sendUserPushStateComplete(this.succeeded);
    }

    @Override
    public final void onResponse(byte[] data) {
        try {
            Response.ResponseHead head = new Wire().parseFrom(data, Response.class).head;
            Logger.debug(UserManager.logTag, "setUserPushStateCallBack : responseHead = " + head);
            if (head != null) {
                int ret = head.ret;
                Logger.debug(UserManager.logTag, "setUserPushStateCallBack : errMsgUserType = " + ret);
                if (ret == ErrMsgUser.EM_USER_SUC.getValue()) {
                    // Set before the manager is updated, so if saving throws, the catch block
                    // still reports success even though the flags may already have changed in
                    // memory.
                    this.succeeded = true;
                    this.manager.isAllowPush = this.allowPush;
                    this.manager.isNotDisturb = this.notDisturb;
                    this.manager.saveUserPushState();
                }

                Logger.debug(UserManager.logTag, "setUserPushStateCallBack : isSucceed = " + this.succeeded);
            }

            // Reached whether or not the code was a success, so the listener learns the outcome
            // through succeeded.
            UserManager.sendUserPushStateComplete(this.succeeded);
        } catch (Exception e) {
            e.printStackTrace();
            UserManager.sendUserPushStateComplete(this.succeeded);
        }
    }
}
