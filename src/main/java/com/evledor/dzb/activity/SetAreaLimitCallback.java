/*
 * Handles the server reply to an area-limit request for PeepPostsListActivity. The bytes are
 * parsed with Wire into a Response and its login state checked; on a success head the body is
 * parsed again as UserSetAreaLimitResp and stored in the activity's areaLimitPair. Errors become
 * error toasts, and a reply that yields no usable remaining count shows a busy message.
 */
package com.evledor.dzb.activity;

import android.util.Pair;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetAreaLimitResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class SetAreaLimitCallback implements LoginStateChecker.DataCallback {
    final PeepPostsListActivity outer;

    SetAreaLimitCallback(PeepPostsListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onError(String error) {
        ToastUtil.showError(error);
    }

    @Override
    public void onResponse(byte[] response) {
        // -1 means no count was read: it stays so when parsing throws, when the head is missing or
        // not EM_USER_SUC, or when the body parses to null.
        int leftCount = -1;
        try {
            Wire wire = new Wire();
            Response responseBean = wire.parseFrom(response, Response.class);
            LoginStateChecker.checkLoginState(responseBean);

            Response.ResponseHead head = responseBean.head;
            Logger.debug("pao_protocal", "checkSetAreaLimitedCallBack : responseHead=" + head);
            if (head != null && head.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                UserSetAreaLimitResp userSetAreaLimitResp =
                        wire.parseFrom(responseBean.body.toByteArray(), UserSetAreaLimitResp.class);
                Logger.debug("pao_protocal", "checkSetAreaLimitedCallBack : userSetAreaLimitResp=" + userSetAreaLimitResp);
                if (userSetAreaLimitResp != null) {
                    leftCount = userSetAreaLimitResp.leftcount;
                    // The pair is stored with true whatever leftcount holds; only the check below
                    // looks at the count.
                    outer.areaLimitPair = Pair.create(true, userSetAreaLimitResp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A negative leftcount sent by the server also lands here, so a value of -1 shows the busy
        // toast even though areaLimitPair was set.
        if (leftCount < 0) {
            ToastUtil.show(outer.context.getResources().getString(R.string.common_msg_system_busy));
        }
    }
}
