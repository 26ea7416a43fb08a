/*
 * Handles the server reply to a fetch-bottle request: the bytes are parsed with Wire as a Response
 * envelope, the login state is checked, and when a head is present the body is parsed as a
 * PostsGetBottleResp. A non-null body goes to DriftBottleManager.sendUpdateDriftBottleMessage with
 * success set to true, which validates it and posts it to the app's message handler. Parse errors,
 * including a null body field, are caught and printed; onError only logs.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsGetBottleResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class DriftBottleLoadCallback implements LoginStateChecker.DataCallback {
    final DriftBottleManager owner;

    DriftBottleLoadCallback(DriftBottleManager manager) {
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
            Logger.d(DriftBottleManager.TAG, "loadDriftBottleCallBack : responseHead = " + responseHead);
            if (responseHead != null) {
                PostsGetBottleResp responseBody = wire.parseFrom(response.body.toByteArray(), PostsGetBottleResp.class);
                Logger.d(DriftBottleManager.TAG, "loadDriftBottleCallBack : responseBody = " + responseBody);
                if (responseBody != null) {
                    // 捞到漂流瓶，通知更新漂流瓶信息
                    DriftBottleManager.sendUpdateDriftBottleMessage(responseBody, true);
                } else {
                    Logger.d(DriftBottleManager.TAG, "loadDriftBottleCallBack --- responseBody is null! ");
                }
            } else {
                Logger.e(DriftBottleManager.TAG, "loadDriftBottleCallBack --- responseHead is null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String s) {
        Logger.e(DriftBottleManager.TAG, "loadDriftBottleCallBack --- onError str = " + s);
    }
}
