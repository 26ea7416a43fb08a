/*
 * Binds a row that uses the unknown-message layout: it decides whether the row's time header
 * shows, then reveals the placeholder text. The time rule matches the text row: always for the
 * first row, otherwise when the previous message is rich content or isTimeGap allows it.
 */
package com.evledor.dzb.conversation;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.Res;
import io.rong.imkit.common.MessageContext;
import io.rong.imkit.model.RCloudType;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.RCDateUtils;
import io.rong.message.RichContentMessage;

import java.util.Date;
import java.util.List;

public final class UnknownMessageItemProvider extends ConversationItemProvider {

	public UnknownMessageItemProvider(MessageContext messageContext) {
		super(messageContext);
	}

	@Override
	public final int getLayoutId() {
		return Res.getInstance(this.context).layout("rc_item_unknown_message_conversation");
	}

	@Override
	public final View bindView(View view, ViewFinder viewFinder, RCloudType rCloudType, int position, List list) {
		TextView sentTimeTv = (TextView) viewFinder.findView(view, "conversation_message_time_tv");
		TextView unknownMessageTv = (TextView) viewFinder.findView(view, "conversation_unknown_message_tv");

		unknownMessageTv.setVisibility(View.GONE);
		unknownMessageTv.setMovementMethod(LinkMovementMethod.getInstance());

		// Unlike the text provider, this casts to the IM kit's own UIMessage, so rCloudType and
		// every entry of list must be that type or the cast throws.
		UIMessage uiMessage = (UIMessage) rCloudType;
		long timeInMillis = uiMessage.getSentTime();

		boolean hasTime;
		// The first row always shows its time. Later rows show it if the previous message is a
		// RichContentMessage or if isTimeGap allows it.
		if (position > 0) {
			// The previous row is read at position - 1, so list must hold the entries before this
			// one.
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
			sentTimeTv.setVisibility(View.GONE);
		}
		unknownMessageTv.setVisibility(View.VISIBLE);
		return view;
	}
}
