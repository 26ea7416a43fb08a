/*
 * Acts on the post author's focus state when clicked. Actions 1 and 2 open the dialog built by
 * createCancelFocusDialogInfo for the author. Any other action shows loading and calls
 * setFocusState with 1 for the author uid.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;

final class PostsActionClickListener implements View.OnClickListener {
	
	final PostsDetailActivity activity;
	private final int action;

	PostsActionClickListener(PostsDetailActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		// The click does nothing until currentPosts is loaded.
		if (activity.currentPosts != null) {
			final int state;
			if (action == 1 || action == 2) {
				state = 2;
			} else {
				state = 1;
			}
			if (state == 2) {
				DialogUtils.showCustomDialogInActivity(activity,
						activity.createCancelFocusDialogInfo(activity.currentPosts.getUid()));
			} else {
				activity.showLoading();
				UserManager.getInstance().setFocusState(1, activity.currentPosts.getUid());
			}
		}
	}
}
