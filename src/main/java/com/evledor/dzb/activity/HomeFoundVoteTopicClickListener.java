/*
 * Click handler for a tagged TopicInfo that opens VoteTopicDetailActivity when the topic type is
 * 3. Otherwise it opens TopicDetailActivity with topic source 0.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.model.TopicInfo;

final class HomeFoundVoteTopicClickListener implements View.OnClickListener {

	final HomeFoundActivity activity;

	HomeFoundVoteTopicClickListener(HomeFoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TopicInfo info = (TopicInfo) v.getTag();
		Intent intent = new Intent();
		// 进入投票话题详情页
		if (info.getTopicType() == 3) {
			intent.setClass(activity.context, VoteTopicDetailActivity.class);
		} else {
			intent.setClass(activity.context, TopicDetailActivity.class);
			// Only the non-vote branch sets the source; vote topics keep whatever source they
			// already have.
			info.setTopicSource(0);
		}
		intent.putExtra("intent_extra_topic_data", info);
		activity.startActivity(intent);
	}

}
