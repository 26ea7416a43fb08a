/*
 * Result callback for removing conversation notification quiet hours. Both outcomes are only
 * logged under the activity's tag, the error together with its code, and nothing else changes.
 */
package com.evledor.dzb.activity.rongim;

import io.rong.imlib.RongIMClient;

import com.evledor.dzb.util.Logger;

final class RemoveQuietHoursCallback implements RongIMClient.RemoveConversationNotificationQuietHoursCallback {

    final HomeMsgListActivity activity;

    RemoveQuietHoursCallback(HomeMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(RongIMClient.RemoveConversationNotificationQuietHoursCallback.ErrorCode errorCode) {
        // A failure is neither retried nor shown to the user.
        Logger.error(HomeMsgListActivity.TAG, "removeConversationNotificationQuietHoursCallback error : ErrorCode=" +
                errorCode);
    }

    @Override
    public final void onSuccess() {
        Logger.info(HomeMsgListActivity.TAG, "removeConversationNotificationQuietHoursCallback sucess");
    }
}
