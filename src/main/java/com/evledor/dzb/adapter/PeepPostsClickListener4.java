/*
 * For non-guest users, opens the post list of the tapped post's factory. The post comes from the
 * view's tag, and only its factory id and name are copied into a new FactoryInfo sent as an extra.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.guest.GuestChecker;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.ForumPost;

final class PeepPostsClickListener4 implements OnClickListener
{
	final TopicPostsAdapter	adapter;

	PeepPostsClickListener4(final TopicPostsAdapter postsAdapter)
	{
		adapter = postsAdapter;
	}

	@Override
	public final void onClick(final View v)
	{
		if (!GuestChecker.isGuestUser())
		{
			// There is no null check here, so the tag must be a ForumPost.
			final ForumPost forumPost = (ForumPost) v.getTag();
			final FactoryInfo factoryInfo = new FactoryInfo();
			factoryInfo.setId(forumPost.getFactoryId());
			factoryInfo.setName(forumPost.getFactoryName());
			final Intent intent = new Intent(adapter.context, PeepPostsListActivity.class);
			intent.putExtra("intent_extra_factory_data", factoryInfo);
			adapter.context.startActivity(intent);
		}
	}
}
