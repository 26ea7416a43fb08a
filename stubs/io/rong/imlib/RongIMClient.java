// Stand-in for the IM cloud SDK's RongIMClient: the client of the IM cloud. The cloud itself is
// replaced by the in-memory RongCloud of this package; the client connects to it with a token of
// the form "<imUserId>:<hex>" that the backend replacement issues, and sends, stores and lists the
// connected user's messages and conversations there. Callbacks arrive on the main looper. A picture
// sent goes first into the picture store (the storage stand-in, com.cloud.storage), as the cloud's
// client uploads it to the cloud's file server.
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cloud.storage.sdk.transfer.core.Session;
import com.cloud.storage.sdk.transfer.util.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Only one client, held in the static current, exists at a time. connect reuses it for the same
 * user id, disconnects it for a different one, and posts CONNECTED so that listeners hear it only
 * after connect has returned. Message, conversation, black list, discussion and chat room calls
 * pass this client's user id to RongCloud's static methods and return their results directly.
 * Callbacks, status changes and received messages go through runOnMain. The cloud calls back
 * through getInstance and deliver, and only for a receiver equal to the current user. Each enum's
 * setValue falls back to a default for an unknown code.
 */
public class RongIMClient {

    public enum ConversationType {
        PRIVATE(1, "private"), DISCUSSION(2, "discussion"), GROUP(3, "group"), CHATROOM(4, "chatroom"),
        CUSTOMER_SERVICE(5, "customer_service"), SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return PRIVATE;
        }
    }

    public enum SentStatus {
        SENDING(10), FAILED(20), SENT(30), RECEIVED(40), READ(50), DESTROYED(60);

        private final int value;

        SentStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SentStatus setValue(int value) {
            for (SentStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return SENDING;
        }
    }

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MessageDirection setValue(int value) {
            return value == 2 ? RECEIVE : SEND;
        }
    }

    public enum BlacklistStatus {
        EXIT_BLACK_LIST(0), NOT_EXIT_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED(0), CONNECTING(1), DISCONNECTED(2), KICKED_OFFLINE_BY_OTHER_CLIENT(6),
            NETWORK_UNAVAILABLE(-1);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            public static ConnectionStatus setValue(int value) {
                for (ConnectionStatus status : values()) {
                    if (status.value == value) {
                        return status;
                    }
                }
                return DISCONNECTED;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface ConnectCallback {
        enum ErrorCode {
            UNKNOWN(-1), TIMEOUT(-2), TOKEN_INCORRECT(31004), SERVER_UNAVAILABLE(31003);

            private final int value;

            ErrorCode(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    public interface SendMessageCallback {
        enum ErrorCode {
            UNKNOWN(-1), TIMEOUT(-2), NOT_CONNECTED(-3), REJECTED_BY_BLACKLIST(405),
            NOT_IN_DISCUSSION(21406), NOT_IN_GROUP(22406), NOT_IN_CHATROOM(23406);

            private final int value;

            ErrorCode(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onSuccess(int messageId);

        void onError(int messageId, ErrorCode errorCode);
    }

    public interface OperationCallback {
        enum ErrorCode {
            UNKNOWN(-1), NOT_CONNECTED(-3), PARAMETER_ERROR(-4);

            private final int value;

            ErrorCode(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onSuccess();

        void onError(ErrorCode errorCode);
    }

    public interface GetUserInfoCallback {
        enum ErrorCode {
            UNKNOWN(-1), NOT_CONNECTED(-3), NOT_FOUND(404);

            private final int value;

            ErrorCode(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onSuccess(UserInfo userInfo);

        void onError(ErrorCode errorCode);
    }

    /** An operation callback (the same outcomes and error codes) for setting the quiet hours. */
    public interface SetConversationNotificationQuietHoursCallback extends OperationCallback {
    }

    public interface RemoveConversationNotificationQuietHoursCallback {
        enum ErrorCode {
            UNKNOWN(-1), NOT_CONNECTED(-3);

            private final int value;

            ErrorCode(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onSuccess();

        void onError(ErrorCode errorCode);
    }

    /** Told of every message the cloud delivers to the connected user. */
    public interface OnReceiveMessageListener {
        void onReceived(Message message, int left);
    }

    /** Answers user info for a user id (the app's provider, through imkit). */
    public interface UserInfoSource {
        UserInfo getUserInfo(String userId);
    }

    public static class UserInfo {
        private String userId;
        private String name;
        private String portraitUri;

        public UserInfo(String userId, String name, String portraitUri) {
            this.userId = userId;
            this.name = name;
            this.portraitUri = portraitUri;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }
    }

    public static class Group {
        private String id;
        private String name;
        private String portraitUri;

        public Group(String id, String name, String portraitUri) {
            this.id = id;
            this.name = name;
            this.portraitUri = portraitUri;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortraitUri() {
            return portraitUri;
        }
    }

    public static class Discussion {
        private String id;
        private String name;
        private String creatorId;
        private final List<String> memberIdList = new ArrayList<String>();

        public Discussion(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public List<String> getMemberIdList() {
            return memberIdList;
        }
    }

    /**
     * A discussion event (type 1 members added, 2 quit, 3 renamed, 4 member removed, 5 invite
     * setting changed); extension holds the user ids concerned, comma separated.
     */
    @MessageTag(value = "RC:DizNtf", flag = MessageTag.ISPERSISTED)
    public static class DiscussionNotificationMessage extends io.rong.imlib.model.MessageContent {
        private int type;
        private String extension;
        private String operator;

        public DiscussionNotificationMessage(int type, String extension, String operator) {
            this.type = type;
            this.extension = extension;
            this.operator = operator;
        }

        public DiscussionNotificationMessage(byte[] data) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(new String(data, "UTF-8"));
                type = json.optInt("type");
                extension = json.optString("extension", "");
                operator = json.optString("operator", "");
            } catch (Exception e) {
                extension = "";
                operator = "";
            }
        }

        public DiscussionNotificationMessage(android.os.Parcel in) {
            type = in.readInt();
            extension = in.readString();
            operator = in.readString();
        }

        public int getType() {
            return type;
        }

        public String getExtension() {
            return extension;
        }

        public String getOperator() {
            return operator;
        }

        @Override
        public byte[] encode() {
            org.json.JSONObject json = new org.json.JSONObject();
            try {
                json.put("type", type);
                json.put("extension", extension);
                json.put("operator", operator);
                return json.toString().getBytes("UTF-8");
            } catch (Exception e) {
                return new byte[0];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(extension);
            dest.writeString(operator);
        }

        public static final Creator<DiscussionNotificationMessage> CREATOR =
                new Creator<DiscussionNotificationMessage>() {
            @Override
            public DiscussionNotificationMessage createFromParcel(android.os.Parcel source) {
                return new DiscussionNotificationMessage(source);
            }

            @Override
            public DiscussionNotificationMessage[] newArray(int size) {
                return new DiscussionNotificationMessage[size];
            }
        };
    }

    /** Whether a received message has been read, and a voice message listened to. */
    public static class ReceivedStatus {
        private static final int READ = 1;
        private static final int LISTENED = 2;
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            return (flag & READ) != 0;
        }

        public void setRead() {
            flag |= READ;
        }

        public boolean isListened() {
            return (flag & LISTENED) != 0;
        }

        public void setListened() {
            flag |= LISTENED;
        }
    }

    /** One stored message of the connected user. */
    public static class Message {
        private ConversationType conversationType;
        private String targetId;
        private int messageId;
        private MessageDirection messageDirection;
        private String senderUserId;
        private SentStatus sentStatus;
        private ReceivedStatus receivedStatus = new ReceivedStatus(0);
        private long receivedTime;
        private long sentTime;
        private String objectName;
        private io.rong.imlib.model.MessageContent content;
        private String extra;

        public Message() {
        }

        public Message(Message other) {
            if (other != null) {
                conversationType = other.conversationType;
                targetId = other.targetId;
                messageId = other.messageId;
                messageDirection = other.messageDirection;
                senderUserId = other.senderUserId;
                sentStatus = other.sentStatus;
                receivedStatus = other.receivedStatus;
                receivedTime = other.receivedTime;
                sentTime = other.sentTime;
                objectName = other.objectName;
                content = other.content;
                extra = other.extra;
            }
        }

        public ConversationType getConversationType() {
            return conversationType;
        }

        public void setConversationType(ConversationType conversationType) {
            this.conversationType = conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public int getMessageId() {
            return messageId;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public MessageDirection getMessageDirection() {
            return messageDirection;
        }

        public void setMessageDirection(MessageDirection messageDirection) {
            this.messageDirection = messageDirection;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public void setSenderUserId(String senderUserId) {
            this.senderUserId = senderUserId;
        }

        public SentStatus getSentStatus() {
            return sentStatus;
        }

        public void setSentStatus(SentStatus sentStatus) {
            this.sentStatus = sentStatus;
        }

        public ReceivedStatus getReceivedStatus() {
            return receivedStatus;
        }

        public void setReceivedStatus(ReceivedStatus receivedStatus) {
            this.receivedStatus = receivedStatus;
        }

        public long getReceivedTime() {
            return receivedTime;
        }

        public void setReceivedTime(long receivedTime) {
            this.receivedTime = receivedTime;
        }

        public long getSentTime() {
            return sentTime;
        }

        public void setSentTime(long sentTime) {
            this.sentTime = sentTime;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public io.rong.imlib.model.MessageContent getContent() {
            return content;
        }

        public void setContent(io.rong.imlib.model.MessageContent content) {
            this.content = content;
            if (content != null) {
                this.objectName = io.rong.imlib.model.MessageContent.objectNameOf(content);
            }
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    /**
     * The data of a conversation, shared by this API's Conversation and the model API's
     * (io.rong.imlib.model.Conversation): T is the conversation type, S the send status of each.
     */
    public abstract static class BaseConversation<T, S> {
        private T conversationType;
        private String targetId;
        private String conversationTitle;
        private int unreadMessageCount;
        private boolean isTop;
        private S sentStatus;
        private long receivedTime;
        private long sentTime;
        private String objectName;
        private String senderUserId;
        private String senderUserName;
        private int latestMessageId;
        private io.rong.imlib.model.MessageContent latestMessage;
        private String draft;

        public T getConversationType() {
            return conversationType;
        }

        public void setConversationType(T conversationType) {
            this.conversationType = conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getConversationTitle() {
            return conversationTitle;
        }

        public void setConversationTitle(String conversationTitle) {
            this.conversationTitle = conversationTitle;
        }

        public int getUnreadMessageCount() {
            return unreadMessageCount;
        }

        public void setUnreadMessageCount(int unreadMessageCount) {
            this.unreadMessageCount = unreadMessageCount;
        }

        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean isTop) {
            this.isTop = isTop;
        }

        public S getSentStatus() {
            return sentStatus;
        }

        public void setSentStatus(S sentStatus) {
            this.sentStatus = sentStatus;
        }

        public long getReceivedTime() {
            return receivedTime;
        }

        public void setReceivedTime(long receivedTime) {
            this.receivedTime = receivedTime;
        }

        public long getSentTime() {
            return sentTime;
        }

        public void setSentTime(long sentTime) {
            this.sentTime = sentTime;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public void setSenderUserId(String senderUserId) {
            this.senderUserId = senderUserId;
        }

        public String getSenderUserName() {
            return senderUserName;
        }

        public void setSenderUserName(String senderUserName) {
            this.senderUserName = senderUserName;
        }

        public int getLatestMessageId() {
            return latestMessageId;
        }

        public void setLatestMessageId(int latestMessageId) {
            this.latestMessageId = latestMessageId;
        }

        public io.rong.imlib.model.MessageContent getLatestMessage() {
            return latestMessage;
        }

        public void setLatestMessage(io.rong.imlib.model.MessageContent latestMessage) {
            this.latestMessage = latestMessage;
        }

        public String getDraft() {
            return draft;
        }

        public void setDraft(String draft) {
            this.draft = draft;
        }

        /** Takes every field of other but the type and the send status (whose types may differ). */
        protected void copyFields(BaseConversation<?, ?> other) {
            targetId = other.targetId;
            conversationTitle = other.conversationTitle;
            unreadMessageCount = other.unreadMessageCount;
            isTop = other.isTop;
            receivedTime = other.receivedTime;
            sentTime = other.sentTime;
            objectName = other.objectName;
            senderUserId = other.senderUserId;
            senderUserName = other.senderUserName;
            latestMessageId = other.latestMessageId;
            latestMessage = other.latestMessage;
            draft = other.draft;
        }
    }

    /** One conversation of the connected user. */
    public static class Conversation extends BaseConversation<ConversationType, SentStatus> {
    }

    // ---------------------------------------------------------------- client

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static RongIMClient current;

    private final String userId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.CONNECTING;
    private ConnectionStatusListener connectionStatusListener;
    private OnReceiveMessageListener receiveMessageListener;
    private UserInfoSource userInfoSource;
    private final java.util.Map<String, String> knownUsers = new java.util.HashMap<String, String>();
    private String quietStartTime;
    private int quietSpanMinutes;

    private RongIMClient(String userId) {
        this.userId = userId;
    }

    /** Runs r on the main looper: at once when already there, else posted. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /**
     * The user id a token names: the part before the first ':', when the rest is hex. Null for a
     * token of any other form.
     */
    static String userIdOf(String token) {
        if (token == null) {
            return null;
        }
        int colon = token.indexOf(':');
        if (colon <= 0 || colon == token.length() - 1) {
            return null;
        }
        String secret = token.substring(colon + 1);
        for (int i = 0; i < secret.length(); i++) {
            if (Character.digit(secret.charAt(i), 16) < 0) {
                return null;
            }
        }
        return token.substring(0, colon);
    }

    /**
     * Connects to the cloud with a token. The callback hears the user id, or TOKEN_INCORRECT for a
     * token the cloud doesn't accept; either way on the main looper.
     */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        // The token is judged here by its form alone, with no server asked. The SDK's client
        // instead sends it to the cloud's servers, which answer TOKEN_INCORRECT for a token they
        // did not issue.
        final String id = userIdOf(token);
        if (id == null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ConnectCallback.ErrorCode.TOKEN_INCORRECT);
                    }
                }
            });
            return null;
        }
        final RongIMClient client;
        synchronized (RongIMClient.class) {
            if (current != null && !current.userId.equals(id)) {
                current.disconnect();
            }
            client = current != null ? current : new RongIMClient(id);
            current = client;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (current != client) {
                    if (callback != null) {
                        callback.onError(ConnectCallback.ErrorCode.UNKNOWN);
                    }
                    return;
                }
                client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(client.userId);
                }
            }
        });
        return client;
    }

    /** The connected (or connecting) client, or null before connect and after disconnect. */
    public static RongIMClient getInstance() {
        return current;
    }

    /** This cloud posts no system notifications of its own, so there are none to clear. */
    public static void clearNotifications() {
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void disconnect() {
        synchronized (RongIMClient.class) {
            if (current == this) {
                current = null;
            }
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        final ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(newStatus);
                }
            });
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        this.connectionStatusListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveMessageListener = listener;
    }

    public void setUserInfoSource(UserInfoSource source) {
        this.userInfoSource = source;
    }

    /** Info on the connected user from the user-info source, or a bare one with the id. */
    public UserInfo getCurrentUserInfo() {
        UserInfo info = userInfoSource != null ? userInfoSource.getUserInfo(userId) : null;
        return info != null ? info : new UserInfo(userId, null, null);
    }

    /**
     * Asks the user-info source for a user. When the answer differs from the one last seen for
     * that user, it is also posted on the EventBus, so the screens showing the user redraw.
     */
    public void getUserInfo(final String id, final GetUserInfoCallback callback) {
        final UserInfo info = userInfoSource != null && id != null ? userInfoSource.getUserInfo(id) : null;
        if (info != null) {
            String seen = info.getName() + "\n" + info.getPortraitUri();
            String before;
            synchronized (knownUsers) {
                before = knownUsers.put(id, seen);
            }
            if (!seen.equals(before)) {
                de.greenrobot.event.EventBus.getDefault().post(info);
            }
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (info != null) {
                    callback.onSuccess(info);
                } else {
                    callback.onError(GetUserInfoCallback.ErrorCode.NOT_FOUND);
                }
            }
        });
    }

    // ------------------------------------------------------------- messages

    /**
     * Sends content to a conversation. The returned message is the sender's stored copy with its
     * id, time and status; the callback hears the outcome on the main looper.
     */
    public Message sendMessage(ConversationType type, String targetId, io.rong.imlib.model.MessageContent content,
            final SendMessageCallback callback) {
        if (content instanceof io.rong.message.ImageMessage) {
            upload((io.rong.message.ImageMessage) content);
        }
        // The sent message and every copy the cloud makes live only in RongCloud's in-memory maps,
        // so they are lost when the process ends. The SDK's client keeps messages in a database on
        // the device.
        final RongCloud.Sent sent = RongCloud.send(userId, type, targetId, content);
        final Message message = sent.message;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (sent.error == null) {
                    callback.onSuccess(message.getMessageId());
                } else {
                    callback.onError(message.getMessageId(), sent.error);
                }
            }
        });
        return message;
    }

    /**
     * Puts the picture file of an image message that has no remote uri yet into the picture store
     * under "im/<random><extension>" and gives the message that object's URL as its remote uri:
     * the receiver loads it from there. A picture that can't be read keeps no remote uri.
     */
    private static void upload(io.rong.message.ImageMessage image) {
        Uri local = image.getLocalUri();
        if (image.getRemoteUri() != null || local == null || local.getPath() == null
                || !(local.getScheme() == null || "file".equals(local.getScheme()))) {
            return;
        }
        File source = new File(local.getPath());
        String name = source.getName();
        String key = "im/" + UUID.randomUUID().toString().replace("-", "")
                + (name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "");
        File stored = new File(Session.defaultRoot(), key);
        try {
            HttpUtils.writeToFile(new FileInputStream(source), stored.getPath());
            image.setRemoteUri(Uri.parse(new Session().getObjectUrl(key)));
        } catch (IOException e) {
            stored.delete();
        }
    }

    /** Stores a message in the connected user's conversation without sending it to anyone. */
    public Message insertMessage(ConversationType type, String targetId, String senderUserId,
            io.rong.imlib.model.MessageContent content) {
        return RongCloud.insert(userId, type, targetId, senderUserId, content);
    }

    /** Called by the cloud for each message it stores for this client's user. */
    void deliver(final Message message, final int left) {
        final OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(message, left);
                }
            });
        }
    }

    /** The newest count messages of a conversation, newest first. */
    public List<Message> getLatestMessages(ConversationType type, String targetId, int count) {
        return RongCloud.messages(userId, type, targetId, Integer.MAX_VALUE, count);
    }

    /** Up to count messages older than oldestMessageId, newest first. */
    public List<Message> getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count) {
        return RongCloud.messages(userId, type, targetId, oldestMessageId <= 0 ? Integer.MAX_VALUE : oldestMessageId,
                count);
    }

    public boolean deleteMessages(int[] messageIds) {
        return RongCloud.delete(userId, messageIds);
    }

    public boolean clearMessages(ConversationType type, String targetId) {
        return RongCloud.clearMessages(userId, type, targetId);
    }

    public boolean clearMessagesUnreadStatus(ConversationType type, String targetId) {
        return RongCloud.clearUnread(userId, type, targetId);
    }

    public int getUnreadCount(ConversationType type, String targetId) {
        return RongCloud.unread(userId, type, targetId);
    }

    public int getTotalUnreadCount() {
        return RongCloud.totalUnread(userId);
    }

    // -------------------------------------------------------- conversations

    /** The connected user's conversations in the model form: pinned first, then latest first. */
    public List<io.rong.imlib.model.Conversation> getConversationList() {
        List<io.rong.imlib.model.Conversation> result = new ArrayList<io.rong.imlib.model.Conversation>();
        for (Conversation c : getConversations()) {
            io.rong.imlib.model.Conversation m = new io.rong.imlib.model.Conversation();
            m.setConversationType(io.rong.imlib.model.Conversation.ConversationType.setValue(
                    c.getConversationType().getValue()));
            if (c.getSentStatus() != null) {
                m.setSentStatus(io.rong.imlib.model.Message.SentStatus.setValue(c.getSentStatus().getValue()));
            }
            m.copyFields(c);
            result.add(m);
        }
        return result;
    }

    /** The connected user's conversations: pinned first, then latest first. */
    public List<Conversation> getConversations() {
        return RongCloud.conversations(userId);
    }

    public Conversation getConversation(ConversationType type, String targetId) {
        return RongCloud.conversation(userId, type, targetId);
    }

    public boolean removeConversation(ConversationType type, String targetId) {
        return RongCloud.removeConversation(userId, type, targetId);
    }

    public boolean setConversationToTop(ConversationType type, String targetId, boolean isTop) {
        return RongCloud.setTop(userId, type, targetId, isTop);
    }

    public String getTextMessageDraft(ConversationType type, String targetId) {
        return RongCloud.draft(userId, type, targetId);
    }

    public boolean saveTextMessageDraft(ConversationType type, String targetId, String content) {
        return RongCloud.saveDraft(userId, type, targetId, content);
    }

    // ------------------------------------------------------------ blacklist

    public void addToBlacklist(String id, OperationCallback callback) {
        RongCloud.setBlocked(userId, id, true);
        succeed(callback);
    }

    public void removeFromBlacklist(String id, OperationCallback callback) {
        RongCloud.setBlocked(userId, id, false);
        succeed(callback);
    }

    /** EXIT_BLACK_LIST when the connected user has put id on the black list. */
    public BlacklistStatus getBlacklistStatus(String id) {
        return RongCloud.isBlocked(userId, id) ? BlacklistStatus.EXIT_BLACK_LIST : BlacklistStatus.NOT_EXIT_BLACK_LIST;
    }

    // ----------------------------------------------------------- discussions

    /** Creates a discussion of the connected user and the given users. */
    public Discussion createDiscussion(String name, List<String> userIds) {
        return RongCloud.createDiscussion(userId, name, userIds);
    }

    /** The discussion with that id, or null when the cloud knows none. */
    public Discussion getDiscussion(String discussionId) {
        return RongCloud.discussion(discussionId);
    }

    public boolean quitDiscussion(String discussionId) {
        return RongCloud.quitDiscussion(userId, discussionId);
    }

    // ------------------------------------------------------------ chat rooms

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        // defMessageCount is ignored, and joining only adds the user to the room's member set. The
        // SDK's client uses this count to fetch that many of the room's latest messages when the
        // user joins.
        RongCloud.joinChatRoom(userId, chatRoomId);
        succeed(callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        RongCloud.quitChatRoom(userId, chatRoomId);
        succeed(callback);
    }

    // ---------------------------------------------------------- quiet hours

    public void setConversationNotificationQuietHours(String startTime, int spanMinutes,
            final SetConversationNotificationQuietHoursCallback callback) {
        final boolean valid = isTime(startTime) && spanMinutes > 0 && spanMinutes < 1440;
        if (valid) {
            // The start time and span are only stored, for the two getters below. In the SDK,
            // quiet hours silence message notifications during that span.
            quietStartTime = startTime;
            quietSpanMinutes = spanMinutes;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (valid) {
                    callback.onSuccess();
                } else {
                    callback.onError(SetConversationNotificationQuietHoursCallback.ErrorCode.PARAMETER_ERROR);
                }
            }
        });
    }

    public void removeConversationNotificationQuietHours(final RemoveConversationNotificationQuietHoursCallback callback) {
        quietStartTime = null;
        quietSpanMinutes = 0;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public String getQuietStartTime() {
        return quietStartTime;
    }

    public int getQuietSpanMinutes() {
        return quietSpanMinutes;
    }

    private static boolean isTime(String value) {
        return value != null && value.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d");
    }

    private static void succeed(final OperationCallback callback) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
