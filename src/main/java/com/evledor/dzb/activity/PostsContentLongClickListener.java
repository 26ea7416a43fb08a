/*
 * On a long press of the post body, shows a copy dialog for the post's message.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

final class PostsContentLongClickListener implements View.OnLongClickListener {
	
	final PostsDetailActivity activity;

	PostsContentLongClickListener(PostsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		Logger.d(PostsDetailActivity.TAG, "onLongClick --- lc_long_posts_content ---");
		// Returns true to consume the press only when a post is loaded; with none it returns
		// false, so other handlers may act.
		if (activity.currentPosts != null) {
			DialogUtils.showListDialog(activity.createCopyDialogInfo(activity.currentPosts.getMessage()));
			return true;
		}
		return false;
	}
}
