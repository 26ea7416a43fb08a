/*
 * Delayed task that shows the soft keyboard for the posts detail reply input through
 * showSoftInput3.
 */
package com.evledor.dzb.activity;

final class PostsReplyHintRunnable implements Runnable {
	
	final PostsReplyItemClickListener listener;

	PostsReplyHintRunnable(PostsReplyItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.showSoftInput3(listener.activity.replyInput);
	}
}
