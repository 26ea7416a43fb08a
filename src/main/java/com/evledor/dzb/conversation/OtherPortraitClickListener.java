/*
 * Handles a click on the other party's portrait in a text row: it calls handlePortraitClick with
 * false, then showUserInfo with the message's user info, but only when that info is non-null.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

final class OtherPortraitClickListener  implements View.OnClickListener {
	final TextMessageItemProvider owner;
	private final UIMessage message;

	OtherPortraitClickListener(TextMessageItemProvider owner, UIMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void onClick(View paramView) {
		owner.handlePortraitClick(false, message);
		if (message.getUserInfo() != null) {
			owner.showUserInfo(message, message.getUserInfo());
		}
	}
}
