package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evledor.dzb.activity.rongim.ConversationFragment;
import com.evledor.dzb.activity.rongim.RongActivity;
import com.evledor.dzb.model.ContactInfo;
import com.evledor.dzb.model.rongim.ShareMessage;
import com.evledor.dzb.util.LogHelper;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.message.RichContentMessage;

/**
 * Tapping a contact opens the chat with them carrying the shared content as a rich message, which
 * the chat sends first (ConversationFragment.sendMessage), then closes the list.
 */
final class ShareChatItemClickListener implements AdapterView.OnItemClickListener {
	final ShareToInternalChatActivity activity;

	ShareChatItemClickListener(ShareToInternalChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's pull header takes the first rows.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= activity.chatItems.size()) {
			return;
		}
		ContactInfo contact = activity.chatItems.get(index);
		LogHelper.debug(ShareToInternalChatActivity.TAG, "share to " + contact.targetId);
		// The chat screen takes the kit's conversation, as the other chat openers build it.
		UIConversation conversation = new UIConversation();
		conversation.setConversationType(RongIMClient.ConversationType.PRIVATE);
		conversation.setTargetId(contact.targetId);
		conversation.setConversationTitle(contact.name);
		ShareMessage share = activity.mShareMessage;
		if (share != null) {
			RichContentMessage rich = new RichContentMessage(share.getTitle(), share.getDetail(), share.getImageUrl());
			rich.setUrl(share.getJumpUrl());
			conversation.setLatestMessage(rich);
		}
		Intent intent = new Intent(activity.context, RongActivity.class);
		intent.putExtra("extra_fragment_content", ConversationFragment.class.getCanonicalName());
		intent.putExtra("extra_conversation", conversation);
		intent.putExtra("extra_title", contact.name);
		activity.context.startActivity(intent);
		activity.finish();
	}
}
