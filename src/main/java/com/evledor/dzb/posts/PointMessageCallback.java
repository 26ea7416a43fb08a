/*
 * Handles the reply to a point-message request. It unwraps the Response envelope, checks the
 * header, decodes PointGetMessageResp, and copies type, award, message and next time into the
 * owner's shared pointMessage. Messages of type 1 are also written to the cache on TaskExecutor
 * through PointMessageSaver. Every response and every error posts one result through
 * postPointMessageResult.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.AwardInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PointApi;
import com.evledor.dzb.protobuf.PointGetMessageResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TaskExecutor;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

final class PointMessageCallback implements LoginStateChecker.DataCallback {

    final PointTaskManager owner;

    PointMessageCallback(PointTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(String str) {
        // The error text is shown to the user as a toast before the failure is posted.
        ToastUtil.show(str);
        Logger.e(PointTaskManager.TAG, "getPointMessageCallBack : onError --- str = " + str);
        PointTaskManager.postPointMessageResult(false);
    }

    @Override
    public final void onResponse(byte[] data) {
        // Once the header check passes, the result counts as success whatever the body holds. Only
        // a failed header check or an exception while decoding the envelope or body leaves it
        // false.
        boolean isSucceed = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            boolean checkResponseHeader = PointApi.checkResult(owner.context, response);
            if (checkResponseHeader) {
                PointGetMessageResp responseBody = wire.parseFrom(response.body.toByteArray(), PointGetMessageResp.class);
                Logger.debug(PointTaskManager.TAG, "getPointMessageCallBack : responseBody = " + responseBody);
                isSucceed = true;
                if (responseBody == null) {
                    Logger.debug(PointTaskManager.TAG, "getPointMessageCallBack: responseBody is null");
                    isSucceed = true;
                } else {
                    if (responseBody.type != null) {

                        // pointMessage is reused across responses and is cleared only by
                        // clearPointMessage, so its fields are overwritten in place.
                        if (owner.pointMessage == null) {
                            owner.pointMessage = new AwardInfo();
                        }

                        // Missing numeric fields fall back to 0 through ValueUtil.orDefault; the
                        // message text is copied as received.
                        owner.pointMessage.setMessageType(ValueUtil.orDefault(responseBody.type, 0));
                        owner.pointMessage.setAwardCount(ValueUtil.orDefault(responseBody.award, 0));
                        owner.pointMessage.setMessage(responseBody.message);
                        owner.pointMessage.setNextTime(ValueUtil.orDefault(responseBody.nexttime, 0));

                        // PointMessageSaver reads owner.pointMessage when it runs, not at this
                        // point, so it saves whatever the field holds by then.
                        if (owner.pointMessage.getMessageType() == 1) {
                            // 缓存
                            TaskExecutor.getInstance().execute(new PointMessageSaver(this));
                        }

                        isSucceed = true;
                    } else {
                        Logger.debug(PointTaskManager.TAG, "getPointMessageCallBack: PointMessage is null or empty");
                        isSucceed = true;
                    }

                }
            } else {
                Logger.e(PointTaskManager.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            PointTaskManager.postPointMessageResult(isSucceed);
        }
    }
}
