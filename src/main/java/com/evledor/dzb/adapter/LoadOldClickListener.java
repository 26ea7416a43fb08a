/*
 * Handles a tap on the load-older row. It records where the row sits on screen, swaps the row's
 * text for a progress bar, and asks the reply manager for more replies using the host's posterOnly
 * and loadOld flags. It then reports the first reply's id, with that recorded top, to the host's
 * listener.
 */
package com.evledor.dzb.adapter;

import android.graphics.Rect;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.util.Logger;

final class LoadOldClickListener implements View.OnClickListener {

	final PostsReplyAdapter host;

	LoadOldClickListener(PostsReplyAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Logger.debug(PostsReplyAdapter.TAG, "onClick --- mLoadOldView ---");

		// Read before the row's children change, so the reported top is the row's position at the
		// moment of the tap.
		Rect location = new Rect();
		host.addOldView.getGlobalVisibleRect(location);
		int top = location.top;

		host.addOldView.findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
		host.addOldView.findViewById(R.id.tv_content).setVisibility(View.INVISIBLE);
		host.addOldView.postInvalidate();

		// The second argument matches loadOld: true when it is set, false otherwise.
		if (host.loadOld) {
			host.replyManager.loadPostsReplyList(host.topicId, true, host.posterOnly, host.loadOld);
		} else {
			host.replyManager.loadPostsReplyList(host.topicId, false, host.posterOnly, host.loadOld);
		}

		if (host.allReplies != null && host.allReplies.size() > 0 && host.listener != null) {
			host.listener.onItemClicked(((PostsReply) host.allReplies.get(0)).getReplyId(), top);
		}
	}

}
