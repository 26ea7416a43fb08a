/*
 * Processes the reply to a privacy-state query. On a success code it decodes UserGetPrivacyResP
 * and writes the allow-view flag into the shared UserManager. When a cached config exists, it also
 * records the current uin and persists the state through saveUserPrivacyState. Completion goes to
 * UserManager.sendUserPrivacyStateComplete from onError, after handling, and from the catch block.
 */
package com.evledor.dzb.posts;

import com.evledor.app.AppConfig;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetPrivacyResP;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

final class GetUserPrivacyStateCallback implements LoginStateChecker.DataCallback {
    final UserManager manager;
    /**
     * True once the server code matched EM_USER_SUC, even if the body then fails to parse.
     */
    boolean succeeded;

    GetUserPrivacyStateCallback(UserManager manager) {
        this.manager = manager;
        this.succeeded = false;
    }

    @Override
    public final void onError(String message) {
        Logger.debug(UserManager.logTag, "getUserPrivacyStateCallBack : onError str = " + message);
        UserManager.sendUserPrivacyStateComplete(this.succeeded);
    }

    @Override
    public final void onResponse(byte[] data) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            Response.ResponseHead head = response.head;
            Logger.debug(UserManager.logTag, "getUserPrivacyStateCallBack : responseHead = " + head);
            if (head != null) {
                int ret = head.ret;
                Logger.debug(UserManager.logTag, "getUserPrivacyStateCallBack : errMsgUserType = " + ret);
                if (ret == ErrMsgUser.EM_USER_SUC.getValue()) {
                    // Set before the body is parsed, so a malformed body still reports success
                    // from the catch block.
                    this.succeeded = true;
                    UserGetPrivacyResP resp = wire.parseFrom(response.body.toByteArray(),
                            UserGetPrivacyResP.class);
                    Logger.debug(UserManager.logTag, "getUserPrivacyStateCallBack : responseBody = " + resp);
                    if (resp != null) {
                        // A missing isallowview counts as 0, so only an explicit 1 allows viewing.
                        // Any other value, such as 2, gives false.
                        this.manager.isAllowView = ValueUtil.orDefault(resp.isallowview, 0) == 1;
                        if (AppConfig.getCachedConfig() != null) {
                            // Without a cached config the flag is updated in memory but no uid is
                            // recorded and nothing is saved. The uid is assigned before
                            // saveUserPrivacyState runs.
                            this.manager.privacyStateUid = (int) AppConfig.getCachedConfig().getUin();
                            this.manager.saveUserPrivacyState();
                        }
                    }
                }

                Logger.debug(UserManager.logTag, "getUserPrivacyStateCallBack : isSucceed = " + this.succeeded);
            }

            UserManager.sendUserPrivacyStateComplete(this.succeeded);
        } catch (Exception e) {
            e.printStackTrace();
            // Reports the flag as it stood when the exception hit, so the listener is still told
            // the request finished.
            UserManager.sendUserPrivacyStateComplete(this.succeeded);
        }
    }
}
