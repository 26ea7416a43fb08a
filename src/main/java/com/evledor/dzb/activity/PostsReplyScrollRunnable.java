/*
 * Scrolls the posts detail list so the given position's row top sits one row height above the
 * list's bottom edge, using the row height recorded when it was tapped.
 */
package com.evledor.dzb.activity;

final class PostsReplyScrollRunnable implements Runnable {
	
	final PostsReplyItemClickListener listener;

	private final int itemHeight;
	private final int position;

	PostsReplyScrollRunnable(PostsReplyItemClickListener listener, int itemHeight, int position) {
		this.listener = listener;
		this.itemHeight = itemHeight;
		this.position = position;
	}

	@Override
	public final void run() {
		final int offset = listener.activity.postsListView.getHeight() - itemHeight;
		listener.activity.postsListView.setSelectionFromTop(position, offset);
	}
}
