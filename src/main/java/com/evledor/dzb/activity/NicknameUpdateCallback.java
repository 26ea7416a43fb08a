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

/**
 * Handles the nickname update reply and maps each known result code to its own tip.
 */
final class NicknameUpdateCallback implements LoginStateChecker.DataCallback {
    final PrivateUpdateNicknameActivity activity;

    NicknameUpdateCallback(PrivateUpdateNicknameActivity where) {
        activity = where;
    }

    @Override
    public final void onError(String error) {
        this.activity.progressBar.setVisibility(View.GONE);
        PrivateUpdateNicknameActivity.showTip(this.activity, error);
    }

    @Override
    public final void onResponse(byte[] body) {
        // Hidden before parsing, so no path below leaves the spinner showing.
        this.activity.progressBar.setVisibility(View.GONE);
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(body, Response.class);
            LoginStateChecker.checkLoginState(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "updateNicknameApplyCallBack : responseHead=" + responseHead);
            if (responseHead == null) {
                PrivateUpdateNicknameActivity.showTip(this.activity,
                        this.activity.context.getString(R.string.update_nickname_update_fail));
                return;
            }
            if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                // Without userInfo, a success reply shows nothing and the screen stays open.
                if (this.activity.userInfo != null) {
                    ToastUtil.showToast(R.string.update_nickname_update_success);
                    SessionManager.getInstance();
                    // Rewrites the session with newNickname; every other field is copied unchanged
                    // from userInfo.
                    SessionManager.saveUserInfo(this.activity.userInfo.getUserId(),
                            this.activity.userInfo.getAvatar(), this.activity.userInfo.getSignature(),
                            this.activity.newNickname, this.activity.userInfo.getSex(), this.activity.userInfo
                                    .getRegion());
                    // Message 1081 is sent only after the session already holds the new nickname.
                    Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1081);
                    PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
                    // finish() comes last, after the save and the message.
                    this.activity.finish();
                }
            } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_DUP.getValue()) {
                // A duplicate name gets its own tip.
                PrivateUpdateNicknameActivity.showTip(this.activity,
                        this.activity.context.getString(R.string.update_nickname_update_fail_dup));
            } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_NICK_SENS.getValue()) {
                // A server-side sensitivity rejection reuses the tip of the local isDirty check.
                PrivateUpdateNicknameActivity.showTip(this.activity,
                        this.activity.context.getString(R.string.input_content_is_dirty));
            } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_NICK_INVALID.getValue()) {
                PrivateUpdateNicknameActivity.showTip(this.activity,
                        this.activity.context.getString(R.string.update_nickname_update_fail_invalid));
            } else {
                // Unlisted codes show the server's message, or the generic failure text when that
                // message is empty.
                String respMsg = DistrictApi.getErrorMessage(this.activity.context, responseHead);
                if (TextUtils.isEmpty(respMsg)) {
                    PrivateUpdateNicknameActivity.showTip(this.activity,
                            this.activity.context.getString(R.string.update_nickname_update_fail));
                } else {
                    PrivateUpdateNicknameActivity.showTip(this.activity, respMsg);
                }
            }
        } catch (Exception e) {
            // Parse errors and a null ret end here with the generic failure tip.
            PrivateUpdateNicknameActivity.showTip(this.activity, this.activity.context.getString(R.string
                    .update_nickname_update_fail));
            e.printStackTrace();
        }
    }
}
