// Stand-in for the IM cloud SDK's DBHelper: the kit's view of the connected user's stored
// conversations and messages (kept by the in-memory cloud); empty when not connected.
package io.rong.imkit.data;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {
    private static final DBHelper INSTANCE = new DBHelper();

    private DBHelper() {
    }

    public static DBHelper getInstance() {
        return INSTANCE;
    }

    private static RongIMClient client() {
        return RongIMClient.getInstance();
    }

    private static RongIMClient.UserInfo userInfo(String userId) {
        RCloudContext kit = RCloudContext.getInstance();
        RongIM.GetUserInfoProvider provider = kit != null ? kit.getGetUserInfoProvider() : null;
        return provider != null && userId != null ? provider.getUserInfo(userId) : null;
    }

    /** The conversations, pinned first and then latest first, with their users' info. */
    public List<UIConversation> getConversationList() {
        List<UIConversation> result = new ArrayList<UIConversation>();
        RongIMClient client = client();
        if (client != null) {
            for (RongIMClient.Conversation conversation : client.getConversations()) {
                UIConversation ui = new UIConversation(conversation);
                if (conversation.getConversationType() == RongIMClient.ConversationType.PRIVATE
                        || conversation.getConversationType() == RongIMClient.ConversationType.SYSTEM
                        || conversation.getConversationType() == RongIMClient.ConversationType.CUSTOMER_SERVICE) {
                    ui.setUserInfo(userInfo(conversation.getTargetId()));
                } else {
                    ui.setUserInfo(userInfo(conversation.getSenderUserId()));
                }
                if (ui.getUserInfo() != null && ui.getSenderUserName() == null) {
                    ui.setSenderUserName(ui.getUserInfo().getName());
                }
                result.add(ui);
            }
        }
        return result;
    }

    private static List<UIMessage> toUi(List<RongIMClient.Message> messages) {
        List<UIMessage> result = new ArrayList<UIMessage>();
        for (RongIMClient.Message message : messages) {
            UIMessage ui = new UIMessage(message);
            ui.setUserInfo(userInfo(message.getSenderUserId()));
            result.add(ui);
        }
        return result;
    }

    /** The newest count messages of a conversation, newest first. */
    public List<UIMessage> getLasetMessageList(RongIMClient.ConversationType type, String targetId, int count) {
        RongIMClient client = client();
        return client == null ? new ArrayList<UIMessage>() : toUi(client.getLatestMessages(type, targetId, count));
    }

    /** Up to count messages older than the message earliestMessageId, newest first. */
    public List<UIMessage> getMessageList(RongIMClient.ConversationType type, String targetId, int earliestMessageId,
            int count) {
        RongIMClient client = client();
        return client == null ? new ArrayList<UIMessage>()
                : toUi(client.getHistoryMessages(type, targetId, earliestMessageId, count));
    }

    public boolean clearUnReadMessage(RongIMClient.ConversationType type, String targetId) {
        RongIMClient client = client();
        return client != null && client.clearMessagesUnreadStatus(type, targetId);
    }

    public boolean clearMessages(RongIMClient.ConversationType type, String targetId) {
        RongIMClient client = client();
        return client != null && client.clearMessages(type, targetId);
    }

    public boolean deleteMessage(List<Integer> messageIds) {
        RongIMClient client = client();
        if (client == null || messageIds == null) {
            return false;
        }
        int[] ids = new int[messageIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = messageIds.get(i);
        }
        return client.deleteMessages(ids);
    }

    public boolean removeConversation(RongIMClient.ConversationType type, String targetId) {
        RongIMClient client = client();
        return client != null && client.removeConversation(type, targetId);
    }

    public boolean setTop(RongIMClient.ConversationType type, String targetId, boolean isTop) {
        RongIMClient client = client();
        return client != null && client.setConversationToTop(type, targetId, isTop);
    }
}
