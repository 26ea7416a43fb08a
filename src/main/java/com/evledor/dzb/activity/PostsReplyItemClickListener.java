/*
 * Starts a reply to a tapped reply in a post's thread. It picks the name for the hint and records
 * which reply and user are targeted. It then opens the keyboard and scrolls the row into view,
 * unless that user is blocked. Guests and positions with no reply are ignored.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.util.Logger;

final class PostsReplyItemClickListener implements AdapterView.OnItemClickListener {
	
	final PostsDetailActivity activity;

	PostsReplyItemClickListener(PostsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
		Logger.d(PostsDetailActivity.TAG, "onItemClick --- arg2 = " + arg2);
		if (!activity.isGuest) {
			// The raw list position is passed to getFlatItem unchanged; a null result ends the
			// handler.
			final PostsReply postsReply = (PostsReply) activity.adapter.getFlatItem(arg2);
			if (postsReply != null) {
				Logger.d(PostsDetailActivity.TAG, "onItemClick --- postsReply = " + postsReply);
				final int itemHeight = view.getHeight();
				String nick = postsReply.getNick();
				// The current user's own reply shows replyMeLabel. The post author's reply shows
				// nickSecretLabel when the post is secret. Any other reply shows its nick.
				if (activity.currentUserId == postsReply.getUid()) {
					nick = activity.replyMeLabel;
				} else if (activity.currentPosts != null && activity.currentPosts.getUid() == postsReply.getUid()) {
					if (activity.currentPosts.isSecret()) {
						nick = activity.nickSecretLabel;
					} else {
						nick = postsReply.getNick();
					}
				} else {
					nick = postsReply.getNick();
				}
				Logger.d(PostsDetailActivity.TAG, "setOnItemClickListener --- nick = " + nick);
				activity.previousPostsId = postsReply.getReplyId();
				// lastPostsId holds the replier's uid, not a post id, and is the value the block
				// check and updateBlockState use.
				activity.lastPostsId = postsReply.getUid();

				if (!activity.isUserBlocked(activity.lastPostsId)) {
					activity.updateBlockState(activity.lastPostsId);
					// The hint format receives the floor as an Integer first and the chosen name
					// second.
					activity.replyInput.setHint(String.format(activity.getResources().getString(
							R.string.comment_reply_edit_hint), Integer.valueOf(postsReply.getFloor()), nick));
					Logger.d(PostsDetailActivity.TAG, "setOnItemClickListener --- setSelection  index = " + arg2
							+ " itemHeight = " + itemHeight);
					// On the application message handler, the keyboard task runs at 100 ms and the
					// scroll task at 300 ms, in that order.
					PaoMoApplication.getInstance().getMessageHandler().postDelayed(new PostsReplyHintRunnable(this), 100);
					PaoMoApplication.getInstance().getMessageHandler()
							.postDelayed(new PostsReplyScrollRunnable(this, itemHeight, arg2), 300);
				} else {
					activity.onPanelDismiss();
				}
			}
		}
	}
}
