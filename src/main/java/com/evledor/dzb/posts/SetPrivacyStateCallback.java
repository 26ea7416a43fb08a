/*
 * Completes a privacy-setting request. On the user success code it copies the requested allowView
 * into UserManager.isAllowView and persists it with saveUserPrivacyState. Each path, including
 * transport errors and parse failures, then ends in sendUserPrivacyStateComplete with the outcome.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

/**
 * Applies the requested privacy setting locally only after the server accepts it.
 */
final class SetPrivacyStateCallback implements LoginStateChecker.DataCallback {
    private final boolean allowView;
    final UserManager manager;
    /**
     * Set only on the success code. Because it is a field, the catch reports true if saving threw
     * after the flag was set.
     */
    boolean succeeded;

    /**
     * allowView is the value sent with the request, kept here so it can be applied on success.
     */
    SetPrivacyStateCallback(UserManager manager, boolean allowView) {
        this.manager = manager;
        this.allowView = allowView;
        this.succeeded = false;
    }

    @Override
    public final void onError(String message) {
        Logger.debug(UserManager.logTag, "setUserPrivacyStateCallBack : onError str = " + message);
        // Reports succeeded, which is still false here unless an earlier onResponse on the same
        // instance set it.
        UserManager.sendUserPrivacyStateComplete(this.succeeded);
    }

    @Override
    public final void onResponse(byte[] data) {
        try {
            Response.ResponseHead head = new Wire().parseFrom(data, Response.class).head;
            Logger.debug(UserManager.logTag, "setUserPrivacyStateCallBack : responseHead = " + head);
            // A null head skips the update, and the completion still goes out with false.
            if (head != null) {
                int ret = head.ret;
                Logger.debug(UserManager.logTag, "setUserPrivacyStateCallBack : errMsgUserType = " + ret);
                if (ret == ErrMsgUser.EM_USER_SUC.getValue()) {
                    // The flag is set before the local copy and save, so the manager's value
                    // changes only once the server has accepted it.
                    this.succeeded = true;
                    this.manager.isAllowView = this.allowView;
                    this.manager.saveUserPrivacyState();
                }

                Logger.debug(UserManager.logTag, "setUserPrivacyStateCallBack : isSucceed = " + this.succeeded);
            }

            UserManager.sendUserPrivacyStateComplete(this.succeeded);
        } catch (Exception e) {
            e.printStackTrace();
            UserManager.sendUserPrivacyStateComplete(this.succeeded);
        }
    }
}
