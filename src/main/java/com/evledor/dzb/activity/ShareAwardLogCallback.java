/*
 * Handles replies to the award-flow request of PrivateShareAwardListActivity. onResponse decodes
 * the outer Response with Wire, checks login state and, on a success code, decodes the body as
 * PointGetAwardFlowNewResp. The finally block then stops the list's load-more state. On success it
 * also posts message 1002 to the activity's handler and keeps paging enabled unless the page is
 * the last. onError stops load-more and toasts the text.
 */
package com.evledor.dzb.activity;

import android.os.Message;
import android.view.View;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgPoint;
import com.evledor.dzb.protobuf.PointGetAwardFlowNewResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class ShareAwardLogCallback implements LoginStateChecker.DataCallback
{
    private final PrivateShareAwardListActivity activity;

    ShareAwardLogCallback(final PrivateShareAwardListActivity privateShareAwardListActivity) {
        this.activity = privateShareAwardListActivity;
    }

    @Override
    public final void onError(final String s) {
        this.activity.loadingView.setVisibility(View.GONE);
        // Load-more is stopped on both the error path and the response path, so neither path
        // leaves the list loading.
        this.activity.awardListView.stopLoadMore();
        PrivateShareAwardListActivity.showToast(s);
    }

    @Override
    public final void onResponse(final byte[] array) {
        this.activity.loadingView.setVisibility(View.GONE);
        PointGetAwardFlowNewResp pointGetAwardFlowNewResp = null;
        // success becomes true only after the body parses, so a failure in either parse leaves it
        // false.
        boolean success = false;
        try {
            final Wire wire = new Wire();
            final Response response = wire.parseFrom(array, Response.class);
            LoginStateChecker.check(response);
            final Response.ResponseHead head = response.head;
            Logger.debug("pao_protocal", "getSharePointAwardLogCallBack : responseHead=" + head);
            if (head != null) {
                // A non-success code leaves success false and shows nothing.
                if (head.ret.intValue() == ErrMsgPoint.EM_POINT_SUC.getValue()) {
                    pointGetAwardFlowNewResp = wire.parseFrom(response.body.toByteArray(), PointGetAwardFlowNewResp.class);
                    success = true;
                    Logger.debug("pao_protocal", "getSharePointAwardLogCallBack : responseBody=" + pointGetAwardFlowNewResp);
                }
            }
        }
        catch (Exception ex) {
            // Parse and check failures are only printed: no toast is shown and no message is sent.
            ex.printStackTrace();
        }
        finally {
            this.activity.awardListView.stopLoadMore();
            // A message is sent only when the head reported success and the body parsed.
            if (success) {
                final Message message = new Message();
                message.what = 1002;
                message.obj = pointGetAwardFlowNewResp;
                this.activity.handler.sendMessage(message);
                // Paging follows the server's last-page flag; for example, islast true gives
                // setPullLoadEnable(false).
                this.activity.awardListView.setPullLoadEnable(!pointGetAwardFlowNewResp.islast);
            }
        }
    }
}
