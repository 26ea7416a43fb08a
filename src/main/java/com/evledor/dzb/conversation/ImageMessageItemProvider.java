/*
 * Binds one picture-message row of the message list. bindView finds every view by resource name
 * through ViewFinder and shows the time. It then shows the left half of the layout for received
 * messages and the right half for any other direction. That half gets the portrait, plus the
 * upload progress and failed mark for sent rows, and the picture is loaded into the visible
 * bubble. Portrait taps, resend on the failed mark, and taps and long presses on the picture are
 * routed to the provider's listener. Rows are recycled, so visibilities and listeners are set
 * again on each bind.
 */
package com.evledor.dzb.conversation;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.model.UserProfile;
import com.evledor.dzb.model.rongim.UIMessage;
import com.evledor.dzb.protobuf.GENDER;
import com.sea_monster.core.resource.model.CompressedResource;
import com.sea_monster.core.resource.model.Resource;

import io.rong.imkit.Res;
import io.rong.imkit.common.MessageContext;
import io.rong.imkit.model.RCloudType;
import io.rong.imkit.view.AsyncImageView;
import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;

import java.util.List;

/**
 * Draws a picture message: the picture in a bubble, on the right for sent messages (with the
 * upload progress and the failed mark) and on the left for received ones. A tap on the picture goes
 * to the screen, which shows it full size.
 */
public final class ImageMessageItemProvider extends ConversationItemProvider {

	public ImageMessageItemProvider(MessageContext messageContext) {
		super(messageContext);
	}

	@Override
	public final int getLayoutId() {
		// The layout is resolved by name through Res rather than through an R constant.
		return Res.getInstance(this.context).layout("rc_item_image_conversation");
	}

	@Override
	public final View bindView(View view, ViewFinder viewFinder, RCloudType model, int position, List list) {
		// findView returns null when a name has no id, and the views below are used without null
		// checks, so every one of these names must exist in the layout.
		TextView sentTimeTv = (TextView) viewFinder.findView(view, "conversation_message_time_tv");
		HeadView leftHeadView = (HeadView) viewFinder.findView(view, "conversation_message_other_portrait");
		HeadView rightHeadView = (HeadView) viewFinder.findView(view, "conversation_message_self_portrait");
		View failedView = viewFinder.findView(view, "conversation_message_send_failed");
		TextView progressView = (TextView) viewFinder.findView(view, "progress_textview");
		View leftLayout = viewFinder.findView(view, "text_left_layout_layout");
		View rightLayout = viewFinder.findView(view, "text_right_layout_layout");
		TextView leftUsernameTv = (TextView) viewFinder.findView(view, "conversation_message_username_left_tv");
		AsyncImageView leftImage = (AsyncImageView) viewFinder.findView(view, "conversation_left_bubble");
		AsyncImageView rightImage = (AsyncImageView) viewFinder.findView(view, "conversation_right_bubble");

		final UIMessage message = (UIMessage) model;
		// Records the row's current index on the message; it changes as rows are inserted or
		// removed.
		message.setPosition(position);
		// Content of another type leaves image null, which yields a null URI and no picture
		// instead of a cast failure.
		ImageMessage image = message.getContent() instanceof ImageMessage ? (ImageMessage) message.getContent() : null;

		showTime(sentTimeTv, message, position, list);

		// The thumbnail where there is one, else the picture itself (remote, then local).
		Uri uri = image == null ? null : image.getThumUri() != null ? image.getThumUri()
				: image.getRemoteUri() != null ? image.getRemoteUri() : image.getLocalUri();
		// A sender with no profile gets an empty avatar URL.
		UserProfile profile = getUserProfile(message.getSenderUserId());
		String avatar = profile == null ? "" : profile.headImageUrl;
		AsyncImageView picture;

		// Only RECEIVE goes left; any other direction is drawn as a sent message on the right.
		if (message.getMessageDirection() == RongIMClient.MessageDirection.RECEIVE) {
			picture = leftImage;
			leftLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			leftHeadView.setVisibility(View.VISIBLE);
			rightHeadView.setVisibility(View.GONE);
			showSenderName(leftUsernameTv, message);
			// The gender passed is always the unknown value, whatever the sender's profile holds.
			leftHeadView.setHeadImage(avatar, GENDER.GND_UNKNOW.getValue());
			leftHeadView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// handlePortraitClick always runs; the user info screen opens only when the
					// message carries user info.
					handlePortraitClick(false, message);
					if (message.getUserInfo() != null) {
						showUserInfo(message, message.getUserInfo());
					}
				}
			});
		} else {
			picture = rightImage;
			leftLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			// INVISIBLE, unlike GONE, keeps the left portrait's space in the layout.
			leftHeadView.setVisibility(View.INVISIBLE);
			rightHeadView.setVisibility(View.VISIBLE);
			rightHeadView.setHeadImage(avatar, GENDER.GND_UNKNOW.getValue());
			// The upload's progress in per cent while it runs (100 or -1: done).
			boolean sending = message.getSentStatus() == RongIMClient.SentStatus.SENDING
					&& message.getProgress() != 100 && message.getProgress() != -1;
			// Example: SENDING at progress 40 shows the text; progress 100 or -1, or any other
			// status, hides it.
			progressView.setVisibility(sending ? View.VISIBLE : View.GONE);
			// The text is set even when hidden; a negative progress is clamped, so -1 would read
			// "0%".
			progressView.setText(Math.max(0, message.getProgress()) + "%");
			failedView.setVisibility(message.getSentStatus() == RongIMClient.SentStatus.FAILED ? View.VISIBLE : View.GONE);
			// The position is copied into a final local for the listener, so a resend reports the
			// index the row had when it was bound.
			final int row = position;
			failedView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onResendClick(message, row);
					}
				}
			});
		}

		// The picture is requested as a 120×120 compressed resource; with no URI, null is passed.
		picture.setResource(uri == null ? null : new CompressedResource(new Resource(uri), 120, 120));
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// interceptClick is asked first; when it returns true, the listener is not told
				// about the tap.
				if (!interceptClick(message) && listener != null) {
					listener.onMessageClick(message, v);
				}
			}
		});
		picture.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (listener != null) {
					listener.onMessageLongClick(message);
				}
				// Returning true consumes the long press, so no click is delivered after it.
				return true;
			}
		});
		return view;
	}
}
