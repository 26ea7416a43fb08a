/*
 * Handles the server's answer to an area-limit query and decides whether to show the location
 * dialog. The response needs a head whose ret equals ErrMsgUser.EM_USER_SUC and a
 * UserSetAreaLimitResp body with leftcount above zero. Only then is
 * DialogManager.createFactoryDialog built for the stored dialogType and shown in
 * dialogManager.activity. Errors and every other outcome are only logged, and no dialog appears.
 */
package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetAreaLimitResp;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class SetAreaLimitCallback implements LoginStateChecker.DataCallback {

    final DialogManager dialogManager;

    private final int dialogType;

    SetAreaLimitCallback(final DialogManager dialogManager, int dialogType) {
        this.dialogManager = dialogManager;
        this.dialogType = dialogType;
    }

    /**
     * 检查指定地区是否受限制的错误回调
     */
    @Override
    public final void onError(String str) {
        Logger.d(DialogManager.TAG, "onError : str = " + str);
    }

    /**
     * 处理地区限制的检查结果
     */
    @Override
    public final void onResponse(byte[] bytes) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(bytes, Response.class);

            Context context = this.dialogManager.appContext;
            LoginStateChecker.checkUserLoginStateValid(response);

            Response.ResponseHead responseHead = response.head;
            Logger.d(DialogManager.TAG, "checkSetAreaLimitedCallBack : responseHead = " + responseHead);
            if (responseHead != null && responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                UserSetAreaLimitResp userSetAreaLimitResp = wire.parseFrom(response.body.toByteArray(), UserSetAreaLimitResp.class);
                Logger.d(DialogManager.TAG, "checkSetAreaLimitedCallBack : userSetAreaLimitResp = " + userSetAreaLimitResp);
                // A leftcount of 0 or less means no dialog; for example, leftcount 1 shows it and
                // 0 does not.
                if (userSetAreaLimitResp != null && userSetAreaLimitResp.leftcount.intValue() > 0) {
                    DialogUtils.showCustomDialogInActivity(this.dialogManager.activity,
                            this.dialogManager.createFactoryDialog(this.dialogType));
                }
            }
        } catch (Exception e) {
            // Any parse error or null field, such as a missing ret or leftcount, ends here without
            // showing a dialog.
            e.printStackTrace();
        }
    }
}
