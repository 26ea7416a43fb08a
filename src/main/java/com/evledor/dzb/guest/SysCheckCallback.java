/*
 * Handles the reply to a new-device check. The raw bytes are decoded with Wire into a Response.
 * When the head's ret code maps to EM_SYS_SUC, the body is decoded as SysCheckIsNewResp, its isnew
 * flag is stored on the activity as newDevice, and the activity rebuilds its title views from its
 * focus and local pages. Every other outcome is only logged, or ignored.
 */
package com.evledor.dzb.guest;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgSys;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.SysCheckIsNewResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

/**
 * 判断是否是新设备回调
 */
final class SysCheckCallback implements LoginStateChecker.DataCallback {
    final HomePostsListGuestActivity activity;

    SysCheckCallback(HomePostsListGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String str) {
        // Transport errors are only logged; newDevice keeps whatever value it had.
        Logger.error(HomePostsListGuestActivity.TAG, "checkDeviceIsNewCallBack : onError, str=" + str);
    }

    @Override
    public final void onResponse(byte[] responseBody) {
        try {
            Wire protoReader = new Wire();
            Response response = protoReader.parseFrom(responseBody, Response.class);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "checkDeviceIsNewCallBack : responseHead=" + responseHead);
            // A reply without a head skips all handling, so newDevice stays unchanged.
            if (responseHead != null) {
                // Maps the numeric ret code onto ErrMsgSys; any code other than success falls to
                // default and is ignored.
                ErrMsgSys errMsg = Message.enumFromInt(ErrMsgSys.class, responseHead.ret);
                switch (errMsg) {
                    case EM_SYS_SUC:
                        // The body holds nested bytes, decoded as a second message with the same
                        // Wire instance.
                        SysCheckIsNewResp responseBody2 = protoReader.parseFrom(
                                response.body.toByteArray(), SysCheckIsNewResp.class);
                        Logger.debug("pao_protocal",
                                "checkDeviceIsNewCallBack : responseBody = " + responseBody2);
                        if (null != responseBody2) {
                            activity.newDevice = responseBody2.isnew;
                            // Title views are rebuilt right after newDevice changes, so they
                            // reflect the new flag.
                            activity.bindTitleViews(activity.focusPage, activity.localPage);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
