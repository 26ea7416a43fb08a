/*
 * Backs the list of messages in one conversation. Messages are kept in a list filled through the
 * addData overloads. getItemViewType maps each message's content class to a view type, and getView
 * uses that type to index a fixed provider array that inflates and binds the row. Click listeners
 * given here are passed to every provider. User info looked up from the chat's provider is cached
 * by id until release, which also stops voice playback. None of the mutators calls
 * notifyDataSetChanged, so the caller must do that after changing the list.
 */
package com.evledor.dzb.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evledor.dzb.model.rongim.UIMessage;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.common.MessageContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of a conversation, oldest first. Each message is drawn by the provider of its
 * content: text, rich content (a shared post), notification, voice and picture have their own
 * rows, any other content shows the "unknown message" row.
 */
public class MessageListAdapter extends BaseAdapter {
	/**
	 * Row order is the list's order.
	 */
	private final List<UIMessage> messages = new ArrayList<UIMessage>();
	/**
	 * The array order must match the TYPE_ constants: getView indexes this array by
	 * getItemViewType, so reordering one without the other draws messages with the wrong provider.
	 */
	private final ConversationItemProvider[] providers;
	/**
	 * One finder is shared by all providers.
	 */
	private final ViewFinder viewFinder;
	/** Users' info by id, looked up once. */
	private final Map<String, RongIMClient.UserInfo> userInfos = new HashMap<String, RongIMClient.UserInfo>();
	/**
	 * Shared with every provider; release uses its voice handler.
	 */
	private final MessageContext messageContext;

	/**
	 * The values run 0..5 and double as indexes into providers, whose length getViewTypeCount
	 * reports.
	 */
	private static final int TYPE_TEXT = 0;
	private static final int TYPE_RICH = 1;
	private static final int TYPE_NOTIFICATION = 2;
	private static final int TYPE_VOICE = 3;
	private static final int TYPE_IMAGE = 4;
	private static final int TYPE_UNKNOWN = 5;

	public MessageListAdapter(MessageContext messageContext) {
		this.messageContext = messageContext;
		this.viewFinder = new ViewFinder(messageContext.getContext());
		providers = new ConversationItemProvider[] {
				new TextMessageItemProvider(messageContext),
				new ImageTextProvider(messageContext),
				new NotificationProvider(messageContext),
				new VoiceMessageItemProvider(messageContext),
				new ImageMessageItemProvider(messageContext),
				new UnknownMessageItemProvider(messageContext) };
	}

	/**
	 * Only the providers made in the constructor receive the listener, and each of the six gets
	 * the same one.
	 */
	public final void setOnMessageClickListener(ConversationItemProvider.MessageItemClickListener l) {
		for (ConversationItemProvider provider : providers) {
			provider.setOnMessageClickListener(l);
		}
	}

	public final void setOnMessageLongClickListener(ConversationItemProvider.MessageItemLongClickListener l) {
		for (ConversationItemProvider provider : providers) {
			provider.setOnMessageLongClickListener(l);
		}
	}

	public final void addData(UIMessage message) {
		if (message != null) {
			messages.add(message);
		}
	}

	public final void addData(List<UIMessage> list) {
		if (list != null) {
			messages.addAll(list);
		}
	}

	public final void addData(int index, List<UIMessage> list) {
		if (list != null) {
			// The index is clamped into 0..size: index 0 prepends the list, and an index past the
			// end appends it.
			messages.addAll(Math.max(0, Math.min(index, messages.size())), list);
		}
	}

	public final void remove(int position) {
		if (position >= 0 && position < messages.size()) {
			messages.remove(position);
		}
	}

	public final void removeAll() {
		messages.clear();
	}

	/** A copy of the messages from start (inclusive) to end (exclusive). */
	public final List<UIMessage> subData(int start, int end) {
		// Bounds are clamped: with 10 messages, start -3 and end 50 copy all 10. A start beyond
		// the clamped end still makes subList throw. The result is a new list, so later changes to
		// the adapter don't reach it.
		return new ArrayList<UIMessage>(messages.subList(Math.max(0, start), Math.min(end, messages.size())));
	}

	/** A user's info from the chat's user info provider, or null. */
	public final RongIMClient.UserInfo getUserInfo(String userId) {
		if (userId == null) {
			return null;
		}
		// Only non-null results are cached, so an unknown user is asked of the provider again on
		// every call.
		RongIMClient.UserInfo info = userInfos.get(userId);
		if (info == null) {
			RongIM.GetUserInfoProvider provider = RCloudContext.getInstance().getGetUserInfoProvider();
			if (provider != null) {
				info = provider.getUserInfo(userId);
				if (info != null) {
					userInfos.put(userId, info);
				}
			}
		}
		return info;
	}

	/** Stops a voice being played and forgets the looked-up users. */
	public final void release() {
		if (messageContext.getVoiceHandler() != null) {
			messageContext.getVoiceHandler().stop();
		}
		// After clearing, the next lookup of each user goes back to the provider.
		userInfos.clear();
	}

	@Override
	public final int getCount() {
		return messages.size();
	}

	@Override
	public final UIMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id comes from the message, not the position, so it follows the message when rows
		// shift.
		return messages.get(position).getMessageId();
	}

	@Override
	public final int getViewTypeCount() {
		return providers.length;
	}

	@Override
	public final int getItemViewType(int position) {
		// Null content matches no instanceof check and falls through to TYPE_UNKNOWN.
		MessageContent content = messages.get(position).getContent();
		if (content instanceof TextMessage) {
			return TYPE_TEXT;
		} else if (content instanceof RichContentMessage) {
			return TYPE_RICH;
		} else if (content instanceof InformationNotificationMessage) {
			return TYPE_NOTIFICATION;
		} else if (content instanceof VoiceMessage) {
			return TYPE_VOICE;
		} else if (content instanceof ImageMessage) {
			return TYPE_IMAGE;
		}
		return TYPE_UNKNOWN;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ConversationItemProvider provider = providers[getItemViewType(position)];
		if (convertView == null) {
			// ListView recycles rows per view type, so a non-null convertView already has this
			// provider's layout.
			convertView = LayoutInflater.from(parent.getContext()).inflate(provider.getLayoutId(), parent, false);
		}
		// bindView gets the whole list along with the position.
		return provider.bindView(convertView, viewFinder, messages.get(position), position, messages);
	}
}
