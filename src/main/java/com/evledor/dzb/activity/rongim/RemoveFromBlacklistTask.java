/*
 * Dialog parameters whose positive button removes a user from the blacklist. The negative and
 * neutral buttons do nothing.
 */
package com.evledor.dzb.activity.rongim;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;

import io.rong.imkit.RongIM;

final class RemoveFromBlacklistTask extends DialogUtils.CustomDialogParams {
    final RongActivity activity;
    private final String targetId;

    RemoveFromBlacklistTask(RongActivity activity, String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    private static RongActivity getRongActivity(RemoveFromBlacklistTask task) {
        return task.activity;
    }

    @Override
    public final void onNegative() {}

    @Override
    public final void onNeutral() {}

    @Override
    public final void onPositive() {
        // When blacklistState is 2, the removal goes through UserManager with the activity's
        // friend uin. Any other state asks the IM SDK to remove targetId, and
        // RemoveFromBlacklistCallback reports the result.
        if (this.activity.blacklistState == 2) {
            UserManager.getInstance().addRemoveUserToBlack(2, this.activity.getFriendUin());
        } else {
            RongIM.getInstance().removeFromBlacklist(this.targetId, new RemoveFromBlacklistCallback(this, this.targetId));
        }
    }
}
