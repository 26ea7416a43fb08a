/*
 * Opens the topic detail screen for a clicked channel, building a TopicInfo from the ForumPost in
 * the view's tag.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.TopicInfo;

final class PostsTopicClickListener implements View.OnClickListener {
	
	final PostsDetailActivity activity;

	PostsTopicClickListener(PostsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be a ForumPost. Its channel id becomes the topic id, with source 1.
		ForumPost info = (ForumPost) v.getTag();
		Intent intent = new Intent(activity.context, TopicDetailActivity.class);
		TopicInfo topic = new TopicInfo();
		topic.setTopicSource(1);
		topic.setChannelId(info.getChannelId());
		// The topic name is taken from the channel name.
		topic.setTopicName(info.getChannelName());
		// The TopicInfo travels as an intent extra, so it must be a type an Intent can carry.
		intent.putExtra("intent_extra_topic_data", topic);
		activity.context.startActivity(intent);
	}
}
