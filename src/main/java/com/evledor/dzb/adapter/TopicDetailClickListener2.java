package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.TopicInfo;

final class TopicDetailClickListener2 implements View.OnClickListener {
    final PostsListAdapter adapter;

    TopicDetailClickListener2(PostsListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Builds a new TopicInfo from the tapped post's channel: source 1, the channel id as the id
     * and the channel name as the name. Nothing else is set. Taps do nothing while read-only.
     */
    public final void onClick(View v) {
        if (!adapter.readOnly) {
            ForumPost info = (ForumPost) v.getTag();
            Intent intent = new Intent(adapter.context, TopicDetailActivity.class);
            TopicInfo topicInfo = new TopicInfo();
            topicInfo.setTopicSource(1);
            topicInfo.setChannelId(info.getChannelId());
            topicInfo.setTopicName(info.getChannelName());
            intent.putExtra("intent_extra_topic_data", topicInfo);
            // NEW_TASK is needed when the context is not an Activity.
            if (!(adapter.context instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        }
    }
}
