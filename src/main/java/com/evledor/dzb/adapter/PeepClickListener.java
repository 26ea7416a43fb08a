/*
 * For non-guest users, opens the post list of the factory named on a row's address button. Taps by
 * guests do nothing.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.guest.GuestChecker;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.ForumPost;

final class PeepClickListener implements View.OnClickListener {

    final TopicPostsAdapter2 adapter;
	
	PeepClickListener(TopicPostsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
		Context context = adapter.context;
		if(!GuestChecker.isGuestUser()){
			ForumPost post = (ForumPost)view.getTag();
			// Only the id and name are copied from the tagged post; other FactoryInfo fields keep
			// whatever the no-argument constructor gives them.
			FactoryInfo factory = new FactoryInfo();
			factory.setFactoryId(post.getFactoryId());
			factory.setFactoryName(post.getFactoryName());

			Intent intent = new Intent(adapter.context, PeepPostsListActivity.class);
			intent.putExtra("intent_extra_factory_data", factory);
			adapter.context.startActivity(intent);
		}
    }
}
