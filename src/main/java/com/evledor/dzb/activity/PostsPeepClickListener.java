/*
 * Opens the post list for the factory of the shown post, passing a FactoryInfo built from the
 * post's factory id and name.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.model.FactoryInfo;

final class PostsPeepClickListener implements View.OnClickListener {
	
	final PostsDetailActivity activity;

	PostsPeepClickListener(PostsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// While currentPosts is null, the click is ignored and nothing is opened.
		if (activity.currentPosts != null) {
			FactoryInfo factory = new FactoryInfo();
			factory.setFactoryId(activity.currentPosts.getFactoryId());
			factory.setFactoryName(activity.currentPosts.getFactoryName());
			Intent intent = new Intent(activity.context, PeepPostsListActivity.class);
			intent.putExtra("intent_extra_factory_data", factory);
			activity.context.startActivity(intent);
		}
	}
}
