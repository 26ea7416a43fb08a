/*
 * Receives the result of adding a user to the black list. A failure is only logged. A success
 * shows a confirmation toast and posts message code 1086 to the application-wide message handler,
 * with the user's id attached.
 */
package com.evledor.dzb.activity.rongim;

import android.os.Message;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

import io.rong.imkit.RongIM;

final class BlacklistOperationCallback implements RongIM.OperationCallback {
    private final String targetId;

    final BlacklistMenuCallback owner;

    BlacklistOperationCallback(BlacklistMenuCallback blacklistMenuCallback, String targetId) {
        this.owner = blacklistMenuCallback;
        this.targetId = targetId;
    }

    @Override
    public final void onError(RongIM.OperationCallback.ErrorCode errorCode) {
        Logger.error(RongActivity.logTag, "addToBlacklist callback onError:" + errorCode);
    }

    @Override
    public final void onSuccess() {
        Logger.debug(RongActivity.logTag, "addToBlacklist callback onSuccess");
        ToastUtil.showToastText(owner.activity.context.getString(R.string.im_set_user_to_blacklist_sucess));
        // obtainMessage takes a Message from the platform's pool, and targetId is set as obj so
        // the handler knows which user the code refers to.
        final Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage
                (1086);
        message.obj = targetId;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage
                (message);
    }
}
