/*
 * Receives the reply to a user location update and only logs it. The Response head is decoded and
 * succeeded is set when a head is present, with no result passed on. Errors and parse failures are
 * logged or printed and otherwise dropped.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class GetUpdateUserLocationCallback implements LoginStateChecker.DataCallback {
    final UserManager manager;
    /**
     * Set only when a head was decoded. In this class it is read only by the log line.
     */
    boolean succeeded;

    GetUpdateUserLocationCallback(UserManager manager) {
        this.manager = manager;
        this.succeeded = false;
    }

    @Override
    public final void onError(String message) {
        Logger.debug(UserManager.logTag, "getUpdateUserLocationDateCallBack : onError str = " + message);
    }

    @Override
    public final void onResponse(byte[] data) {
        try {
            Response.ResponseHead head = new Wire().parseFrom(data, Response.class).head;
            Logger.debug(UserManager.logTag, "getUpdateUserLocationDateCallBack : responseHead = " + head);
            if (head != null) {
                this.succeeded = true;
                Logger.debug(UserManager.logTag, "getUpdateUserLocationDateCallBack : isSucceed = " + this.succeeded);
            }

            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
