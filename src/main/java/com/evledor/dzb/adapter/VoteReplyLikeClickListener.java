/*
 * Toggles the like on a vote reply: it sends the new state to the adapter's VoteManager, flips the
 * reply's flag and count locally, then redraws the list.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.VoteReply;

// 点赞按钮点击事件
final class VoteReplyLikeClickListener implements View.OnClickListener {

	final VoteReplyAdapter owner;

	VoteReplyLikeClickListener(VoteReplyAdapter action) {
		owner = action;
	}

	@Override
	public final void onClick(View item) {
		VoteReply voteReply = (VoteReply) item.getTag();
		// The request is sent before the local flip, so it passes the inverted current flag, which
		// is the new state.
		owner.voteManager.upVoteReply(voteReply.getVoteId(), !voteReply.isUp());

		// Flag and count change together, e.g. a liked reply with 5 becomes unliked with 4.
		if (voteReply.isUp()) {
			voteReply.setUp(false);
			voteReply.setUpNum(voteReply.getUpNum() - 1);
		} else {
			voteReply.setUpNum(voteReply.getUpNum() + 1);
			voteReply.setUp(true);
		}

		owner.notifyDataSetChanged();
	}
}
