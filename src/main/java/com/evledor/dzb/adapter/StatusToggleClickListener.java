/*
 * Handles a tap that toggles the up mark on a forum post: it logs an analytics event, flips the
 * post's up flag and count locally, sends the new state through the owner's data manager and
 * redraws the list.
 */
package com.evledor.dzb.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.model.ForumPost;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class StatusToggleClickListener implements View.OnClickListener {
	final TopicPostsAdapter3 owner;

	StatusToggleClickListener(TopicPostsAdapter3 action) {
		owner = action;
	}

	@Override
	public final void onClick(View item) {
		// 友盟事件统计
		String from = "unknow";
		// FROM changes only for the listed topic names; an empty or other name sends the default.
		if (!TextUtils.isEmpty(owner.topicName)) {
			if (owner.topicName.equals("20006")
					|| owner.topicName.equals("20007")) {
				from = "1000301";
			} else if (owner.topicName.equals("20018")) {
				from = "1000304";
			}
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("FROM", from);
		MobclickAgent.onEvent(owner.context, "10003", map);

		// The clicked view's plain tag must hold this row's ForumPost.
		ForumPost post = (ForumPost) item.getTag();
		// Flag and count change together, e.g. an up post with 5 becomes not up with 4.
		if (post.isUp()) {
			post.setUp(false);
			post.setUpNum(post.getUpNum() - 1);
		} else {
			post.setUpNum(post.getUpNum() + 1);
			post.setUp(true);
		}
		// Sent after the local toggle, so the request carries the new state.
		owner.dataManager.upPosts(post.getPostId(), post.isUp());
		owner.notifyDataSetChanged();

	}
}
