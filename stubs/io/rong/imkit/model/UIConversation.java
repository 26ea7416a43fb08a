// Stand-in for the IM cloud SDK's UIConversation: a conversation as the kit's list and screens
// carry it (parcelable, with its user, discussion or group).
package io.rong.imkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

public class UIConversation extends RongIMClient.Conversation implements Parcelable, RCloudType {
    private RongIMClient.UserInfo userInfo;
    private UIDiscussion uiDiscussion;
    private UIGroup uiGroup;
    private CharSequence textMessageContent;
    private RongIMClient.UserInfo operator;
    private RongIMClient.UserInfo operatored;

    public UIConversation() {
    }

    public UIConversation(RongIMClient.Conversation conversation) {
        if (conversation != null) {
            setConversationType(conversation.getConversationType());
            setSentStatus(conversation.getSentStatus());
            copyFields(conversation);
        }
    }

    public UIConversation(Parcel in) {
        int type = in.readInt();
        setConversationType(type > 0 ? RongIMClient.ConversationType.setValue(type) : null);
        setTargetId(in.readString());
        setConversationTitle(in.readString());
        setUnreadMessageCount(in.readInt());
        setTop(in.readInt() == 1);
        int status = in.readInt();
        setSentStatus(status > 0 ? RongIMClient.SentStatus.setValue(status) : null);
        setReceivedTime(in.readLong());
        setSentTime(in.readLong());
        setObjectName(in.readString());
        setSenderUserId(in.readString());
        setSenderUserName(in.readString());
        setLatestMessageId(in.readInt());
        setLatestMessage((MessageContent) in.readParcelable(UIConversation.class.getClassLoader()));
        setDraft(in.readString());
        userInfo = UIUserInfo.readUserInfo(in);
        uiDiscussion = in.readParcelable(UIDiscussion.class.getClassLoader());
        uiGroup = in.readParcelable(UIGroup.class.getClassLoader());
    }

    public RongIMClient.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(RongIMClient.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UIDiscussion getUiDiscussion() {
        return uiDiscussion;
    }

    public void setUiDiscussion(UIDiscussion uiDiscussion) {
        this.uiDiscussion = uiDiscussion;
    }

    public UIGroup getUiGroup() {
        return uiGroup;
    }

    public void setUiGroup(UIGroup uiGroup) {
        this.uiGroup = uiGroup;
    }

    /** The cached display text of the latest message; null to build it again. */
    public CharSequence getTextMessageContent() {
        return textMessageContent;
    }

    public void setTextMessageContent(CharSequence textMessageContent) {
        this.textMessageContent = textMessageContent;
    }

    public RongIMClient.UserInfo getOperator() {
        return operator;
    }

    public void setOperator(RongIMClient.UserInfo operator) {
        this.operator = operator;
    }

    public RongIMClient.UserInfo getOperatored() {
        return operatored;
    }

    public void setOperatored(RongIMClient.UserInfo operatored) {
        this.operatored = operatored;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getConversationType() != null ? getConversationType().getValue() : 0);
        dest.writeString(getTargetId());
        dest.writeString(getConversationTitle());
        dest.writeInt(getUnreadMessageCount());
        dest.writeInt(isTop() ? 1 : 0);
        dest.writeInt(getSentStatus() != null ? getSentStatus().getValue() : 0);
        dest.writeLong(getReceivedTime());
        dest.writeLong(getSentTime());
        dest.writeString(getObjectName());
        dest.writeString(getSenderUserId());
        dest.writeString(getSenderUserName());
        dest.writeInt(getLatestMessageId());
        dest.writeParcelable(getLatestMessage(), flags);
        dest.writeString(getDraft());
        UIUserInfo.writeUserInfo(dest, userInfo);
        dest.writeParcelable(uiDiscussion, flags);
        dest.writeParcelable(uiGroup, flags);
    }

    public static final Creator<UIConversation> CREATOR = new Creator<UIConversation>() {
        @Override
        public UIConversation createFromParcel(Parcel source) {
            return new UIConversation(source);
        }

        @Override
        public UIConversation[] newArray(int size) {
            return new UIConversation[size];
        }
    };
}
