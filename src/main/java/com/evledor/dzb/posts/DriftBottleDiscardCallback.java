/*
 * Handles the server reply to a discard-bottle request: the bytes are parsed with Wire as a
 * Response envelope, the login state is checked, and when a head is present the body is parsed as
 * a PostsGetBottleResp and only logged. Any exception from parsing or from a missing body is
 * caught and printed, so none reaches the caller; onError only logs the text it gets.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsGetBottleResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class DriftBottleDiscardCallback implements LoginStateChecker.DataCallback {
    final DriftBottleManager owner;

    DriftBottleDiscardCallback(DriftBottleManager manager) {
        super();
        owner = manager;
    }

    @Override
    public final void onSuccess(byte[] dataBytes) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(dataBytes, Response.class);
            LoginStateChecker.checkUserLoginStateValid(response);

            Response.ResponseHead responseHead = response.head;
            Logger.d(DriftBottleManager.TAG, "discardDriftBottleCallBack : responseHead = " + responseHead);
            if (responseHead != null) {
                // The body is decoded in a second pass from the envelope's nested bytes; a null
                // body field throws here and lands in the catch below.
                PostsGetBottleResp responseBody = wire.parseFrom(response.body.toByteArray(), PostsGetBottleResp.class);
                Logger.d(DriftBottleManager.TAG, "discardDriftBottleCallBack : responseBody = " + responseBody);
                if (responseBody == null) {
                    Logger.d(DriftBottleManager.TAG, "discardDriftBottleCallBack --- responseBody is null! ");
                }
            } else {
                Logger.e(DriftBottleManager.TAG, "discardDriftBottleCallBack --- responseHead is null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String s) {
        Logger.e(DriftBottleManager.TAG, "discardDriftBottleCallBack --- onError str = " + s);
    }
}
