/*
 * Opens the personal home page of the replier whose Reply is stored as the tapped avatar's tag, as
 * set by PosterReplyAdapter.bindReply; a missing tag does nothing.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.Reply;

final class ReplyAvatarClickListener implements View.OnClickListener {

	final PosterReplyAdapter adapter;

	ReplyAvatarClickListener(PosterReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Reply reply = (Reply) v.getTag();
		if (reply != null) {
			// 跳到用户的主页
			LinkRouter2.openPersonalHomePage(adapter.context, reply.getUid(), reply.getNick());
		}
	}

}
