/*
 * Forwards a tap to the adapter's onItemClick with the ForumPost from the view's plain tag, unless
 * the adapter is read-only.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.ForumPost;

final class ItemClickListener implements View.OnClickListener {
	final PostsListAdapter adapter;

	ItemClickListener(PostsListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		if (!adapter.readOnly) {
			ForumPost posts = (ForumPost) v.getTag();
			adapter.onItemClick(posts);
		}
	}
}
