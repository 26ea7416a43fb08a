/*
 * Opens PeepPostsListActivity for the tapped post's factory, unless the adapter is read-only. A
 * new FactoryInfo carrying only the post's factory id and name is passed as the
 * intent_extra_factory_data extra.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.ForumPost;

final class PeepPostsClickListener implements View.OnClickListener {
	final PostsListAdapter adapter;

	PeepPostsClickListener(PostsListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		if (!adapter.readOnly) {
			ForumPost info = (ForumPost) v.getTag();
			FactoryInfo factoryInfo = new FactoryInfo();
			factoryInfo.setFactoryId(info.getFactoryId());
			factoryInfo.setFactoryName(info.getFactoryName());
			Intent intent = new Intent(adapter.context, PeepPostsListActivity.class);
			intent.putExtra("intent_extra_factory_data", factoryInfo);
			// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
			// non-Activity context.
			if (!(adapter.context instanceof Activity))
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		}
	}
}
