/*
 * Receives the hometown detail reply and checks its header. It then decodes the body as a
 * PostsGetHomeTownResp and stores the home entry on the DataManager as a topic model. Failure is
 * reported on an error, a rejected header, a missing body or home entry, or an exception.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsGetHomeTownResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * Handles the hometown detail reply. Every path calls notifyHometownDetail exactly once.
 */
final class HometownDetailCallback implements LoginStateChecker.DataCallback {
    /**
     * The DataManager that supplies the context for the header check and receives the result in
     * hometownDetail.
     */
    final DataManager owner;

    HometownDetailCallback(DataManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.e(DataManager.TAG, "getHometownDetailReqCallBack : onError --- str = " + str);
        DataManager.notifyHometownDetail(this.owner, false);
    }

    @Override
    public final void onResponse(byte[] bArr) {
        boolean finish = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(bArr, Response.class);
            // This early return still passes through finally, which reports false.
            if (!PostsProtocol.checkResult(this.owner.context, response)) {
                Logger.e(DataManager.TAG, "checkResponseHeader is fail.");
                return;
            }
            // The body bytes inside the Response are parsed as a second message, using the same
            // Wire instance.
            PostsGetHomeTownResp responseBody = wire.parseFrom(response.body.toByteArray(), PostsGetHomeTownResp.class);
            Logger.info(DataManager.TAG, "getHometownDetailReqCallBack : responseBody = " + responseBody);
            if (responseBody == null || responseBody.home == null) {
                Logger.info(DataManager.TAG, "getHometownDetailReqCallBack: responseBody is null or empty");
                return;
            }
            // finish is set before the conversion. If toTopicModel throws, success is still
            // reported and hometownDetail keeps its earlier value.
            finish = true;
            this.owner.hometownDetail = PostsProtocol.toTopicModel(responseBody.home, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DataManager.notifyHometownDetail(this.owner, finish);
        }
    }
}
