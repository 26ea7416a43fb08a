/*
 * Handles the reply to a share-post submission by parsing the Response envelope and checking its
 * header with PointApi.checkResult. The outcome is only written to the log: unlike the other point
 * callbacks, this one posts no result message and changes nothing on the owner.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PointApi;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class SharePostCallback implements LoginStateChecker.DataCallback {

    final PointTaskManager owner;

    SharePostCallback(PointTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(String str) {
        Logger.e(PointTaskManager.TAG, "sendSharePostMessageCallBack : onError --- str = " + str);
    }

    @Override
    public final void onResponse(byte[] data) {
        boolean isSucceed = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            boolean checkResponseHeader = PointApi.checkResult(owner.context, response);
            if (checkResponseHeader) {
                // Success means only that the header check passed; the body is not decoded.
                isSucceed = true;
            } else {
                Logger.e(PointTaskManager.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Logger.debug(PointTaskManager.TAG, "sendSharePostMessageCallBack : isSucceed = " + isSucceed);
        }
    }
}
