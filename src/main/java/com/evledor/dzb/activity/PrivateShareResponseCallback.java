/*
 * Parses the network reply for the share screen's fee view. onResponse decodes the outer Response
 * with Wire and runs LoginStateChecker.check on it. On a success code it decodes the body as
 * PointGetFeeViewResp and posts it as message 1001 to the activity's handler, and any other
 * outcome shows a system-busy toast. onError hides the loading view and toasts the given text.
 */
package com.evledor.dzb.activity;

import android.os.Message;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgPoint;
import com.evledor.dzb.protobuf.PointApi;
import com.evledor.dzb.protobuf.PointGetFeeViewResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class PrivateShareResponseCallback implements LoginStateChecker.DataCallback
{
    private final PrivateShareActivity activity;

    PrivateShareResponseCallback(final PrivateShareActivity privateShareActivity) {
        this.activity = privateShareActivity;
    }

    @Override
    public final void onError(final String s) {
        this.activity.loadingView.setVisibility(View.GONE);
        PrivateShareActivity.showToast(s);
    }

    @Override
    public final void onResponse(final byte[] array) {
        // The loading view is hidden before parsing, so every outcome below leaves it off.
        this.activity.loadingView.setVisibility(View.GONE);
        try {
            final Wire wire = new Wire();
            final Response response = wire.parseFrom(array, Response.class);
            LoginStateChecker.check(response);
            final Response.ResponseHead head = response.head;
            Logger.debug("pao_protocal", "getSharePointViewCallBack : responseHead=" + head);
            if (head != null) {
                if (head.ret.intValue() == ErrMsgPoint.EM_POINT_SUC.getValue()) {
                    // The body is a second protobuf message, carried as bytes inside the outer
                    // response.
                    final PointGetFeeViewResp pointGetFeeViewResp = wire.parseFrom(response.body.toByteArray(), PointGetFeeViewResp.class);
                    Logger.debug("pao_protocal", "getSharePointViewCallBack : responseBody=" + pointGetFeeViewResp);
                    final Message message = new Message();
                    message.what = 1001;
                    message.obj = pointGetFeeViewResp;
                    // The views are updated by the handler, not in this callback.
                    this.activity.handler.sendMessage(message);
                }
                else {
                    // A non-success code adds its PointApi error text in brackets after the busy
                    // message.
                    PrivateShareActivity.showToast(String.valueOf(this.activity.context.getString(R.string.common_msg_system_busy)) + "[" + PointApi.getErrorMessage(head.ret.intValue()) + "]");
                }
            }
            else {
                PrivateShareActivity.showToast(this.activity.context.getString(R.string.common_msg_system_busy));
            }
        }
        catch (Exception ex) {
            // Any exception from parsing or checking ends in the plain busy toast, including a
            // null ret or body.
            PrivateShareActivity.showToast(this.activity.context.getString(R.string.common_msg_system_busy));
            ex.printStackTrace();
        }
    }
}
