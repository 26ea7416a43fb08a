/*
 * Binds one voice-message row. bindView finds the views by name, shows the time and the length,
 * and checks whether this message is the one the shared voice handler is playing by comparing
 * URIs. It then shows the received (left) or sent (right) half and sets the voice mark, starting
 * or resetting its animation. Bubble taps and long presses go through the inner listener classes
 * to the provider's listener. Portrait clicks and animation starts are handled by separate helper
 * classes.
 */
package com.evledor.dzb.conversation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.model.UserProfile;
import com.evledor.dzb.model.rongim.UIMessage;
import com.evledor.dzb.protobuf.GENDER;

import io.rong.imkit.Res;
import io.rong.imkit.common.MessageContext;
import io.rong.imkit.model.RCloudType;
import io.rong.imlib.RongIMClient;
import io.rong.message.VoiceMessage;

import java.util.List;

/**
 * Draws a voice message: a bubble with the voice mark and the length in seconds, on the right for
 * sent messages and on the left (with an unread dot until listened to) for received ones. A tap on
 * the bubble goes to the screen, which plays the voice; the mark of the message being played is
 * animated.
 */
public final class VoiceMessageItemProvider extends ConversationItemProvider {

	public VoiceMessageItemProvider(MessageContext messageContext) {
		super(messageContext);
	}

	@Override
	public final int getLayoutId() {
		// The layout is resolved by name through Res rather than an R constant.
		return Res.getInstance(this.context).layout("rc_item_voice_conversation");
	}

	@Override
	public final View bindView(View view, ViewFinder viewFinder, RCloudType model, int position, List list) {
		TextView sentTimeTv = (TextView) viewFinder.findView(view, "conversation_message_time_tv");
		HeadView leftHeadView = (HeadView) viewFinder.findView(view, "conversation_message_other_portrait");
		HeadView rightHeadView = (HeadView) viewFinder.findView(view, "conversation_message_self_portrait");
		ImageView failedView = (ImageView) viewFinder.findView(view, "conversation_message_send_failed");
		// Every name looked up here must exist in the layout, since none of the results is checked
		// for null below.
		ProgressBar progressBar = (ProgressBar) viewFinder.findView(view, "conversation_message_progressbar");
		View leftLayout = viewFinder.findView(view, "text_left_layout_layout");
		View rightLayout = viewFinder.findView(view, "text_right_layout_layout");
		TextView leftUsernameTv = (TextView) viewFinder.findView(view, "conversation_message_username_left_tv");
		View leftBubble = viewFinder.findView(view, "left_message_bubble_layout");
		View rightBubble = viewFinder.findView(view, "right_message_bubble_layout");
		ImageView leftVoice = (ImageView) viewFinder.findView(view, "conversation_message_voice_left");
		ImageView rightVoice = (ImageView) viewFinder.findView(view, "conversation_message_voice_right");
		TextView leftLength = (TextView) viewFinder.findView(view, "conversation_message_left_voice_length");
		TextView rightLength = (TextView) viewFinder.findView(view, "conversation_message_right_voice_length");
		View leftUnread = viewFinder.findView(view, "conversation_message_left_voice_unread");

		final UIMessage message = (UIMessage) model;
		message.setPosition(position);
		// Content of another type leaves voice null, giving an empty length and a message that
		// never counts as playing.
		VoiceMessage voice = message.getContent() instanceof VoiceMessage ? (VoiceMessage) message.getContent() : null;

		showTime(sentTimeTv, message, position, list);

		// The length is the duration followed by a double-quote mark: a duration of 7 shows 7".
		String length = voice == null ? "" : voice.getDuration() + "\"";
		// Playing requires a non-null URI and a voice handler, and the URI must equal the
		// handler's current play URI.
		boolean playing = voice != null && voice.getUri() != null && messageContext.getVoiceHandler() != null
				&& voice.getUri().equals(messageContext.getVoiceHandler().getCurrentPlayUri());
		UserProfile profile = getUserProfile(message.getSenderUserId());
		String avatar = profile == null ? "" : profile.headImageUrl;

		// Both portrait listeners are replaced on every bind, whichever side is visible.
		rightHeadView.setOnClickListener(new VoiceSelfPortraitClickListener(this, message));
		leftHeadView.setOnClickListener(new VoiceOtherPortraitClickListener(this, message));

		if (message.getMessageDirection() == RongIMClient.MessageDirection.RECEIVE) {
			leftLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			leftHeadView.setVisibility(View.VISIBLE);
			rightHeadView.setVisibility(View.GONE);
			// Received rows hide the progress bar and failed mark, which only apply to sent
			// messages.
			failedView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			showSenderName(leftUsernameTv, message);
			leftHeadView.setHeadImage(avatar, GENDER.GND_UNKNOW.getValue());
			leftLength.setText(length);
			// A null received status counts as not listened, so the unread dot shows.
			boolean listened = message.getReceivedStatus() != null && message.getReceivedStatus().isListened();
			leftUnread.setVisibility(listened ? View.GONE : View.VISIBLE);
			// Passing self as false picks the restarting animation helper for received rows.
			showVoiceMark(leftVoice, "rc_receive_voice_anim", playing, false);
			leftBubble.setOnClickListener(new BubbleClickListener(message, leftVoice));
			leftBubble.setOnLongClickListener(new BubbleLongClickListener(message));
		} else {
			leftLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			// INVISIBLE, unlike GONE, keeps the left portrait's space in the layout.
			leftHeadView.setVisibility(View.INVISIBLE);
			rightHeadView.setVisibility(View.VISIBLE);
			rightHeadView.setHeadImage(avatar, GENDER.GND_UNKNOW.getValue());
			rightLength.setText(length);
			showVoiceMark(rightVoice, "rc_send_voice_anim", playing, true);
			rightBubble.setOnClickListener(new BubbleClickListener(message, rightVoice));
			rightBubble.setOnLongClickListener(new BubbleLongClickListener(message));
			// Either the message's own sending flag or the SENDING status shows the progress bar.
			boolean sending = message.isSending() || message.getSentStatus() == RongIMClient.SentStatus.SENDING;
			progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
			// A failed status is shown only when not sending, so the progress bar and failed mark
			// never show together.
			boolean failed = !sending && message.getSentStatus() == RongIMClient.SentStatus.FAILED;
			failedView.setVisibility(failed ? View.VISIBLE : View.GONE);
			final int row = position;
			failedView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// Reports the position the row had when it was bound.
						listener.onResendClick(message, row);
					}
				}
			});
		}
		return view;
	}

	/** Puts the voice mark into the view, animated while this message plays. */
	private void showVoiceMark(ImageView view, String drawableName, boolean playing, boolean self) {
		// The drawable is found by name; when none exists, the method returns before setting
		// anything, and the view keeps whatever image it had.
		int resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
		if (resId == 0) {
			return;
		}
		Drawable drawable = context.getResources().getDrawable(resId);
		view.setImageDrawable(drawable);
		if (playing) {
			// The animation start is posted to the view's queue instead of run during binding;
			// sent rows use VoiceAnimationStarter, received rows VoiceAnimationRestarter.
			view.post(self ? new VoiceAnimationStarter(this, view) : new VoiceAnimationRestarter(this, view));
		} else if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
			((AnimationDrawable) drawable).selectDrawable(0);
		}
	}

	/** A tap on the bubble: the screen plays or stops the voice. */
	final class BubbleClickListener implements View.OnClickListener {
		private final UIMessage message;
		private final ImageView voiceView;

		BubbleClickListener(UIMessage message, ImageView voiceView) {
			this.message = message;
			this.voiceView = voiceView;
		}

		@Override
		public final void onClick(View v) {
			// When interceptClick returns true, the tap stops here and the listener is not told.
			if (interceptClick(message)) {
				return;
			}
			if (listener != null) {
				// The listener gets the voice mark's ImageView, not the tapped bubble v.
				listener.onMessageClick(message, voiceView);
			}
		}
	}

	/** A long press on the bubble opens the message menu. */
	final class BubbleLongClickListener implements View.OnLongClickListener {
		private final UIMessage message;

		BubbleLongClickListener(UIMessage message) {
			this.message = message;
		}

		@Override
		public final boolean onLongClick(View v) {
			if (listener != null) {
				listener.onMessageLongClick(message);
			}
			// Returning true consumes the long press, so no click follows it.
			return true;
		}
	}
}
