/*
 * Receives the point-mall entry reply for the about screen. The bytes are parsed with Wire into a
 * Response and login state is checked. On a success code, the body's PointGetEntryResp.desc is
 * split into two values that are stored on the activity as phoneNubmer and officialQQ. onError
 * shows its message as a toast, and other return codes leave the activity's fields unchanged.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgPoint;
import com.evledor.dzb.protobuf.PointGetEntryResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * 获取积分商城入口回调。
 */
final class PointMallEntryCallback implements LoginStateChecker.DataCallback {
    @Override
    public final void onError(String message) {
        // The message is shown as is, with no fallback for an empty one.
        ToastUtil.showText(message);
    }

    /**
     * 获取积分商城入口结果回调。
     *
     * @param data protobuff数据。
     */
    @Override
    public final void onResponse(byte[] data) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            PaoMoApplication.getInstance();
            LoginStateChecker.check(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", (new StringBuilder()).append("getPointMallEntryCallBack : responseHead=").append(responseHead).toString());
            if (responseHead != null) {
                if (responseHead.ret.intValue() == ErrMsgPoint.EM_POINT_SUC.getValue()) {
                    PointGetEntryResp pointGetEntryResp = wire.parseFrom(response.body.toByteArray(), PointGetEntryResp.class);
                    if (pointGetEntryResp != null && !TextUtils.isEmpty(pointGetEntryResp.desc)) {
                        // TextUtils.split takes a regular expression, so the bar is escaped;
                        // "a|b|c" gives three parts, of which only the first two are used.
                        String[] descs = TextUtils.split(pointGetEntryResp.desc, "\\|");
                        // With fewer than two parts, such as a desc with no bar, neither field is
                        // set.
                        if (descs != null && descs.length >= 2) {
                            activity.phoneNubmer = descs[0];
                            activity.officialQQ = descs[1];
                        }
                    }
                    Logger.debug("pao_protocal", (new StringBuilder()).append("getPointMallEntryCallBack : responseBody=").append(pointGetEntryResp).toString());
                }
            }
        } catch (Exception exception) {
            // Exceptions are only printed, so the caller sees no error and the fields keep their
            // earlier values.
            exception.printStackTrace();
        }
    }

    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    PointMallEntryCallback(AppAboutActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 所属activity。
     */
    final AppAboutActivity activity;
}
