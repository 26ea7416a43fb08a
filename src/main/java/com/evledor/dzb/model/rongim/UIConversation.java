/*
 * Extends the IM library's conversation record with data for display: user profiles, the
 * discussion or group, and a cached rich-text rendering of the latest message. It can be built
 * from a library Conversation, which copies the base fields, or restored from a Parcel, which
 * reads back exactly what writeToParcel wrote. The latest message is written with a type tag so
 * the reader can pick the class loader for it. Display text comes from getDisplayText, whose cache
 * must be cleared with clearDisplayText whenever the latest message changes.
 */
package com.evledor.dzb.model.rongim;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.evledor.app.R;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class UIConversation extends Conversation implements Parcelable, Displayable {

    /**
     * One of these tags is written just before the latest message, so the Parcel constructor knows
     * which class to read it as. Writer and reader must use the same numbers. Any other message
     * type is written with TYPE_OTHER and read back by the class name stored in the parcel.
     */
    private static final int TYPE_TEXT = 101;
    private static final int TYPE_IMAGE = 102;
    private static final int TYPE_VOICE = 103;
    private static final int TYPE_RICH_CONTENT = 104;
    private static final int TYPE_LOCATION = 105;
    private static final int TYPE_INFO_NOTIFICATION = 106;
    private static final int TYPE_SHARE = 107;
    private static final int TYPE_OTHER = 0;

    /**
     * userInfo, group, senderInfo, receiverInfo and the cached text are not written to the parcel,
     * so a conversation restored from one has them null.
     */
    private UserInfo userInfo;
    /**
     * Cache for getDisplayText; null means it has not been built yet.
     */
    private SpannableStringBuilder spannedContent = null;
    private Discussion discussion;
    private Group group;
    private UserInfo senderInfo, receiverInfo;

    public UIConversation() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel layout has several parts. First comes a presence flag and value for the
     * conversation type, then the target id, the title, the unread count and the top flag as 1 or
     * 0. Next is a presence flag and value for the sent status, the received and sent times, the
     * object name, and the sender id and name. The latest message id follows, then a presence flag
     * plus type tag plus the latest message, then the draft and finally the discussion. Any change
     * here must be mirrored step for step in the Parcel constructor, or every later read is
     * shifted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Enums are written as a 1 followed by their int value, or as a lone 0 when null, so the
        // reader can tell null apart from a real value.
        if (getConversationType() != null) {
            parcel.writeInt(1);
            parcel.writeInt(getConversationType().getValue());
        } else {
            parcel.writeInt(0);
        }

        io.rong.common.ParcelUtils.writeToParcel(parcel, getTargetId());
        io.rong.common.ParcelUtils.writeToParcel(parcel, getConversationTitle());
        parcel.writeInt(getUnreadMessageCount());
        parcel.writeInt(isTop() ? 1 : 0);

        if (getSentStatus() != null) {
            parcel.writeInt(1);
            parcel.writeInt(getSentStatus().getValue());
        } else {
            parcel.writeInt(0);
        }

        parcel.writeLong(getReceivedTime());
        parcel.writeLong(getSentTime());
        io.rong.common.ParcelUtils.writeToParcel(parcel, getObjectName());
        io.rong.common.ParcelUtils.writeToParcel(parcel, getSenderUserId());
        io.rong.common.ParcelUtils.writeToParcel(parcel, getSenderUserName());
        parcel.writeInt(getLatestMessageId());

        if (getLatestMessage() != null) {
            parcel.writeInt(1);

            // The instanceof chain is tested in order and the first match wins; any message type
            // not listed falls to TYPE_OTHER.
            if (getLatestMessage() instanceof TextMessage) {
                parcel.writeInt(TYPE_TEXT);
            } else if (getLatestMessage() instanceof ImageMessage) {
                parcel.writeInt(TYPE_IMAGE);
            } else if (getLatestMessage() instanceof VoiceMessage) {
                parcel.writeInt(TYPE_VOICE);
            } else if (getLatestMessage() instanceof RichContentMessage) {
                parcel.writeInt(TYPE_RICH_CONTENT);
            } else if (getLatestMessage() instanceof LocationMessage) {
                parcel.writeInt(TYPE_LOCATION);
            } else if (getLatestMessage() instanceof InformationNotificationMessage) {
                parcel.writeInt(TYPE_INFO_NOTIFICATION);
            } else if (getLatestMessage() instanceof ShareMessage) {
                parcel.writeInt(TYPE_SHARE);
            } else {
                parcel.writeInt(TYPE_OTHER);
            }

            parcel.writeParcelable(getLatestMessage(), 0);
        } else {
            parcel.writeInt(0);
        }

        io.rong.common.ParcelUtils.writeToParcel(parcel, getDraft());
        // Written last, so it is also read last; a null discussion is allowed.
        parcel.writeParcelable(discussion, 0);
    }

    public static final Creator<UIConversation> CREATOR = new UIConversationCreator();

    /**
     * Reads fields in the exact order writeToParcel wrote them. Example: a parcel whose latest
     * message is a VoiceMessage holds 1, then 103, then the message, so the switch below takes the
     * TYPE_VOICE branch.
     */
    public UIConversation(Parcel parcel) {
        if (parcel.readInt() == 1) {
            setConversationType(
                    ConversationType.setValue(parcel.readInt()));
        } else {
            setConversationType(null);
        }

        setTargetId(io.rong.common.ParcelUtils.readFromParcel(parcel));
        setConversationTitle(io.rong.common.ParcelUtils.readFromParcel(parcel));
        setUnreadMessageCount(parcel.readInt());
        setTop(parcel.readInt() == 1);

        if (parcel.readInt() == 1) {
            setSentStatus(Message.SentStatus.setValue(parcel.readInt()));
        } else {
            setSentStatus(null);
        }

        setReceivedTime(parcel.readLong());
        setSentTime(parcel.readLong());
        setObjectName(io.rong.common.ParcelUtils.readFromParcel(parcel));
        setSenderUserId(io.rong.common.ParcelUtils.readFromParcel(parcel));
        setSenderUserName(io.rong.common.ParcelUtils.readFromParcel(parcel));
        setLatestMessageId(parcel.readInt());

        // The type tag is read only when the presence flag is 1; a 0 means no tag or message
        // follows.
        if (parcel.readInt() == 1) {
            switch (parcel.readInt()) {
                case TYPE_TEXT:
                    setLatestMessage((TextMessage) parcel.readParcelable(TextMessage.class.getClassLoader()));
                    break;
                case TYPE_IMAGE:
                    setLatestMessage((ImageMessage) parcel.readParcelable(ImageMessage.class.getClassLoader()));
                    break;
                case TYPE_VOICE:
                    setLatestMessage((VoiceMessage) parcel.readParcelable(VoiceMessage.class.getClassLoader()));
                    break;
                case TYPE_RICH_CONTENT:
                    setLatestMessage((RichContentMessage) parcel.readParcelable(RichContentMessage.class.getClassLoader()));
                    break;
                case TYPE_LOCATION:
                    setLatestMessage((LocationMessage) parcel.readParcelable(LocationMessage.class.getClassLoader()));
                    break;
                case TYPE_INFO_NOTIFICATION:
                    setLatestMessage((InformationNotificationMessage) parcel.readParcelable(InformationNotificationMessage.class.getClassLoader()));
                    break;
                case TYPE_SHARE:
                    setLatestMessage((ShareMessage) parcel.readParcelable(ShareMessage.class.getClassLoader()));
                    break;
                default:
                    setLatestMessage((MessageContent) parcel.readParcelable(MessageContent.class.getClassLoader()));
                    break;
            }
        } else {
            setLatestMessage(null);
        }

        setDraft(io.rong.common.ParcelUtils.readFromParcel(parcel));
        // Restored through setDiscussion, so a non-null discussion also replaces the title read
        // above with the discussion's name.
        setDiscussion((Discussion) parcel.readParcelable(Discussion.class.getClassLoader()));
    }

    /**
     * Copies the base conversation fields one by one; a null argument yields an empty object. The
     * notification status is copied here, but it is not part of the parcel layout, so the Parcel
     * constructor does not restore it.
     */
    public UIConversation(Conversation rcConversation) {
        if (rcConversation != null) {
            setConversationTitle(rcConversation.getConversationTitle());
            setConversationType(rcConversation.getConversationType());
            setDraft(rcConversation.getDraft());
            setLatestMessageId(rcConversation.getLatestMessageId());
            setLatestMessage(rcConversation.getLatestMessage());
            setObjectName(rcConversation.getObjectName());
            setReceivedTime(rcConversation.getReceivedTime());
            setSenderUserId(rcConversation.getSenderUserId());
            setSenderUserName(rcConversation.getSenderUserName());
            setSentStatus(rcConversation.getSentStatus());
            setSentTime(rcConversation.getSentTime());
            setTargetId(rcConversation.getTargetId());
            setTop(rcConversation.isTop());
            setUnreadMessageCount(rcConversation.getUnreadMessageCount());
            setNotificationStatus(rcConversation.getNotificationStatus());
        }
    }

    // builds the display text of the latest text message, cached until clearDisplayText()
    public final SpannableStringBuilder getDisplayText() {
        // A cached builder is returned as is, so changing the latest message does not refresh it
        // until clearDisplayText runs.
        if (spannedContent != null)
            return spannedContent;

        // Only text and information-notification messages produce text. For any other type, a new
        // empty builder is returned and nothing is cached.
        if (getLatestMessage() instanceof TextMessage
                || getLatestMessage() instanceof InformationNotificationMessage) {
            String content = getLatestMessage() instanceof TextMessage
                    ? ((TextMessage) getLatestMessage()).getContent()
                    : ((InformationNotificationMessage) getLatestMessage()).getMessage();
            if (!TextUtils.isEmpty(content)) {
                // The content passes through three steps from the inside out: emoji replacement,
                // then highlight loading, then link highlighting.
                spannedContent = new SpannableStringBuilder(io.rong.imkit.utils.Util.highLightLink(
                        io.rong.imkit.utils.HighLightUtils.loadHighLight(
                                io.rong.imkit.utils.HighLightUtils.replaceEmoji(
                                        content))
                ));

                return spannedContent;
            } else {
                // Empty content caches an empty builder, so later calls return that cached
                // instance until the cache is cleared.
                spannedContent = new SpannableStringBuilder("");

                return new SpannableStringBuilder("");
            }

        } else {
            return new SpannableStringBuilder("");
        }
    }

    public final UserInfo getUserInfo() {
        return userInfo;
    }

    public final void setUserInfo(UserInfo value) {
        this.userInfo = value;
    }

    /**
     * Must be called when the latest message changes, because the Conversation setters cannot
     * reach this private cache.
     */
    public final void clearDisplayText() {
        spannedContent = null;
    }

    public final Discussion getDiscussion() {
        return discussion;
    }

    /**
     * Setting a non-null discussion also overwrites the conversation title with the discussion
     * name; null leaves the title unchanged.
     */
    public final void setDiscussion(Discussion value) {
        this.discussion = value;

        if (value != null) {
            this.setConversationTitle(value.getName());
        }
    }

    public final Group getGroup() {
        return group;
    }

    public final void setGroup(Group value) {
        this.group = value;
    }

    /**
     * Example: content "&lt;b&gt;hi" becomes "<b>hi" after the first pass and "hi" after the
     * second, so markup that arrives escaped is also removed.
     */
    private String getTextContent() {
        // Returns "" unless the latest message is a TextMessage. The content has its HTML markup
        // removed twice.
        return getLatestMessage() instanceof TextMessage
                ? android.text.Html.fromHtml(
                android.text.Html.fromHtml(
                        ((TextMessage) getLatestMessage()).getContent()
                ).toString()).toString()
                : "";
    }

    /**
     * Each of these description helpers returns its string resource only when the latest message
     * has the matching type, and "" otherwise.
     */
    private String getImageDescription(Context context) {
        return getLatestMessage() instanceof ImageMessage
                ? context.getResources().getString(R.string.message_type_image_content)
                : "";
    }

    private String getVoiceDescription(Context context) {
        return getLatestMessage() instanceof VoiceMessage
                ? context.getResources().getString(R.string.message_type_voice_content)
                : "";
    }

    private String getRichContentDescription(Context context) {
        return getLatestMessage() instanceof RichContentMessage
                ? context.getResources().getString(R.string.message_type_image_text_content)
                : "";
    }

    private String getLocationDescription(Context context) {
        return getLatestMessage() instanceof LocationMessage
                ? context.getResources().getString(R.string.message_type_location_content)
                : "";
    }

    /**
     * Share messages use the same image-and-text string as rich content messages.
     */
    private String getShareDescription(Context context) {
        return getLatestMessage() instanceof ShareMessage
                ? context.getResources().getString(R.string.message_type_image_text_content)
                : "";
    }

    public final UserInfo getSenderInfo() {
        return senderInfo;
    }

    /**
     * Neither constructor sets the sender or receiver profile, so both stay null until set here.
     */
    public final void setSenderInfo(UserInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    public final UserInfo getReceiverInfo() {
        return receiverInfo;
    }

    public final void setReceiverInfo(UserInfo receiverInfo) {
        this.receiverInfo = receiverInfo;
    }
}
