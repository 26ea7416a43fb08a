/*
 * Unless the adapter is read-only, forwards a tap to onItemClick with the post stored under
 * R.id.view_tag_data.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;

final class ItemTagClickListener implements View.OnClickListener {
	final PostsListAdapter adapter;

	ItemTagClickListener(PostsListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		if (!adapter.readOnly) {
			ForumPost posts = (ForumPost) v
					.getTag(R.id.view_tag_data);
			adapter.onItemClick(posts);
		}
	}

}
