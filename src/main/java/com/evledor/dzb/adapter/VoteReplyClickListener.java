/*
 * Opens the personal home page of the reply's author when a row's head image is tapped, using the
 * VoteReply stored as the view's tag and the adapter's context.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.VoteReply;

// 头像点击事件
final class VoteReplyClickListener implements View.OnClickListener {
	final VoteReplyAdapter owner;

	VoteReplyClickListener(VoteReplyAdapter action) {
		owner = action;
	}

	@Override
	public final void onClick(View item) {
		VoteReply voteReply = (VoteReply) item.getTag();
		// A view without a tagged reply does nothing.
		if (voteReply != null) {
			LinkRouter2.openPersonalHomePage(owner.context, voteReply.getUid(),
					voteReply.getNick());
		}
	}
}
