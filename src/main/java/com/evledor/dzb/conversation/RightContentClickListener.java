package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

/**
 * A click consumed by interceptClick is not passed on. Otherwise it goes to the listener, if one
 * is set.
 */
final class RightContentClickListener implements View.OnClickListener {
	final TextMessageItemProvider owner;
	private final UIMessage message;

	RightContentClickListener(TextMessageItemProvider owner, UIMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void onClick(View paramView) {
		if (owner.interceptClick(message)) {
			return;
		}
		if ((owner.listener != null)) {
			owner.listener.onMessageClick(message, paramView);
		}
	}
}
