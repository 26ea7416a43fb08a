/*
 * Reads the PostsReply from the tapped view's tag. When its reply floor is above 0 and the host
 * has a listener, it passes the reply pid to onSectionClicked; a floor of 0 or less is only
 * logged.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.util.Logger;

final class ReplyFloorClickListener implements View.OnClickListener {

	final PostsReplyAdapter host;

	ReplyFloorClickListener(PostsReplyAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		PostsReply postsReply = (PostsReply) v.getTag();
		if (postsReply != null) {
			Logger.debug(PostsReplyAdapter.TAG, "fillValue ----- postsReply.getReplyFloor() = " + postsReply.getReplyFloor());
			if (postsReply.getReplyFloor() > 0 && host.listener != null) {
				host.listener.onSectionClicked(postsReply.getReplyPid());
			}
		}
	}

}
