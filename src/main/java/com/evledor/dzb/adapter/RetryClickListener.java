/*
 * Retries loading replies. It sets the load-more view to state 2 and reloads with the host's
 * flags, always passing the opposite of loadOld as the second argument, so a loadOld of true sends
 * false.
 */
package com.evledor.dzb.adapter;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final PostsReplyAdapter host;

	RetryClickListener(PostsReplyAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.loadMoreView.setState(2);
		if (host.loadOld) {
			host.replyManager.loadPostsReplyList(host.topicId, // 帖子Id
					false,
					host.posterOnly, // 是否只看楼主
					host.loadOld);
		} else {
			host.replyManager.loadPostsReplyList(host.topicId, // 帖子Id
					true,
					host.posterOnly, // 是否只看楼主
					host.loadOld);
		}
	}

}
