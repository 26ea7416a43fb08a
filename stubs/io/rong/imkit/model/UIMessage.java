// Stand-in for the IM cloud SDK's UIMessage: a message as the kit's screens and broadcasts carry
// it (parcelable, with the sender's info and the send progress).
package io.rong.imkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

public class UIMessage extends RongIMClient.Message implements Parcelable, RCloudType {
    public static final String MESSAGE_OBJ = "message_obj";

    private RongIMClient.UserInfo userInfo;
    private String draft;
    private boolean sending;
    private int progress;

    public UIMessage() {
    }

    public UIMessage(RongIMClient.Message message) {
        super(message);
        if (message instanceof UIMessage) {
            UIMessage other = (UIMessage) message;
            userInfo = other.userInfo;
            draft = other.draft;
            sending = other.sending;
            progress = other.progress;
        }
    }

    public UIMessage(Parcel in) {
        int type = in.readInt();
        setConversationType(type > 0 ? RongIMClient.ConversationType.setValue(type) : null);
        setTargetId(in.readString());
        setMessageId(in.readInt());
        int direction = in.readInt();
        setMessageDirection(direction > 0 ? RongIMClient.MessageDirection.setValue(direction) : null);
        setSenderUserId(in.readString());
        int status = in.readInt();
        setSentStatus(status > 0 ? RongIMClient.SentStatus.setValue(status) : null);
        setReceivedStatus(new RongIMClient.ReceivedStatus(in.readInt()));
        setReceivedTime(in.readLong());
        setSentTime(in.readLong());
        String objectName = in.readString();
        setContent((MessageContent) in.readParcelable(UIMessage.class.getClassLoader()));
        setObjectName(objectName);
        setExtra(in.readString());
        userInfo = UIUserInfo.readUserInfo(in);
        draft = in.readString();
        sending = in.readInt() == 1;
        progress = in.readInt();
    }

    public RongIMClient.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(RongIMClient.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** The conversation this message opens in the conversation list. */
    public UIConversation toConversation() {
        UIConversation conversation = new UIConversation();
        conversation.setConversationType(getConversationType());
        conversation.setTargetId(getTargetId());
        conversation.setLatestMessage(getContent());
        conversation.setLatestMessageId(getMessageId());
        conversation.setObjectName(getObjectName());
        conversation.setSenderUserId(getSenderUserId());
        conversation.setSentStatus(getSentStatus());
        conversation.setSentTime(getSentTime());
        conversation.setReceivedTime(getReceivedTime());
        conversation.setDraft(draft);
        conversation.setUserInfo(userInfo);
        if (userInfo != null) {
            conversation.setSenderUserName(userInfo.getName());
        }
        return conversation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getConversationType() != null ? getConversationType().getValue() : 0);
        dest.writeString(getTargetId());
        dest.writeInt(getMessageId());
        dest.writeInt(getMessageDirection() != null ? getMessageDirection().getValue() : 0);
        dest.writeString(getSenderUserId());
        dest.writeInt(getSentStatus() != null ? getSentStatus().getValue() : 0);
        dest.writeInt(getReceivedStatus() != null ? getReceivedStatus().getFlag() : 0);
        dest.writeLong(getReceivedTime());
        dest.writeLong(getSentTime());
        dest.writeString(getObjectName());
        dest.writeParcelable(getContent(), flags);
        dest.writeString(getExtra());
        UIUserInfo.writeUserInfo(dest, userInfo);
        dest.writeString(draft);
        dest.writeInt(sending ? 1 : 0);
        dest.writeInt(progress);
    }

    public static final Creator<UIMessage> CREATOR = new Creator<UIMessage>() {
        @Override
        public UIMessage createFromParcel(Parcel source) {
            return new UIMessage(source);
        }

        @Override
        public UIMessage[] newArray(int size) {
            return new UIMessage[size];
        }
    };
}
