/*
 * Handles the reply to a mobile-binding request by decoding only the Response head. Its ret code
 * and the head itself go to UserManager.sendMobileBindComplete, which also receives the failure
 * reports from onError and from the catch block.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class GetMobileBindApplyCallback implements LoginStateChecker.DataCallback {
    int errorCode;
    final UserManager manager;
    /**
     * Means a head was present, not that its ret was a success code.
     */
    boolean succeeded;

    GetMobileBindApplyCallback(UserManager manager) {
        this.manager = manager;
        this.succeeded = false;
        this.errorCode = -1;
    }

    @Override
    public final void onError(String message) {
        // errorCode is assigned only in the constructor, so this reports -1 and a null head,
        // because onResponse keeps its code in a local.
        UserManager.sendMobileBindComplete(this.errorCode, null, this.succeeded);
        ToastUtil.show(message);
    }

    @Override
    public final void onResponse(byte[] data) {
        int ret = -1;
        Response.ResponseHead head = null;

        try {
            head = new Wire().parseFrom(data, Response.class).head;
            Logger.debug(UserManager.logTag, "getMobileBindApplyCallBack : responseHead=" + head);
            if (head != null) {
                this.succeeded = true;
                ret = head.ret;
                Logger.debug(UserManager.logTag, "getMobileBindApplyCallBack : errMsgUserType = " + ret);
            }

            UserManager.sendMobileBindComplete(ret, head, this.succeeded);
        } catch (Exception e) {
            // ret and head keep whatever was decoded before the exception, or -1 and null if
            // parsing itself failed.
            UserManager.sendMobileBindComplete(ret, head, this.succeeded);
            e.printStackTrace();
        }
    }
}
