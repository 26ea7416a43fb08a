/*
 * Supplies the rows of a conversation list from an in-memory list of UIConversation entries that
 * callers fill and empty through the add and remove methods. getView binds each entry to a new or
 * recycled row. It resolves the other side's user info, picks a title, formats the latest message
 * through describe, and shows the time and unread badge. When no title can be found, the
 * registered listener gets the row position and target id. None of the mutators calls
 * notifyDataSetChanged, so the caller must do that after changing the list.
 */
package com.evledor.dzb.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.view.face.FaceManager;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RCDateUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The chat conversation list: per conversation the other side's portrait and name, the latest
 * message, its time and the unread count. A discussion without a name is asked of the
 * UserInfoListener.
 */
public class ConversationListAdapter extends BaseAdapter {

	/** Asked for the info of a conversation's target that the row lacks. */
	public interface UserInfoListener {
		/**
		 * Called from getView during binding, so it can fire again on every redraw of the row
		 * until the conversation yields a title.
		 */
		void onUserInfoNeeded(int position, String targetId);
	}

	private final Context context;
	/**
	 * Rows appear in list order, and getItemId returns the index, so ids shift whenever an entry
	 * is inserted or removed before them.
	 */
	private final List<UIConversation> conversations = new ArrayList<UIConversation>();
	/**
	 * May stay null; rows with no title then just show an empty title.
	 */
	private UserInfoListener userInfoListener;

	public ConversationListAdapter(Context context) {
		this.context = context;
	}

	public final void setUserInfoListener(UserInfoListener listener) {
		this.userInfoListener = listener;
	}

	/**
	 * A null list is ignored; entries are appended without a duplicate check, so a conversation
	 * added twice shows twice.
	 */
	public final void addConversations(List<UIConversation> list) {
		if (list != null) {
			conversations.addAll(list);
		}
	}

	public final void addData(UIConversation conversation) {
		if (conversation != null) {
			conversations.add(conversation);
		}
	}

	public final void addItem(int index, UIConversation conversation) {
		if (conversation != null) {
			// The index is clamped into 0..size: with 3 entries, index 10 appends at 3 and index
			// -2 inserts at the front.
			conversations.add(Math.max(0, Math.min(index, conversations.size())), conversation);
		}
	}

	public final void remove(int position) {
		// Out-of-range positions are ignored silently instead of throwing.
		if (position >= 0 && position < conversations.size()) {
			conversations.remove(position);
		}
	}

	public final void removeAll() {
		conversations.clear();
	}

	@Override
	public final int getCount() {
		return conversations.size();
	}

	@Override
	public final UIConversation getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when there is no recycled row; a recycled row keeps its old content,
			// which is why every view below is set on each call, including hiding the badge.
			convertView = LayoutInflater.from(context).inflate(R.layout.rc_item_conversationlist, parent, false);
		}
		CacheImageView portraitView = (CacheImageView) convertView.findViewById(R.id.iv_head_view);
		TextView titleView = (TextView) convertView.findViewById(R.id.txt_title);
		TextView contentView = (TextView) convertView.findViewById(R.id.txt_detail);
		TextView timeView = (TextView) convertView.findViewById(R.id.tv_time);
		TextView unreadView = (TextView) convertView.findViewById(R.id.btn_msg_count);

		UIConversation conversation = conversations.get(position);
		RongIMClient.UserInfo userInfo = conversation.getUserInfo();
		// Discussions skip the lookup and take their title from the discussion below; a found user
		// is stored on the conversation so later binds skip the provider.
		if (userInfo == null && conversation.getConversationType() != RongIMClient.ConversationType.DISCUSSION) {
			userInfo = lookUpUser(conversation.getTargetId());
			if (userInfo != null) {
				conversation.setUserInfo(userInfo);
			}
		}

		String title = conversation.getConversationTitle();
		// Title order: discussion name (for discussions), else the conversation title, then the
		// user's name, then the listener is asked.
		if (conversation.getConversationType() == RongIMClient.ConversationType.DISCUSSION
				&& conversation.getUiDiscussion() != null) {
			title = conversation.getUiDiscussion().getName();
		}
		if (TextUtils.isEmpty(title) && userInfo != null) {
			title = userInfo.getName();
		}
		// This bind still shows an empty title; the row changes only after the caller updates its
		// data and redraws.
		if (TextUtils.isEmpty(title) && userInfoListener != null) {
			userInfoListener.onUserInfoNeeded(position, conversation.getTargetId());
		}
		titleView.setText(title == null ? "" : title);

		// With no user info, the portrait URI is null and the default head drawable is the one
		// passed along.
		portraitView.loadImage(userInfo == null ? null : userInfo.getPortraitUri(), R.drawable.ic_default_head_big,
				CacheImageView.ImageType.ROUND_IMAGE);

		contentView.setText(describe(conversation));
		// A sent time of 0 or less shows no time at all rather than formatting that value as a
		// date.
		timeView.setText(conversation.getSentTime() > 0
				? RCDateUtils.getConvastionFromatDate(new Date(conversation.getSentTime())) : "");

		int unread = conversation.getUnreadMessageCount();
		if (unread > 0) {
			// The badge caps at two digits: 7 shows "7", 150 shows "99+".
			unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
			unreadView.setVisibility(View.VISIBLE);
		} else {
			unreadView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Returns null when there is no RCloudContext, no provider or no target id; otherwise returns
	 * whatever the provider gives, which may be null.
	 */
	private static RongIMClient.UserInfo lookUpUser(String targetId) {
		RCloudContext rCloudContext = RCloudContext.getInstance();
		RongIM.GetUserInfoProvider provider = rCloudContext == null ? null : rCloudContext.getGetUserInfoProvider();
		return provider == null || targetId == null ? null : provider.getUserInfo(targetId);
	}

	/** The line shown for the latest message. */
	private CharSequence describe(UIConversation conversation) {
		// A draft wins over the latest message and is prefixed with the draft label string.
		if (!TextUtils.isEmpty(conversation.getDraft())) {
			return context.getString(R.string.message_type_draft_content) + conversation.getDraft();
		}
		// Text content already on the conversation is used as is, before the message itself is
		// examined.
		if (conversation.getTextMessageContent() != null) {
			return conversation.getTextMessageContent();
		}
		MessageContent content = conversation.getLatestMessage();
		if (content instanceof TextMessage) {
			// Text is passed through FaceManager's getFaceText rather than shown raw.
			return FaceManager.getInstance().getFaceText(context, ((TextMessage) content).getContent());
		} else if (content instanceof ImageMessage) {
			return context.getString(R.string.message_type_image_content);
		} else if (content instanceof VoiceMessage) {
			return context.getString(R.string.message_type_voice_content);
		} else if (content instanceof LocationMessage) {
			return context.getString(R.string.message_type_location_content);
		} else if (content instanceof RichContentMessage) {
			String title = ((RichContentMessage) content).getTitle();
			// Rich content without a title falls back to the generic image-text label.
			return TextUtils.isEmpty(title) ? context.getString(R.string.message_type_image_text_content) : title;
		} else if (content instanceof InformationNotificationMessage) {
			return ((InformationNotificationMessage) content).getMessage();
		}
		// A null latest message or any other message type gives an empty line.
		return "";
	}
}
