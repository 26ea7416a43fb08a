/*
 * Opens the detail screen that matches a topic's type when its row is tapped. The topic is fixed
 * when the listener is created and is passed to the chosen activity as an extra.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evledor.dzb.activity.ChannelDetailActivity;
import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.activity.VoteTopicDetailActivity;
import com.evledor.dzb.model.TopicInfo;

final class TopicClickListener implements OnClickListener
{
	final TopicListAdapter	adapter;

	private final TopicInfo	topic;

	TopicClickListener(final TopicListAdapter listAdapter, final TopicInfo tp)
	{
		adapter = listAdapter;
		topic = tp;
	}

	@Override
	public final void onClick(final View v)
	{
		final Intent intent = new Intent();

		// 6: 频道话题, 3: 投票话题
		if (topic.getTopicType() == 6)
		{
			intent.setClass(adapter.context, ChannelDetailActivity.class);
		}
		else if (topic.getTopicType() == 3)
		{
			intent.setClass(adapter.context, VoteTopicDetailActivity.class);
		}
		else
		{
			intent.setClass(adapter.context, TopicDetailActivity.class);
		}
		intent.putExtra("intent_extra_topic_data", topic);
		adapter.context.startActivity(intent);
	}
}
