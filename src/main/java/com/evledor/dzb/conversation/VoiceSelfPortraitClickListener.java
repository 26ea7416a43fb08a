/*
 * Handles a click on the user's own portrait in a voice row: it calls handlePortraitClick with
 * true, then showUserInfo with the current user's info, fetched from the IM client on each click.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

import io.rong.imkit.RCloudContext;

final class VoiceSelfPortraitClickListener implements View.OnClickListener {
	final VoiceMessageItemProvider owner;
	private final UIMessage message;

	VoiceSelfPortraitClickListener(VoiceMessageItemProvider owner, UIMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void onClick(View paramView) {
		owner.handlePortraitClick(true, message);
		owner.showUserInfo(message, RCloudContext.getInstance().getRongIMClient().getCurrentUserInfo());
	}
}
