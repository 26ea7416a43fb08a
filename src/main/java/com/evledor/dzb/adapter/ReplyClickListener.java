/*
 * For users who are not guests, opens the home page of the author of the PostsReply stored as the
 * tapped view's tag; guest taps and views without a tag do nothing.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PostsReply;

final class ReplyClickListener implements View.OnClickListener {

	final PostsReplyAdapter host;

	ReplyClickListener(PostsReplyAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (!host.isGuest) {
			PostsReply reply = (PostsReply) v.getTag();
			if (reply != null) {
				// 跳到用户的主页
				LinkRouter2.openPersonalHomePage(host.context, reply.getUid(), reply.getNick());
			}
		}
	}

}
