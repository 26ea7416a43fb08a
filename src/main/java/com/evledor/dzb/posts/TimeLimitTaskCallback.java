/*
 * Handles the reply to a time-limited task request. It unwraps and checks the Response envelope,
 * decodes PointGetTaskResp and converts its task into the owner's timeLimitTaskInfo. Each outcome
 * ends in one postTimeLimitTaskResult call, with false from onError or from the finally block of
 * onResponse.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PointApi;
import com.evledor.dzb.protobuf.PointGetTaskResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class TimeLimitTaskCallback implements LoginStateChecker.DataCallback {

    final PointTaskManager owner;

    TimeLimitTaskCallback(PointTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(String str) {
        // The error text is shown as a toast before the failure is posted.
        ToastUtil.show(str);
        Logger.e(PointTaskManager.TAG, "getTimeLimitTaskCallBack : onError --- str = " + str);
        PointTaskManager.postTimeLimitTaskResult(false);
    }

    @Override
    public final void onResponse(byte[] data) {
        boolean isSucceed = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            boolean checkResponseHeader = PointApi.checkResult(owner.context, response);
            if (checkResponseHeader) {
                PointGetTaskResp responseBody = wire.parseFrom(response.body.toByteArray(), PointGetTaskResp.class);
                Logger.debug(PointTaskManager.TAG, "getTimeLimitTaskCallBack : responseBody = " + responseBody);

                // Success is set as soon as the header check passes, so an empty body or a missing
                // task still reports success, and the previous timeLimitTaskInfo is then kept.
                isSucceed = true;

                if (responseBody == null) {
                    Logger.debug(PointTaskManager.TAG, "getTimeLimitTaskCallBack: responseBody is null");
                    isSucceed = true;
                } else {
                    if (responseBody.task != null) {
                        // Replaces any earlier task info outright; fields are not merged.
                        owner.timeLimitTaskInfo = PointTaskManager.convertTimeLimitTask(responseBody.task);
                        if (owner.timeLimitTaskInfo == null) {
                            Logger.e(PointTaskManager.TAG, "mTimeLimitTaskInfo is empty.");
                        }
                    } else {
                        Logger.debug(PointTaskManager.TAG, "getTimeLimitTaskCallBack: task is null or empty");
                    }
                }
            } else {
                Logger.e(PointTaskManager.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including exceptions caught above.
            PointTaskManager.postTimeLimitTaskResult(isSucceed);
        }
    }
}
