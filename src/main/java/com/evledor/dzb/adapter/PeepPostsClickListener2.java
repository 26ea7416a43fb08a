/*
 * Builds a FactoryInfo holding just the factory id and name of the post in the view's plain tag
 * and starts PeepPostsListActivity with it under intent_extra_factory_data. Taps are ignored in
 * read-only mode.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.ForumPost;

final class PeepPostsClickListener2 implements View.OnClickListener {
	final PostsListAdapter adapter;

	PeepPostsClickListener2(PostsListAdapter adapter) {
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
			// A context that is not an Activity has no task to join, so the new-task flag is set
			// before starting.
			if (!(adapter.context instanceof Activity))
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		}
	}
}
