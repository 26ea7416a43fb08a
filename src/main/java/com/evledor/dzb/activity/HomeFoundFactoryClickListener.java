/*
 * Click handler for a view tagged with TopicInfo. It copies the factory id and topic name into a
 * new FactoryInfo and opens PeepPostsListActivity with it as intent_extra_factory_data.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.TopicInfo;

final class HomeFoundFactoryClickListener implements View.OnClickListener {

	final HomeFoundActivity activity;

	HomeFoundFactoryClickListener(HomeFoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must be a TopicInfo, otherwise this cast throws.
		TopicInfo info = (TopicInfo) v.getTag();
		Intent intent = new Intent(activity.context, PeepPostsListActivity.class);
		FactoryInfo factoryInfo = new FactoryInfo();
		factoryInfo.setFactoryId(info.getFactoryId());
		factoryInfo.setFactoryName(info.getTopicName());
		intent.putExtra("intent_extra_factory_data", factoryInfo);
		activity.context.startActivity(intent);
	}

}
