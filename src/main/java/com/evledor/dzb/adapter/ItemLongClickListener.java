/*
 * Long-press handler that takes the ForumPost under the R.id.view_tag_data tag and asks the
 * adapter to show its long-click dialog. Returning true marks the long press consumed, so no click
 * follows it.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;

final class ItemLongClickListener implements View.OnLongClickListener {
	final PostsListAdapter adapter;

	ItemLongClickListener(PostsListAdapter adapter) {
		this.adapter = adapter;
	}

	public final boolean onLongClick(View v) {
		Logger.d(PostsListAdapter.TAG, "setOnLongClickListener --- v = "
				+ v);
		ForumPost normalPosts = (ForumPost) v
				.getTag(R.id.view_tag_data);
		adapter.showLongClickDialog(normalPosts);
		return true;
	}
}
