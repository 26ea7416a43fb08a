/*
 * Toggles the like on the post in the tapped view's tag. It first logs an analytics event whose
 * FROM value depends on the adapter's topic title, then reports the new state to the data manager
 * and redraws the list.
 */
package com.evledor.dzb.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.evledor.dzb.model.ForumPost;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class LikeClickListener implements OnClickListener
{
	final TopicPostsAdapter	adapter;

	LikeClickListener(final TopicPostsAdapter postsAdapter)
	{
		adapter = postsAdapter;
	}

	@Override
	public final void onClick(final View v)
	{
		// An empty title, or any title other than the three checked, keeps this default.
		String from = "unknow";
		if (!TextUtils.isEmpty(adapter.topicTitle))
		{
			if (adapter.topicTitle.equals("20006") || adapter.topicTitle.equals("20007"))
			{
				from = "1000301";
			}
			else if (adapter.topicTitle.equals("20018"))
			{
				from = "1000304";
			}
		}

		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("FROM", from);
		MobclickAgent.onEvent(adapter.context, "10003", map);

		final ForumPost post = (ForumPost) v.getTag();
		// The tag must be a non-null ForumPost. Example: a liked post with 5 likes becomes unliked
		// with 4, and upPosts receives false because the flag changes first.
		if (post.isLiked())
		{
			post.setLiked(false);
			post.setLikeCount(post.getLikeCount() - 1);
		}
		else
		{
			post.setLikeCount(post.getLikeCount() + 1);
			post.setLiked(true);
		}
		adapter.dataManager.upPosts(post.getPostId(), post.isLiked());
		adapter.notifyDataSetChanged();
	}
}
