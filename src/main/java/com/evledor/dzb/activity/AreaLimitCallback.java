/*
 * Handles the server reply to an area-limit setting request for PrivateSettingActivity. onResponse
 * decodes the outer Response and lets LoginStateChecker inspect it. On a success code it decodes
 * the body as UserSetAreaLimitResp, hides the loading view and stores the pair (true, reply) in
 * the activity's areaLimitResult. A local count that starts at -1 records whether a usable reply
 * arrived, and any path that leaves it negative ends with a system-busy toast.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetAreaLimitResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class AreaLimitCallback implements LoginStateChecker.DataCallback {
    final PrivateSettingActivity activity;

    AreaLimitCallback(PrivateSettingActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void onError(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public final void onResponse(byte[] bytes) {
        // Stays -1 unless a success reply is decoded. A missing head, an error code, a null body
        // message or a thrown exception therefore all fall through to the busy toast below, while
        // a reply with leftcount 0 counts as usable and shows no toast.
        int leftCount = -1;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(bytes, Response.class);
            Context context = activity.context;
            LoginStateChecker.checkLoginState(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "checkSetAreaLimitedCallBack : responseHead=" + responseHead);
            if (responseHead != null) {
                if (responseHead.ret == ErrMsgUser.EM_USER_SUC.getValue()) {
                    byte[] respData = response.body.toByteArray();
                    UserSetAreaLimitResp userSetAreaLimitResp = wire.parseFrom(respData, UserSetAreaLimitResp.class);
                    Logger.debug("pao_protocal", "checkSetAreaLimitedCallBack : userSetAreaLimitResp=" + userSetAreaLimitResp);
                    activity.loadingView.setVisibility(View.GONE);
                    if (userSetAreaLimitResp != null) {
                        leftCount = userSetAreaLimitResp.leftcount;
                        activity.areaLimitResult = Pair.create(true, userSetAreaLimitResp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (leftCount < 0) {
            Context context = activity.context;
            ToastUtil.showToastMessage(activity.context.getResources().getString(R.string.common_msg_system_busy));
        }
    }
}
