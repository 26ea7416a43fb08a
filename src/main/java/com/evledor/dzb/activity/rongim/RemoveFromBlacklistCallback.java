/*
 * Handles the result of removing a user from the IM blacklist. A failure is logged and shown as a
 * toast. A success is logged, confirmed with a toast and posted to the application's message
 * handler as message 1087, with the user id in obj.
 */
package com.evledor.dzb.activity.rongim;

import android.os.Message;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

import io.rong.imkit.RongIM;

final class RemoveFromBlacklistCallback implements RongIM.OperationCallback {
    final RemoveFromBlacklistTask outer;
    private final String userId;

    RemoveFromBlacklistCallback(RemoveFromBlacklistTask outer, String userId) {
        this.outer = outer;
        this.userId = userId;
    }

    @Override
    public final void onError(RongIM.OperationCallback.ErrorCode errorCode) {
        Logger.error(RongActivity.logTag, "removeFromBlacklist callback onError:" + errorCode);
        // The toast text comes from the activity context, reached through the dialog task.
        ToastUtil.show(outer.activity.context.getString(R.string.im_cancel_user_from_blacklist_fail));
    }

    @Override
    public final void onSuccess() {
        Logger.debug(RongActivity.logTag, "removeFromBlacklist callback onSuccess");
        ToastUtil.show(this.outer.activity.context.getString(R.string.im_cancel_user_from_blacklist_sucess));
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1087);
        // No arg1 is set here, unlike the add path's 1086, so arg1 keeps the obtained message's
        // default of 0.
        msg.obj = userId;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }
}
