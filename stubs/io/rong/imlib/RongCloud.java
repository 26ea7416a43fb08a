// Part of the stand-in for the IM cloud SDK: the cloud itself, in memory. It keeps each user's
// conversations (messages, unread count, pin, draft) and black list, stores a sent message in the
// sender's and the target's conversation and hands the target's copy to the connected client when
// the target is its user.
package io.rong.imlib;

import io.rong.imlib.RongIMClient.ConversationType;
import io.rong.imlib.RongIMClient.Message;
import io.rong.imlib.RongIMClient.MessageDirection;
import io.rong.imlib.RongIMClient.SentStatus;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds all of its state in static maps that last as long as the process: for each owner, a
 * conversation map keyed by "typeValue:targetId"; black lists keyed by user; chat room members
 * keyed by room; and discussions keyed by id. Methods take the owner's user id first. Every
 * non-private method that touches these maps is synchronized on the class. store builds each kept
 * message, drawing its id from one counter shared by all users and its received time from now(),
 * which is always later than the last value it returned. Content whose tag lacks the persisted bit
 * moves the conversation's time forward but is never added to its list.
 */
public final class RongCloud {

    private RongCloud() {
    }

    /** The outcome of a send: the sender's copy, and the error when it was refused. */
    static final class Sent {
        final Message message;
        final RongIMClient.SendMessageCallback.ErrorCode error;

        Sent(Message message, RongIMClient.SendMessageCallback.ErrorCode error) {
            this.message = message;
            this.error = error;
        }
    }

    private static final class Conv {
        final ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<Message>();
        boolean top;
        String draft;
        long touched;

        Conv(ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        long latestTime() {
            return messages.isEmpty() ? touched : Math.max(touched, messages.get(messages.size() - 1).getSentTime());
        }

        int unread() {
            int count = 0;
            for (Message m : messages) {
                if (m.getMessageDirection() == MessageDirection.RECEIVE && !m.getReceivedStatus().isRead() && isCounted(m.getContent())) {
                    count++;
                }
            }
            return count;
        }
    }

    private static int nextMessageId = 1;
    private static long lastTime;
    private static final Map<String, Map<String, Conv>> USERS = new HashMap<String, Map<String, Conv>>();
    private static final Map<String, Set<String>> BLACKLISTS = new HashMap<String, Set<String>>();
    private static final Map<String, Set<String>> CHATROOMS = new HashMap<String, Set<String>>();
    private static final Map<String, RongIMClient.Discussion> DISCUSSIONS = new LinkedHashMap<String, RongIMClient.Discussion>();
    private static int nextDiscussionId = 1;

    private static String key(ConversationType type, String targetId) {
        return type.getValue() + ":" + targetId;
    }

    private static Conv conv(String owner, ConversationType type, String targetId, boolean create) {
        Map<String, Conv> convs = USERS.get(owner);
        if (convs == null) {
            if (!create) {
                return null;
            }
            convs = new LinkedHashMap<String, Conv>();
            USERS.put(owner, convs);
        }
        Conv c = convs.get(key(type, targetId));
        if (c == null && create) {
            c = new Conv(type, targetId);
            convs.put(key(type, targetId), c);
        }
        return c;
    }

    static boolean isCounted(MessageContent content) {
        if (content == null) {
            return false;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & 2) != 0;
    }

    private static boolean isPersisted(MessageContent content) {
        if (content == null) {
            return false;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & 1) != 0;
    }

    /** A time after every earlier one, so messages keep their order. */
    private static long now() {
        long t = System.currentTimeMillis();
        lastTime = t > lastTime ? t : lastTime + 1;
        return lastTime;
    }

    private static Message store(String owner, ConversationType type, String targetId, String senderId,
            MessageContent content, MessageDirection direction, SentStatus status, long sentTime) {
        Message m = new Message();
        m.setMessageId(nextMessageId++);
        m.setConversationType(type);
        m.setTargetId(targetId);
        m.setSenderUserId(senderId);
        m.setContent(content);
        m.setMessageDirection(direction);
        m.setSentStatus(status);
        m.setSentTime(sentTime);
        m.setReceivedTime(now());
        m.setReceivedStatus(new RongIMClient.ReceivedStatus(direction == MessageDirection.SEND ? 1 : 0));
        Conv c = conv(owner, type, targetId, true);
        c.touched = m.getReceivedTime();
        if (isPersisted(content)) {
            c.messages.add(m);
        }
        return m;
    }

    /**
     * Sends content from a user to a conversation. Private, system and customer service messages
     * go to the target user (refused when the target has the sender on its black list); group,
     * discussion and chat room messages go to the members known to this cloud (chat room members
     * that joined).
     */
    public static synchronized Sent send(String senderId, ConversationType type, String targetId, MessageContent content) {
        if (type == null || targetId == null || targetId.length() == 0 || content == null) {
            Message m = new Message();
            m.setConversationType(type);
            m.setTargetId(targetId);
            m.setSenderUserId(senderId);
            m.setContent(content);
            m.setMessageDirection(MessageDirection.SEND);
            m.setSentStatus(SentStatus.FAILED);
            m.setSentTime(now());
            return new Sent(m, RongIMClient.SendMessageCallback.ErrorCode.UNKNOWN);
        }
        long sentTime = now();
        boolean toUser = type == ConversationType.PRIVATE || type == ConversationType.SYSTEM
                || type == ConversationType.CUSTOMER_SERVICE;
        if (toUser && isBlocked(targetId, senderId)) {
            Message m = store(senderId, type, targetId, senderId, content, MessageDirection.SEND, SentStatus.FAILED,
                    sentTime);
            return new Sent(m, RongIMClient.SendMessageCallback.ErrorCode.REJECTED_BY_BLACKLIST);
        }
        if (type == ConversationType.CHATROOM && !members(CHATROOMS, targetId).contains(senderId)) {
            Message m = store(senderId, type, targetId, senderId, content, MessageDirection.SEND, SentStatus.FAILED,
                    sentTime);
            return new Sent(m, RongIMClient.SendMessageCallback.ErrorCode.NOT_IN_CHATROOM);
        }
        RongIMClient.Discussion discussion = type == ConversationType.DISCUSSION ? DISCUSSIONS.get(targetId) : null;
        if (type == ConversationType.DISCUSSION && (discussion == null || !discussion.getMemberIdList().contains(senderId))) {
            Message m = store(senderId, type, targetId, senderId, content, MessageDirection.SEND, SentStatus.FAILED,
                    sentTime);
            return new Sent(m, RongIMClient.SendMessageCallback.ErrorCode.NOT_IN_DISCUSSION);
        }
        Message mine = store(senderId, type, targetId, senderId, content, MessageDirection.SEND, SentStatus.SENT,
                sentTime);
        List<String> receivers = new ArrayList<String>();
        if (toUser) {
            if (!targetId.equals(senderId)) {
                receivers.add(targetId);
            }
        } else if (discussion != null) {
            for (String member : discussion.getMemberIdList()) {
                if (!member.equals(senderId)) {
                    receivers.add(member);
                }
            }
        } else if (type == ConversationType.CHATROOM) {
            for (String member : members(CHATROOMS, targetId)) {
                if (!member.equals(senderId)) {
                    receivers.add(member);
                }
            }
        }
        for (String receiver : receivers) {
            String convTarget = toUser ? senderId : targetId;
            Message theirs = store(receiver, type, convTarget, senderId, MessageContent.transmit(content),
                    MessageDirection.RECEIVE, SentStatus.SENT, sentTime);
            RongIMClient client = RongIMClient.getInstance();
            if (client != null && receiver.equals(client.getCurrentUserId())) {
                client.deliver(theirs, 0);
            }
        }
        return new Sent(mine, null);
    }

    /** Stores a message in one user's conversation only. */
    public static synchronized Message insert(String owner, ConversationType type, String targetId, String senderId,
            MessageContent content) {
        MessageDirection direction = owner.equals(senderId) ? MessageDirection.SEND : MessageDirection.RECEIVE;
        Message m = store(owner, type, targetId, senderId, content, direction, SentStatus.SENT, now());
        m.getReceivedStatus().setRead();
        return m;
    }

    private static Set<String> members(Map<String, Set<String>> groups, String id) {
        Set<String> set = groups.get(id);
        if (set == null) {
            set = new HashSet<String>();
            groups.put(id, set);
        }
        return set;
    }

    static synchronized List<Message> messages(String owner, ConversationType type, String targetId, int beforeId,
            int count) {
        List<Message> result = new ArrayList<Message>();
        Conv c = conv(owner, type, targetId, false);
        if (c != null) {
            for (int i = c.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                Message m = c.messages.get(i);
                if (m.getMessageId() < beforeId) {
                    result.add(new Message(m));
                }
            }
        }
        return result;
    }

    static synchronized boolean delete(String owner, int[] ids) {
        Map<String, Conv> convs = USERS.get(owner);
        if (convs == null || ids == null) {
            return false;
        }
        Set<Integer> wanted = new HashSet<Integer>();
        for (int id : ids) {
            wanted.add(id);
        }
        boolean any = false;
        for (Conv c : convs.values()) {
            for (Iterator<Message> it = c.messages.iterator(); it.hasNext();) {
                if (wanted.contains(it.next().getMessageId())) {
                    it.remove();
                    any = true;
                }
            }
        }
        return any;
    }

    static synchronized boolean clearMessages(String owner, ConversationType type, String targetId) {
        Conv c = conv(owner, type, targetId, false);
        if (c == null) {
            return false;
        }
        c.messages.clear();
        return true;
    }

    static synchronized boolean clearUnread(String owner, ConversationType type, String targetId) {
        Conv c = conv(owner, type, targetId, false);
        if (c == null) {
            return false;
        }
        for (Message m : c.messages) {
            m.getReceivedStatus().setRead();
        }
        return true;
    }

    static synchronized int unread(String owner, ConversationType type, String targetId) {
        Conv c = conv(owner, type, targetId, false);
        return c == null ? 0 : c.unread();
    }

    static synchronized int totalUnread(String owner) {
        int total = 0;
        Map<String, Conv> convs = USERS.get(owner);
        if (convs != null) {
            for (Conv c : convs.values()) {
                total += c.unread();
            }
        }
        return total;
    }

    private static RongIMClient.Conversation describe(Conv c) {
        RongIMClient.Conversation result = new RongIMClient.Conversation();
        result.setConversationType(c.type);
        result.setTargetId(c.targetId);
        result.setTop(c.top);
        result.setDraft(c.draft);
        result.setUnreadMessageCount(c.unread());
        if (!c.messages.isEmpty()) {
            Message last = c.messages.get(c.messages.size() - 1);
            result.setLatestMessageId(last.getMessageId());
            result.setLatestMessage(last.getContent());
            result.setObjectName(last.getObjectName());
            result.setSenderUserId(last.getSenderUserId());
            result.setSentStatus(last.getSentStatus());
            result.setSentTime(last.getSentTime());
            result.setReceivedTime(last.getReceivedTime());
        } else {
            result.setSentTime(c.touched);
            result.setReceivedTime(c.touched);
        }
        return result;
    }

    static synchronized List<RongIMClient.Conversation> conversations(String owner) {
        List<Conv> list = new ArrayList<Conv>();
        Map<String, Conv> convs = USERS.get(owner);
        if (convs != null) {
            list.addAll(convs.values());
        }
        Collections.sort(list, new Comparator<Conv>() {
            @Override
            public int compare(Conv a, Conv b) {
                if (a.top != b.top) {
                    return a.top ? -1 : 1;
                }
                long ta = a.latestTime();
                long tb = b.latestTime();
                return ta == tb ? 0 : ta > tb ? -1 : 1;
            }
        });
        List<RongIMClient.Conversation> result = new ArrayList<RongIMClient.Conversation>();
        for (Conv c : list) {
            result.add(describe(c));
        }
        return result;
    }

    static synchronized RongIMClient.Conversation conversation(String owner, ConversationType type, String targetId) {
        Conv c = conv(owner, type, targetId, false);
        return c == null ? null : describe(c);
    }

    static synchronized boolean removeConversation(String owner, ConversationType type, String targetId) {
        Map<String, Conv> convs = USERS.get(owner);
        return convs != null && convs.remove(key(type, targetId)) != null;
    }

    static synchronized boolean setTop(String owner, ConversationType type, String targetId, boolean top) {
        Conv c = conv(owner, type, targetId, true);
        c.top = top;
        if (c.touched == 0) {
            c.touched = now();
        }
        return true;
    }

    static synchronized String draft(String owner, ConversationType type, String targetId) {
        Conv c = conv(owner, type, targetId, false);
        return c == null ? null : c.draft;
    }

    static synchronized boolean saveDraft(String owner, ConversationType type, String targetId, String content) {
        Conv c = conv(owner, type, targetId, content != null && content.length() > 0);
        if (c != null) {
            c.draft = content;
        }
        return true;
    }

    static synchronized void setBlocked(String owner, String other, boolean blocked) {
        if (blocked) {
            members(BLACKLISTS, owner).add(other);
        } else {
            members(BLACKLISTS, owner).remove(other);
        }
    }

    static synchronized boolean isBlocked(String owner, String other) {
        Set<String> set = BLACKLISTS.get(owner);
        return set != null && set.contains(other);
    }

    static synchronized void joinChatRoom(String user, String chatRoomId) {
        members(CHATROOMS, chatRoomId).add(user);
    }

    static synchronized void quitChatRoom(String user, String chatRoomId) {
        members(CHATROOMS, chatRoomId).remove(user);
    }

    static synchronized RongIMClient.Discussion createDiscussion(String creator, String name, List<String> memberIds) {
        RongIMClient.Discussion discussion = new RongIMClient.Discussion("discussion" + nextDiscussionId++, name);
        discussion.setCreatorId(creator);
        discussion.getMemberIdList().add(creator);
        if (memberIds != null) {
            for (String id : memberIds) {
                if (id != null && id.length() > 0 && !discussion.getMemberIdList().contains(id)) {
                    discussion.getMemberIdList().add(id);
                }
            }
        }
        DISCUSSIONS.put(discussion.getId(), discussion);
        return discussion;
    }

    static synchronized RongIMClient.Discussion discussion(String id) {
        return id == null ? null : DISCUSSIONS.get(id);
    }

    static synchronized boolean quitDiscussion(String user, String id) {
        RongIMClient.Discussion discussion = discussion(id);
        return discussion != null && discussion.getMemberIdList().remove(user);
    }
}
