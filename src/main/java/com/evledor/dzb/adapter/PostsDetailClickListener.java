/*
 * Opens the post detail screen for the ForumPost in the view's plain tag, passing the post, the
 * adapter's statPageSource and postsSource, and a show-input flag set to true. Read-only mode does
 * nothing, and a null tag only logs an error.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;

final class PostsDetailClickListener implements View.OnClickListener {
	final PostsListAdapter adapter;

	PostsDetailClickListener(PostsListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		if (!adapter.readOnly) {
			ForumPost normalPosts = (ForumPost) view.getTag();
			if (normalPosts == null) {
				Logger.e(PostsListAdapter.TAG, "onItemClick --- normalPosts is null！ return.");
			} else {
				Intent intent = new Intent(adapter.context, PostsDetailActivity.class);
				intent.putExtra("intent_extra_posts_data", normalPosts);
				intent.putExtra("intent_stat_page_source_scene", adapter.statPageSource);
				intent.putExtra("intent_extra_posts_source", adapter.postsSource);
				intent.putExtra("intent_extra_show_input", true);
				// Non-Activity contexts need the new-task flag to start an activity.
				if (!(adapter.context instanceof Activity))
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adapter.context.startActivity(intent);
			}
		}
	}
}
