/*
 * Result callback for setting conversation notification quiet hours. It only logs the outcome,
 * together with the start time and the span in minutes it was created with, so the log shows which
 * request succeeded or failed.
 */
package com.evledor.dzb.activity.rongim;

import io.rong.imlib.RongIMClient;

import com.evledor.dzb.util.Logger;

final class SetQuietHoursCallback implements RongIMClient.SetConversationNotificationQuietHoursCallback {

    private final String startTime;

    private final int spanMinutes;

    final HomeMsgListActivity activity;

    SetQuietHoursCallback(HomeMsgListActivity homeMsgListActivity, String startTime, int spanMinutes) {
        this.activity = homeMsgListActivity;
        this.startTime = startTime;
        this.spanMinutes = spanMinutes;
    }

    @Override
    public final void onError(RongIMClient.SetConversationNotificationQuietHoursCallback.ErrorCode errorCode) {
        // An error is logged with its code and is neither retried nor reported to the user.
        Logger.error(HomeMsgListActivity.TAG, "setConversationNotificationQuietHoursCallback(" + startTime + "," +
                spanMinutes + ") error : ErrorCode=" + errorCode);
    }

    @Override
    public final void onSuccess() {
        Logger.info(HomeMsgListActivity.TAG, "setConversationNotificationQuietHoursCallback(" + startTime + "," +
                spanMinutes + ") sucess");
    }
}
