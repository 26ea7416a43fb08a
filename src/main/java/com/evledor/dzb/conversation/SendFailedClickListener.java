package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

/**
 * The reported position is the one captured when the row was bound. It is sent to the listener
 * only if one is set.
 */
final class SendFailedClickListener implements View.OnClickListener {
	final TextMessageItemProvider owner;
	private final UIMessage message;
	private final int position;

	SendFailedClickListener(TextMessageItemProvider owner, UIMessage message, int position) {
		this.owner = owner;
		this.message = message;
		this.position = position;
	}

	@Override
	public final void onClick(View paramView) {
		if ((owner.listener != null)) {
			owner.listener.onResendClick(message, position);
		}
	}
}
