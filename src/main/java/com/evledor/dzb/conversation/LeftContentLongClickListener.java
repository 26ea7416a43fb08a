package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

/**
 * Always returns true, so the long press is consumed even when no listener is set.
 */
final class LeftContentLongClickListener implements View.OnLongClickListener {
	final TextMessageItemProvider owner;
	private final UIMessage message;

	LeftContentLongClickListener(TextMessageItemProvider owner, UIMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final boolean onLongClick(View paramView) {
		if ((owner.listener != null)) {
			owner.listener.onMessageLongClick(message);
		}
		return true;
	}
}
