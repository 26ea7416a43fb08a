/*
 * Reads only the head of the feedback reply and calls UserManager.sendFeedbackComplete once per
 * callback event. The outcome lives in fields rather than locals. The constructor sets them to
 * failure and -1.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

/**
 * Reports the feedback submission from the reply head alone: success on a success code, and the
 * server code as the error type either way (-1 when no head was read).
 */
final class FeedbackCallback implements LoginStateChecker.DataCallback {
    final UserManager manager;
    boolean succeeded;
    int errorCode;

    FeedbackCallback(UserManager manager) {
        this.manager = manager;
        this.succeeded = false;
        // onError passes this field on unchanged, so a network error reports -1.
        this.errorCode = -1;
    }

    @Override
    public final void onError(String message) {
        Logger.error(UserManager.logTag, "sendFeedbackCallBack : onError str = " + message);
        UserManager.sendFeedbackComplete(false, this.errorCode);
    }

    @Override
    public final void onResponse(byte[] data) {
        try {
            Response response = new Wire().parseFrom(data, Response.class);
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead head = response.head;
            Logger.debug(UserManager.logTag, "sendFeedbackCallBack : responseHead = " + head);
            if (head != null) {
                // head.ret is unboxed, so a null ret throws here and both fields keep their
                // defaults. A head with any other code reports false together with that code.
                this.errorCode = head.ret;
                this.succeeded = this.errorCode == ErrMsgUser.EM_USER_SUC.getValue();
                Logger.debug(UserManager.logTag, "sendFeedbackCallBack : isSucceed = " + this.succeeded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserManager.sendFeedbackComplete(this.succeeded, this.errorCode);
    }
}
