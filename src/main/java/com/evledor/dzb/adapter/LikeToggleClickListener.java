/*
 * Toggles the like on the tapped post: logs an analytics event, flips the post's up flag and moves
 * its up count by one, records the new state through recordManager and redraws the list. Nothing
 * happens in read-only mode.
 */
package com.evledor.dzb.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.model.ForumPost;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class LikeToggleClickListener implements View.OnClickListener {
	final PostsListAdapter adapter;

	LikeToggleClickListener(PostsListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		if (!adapter.readOnly) {
			String source = "unknow";
			// statPageSource values 20006 and 20007 map to one FROM value and 20018 to another;
			// empty or other sources keep the default.
			if (!TextUtils.isEmpty(adapter.statPageSource)) {
				if (adapter.statPageSource.equals("20006")
						|| adapter.statPageSource.equals("20007")) {
					source = "1000301";
				} else if (adapter.statPageSource.equals("20018")) {
					source = "1000304";
				}
			}

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("FROM", source);
			MobclickAgent.onEvent(adapter.context, "10003", map);

			ForumPost postInfo = (ForumPost) v.getTag();
			if (postInfo.isUp()) {
				postInfo.setUp(false);
				postInfo.setUpNum(postInfo.getUpNum() - 1);
			} else {
				postInfo.setUpNum(postInfo.getUpNum() + 1);
				postInfo.setUp(true);
			}
			adapter.recordManager.upPosts(postInfo.getPostId(), postInfo.isUp());
			adapter.notifyDataSetChanged();
		}
	}
}
