/*
 * Toggles the like on the shown post. Guests are sent to the login screen instead. Signed-in users
 * get an updated count and icon, analytics events, a cache update and an update message to the
 * activity.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PostsLikeClickListener implements View.OnClickListener {
	
	final PostsDetailActivity activity;

	PostsLikeClickListener(PostsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A guest never changes the like. FLAG_ACTIVITY_NEW_TASK is added only when the context is
		// not an Activity, because starting an activity from another context requires it.
		if (activity.isGuest) {
			Intent intent = new Intent(activity.context, LoginBrowseActivity.class);
			if (!(activity.context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			activity.context.startActivity(intent);
			return;
		}
		if (activity.currentPosts == null) {
			return;
		}
		// The flag and the count change together: 5 likes while not liked becomes 6 and liked, and
		// a second click returns to 5.
		if (activity.currentPosts.isUp()) {
			activity.currentPosts.setUp(false);
			activity.currentPosts.setUpNum(activity.currentPosts.getUpNum() - 1);
		} else {
			activity.currentPosts.setUpNum(activity.currentPosts.getUpNum() + 1);
			activity.currentPosts.setUp(true);
		}
		((TextView) activity.headerView.findViewById(R.id.tv_like)).setText(Integer.toString(activity.currentPosts
				.getUpNum()));
		// The icon is chosen from the new state, so it matches the count just set.
		if (activity.currentPosts.isUp()) {
			((TextView) activity.headerView.findViewById(R.id.tv_like)).setCompoundDrawablesWithIntrinsicBounds(
					activity.likedDrawable, null, null, null);
		} else {
			((TextView) activity.headerView.findViewById(R.id.tv_like)).setCompoundDrawablesWithIntrinsicBounds(
					activity.likeDrawable, null, null, null);
		}

		// The FROM value switches to the second code only when sourceScene equals "20018"; a null
		// or empty scene keeps the default.
		String from = "1000302";
		if (!TextUtils.isEmpty(activity.sourceScene) && activity.sourceScene.equals("20018")) {
			from = "1000305";
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("FROM", from);
		MobclickAgent.onEvent(activity.context, "10003", map);
		MobclickAgent.onEvent(activity.context, "20014010");
		Logger.w("pao_stat", PostsDetailActivity.TAG + " report " + "20014010");
		// The cache receives the new like flag and the updated post before update message type 1
		// is sent.
		activity.postsCacheManager.upPosts(activity.postsId, activity.currentPosts.isUp());
		activity.postsCacheManager.updateNormalPosts(activity.currentPosts);
		activity.sendUpdatePostsMessage(1);
	}
}
