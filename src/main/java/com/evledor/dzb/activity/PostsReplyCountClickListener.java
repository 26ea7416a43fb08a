/*
 * Starts a reply to the post itself. Guests are sent to login. Other users get the general reply
 * hint, a hidden face panel and the keyboard.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;

final class PostsReplyCountClickListener implements View.OnClickListener {
	
	final PostsDetailActivity activity;

	PostsReplyCountClickListener(PostsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Logger.d(PostsDetailActivity.TAG, "onClick --- tv_reply_count ---");
		if (activity.isGuest) {
			Intent intent = new Intent(activity.context, LoginBrowseActivity.class);
			if (!(activity.context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			activity.context.startActivity(intent);
		} else {
			// previousPostsId is set to the post's own id before the checks, so it changes even
			// when no input opens because the post is missing or its author is blocked.
			activity.previousPostsId = activity.postsId;
			if (activity.currentPosts != null && !activity.isUserBlocked(activity.currentPosts.getUid())) {
				activity.replyInput.setHint(R.string.posts_reply_edit_hint);
				activity.faceLayout.hideFacePan(activity, false, activity.handler);
				activity.showSoftInput3(activity.replyInput);
			}
		}
	}
}
