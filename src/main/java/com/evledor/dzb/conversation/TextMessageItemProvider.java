/*
 * Binds one text-message row of a conversation list. bindView puts received messages on the left
 * layout and all others on the right, and decides whether the time header shows. It fills in the
 * sender name and portrait and renders the text through emoji, highlight, link and face steps,
 * adding a colored suffix taken from the message extra. For outgoing rows it shows the progress
 * bar or the failure icon. Each bind attaches new listener objects that hold this provider and the
 * message; they later call interceptClick, handlePortraitClick and showUserInfo, and read the
 * listener field.
 */
package com.evledor.dzb.conversation;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.model.UserProfile;
import com.evledor.dzb.model.rongim.UIMessage;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.view.face.EmojiSpan;
import com.evledor.dzb.view.face.FaceManager;

import io.rong.imkit.Res;
import io.rong.imkit.common.MessageContext;
import io.rong.imkit.model.RCloudType;
import io.rong.imkit.model.UIUserInfo;
import io.rong.imkit.utils.HighLightUtils;
import io.rong.imkit.utils.RCDateUtils;
import io.rong.imkit.utils.Util;
import io.rong.imlib.RongIMClient.MessageDirection;
import io.rong.imlib.RongIMClient.SentStatus;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.Date;
import java.util.List;

/**
 * context, isTimeGap, getUserInfo, getUserProfile and the members the listener classes call are
 * not declared here; they are inherited.
 */
public final class TextMessageItemProvider extends ConversationItemProvider {
    /**
     * When set, bindView copies it onto outgoing messages whose own user info is null.
     */
    private UIUserInfo userInfo = null;

    public TextMessageItemProvider(MessageContext messageContext) {
        super(messageContext);
    }

    @Override
    public final int getLayoutId() {
        return Res.getInstance(this.context).layout("rc_item_text_conversation");
    }

    @Override
    public final View bindView(View view, ViewFinder viewFinder, RCloudType uiMessage, int position, List list) {
        // Each view is found by its id name inside the given row view, every time the row is
        // bound.
        TextView sentTimeTv = (TextView) viewFinder.findView(view, "conversation_message_time_tv");
        HeadView leftHeadView = (HeadView) viewFinder.findView(view, "conversation_message_other_portrait");
        ImageView imageView = (ImageView) viewFinder.findView(view, "conversation_message_send_failed");
        TextView rightTv = (TextView) viewFinder.findView(view, "conversation_message_content_right_tv");
        ProgressBar progressBar = (ProgressBar) viewFinder.findView(view, "conversation_message_progressbar");
        HeadView rightHeadView = (HeadView) viewFinder.findView(view, "conversation_message_self_portrait");
        LinearLayout personalMessageTextRightLayout = (LinearLayout) viewFinder.findView(view, "text_right_layout_layout");
        LinearLayout personalMessageTextLeftLayout = (LinearLayout) viewFinder.findView(view, "text_left_layout_layout");
        TextView leftUsernameTv = (TextView) viewFinder.findView(view, "conversation_message_username_left_tv");
        TextView leftTv = (TextView) viewFinder.findView(view, "conversation_message_content_left_tv");
        rightTv.setMovementMethod(LinkMovementMethod.getInstance());
        leftTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Text is cleared first because the branches below set it only for a TextMessage with
        // non-empty content; otherwise a view bound earlier would keep its old text.
        rightTv.setText(null);
        leftTv.setText(null);
        // Linkify.ALL auto-links web, email, phone and map addresses in both text views.
        leftTv.setAutoLinkMask(Linkify.ALL);
        rightTv.setAutoLinkMask(Linkify.ALL);
        // The row must be this app's UIMessage, and so must every entry of list read below, or the
        // cast throws.
        UIMessage uiMessage1 = (UIMessage) uiMessage;
        uiMessage1.setPosition(position);
        long timeInMillis = uiMessage1.getSentTime();
        boolean hasTime;
        // The first row always shows its time. Later rows show it if the previous message is a
        // RichContentMessage or if isTimeGap allows it for the two send times.
        if (position > 0) {
            // The previous row is read from list at position - 1, so list must hold the entries
            // before this one.
            UIMessage preMessage = (UIMessage) list.get(position - 1);
            RichContentMessage content = preMessage.getContent() instanceof RichContentMessage ? (RichContentMessage) preMessage.getContent() : null;
            long sentTime = preMessage.getSentTime();
            hasTime = content != null || isTimeGap(timeInMillis, sentTime);
        } else {
            hasTime = true;
        }
        if (hasTime) {
            sentTimeTv.setText(RCDateUtils.getConvastionFromatDate(new Date(timeInMillis)));
            sentTimeTv.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden header takes no space.
            sentTimeTv.setVisibility(View.GONE);
        }
        // Both portraits get handlers on every bind, even the one that is hidden later for this
        // direction.
        rightHeadView.setOnClickListener(new SelfPortraitClickListener(this, uiMessage1));
        leftHeadView.setOnClickListener(new OtherPortraitClickListener(this, uiMessage1));
        if (uiMessage1.getMessageDirection() == MessageDirection.SEND) {
            if (userInfo != null && uiMessage1.getUserInfo() == null) {
                uiMessage1.setUserInfo(userInfo);
            }
            UIUserInfo uiUserInfo = null;
            // A stored user info counts only when its name is non-empty; otherwise the sender id
            // is looked up through getUserInfo.
            if (uiMessage1.getUserInfo() != null && !TextUtils.isEmpty((uiMessage1.getUserInfo().getName()))) {
                uiUserInfo = uiMessage1.getUserInfo();
            } else {
                uiUserInfo = getUserInfo(uiMessage1.getSenderUserId());
            }
            // The result is written back only when it has a portrait resource; a looked-up info
            // without one leaves the message unchanged.
            if (uiUserInfo != null && uiUserInfo.getPortraitResource() != null) {
                uiMessage1.setUserInfo(uiUserInfo);
            }

            // The portrait comes from the sender's UserProfile, or from an empty URL when no
            // profile is found; the gender argument is always GND_UNKNOW.
            UserProfile userProfile = getUserProfile(uiMessage1.getSenderUserId());
            if (userProfile != null) {
                rightHeadView.setHeadImage(userProfile.headImageUrl, GENDER.GND_UNKNOW.getValue());
            } else {
                rightHeadView.setHeadImage("", GENDER.GND_UNKNOW.getValue());
            }
        } else if ((uiMessage1.getMessageDirection() == MessageDirection.RECEIVE)) {
            UIUserInfo uiUserInfo = null;
            // Received messages use the same name rule, but here a found name is also shown above
            // the bubble.
            if (uiMessage1.getUserInfo() == null || TextUtils.isEmpty(uiMessage1.getUserInfo().getName())) {
                uiUserInfo = getUserInfo(uiMessage1.getSenderUserId());
            } else {
                uiUserInfo = uiMessage1.getUserInfo();
            }

            if (uiUserInfo != null && !TextUtils.isEmpty(uiUserInfo.getName())) {
                leftUsernameTv.setText(uiUserInfo.getName());
                // The user info is saved on the message only when it has a name, so
                // OtherPortraitClickListener can pass it to showUserInfo.
                uiMessage1.setUserInfo(uiUserInfo);
            } else {
                // Cleared so that a name from an earlier bind of this view is not shown.
                leftUsernameTv.setText(null);
            }

            UserProfile userProfile = getUserProfile(uiMessage1.getSenderUserId());
            if (userProfile != null) {
                leftHeadView.setHeadImage(userProfile.headImageUrl, GENDER.GND_UNKNOW.getValue());
            } else {
                leftHeadView.setHeadImage("", GENDER.GND_UNKNOW.getValue());
            }
        }

        // 右边文本信息被点击
        rightTv.setOnClickListener(new RightContentClickListener(this, uiMessage1));
        // 右边文本信息被长按
        rightTv.setOnLongClickListener(new RightContentLongClickListener(this, uiMessage1));
        // 左边文本信息被点击
        leftTv.setOnClickListener(new LeftContentClickListener(this, uiMessage1));
        // 左边文本信息被长按
        leftTv.setOnLongClickListener(new LeftContentLongClickListener(this, uiMessage1));
        // 发送失败
        imageView.setOnClickListener(new SendFailedClickListener(this, uiMessage1, position));

        // Only RECEIVE uses the left side; SEND and any other direction fall to the right-side
        // branch.
        if (uiMessage1.getMessageDirection() == MessageDirection.RECEIVE) {
            personalMessageTextRightLayout.setVisibility(View.GONE);
            personalMessageTextLeftLayout.setVisibility(View.VISIBLE);
            if (uiMessage1.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) uiMessage1.getContent();
                String content = textMessage.getContent();
                // Rendering order: IM kit emoji replacement, then highlight markup, then link
                // highlighting into a SpannableStringBuilder, and last withFaces, which adds the
                // app's face images on top.
                if (!TextUtils.isEmpty(content)) {
                    content = HighLightUtils.replaceEmoji(content);
                    content = HighLightUtils.loadHighLight(content);// 高亮
                    SpannableStringBuilder builder = withFaces(Util.highLightLink(content));
                    URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);

                    if (urlSpans == null || urlSpans.length == 0) {
                        // With no URL span the result replaces the view's content; with URL spans
                        // it is appended onto the text cleared at the start of bind.
                        leftTv.setText(appendColoredExtra(textMessage, builder));
                    } else {
                        leftTv.append(appendColoredExtra(textMessage, builder));
                    }
                }
            }
            // Received rows never show send progress or failure, and only the left portrait is
            // visible.
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            leftHeadView.setVisibility(View.VISIBLE);
            rightHeadView.setVisibility(View.GONE);
        } else {
            personalMessageTextRightLayout.setVisibility(View.VISIBLE);
            personalMessageTextLeftLayout.setVisibility(View.GONE);
            if (uiMessage1.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) uiMessage1.getContent();
                String content = textMessage.getContent();
                if (!TextUtils.isEmpty(content)) {
                    content = HighLightUtils.replaceEmoji(content);
                    content = HighLightUtils.loadHighLight(content);// 高亮
                    SpannableStringBuilder builder = withFaces(Util.highLightLink(content));
                    URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
                    if (urlSpans == null || urlSpans.length == 0) {
                        rightTv.setText(appendColoredExtra(textMessage, builder));
                    } else {
                        rightTv.append(appendColoredExtra(textMessage, builder));
                    }
                }
            }
            rightHeadView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the left portrait's space in the layout.
            leftHeadView.setVisibility(View.INVISIBLE);
            // Both indicators are hidden first, so a send status that none of the checks below
            // matches leaves them hidden.
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // isSending is checked before the stored status, so a message marked as sending shows
            // progress even if its status is FAILED.
            if (uiMessage1.isSending()) {
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else if (SentStatus.FAILED == uiMessage1.getSentStatus()) {
                // The failure icon is the view wired to SendFailedClickListener, which reports
                // this bind's position to onResendClick.
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else if (SentStatus.SENDING == uiMessage1.getSentStatus()) {
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else if (SentStatus.SENT == uiMessage1.getSentStatus()) {
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Draws the app's emoticon codes in the text ("[name]", what the emotion panel inserts) as the
     * panel's pictures, as FaceManager does for posts; the IM kit's emoji step leaves them as text.
     */
    private SpannableStringBuilder withFaces(SpannableStringBuilder builder) {
        // Faces are found on a plain copy of the text and their spans are copied at the same
        // offsets, which match the builder only if getFaceText keeps every character in place.
        SpannableString faces = FaceManager.getInstance().getFaceText(context, builder.toString());
        for (EmojiSpan face : faces.getSpans(0, faces.length(), EmojiSpan.class)) {
            builder.setSpan(face, faces.getSpanStart(face), faces.getSpanEnd(face), faces.getSpanFlags(face));
        }
        return builder;
    }

    /**
     * Appends the fourth pipe-separated field of the message extra to the builder, entity-decoded
     * and colored with btn_green_bg_color; the builder is changed in place and returned.
     */
    private SpannableStringBuilder appendColoredExtra(TextMessage mTextMessage, SpannableStringBuilder builder) {
        if (mTextMessage != null && !TextUtils.isEmpty(mTextMessage.getExtra())) {
            // TextUtils.split takes a regex, so the pipe is escaped; it keeps empty fields, so
            // "a|b|c|" gives four fields with an empty fourth, and nothing is appended.
            String[] exts = TextUtils.split(mTextMessage.getExtra(), "\\|");
            // Fewer than four fields, such as "a|b|c", leave the text as it was.
            if (exts != null && exts.length >= 4) {
                String extra = exts[3];
                if (!TextUtils.isEmpty(extra)) {
                    // "&amp;" is decoded last so each entity is decoded only once. For example,
                    // "a|b|c|x &amp;lt; y" gives "x &lt; y" and not "x < y".
                    extra = extra.replaceAll("&lt;", "<");
                    extra = extra.replaceAll("&gt;", ">");
                    extra = extra.replaceAll("&quot;", "\"");
                    extra = extra.replaceAll("&amp;", "&");
                    SpannableString span = new SpannableString(extra);
                    // SPAN_EXCLUSIVE_INCLUSIVE also colors any text later inserted at the span's
                    // end.
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.btn_green_bg_color)), 0, extra.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.append(span);
                }
            }
        }
        return builder;
    }
}
