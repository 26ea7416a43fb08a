// Stand-in for the IM cloud SDK's Conversation (model API): one conversation of the connected
// user with its latest message and unread count; its data is the client API's (RongIMClient's
// BaseConversation), with the notification status besides.
package io.rong.imlib.model;

import io.rong.imlib.RongIMClient;

public class Conversation extends RongIMClient.BaseConversation<Conversation.ConversationType, Message.SentStatus> {

    /** The client API's RongIMClient.ConversationType under this name (same constants and values). */
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM;

        public int getValue() {
            return RongIMClient.ConversationType.valueOf(name()).getValue();
        }

        public String getName() {
            return RongIMClient.ConversationType.valueOf(name()).getName();
        }

        public static ConversationType setValue(int value) {
            return valueOf(RongIMClient.ConversationType.setValue(value).name());
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationNotificationStatus setValue(int value) {
            return value == 0 ? DO_NOT_DISTURB : NOTIFY;
        }
    }

    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
}
