/*
 * Handles a click on the other party's portrait in a voice row: it calls handlePortraitClick with
 * false, then showUserInfo only when the message carries user info.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

final class VoiceOtherPortraitClickListener implements View.OnClickListener {
	final VoiceMessageItemProvider owner;
	private final UIMessage message;

	VoiceOtherPortraitClickListener(VoiceMessageItemProvider owner, UIMessage message) {
		this.owner = owner;
		this.message = message;
	}
	@Override
	public final void onClick(View v) {
		owner.handlePortraitClick(false, message);
		if (message.getUserInfo() != null) {
			owner.showUserInfo(message, message.getUserInfo());
		}
	}
}
