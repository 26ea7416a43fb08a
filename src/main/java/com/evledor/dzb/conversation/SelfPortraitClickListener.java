/*
 * Handles a click on the user's own portrait in a text row: it calls handlePortraitClick with
 * true, then showUserInfo with the current user's info, read from the IM client at click time.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

import io.rong.imkit.RCloudContext;

final class SelfPortraitClickListener implements View.OnClickListener {
	final TextMessageItemProvider owner;
	private final UIMessage message;

	SelfPortraitClickListener(TextMessageItemProvider owner, UIMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void onClick(View paramView) {
		owner.handlePortraitClick(true, message);
		owner.showUserInfo(message, RCloudContext.getInstance().getRongIMClient().getCurrentUserInfo());
	}
}
