/*
 * Turns a black-list status lookup for one user into a message for the application-wide handler.
 * The EXIT_BLACK_LIST status becomes code 1086 and every other status becomes 1087, and both carry
 * the user's id as obj.
 */
package com.evledor.dzb.activity.rongim;

import android.os.Message;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

final class BlacklistStatusCallback2 implements RongIM.GetUserBlacklistCallback {
    final RongActivity activity;

    private final String targetId;

    BlacklistStatusCallback2(RongActivity rongActivity, String targetId) {
        this.activity = rongActivity;
        this.targetId = targetId;
    }

    @Override
    public final void onError(RongIM.GetUserBlacklistCallback.ErrorCode errorCode) {
        // A failed lookup is only logged and no message is sent, so the handler gets neither code
        // for this user.
        Logger.error(RongActivity.logTag, "getBlacklistStatus callback onError:" + errorCode);
    }

    @Override
    public final void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
        Logger.debug(RongActivity.logTag, "getBlacklistStatus callback onSuccess:" + blacklistStatus);

        // Only EXIT_BLACK_LIST is tested here, so any other value, a null status included, takes
        // the else branch and sends 1087.
        if (blacklistStatus == RongIMClient.BlacklistStatus.EXIT_BLACK_LIST) {
            final Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage
                    (1086);
            message.obj = targetId;
            PaoMoApplication.getInstance().getMessageHandler().sendMessage
                    (message);
        } else {
            final Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage
                    (1087);
            message.obj = targetId;
            PaoMoApplication.getInstance().getMessageHandler().sendMessage
                    (message);
        }
    }
}
