/*
 * Opens PostsDetailActivity for a tapped row of the adventure my-posts list, passing the
 * ForumPost, a fixed scene id and the GPS_TOPIC source value.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.adapter.TopicPostsAdapter2;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.Logger;

final class TopicAdventureMyPostsItemClickListener implements AdapterView.OnItemClickListener{
	final TopicAdventureMyPostsListActivity activity;
	TopicAdventureMyPostsItemClickListener(TopicAdventureMyPostsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Logger.debug(TopicAdventureMyPostsListActivity.TAG, "onItemClick --- arg2 = "+arg2);
		String.valueOf(arg3);
		// TopicPostsAdapter2.onItemClicked runs for every tap, including row 0.
		TopicPostsAdapter2.onItemClicked();
		// Row 0 opens nothing. Row n maps to adapter item n-1, so arg2 = 3 opens item 2.
		if(arg2 > 0) {
			Intent intent = new Intent(activity.context, PostsDetailActivity.class);
			intent.putExtra("intent_extra_posts_data", (ForumPost) activity.adapter.getItem(arg2-1));
			intent.putExtra("intent_stat_page_source_scene", "20018");
			intent.putExtra("intent_extra_posts_source", GetPostSource.GPS_TOPIC.getValue());
			activity.context.startActivity(intent);
		}
	}
	
}
