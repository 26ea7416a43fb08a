/*
 * Handles the server's answer to a remark update: the loading view is hidden first, then the body
 * is parsed with Wire and the head's ret code picks the outcome. On success with a known user, the
 * remark is saved through SessionManager.updateUserRegion, message 1081 goes to the application
 * handler and the screen closes. Two codes map to fixed strings; others show the server's text or
 * the generic failure, which also covers any exception.
 */
package com.evledor.dzb.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class RemarkUpdateCallback implements LoginStateChecker.DataCallback {
    final PrivateUpdateRemarkActivity activity;

    RemarkUpdateCallback(PrivateUpdateRemarkActivity where) {
        activity = where;
    }

    @Override
    public final void onError(String error) {
        this.activity.loadingView.setVisibility(View.GONE);
        // The error string is shown as given.
        this.activity.showMessage(error);
    }

    @Override
    public final void onResponse(byte[] body) {
        this.activity.loadingView.setVisibility(View.GONE);
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(body, Response.class);
            LoginStateChecker.checkLoginState(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "updateRemarkApplyCallBack : responseHead=" + responseHead);
            // A response without a head counts as failure.
            if (responseHead == null) {
                this.activity.showMessage(this.activity.context.getString(R.string
                        .update_remark_update_fail));
                return;
            } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                // With no user loaded, success does nothing further and the screen stays open.
                if (this.activity.user != null) {
                    ToastUtil.showToast(R.string.update_remark_update_success);
                    SessionManager.getInstance();
                    // The user id is cast to int for this call.
                    SessionManager.updateUserRegion((int) this.activity.user.getUserId(),
                            this.activity.remark);
                    Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1081);
                    PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
                    this.activity.finish();
                }
            } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_NICK_SENS.getValue()) {
                this.activity.showMessage(this.activity.context.getString(R.string.input_content_is_dirty));
            } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_NICK_INVALID.getValue()) {
                this.activity.showMessage(this.activity.context.getString(R.string.update_remark_update_fail_invalid));
            } else {
                String respMsg = DistrictApi.getErrorMessage(this.activity.context, responseHead);
                // An empty server text falls back to the generic failure.
                if (TextUtils.isEmpty(respMsg)) {
                    this.activity.showMessage(this.activity.context.getString(R.string.update_remark_update_fail));
                    return;
                } else {
                    this.activity.showMessage(respMsg);
                    return;
                }
            }
        } catch (Exception e) {
            this.activity.showMessage(this.activity.context.getString(R.string
                    .update_remark_update_fail));
            e.printStackTrace();
        }
    }
}
