/*
 * Clears the notification state for one private chat. It clears the IM client's notifications,
 * sets the new-message notification count to zero, empties the notification user list and marks
 * the private conversation with targetId as read. It then posts message code 1018 to the
 * application-wide handler.
 */
package com.evledor.dzb.activity.rongim;

import android.os.Message;

import com.evledor.dzb.app.PaoMoApplication;

import io.rong.imkit.RCloudContext;
import io.rong.imlib.RongIMClient;

final class ClearNotificationsRunner implements Runnable {

    final RongActivity activity;
    private final String targetId;

    ClearNotificationsRunner(RongActivity rongActivity, String targetId) {
        this.activity = rongActivity;
        this.targetId = targetId;
    }

    @Override
    public final void run() {
        RCloudContext.getInstance().getRongIMClient();
        RongIMClient.clearNotifications();
        RCloudContext.getInstance().setNotificationNewMessageCount(0);
        RCloudContext.getInstance().clearNotificationUserIdList();
        RCloudContext.getInstance().getRongIMClient()
                .clearMessagesUnreadStatus(RongIMClient.ConversationType.PRIVATE, targetId);

        // The 1018 message carries no data and is sent only after every clearing call above has
        // been made.
        final Message message =
                PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1018);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
    }
}
