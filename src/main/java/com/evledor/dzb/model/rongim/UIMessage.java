package com.evledor.dzb.model.rongim;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import io.rong.imkit.model.UIUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * A chat message as this app's chat screen holds it: the kit's message plus the text shown for it,
 * built once and cached. {@link #getRongMessage()} gives the plain kit message for the kit's own
 * code and broadcasts.
 */
public class UIMessage extends io.rong.imkit.model.UIMessage implements Displayable {

    private SpannableStringBuilder spannedContent = null;
    /** For a discussion notification: who did it, and the one user it was done to. */
    private UIUserInfo operatorUserInfo;
    private UIUserInfo targetUserInfo;
    /** The row the message was last drawn in. */
    private int position = -1;

    public UIMessage() {
    }

    public UIMessage(io.rong.imkit.model.UIMessage message) {
        super(message);
    }

    public UIMessage(Parcel parcel) {
        super(parcel);
    }

    /** The sender's info, as the chat rows show it. */
    @Override
    public final UIUserInfo getUserInfo() {
        RongIMClient.UserInfo info = super.getUserInfo();
        if (info == null || info instanceof UIUserInfo) {
            return (UIUserInfo) info;
        }
        UIUserInfo uiInfo = new UIUserInfo(info);
        setUserInfo(uiInfo);
        return uiInfo;
    }

    /** The sender's info: the same as {@link #getUserInfo()}. */
    public final UIUserInfo getSenderInfo() {
        return getUserInfo();
    }

    public final void setSenderInfo(UIUserInfo senderInfo) {
        setUserInfo(senderInfo);
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setOperatorUserInfo(UIUserInfo operatorUserInfo) {
        this.operatorUserInfo = operatorUserInfo;
        clearDisplayText();
    }

    public final void setTargetUserInfo(UIUserInfo targetUserInfo) {
        this.targetUserInfo = targetUserInfo;
        clearDisplayText();
    }

    /** The text of a text message (e.g. to copy it); "" for other kinds. */
    public final String getTextContent() {
        return getContent() instanceof TextMessage ? ((TextMessage) getContent()).getContent() : "";
    }

    /**
     * The kit's message with the same fields, e.g. to put into an intent: the kit's receivers only
     * know the kit's class.
     */
    public final io.rong.imkit.model.UIMessage getRongMessage() {
        return new io.rong.imkit.model.UIMessage(this);
    }

    /** The text of a text or notification message, formatted and cached; empty for other kinds. */
    @Override
    public final SpannableStringBuilder getDisplayText() {
        if (spannedContent != null) {
            return spannedContent;
        }
        String content = null;
        if (getContent() instanceof TextMessage) {
            content = ((TextMessage) getContent()).getContent();
        } else if (getContent() instanceof InformationNotificationMessage) {
            content = ((InformationNotificationMessage) getContent()).getMessage();
        } else {
            return new SpannableStringBuilder("");
        }
        if (TextUtils.isEmpty(content)) {
            spannedContent = new SpannableStringBuilder("");
        } else {
            spannedContent = new SpannableStringBuilder(io.rong.imkit.utils.Util.highLightLink(
                    io.rong.imkit.utils.HighLightUtils.loadHighLight(
                            io.rong.imkit.utils.HighLightUtils.replaceEmoji(content))));
        }
        return spannedContent;
    }

    /** Drops the cached text, e.g. after the content changed. */
    public final void clearDisplayText() {
        spannedContent = null;
    }

    public static final Parcelable.Creator<UIMessage> CREATOR = new Parcelable.Creator<UIMessage>() {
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
