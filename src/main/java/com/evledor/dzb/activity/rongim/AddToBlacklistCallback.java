/*
 * Handles the result of asking the IM SDK to blacklist a user. A failure is logged and shown as a
 * toast, using the owner menu callback's activity context for the text. A success is logged and
 * posted to the application's message handler as message 1086, carrying the user id in obj and 1
 * in arg1.
 */
package com.evledor.dzb.activity.rongim;

import android.os.Message;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

import io.rong.imkit.RongIM;

final class AddToBlacklistCallback implements RongIM.OperationCallback {
    final BlacklistMenuCallback owner;
    private final String userId;

    AddToBlacklistCallback(BlacklistMenuCallback owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public final void onError(RongIM.OperationCallback.ErrorCode errorCode) {
        Logger.error(RongActivity.logTag, "addToBlacklist callback onError:" + errorCode);
        ToastUtil.show(owner.activity.context.getString(R.string.im_set_user_to_blacklist_fail));
    }

    @Override
    public final void onSuccess() {
        Logger.debug(RongActivity.logTag, "addToBlacklist callback onSuccess");
        // The message is obtained from the same handler it is sent to, so its target is already
        // set. What code 1086 does is up to that handler.
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1086);
        msg.obj = userId;
        msg.arg1 = 1;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }
}
