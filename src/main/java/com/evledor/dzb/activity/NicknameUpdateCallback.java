/*
 * Handles the server's answer to a nickname update: the loading view is hidden first, then the
 * body is parsed with Wire and the head's ret code picks the outcome. Success with a known user
 * saves the session with the new nickname, posts message 1081 to the application handler and
 * closes the screen; known failure codes map to fixed strings, others to the server's error text.
 * A parse error or any other exception falls back to the generic failure message.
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

final class NicknameUpdateCallback implements LoginStateChecker.DataCallback {
    final PrivateUpdateNicknameActivity activity;

    NicknameUpdateCallback(PrivateUpdateNicknameActivity where) {
        activity = where;
    }

    @Override
    public final void onError(String error) {
        this.activity.loadingView.setVisibility(View.GONE);
        // The error string is shown as given; nothing else changes.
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
            Logger.debug("pao_protocal", "updateNicknameApplyCallBack : responseHead=" + responseHead);
            // A response without a head counts as failure.
            if (responseHead == null) {
                this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_update_fail));
                return;
            }
            // If ret is null, intValue throws and the catch shows the generic failure.
            if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                // With no user loaded, success does nothing more: no toast, no save, and the
                // screen stays open.
                if (this.activity.user != null) {
                    ToastUtil.showToast(R.string.update_nickname_update_success);
                    SessionManager.getInstance();
                    // Every field except the nickname is copied from the current user, so only the
                    // nickname changes in the saved session.
                    SessionManager.saveUserInfo(this.activity.user.getUserId(),
                            this.activity.user.getSid(), this.activity.user.getMobileNo(),
                            this.activity.nickname, this.activity.user.getGender(), this.activity.user
                                    .getHeadImageUrl());
                    Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1081);
                    PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
                    this.activity.finish();
                }
            } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_DUP.getValue()) {
                this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_update_fail_dup));
            } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_NICK_SENS.getValue()) {
                this.activity.showMessage(this.activity.context.getString(R.string.input_content_is_dirty));
            } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_NICK_INVALID.getValue()) {
                this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_update_fail_invalid));
            } else {
                // For other codes the server's error text is shown; an empty one falls back to the
                // generic failure.
                String respMsg = DistrictApi.getErrorMessage(this.activity.context, responseHead);
                if (TextUtils.isEmpty(respMsg)) {
                    this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_update_fail));
                } else {
                    this.activity.showMessage(respMsg);
                }
            }
        } catch (Exception e) {
            this.activity.showMessage(this.activity.context.getString(R.string
                    .update_nickname_update_fail));
            e.printStackTrace();
        }
    }
}
