package com.evledor.dzb.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.UserProfile;
import com.evledor.dzb.model.rongim.UIMessage;
import com.evledor.dzb.posts.UserNickCache;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.common.MessageContext;
import io.rong.imkit.model.RCloudType;
import io.rong.imkit.model.UIUserInfo;
import io.rong.imkit.utils.RCDateUtils;
import io.rong.imlib.RongIMClient;
import io.rong.message.RichContentMessage;

import java.util.Date;
import java.util.List;

/**
 * Draws one kind of chat message as a row of the message list (MessageListAdapter picks the
 * provider by the message's content). Subclasses give the row layout and bind a message to it;
 * this class gives them the sender's info and the row listeners.
 */
public abstract class ConversationItemProvider {
	static final String TAG = ConversationItemProvider.class.getSimpleName();
	/** Key of the chat ids (see UserInfoProvider). */
	private static final String IM_ID_KEY = "CIPHER_KEY_HERE!";
	/** Two messages further apart than this (ms) get the time shown between them. */
	private static final long TIME_GAP = 3 * 60 * 1000L;

	/** Hears taps on a message and on its resend mark. */
	public interface MessageItemClickListener {
		void onMessageClick(UIMessage message, View view);

		void resendMessage(UIMessage message, int position);
	}

	/** Hears long presses on a message. */
	public interface MessageItemLongClickListener {
		void showMessageMenu(UIMessage message);
	}

	protected final Context context;
	protected final MessageContext messageContext;
	/** Passes the row events to the screen's listeners; null until one is set. */
	ItemListener listener;
	private MessageItemClickListener clickListener;
	private MessageItemLongClickListener longClickListener;

	public ConversationItemProvider(MessageContext messageContext) {
		this.messageContext = messageContext;
		this.context = messageContext.getContext();
	}

	/** The row layout. */
	public abstract int getLayoutId();

	/** Binds the message at position of items to the row view. */
	public abstract View bindView(View view, ViewFinder viewFinder, RCloudType message, int position, List items);

	final void setOnMessageClickListener(MessageItemClickListener l) {
		this.clickListener = l;
		this.listener = new ItemListener();
	}

	final void setOnMessageLongClickListener(MessageItemLongClickListener l) {
		this.longClickListener = l;
		this.listener = new ItemListener();
	}

	/** Whether the time goes between two messages sent at these times. */
	protected final boolean isTimeGap(long time, long previousTime) {
		return Math.abs(time - previousTime) > TIME_GAP;
	}

	/** The first row always shows its time; later ones after a rich message or a long gap. */
	protected final void showTime(TextView sentTimeTv, UIMessage message, int position, List list) {
		long time = message.getSentTime();
		boolean hasTime = true;
		if (position > 0) {
			UIMessage previous = (UIMessage) list.get(position - 1);
			hasTime = previous.getContent() instanceof RichContentMessage || isTimeGap(time, previous.getSentTime());
		}
		if (hasTime) {
			sentTimeTv.setText(RCDateUtils.getConvastionFromatDate(new Date(time)));
			sentTimeTv.setVisibility(View.VISIBLE);
		} else {
			sentTimeTv.setVisibility(View.GONE);
		}
	}

	/** The sender's name over a received row, from the message or else the chat's user info. */
	protected final void showSenderName(TextView usernameTv, UIMessage message) {
		UIUserInfo userInfo = message.getUserInfo();
		if (userInfo == null || TextUtils.isEmpty(userInfo.getName())) {
			userInfo = getUserInfo(message.getSenderUserId());
		}
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
			usernameTv.setText(userInfo.getName());
			message.setUserInfo(userInfo);
		} else {
			usernameTv.setText(null);
		}
	}

	/** The chat's info on a user (name, portrait), or null when it has none. */
	protected final UIUserInfo getUserInfo(String userId) {
		RongIM.GetUserInfoProvider provider = RCloudContext.getInstance().getGetUserInfoProvider();
		if (provider == null || userId == null) {
			return null;
		}
		RongIMClient.UserInfo info = provider.getUserInfo(userId);
		return info == null ? null : new UIUserInfo(info);
	}

	/** The app's profile of the user behind a chat id; when not cached yet it is fetched, and null. */
	protected final UserProfile getUserProfile(String userId) {
		int uin = toUin(userId);
		if (uin <= 0) {
			return null;
		}
		UserProfile profile = UserNickCache.getNick(uin);
		if (profile == null) {
			UserNickCache.getInstance().fetchNick(uin);
		}
		return profile;
	}

	private static int toUin(String userId) {
		if (userId == null) {
			return 0;
		}
		try {
			return StringUtils2.parseInt(CipherUtils.decrypt(userId, IM_ID_KEY), 0);
		} catch (Throwable t) {
			Logger.info(TAG, "can't read chat id " + userId);
			return 0;
		}
	}

	/** A portrait was tapped (self: the user's own). Rows may react; nothing by default. */
	void handlePortraitClick(boolean self, UIMessage message) {
		Logger.debug(TAG, "portrait click, self=" + self + ", sender=" + message.getSenderUserId());
	}

	/** Opens the home page of the user whose portrait was tapped. */
	void showUserInfo(UIMessage message, RongIMClient.UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}
		int uin = toUin(userInfo.getUserId());
		if (uin > 0) {
			LinkRouter2.openPersonalHomePage(context, uin, userInfo.getName());
		}
	}

	/** Whether the row handles a tap on the message itself; if not, the screen hears it. */
	boolean interceptClick(UIMessage message) {
		return false;
	}

	/** The row events, passed to the screen's listeners. */
	final class ItemListener {
		final void onMessageClick(UIMessage message, View view) {
			if (clickListener != null) {
				clickListener.onMessageClick(message, view);
			}
		}

		final void onMessageLongClick(UIMessage message) {
			if (longClickListener != null) {
				longClickListener.showMessageMenu(message);
			}
		}

		final void onResendClick(UIMessage message, int position) {
			if (clickListener != null) {
				clickListener.resendMessage(message, position);
			}
		}
	}
}
