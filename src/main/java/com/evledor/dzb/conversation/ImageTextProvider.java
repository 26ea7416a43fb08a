/*
 * Binds one conversation row for a RichContentMessage. It looks up the row's views by id name
 * through ViewFinder, fills a compact post card with a picture, post id and text, and decides
 * whether the time label shows. It then resolves the sender's name and avatar and switches between
 * the left (received) and right (sent) layouts, with their send status and progress. Click
 * handling is split into small listener classes; each keeps this provider and the bound message,
 * and reports back through the provider's listener, interceptClick, handlePortraitClick or
 * showUserInfo. When the content is not a RichContentMessage, the row is returned untouched, so a
 * recycled view keeps whatever it showed before.
 */
package com.evledor.dzb.conversation;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.PatchedTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.UserProfile;
import com.evledor.dzb.model.rongim.UIMessage;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.protobuf.GENDER;
import com.sea_monster.core.resource.model.CompressedResource;
import com.sea_monster.core.resource.model.Resource;
import com.ta.utdid2.android.utils.StringUtils;

import io.rong.imkit.Res;
import io.rong.imkit.common.MessageContext;
import io.rong.imkit.model.RCloudType;
import io.rong.imkit.model.UIUserInfo;
import io.rong.imkit.utils.RCDateUtils;
import io.rong.imkit.view.AsyncImageView;
import io.rong.imlib.RongIMClient;
import io.rong.message.RichContentMessage;

import java.util.Date;
import java.util.List;

/**
 * a special text/image message for dzb app .
 * 一种特殊格式的文字／图片消息
 */
public final class ImageTextProvider extends ConversationItemProvider {
    /**
     * Fallback sender info: a sent message that carries no user info gets this object before the
     * name lookup below runs.
     */
    private UIUserInfo userInfo = null;

    public ImageTextProvider(MessageContext context) {
        super(context);
    }

    @Override
    public final int getLayoutId() {
        return Res.getInstance(context).layout("rc_item_image_text_conversation");
    }

    @Override
    public final View bindView(View view, ViewFinder finder, RCloudType model, int position, List allItems) {
        // Every view is fetched by its id name on every bind, so each name here must match an id
        // in the layout named by getLayoutId.
        TextView time = (TextView) finder.findView(view, "conversation_message_time_tv");
        View dzbSpecialView = finder.findView(view, "layout_dzb_special");
        CacheImageView dzbSpecPicView = (CacheImageView) finder.findView(view, "iv_posts_pic");
        TextView dzbSpecTvIdView = (TextView) finder.findView(view, "tv_posts_id");
        PatchedTextView dzbSpecTvContentView = (PatchedTextView) finder.findView(view, "tv_posts_content");
        View commonView = finder.findView(view, "layout_common");
        HeadView leftHead = (HeadView) finder.findView(view, "conversation_message_other_portrait");
        TextView name = (TextView) finder.findView(view, "conversation_message_username_right_tv");
        ImageView status = (ImageView) finder.findView(view, "conversation_message_send_failed");
        FrameLayout right = (FrameLayout) finder.findView(view, "conversation_message_right_tv");
        HeadView rightHead = (HeadView) finder.findView(view, "conversation_message_self_portrait");
        LinearLayout rightLayout = (LinearLayout) finder.findView(view, "text_right_layout_layout");
        LinearLayout leftLayout = (LinearLayout) finder.findView(view, "text_left_layout_layout");
        TextView progressTextView = (TextView) finder.findView(view, "progress_textview");
        TextView nameLeft = (TextView) finder.findView(view, "conversation_message_username_left_tv");
        FrameLayout left = (FrameLayout) finder.findView(view, "conversation_message_left_tv");
        TextView textTitleRight = (TextView) finder.findView(view, "rc_image_text_title_right");
        TextView textContentRight = (TextView) finder.findView(view, "rc_image_text_content_right");
        AsyncImageView imageViewRight = (AsyncImageView) finder.findView(view, "rc_image_text_content_image_right");
        TextView textTitleLeft = (TextView) finder.findView(view, "rc_image_text_title_left");
        TextView textContentLeft = (TextView) finder.findView(view, "rc_image_text_content_left");
        AsyncImageView imageViewLeft = (AsyncImageView) finder.findView(view, "rc_image_text_content_image_left");

        UIMessage message = (UIMessage) model;
        // The adapter position is written onto the message on each bind, because a recycled row
        // can hold a different index each time it is bound.
        message.setPosition(position);


        if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage rich = (RichContentMessage) message.getContent();

            if (rich != null) {
                // not show parent for this special message format
                dzbSpecialView.setVisibility(View.VISIBLE);
                // The time label is hidden here first, and the spacing check further down decides
                // whether it shows again, so that later block has the final say.
                time.setVisibility(View.GONE);
                commonView.setVisibility(View.GONE);

                // check if post_id
                String[] items = null;
                String extra = rich.getExtra();
                // An empty extra leaves items null, which the id check below treats the same as an
                // extra with a single field.
                if (!StringUtils.isEmpty(extra)) {
                    items = extra.split("\\|");
                }

                // The second field of extra is the post id, e.g. "x|123" shows "123". With an
                // empty extra or only one field, the id text is cleared.
                if (items != null && items.length > 1) {
                    dzbSpecTvIdView.setText(items[1]);
                } else {
                    dzbSpecTvIdView.setText("");
                }

                // Runs on every bind with a null address, ahead of both branches below; the
                // no-picture branch then sets a fixed drawable, and the picture branch loads the
                // message URL.
                dzbSpecPicView.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_ICON);

                // use linearlayout layout params to adjust the total width of host layout
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dzbSpecialView
                        .getLayoutParams();

                // With no URL, the picture view wraps a fixed background drawable, and the text is
                // centered on the card with at most 100 dp width; the text stays visible even when
                // the content is empty.
                if (TextUtils.isEmpty(rich.getUrl())) {
                    // no picture
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;

                    dzbSpecPicView.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

                    dzbSpecPicView.setImageResource(R.drawable.rc_im_resource_bg);

                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    dzbSpecTvContentView.setLayoutParams(params2);
                    // 更改maxwidth同时需注意更改picture的width
                    dzbSpecTvContentView.setMaxWidth(ScreenUtil.dipToPx(context, 100.0F));
                    dzbSpecTvContentView.setText(rich.getContent());
                    dzbSpecTvContentView.setVisibility(View.VISIBLE);

                } else {
                    // with picture
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;

                    dzbSpecPicView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dipToPx(context,
                            80.0F), ScreenUtil.dipToPx(context, 60.0F)));

                    dzbSpecPicView.loadImage(rich.getUrl(), 0,
                            CacheImageView.ImageType.NETWORK_IMAGE_ICON);

                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The rule refers to the picture by its view id, so the picture must keep the
                    // id it has in the layout for the text to line up beside it.
                    params2.addRule(RelativeLayout.RIGHT_OF, dzbSpecPicView.getId());
                    params2.addRule(RelativeLayout.CENTER_VERTICAL);
                    dzbSpecTvContentView.setLayoutParams(params2);
                    // 更改maxwidth同时需注意更改picture的width
                    dzbSpecTvContentView.setMaxWidth(ScreenUtil.dipToPx(context, 120.0F));

                    if (TextUtils.isEmpty(rich.getContent())) {
                        dzbSpecTvContentView.setText("");
                        dzbSpecTvContentView.setVisibility(View.GONE);

                    } else {
                        dzbSpecTvContentView.setText(rich.getContent());
                        dzbSpecTvContentView.setVisibility(View.VISIBLE);
                    }
                }
                dzbSpecialView.setLayoutParams(params);
                // A new listener is made on each bind. It reads the id text only when tapped, so
                // it always uses the id last written to dzbSpecTvIdView for this row.
                dzbSpecialView.setOnClickListener(new PostIdClickListener(this, dzbSpecTvIdView));
            }

            long sentTime = message.getSentTime();

            // isGone set to true means the time label is shown. For a row after the first, that
            // happens when the previous item is also rich content or isTimeGap reports a large
            // enough gap between the two sent times; a previous rich item shows the time even with
            // no gap.
            boolean isGone = false;
            if (position > 0) {
                UIMessage preMessage = (UIMessage) allItems.get(position - 1);

                RichContentMessage lRich = null;
                if (preMessage.getContent() instanceof RichContentMessage) {
                    lRich = (RichContentMessage) preMessage.getContent();
                }

                long lastTime = preMessage.getSentTime();

                if (lRich != null || isTimeGap(sentTime, lastTime)) {
                    // 上一条是特殊格式，或者两条消息时间间隔较大
                    isGone = true;
                }

            } else if (rich == null) {
                // 当前不是特殊格式
                isGone = true;
            }

            if (isGone) {
                time.setText(RCDateUtils.getConvastionFromatDate(new Date(sentTime)));
                time.setVisibility(View.VISIBLE);
            } else {
                time.setVisibility(View.GONE);
            }


            // normal process.

            // Set Avatar Listener
            rightHead.setOnClickListener(new SelfAvatarClickListener(this, message));
            // Both avatars get listeners on every bind regardless of direction; the direction
            // blocks below decide which one is visible.
            leftHead.setOnClickListener(new OtherAvatarClickListener(this, message));
            // For a sent row, the message's own user info is kept unless it is missing or has no
            // name. In that case getUserInfo looks up the sender id, and a found result is written
            // back onto the message so later binds reuse it.
            if (message.getMessageDirection() == RongIMClient.MessageDirection.SEND) {
                if (userInfo != null && message.getUserInfo() == null) {
                    message.setUserInfo(userInfo);
                }
                // This local shadows the field of the same name for the rest of the block.
                UIUserInfo userInfo = message.getUserInfo();
                if (userInfo == null || TextUtils.isEmpty(userInfo.getName())) {
                    userInfo = getUserInfo(message.getSenderUserId());
                }

                if (userInfo != null) {
                    message.setUserInfo(userInfo);
                    message.setUserInfo(userInfo);
                }

                // The avatar comes from the sender's UserProfile, not from the user info above.
                // Without a profile an empty URL is passed, and the gender is always the unknown
                // value.
                UserProfile profile = getUserProfile(message.getSenderUserId());

                if (profile != null) {
                    rightHead.setHeadImage(profile.headImageUrl, GENDER.GND_UNKNOW.getValue());
                } else {
                    rightHead.setHeadImage("", GENDER.GND_UNKNOW.getValue()); // empty string
                }

            } else if (message.getMessageDirection() == RongIMClient.MessageDirection.RECEIVE) {
                // Received rows look up info the same way, but without the fallback field. The
                // left name is set when info is found, and cleared otherwise.
                UIUserInfo userInfo = message.getUserInfo();
                if (userInfo == null || TextUtils.isEmpty(userInfo.getName())) {
                    userInfo = getUserInfo(message.getSenderUserId());
                }
                if (userInfo != null) {
                    nameLeft.setText(userInfo.getName());
                    message.setUserInfo(userInfo);
                } else {
                    nameLeft.setText(null);
                }

                // Same avatar rule as for sent rows, applied to the left head.
                UserProfile profile = getUserProfile(message.getSenderUserId());

                if (profile != null) {
                    leftHead.setHeadImage(profile.headImageUrl, GENDER.GND_UNKNOW.getValue());
                } else {
                    leftHead.setHeadImage("", GENDER.GND_UNKNOW.getValue()); // empty string
                }
            }
            // Set Bubble Listener
            right.setOnClickListener(new RightContentClickListener2(this, message));
            right.setOnLongClickListener(new RightContentLongClickListener2(this, message));
            left.setOnClickListener(new LeftContentClickListener2(this, message));
            left.setOnLongClickListener(new LeftContentLongClickListener2(this, message));
            // The resend listener keeps the position from this bind and passes it to onResendClick
            // together with the message.
            status.setOnClickListener(new ResendClickListener(this, message, position));
            right.setOnLongClickListener(new RightBubbleLongClickListener(this, message));

            // Set Message Status
            if (message.getMessageDirection() == RongIMClient.MessageDirection.RECEIVE) {

                // Received row: the right column is removed and the left shown. Title and content
                // come from the rich message, and the image is set only when the message has a
                // URL.
                rightLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.VISIBLE);

                // Set value
                if (message.getContent() != null && message.getContent() instanceof RichContentMessage) {
                    RichContentMessage vto = (RichContentMessage) message.getContent();

                    textTitleLeft.setText(vto.getTitle());
                    textContentLeft.setText(vto.getContent());

                    if (!TextUtils.isEmpty(vto.getUrl())) {
                        imageViewLeft.setResource(new CompressedResource(new Resource(vto.getUrl()),
                                120, 120));
                    }
                }

                status.setVisibility(View.GONE);
                name.setVisibility(View.GONE);
                nameLeft.setVisibility(View.VISIBLE);
                leftHead.setVisibility(View.VISIBLE);
                // The unused avatar is INVISIBLE rather than GONE, so it still takes its space in
                // the row.
                rightHead.setVisibility(View.INVISIBLE);
                rightHead.setVisibility(View.INVISIBLE);
                progressTextView.setVisibility(View.GONE);

            } else if (message.getMessageDirection() == RongIMClient.MessageDirection.SEND) {

                // The send status picks which indicator shows: SENT hides both, FAILED shows the
                // resend icon and SENDING shows the progress text. Any other status leaves both as
                // they were.
                if (RongIMClient.SentStatus.SENT == message.getSentStatus()) {
                    status.setVisibility(View.GONE);
                    progressTextView.setVisibility(View.GONE);
                } else if (RongIMClient.SentStatus.FAILED == message.getSentStatus()) {
                    status.setVisibility(View.VISIBLE);
                    progressTextView.setVisibility(View.GONE);
                } else if (RongIMClient.SentStatus.SENDING == message.getSentStatus()) {
                    progressTextView.setVisibility(View.VISIBLE);
                    status.setVisibility(View.GONE);
                }

                rightLayout.setVisibility(View.VISIBLE);
                leftLayout.setVisibility(View.GONE);

                // This check runs after the status block and overrides the progress text. A value
                // of 100 or -1 hides it, and any other value shows it even when the status block
                // hid it; for example, 45 gives "45%".
                if (message.getProgress() == 100 || message.getProgress() == -1) {
                    progressTextView.setVisibility(View.GONE);
                } else {
                    progressTextView.setVisibility(View.VISIBLE);
                    progressTextView.setText(message.getProgress() + "%");
                }

                // Set value
                if (message.getContent() != null && message.getContent() instanceof RichContentMessage) {
                    RichContentMessage vto = (RichContentMessage) message.getContent();

                    textTitleRight.setText(vto.getTitle());
                    textContentRight.setText(vto.getContent());

                    if (!TextUtils.isEmpty(vto.getUrl())) {
                        imageViewRight.setResource(new CompressedResource(new Resource(vto.getUrl()),
                                120, 120));
                    }

                }
                nameLeft.setVisibility(View.GONE);
                rightHead.setVisibility(View.VISIBLE);
                // Mirror of the received row: the other party's avatar keeps its space but is not
                // drawn.
                leftHead.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

}
