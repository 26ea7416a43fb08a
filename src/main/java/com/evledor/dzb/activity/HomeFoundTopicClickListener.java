/*
 * Click handler for a view tagged with TopicInfo. Factory-type topics open ChannelDetailActivity.
 * All others get topic source 1 and open TopicDetailActivity. Both routes pass the topic as
 * intent_extra_topic_data.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.protobuf.TopicType;

final class HomeFoundTopicClickListener implements View.OnClickListener {

	final HomeFoundActivity activity;

	HomeFoundTopicClickListener(HomeFoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a TopicInfo, otherwise the cast throws.
		TopicInfo info = (TopicInfo) v.getTag();

		if (info.getTopicType() == TopicType.TT_FACTORY.getValue()) {
			Intent intent = new Intent(activity.context, ChannelDetailActivity.class);
			intent.putExtra("intent_extra_topic_data", info);
			activity.context.startActivity(intent);
		} else {
			info.setTopicSource(1);
			Intent intent = new Intent(activity.context, TopicDetailActivity.class);
			intent.putExtra("intent_extra_topic_data", info);
			activity.context.startActivity(intent);
		}
	}

}
