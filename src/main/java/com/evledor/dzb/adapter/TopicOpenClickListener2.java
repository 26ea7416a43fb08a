/*
 * Opens the screen for a fixed TopicInfo, picking the activity by topic type: 6 goes to
 * ChannelDetailActivity, 3 to VoteTopicDetailActivity and any other type to TopicDetailActivity.
 * The topic rides along as intent_extra_topic_data.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.ChannelDetailActivity;
import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.activity.VoteTopicDetailActivity;
import com.evledor.dzb.model.TopicInfo;

final class TopicOpenClickListener2 implements View.OnClickListener {
    final HotChannelAdapter holder;
    /**
     * Captured at construction, so each tap reuses the same TopicInfo.
     */
    private final TopicInfo topic;

    TopicOpenClickListener2(HotChannelAdapter holder, TopicInfo topic) {
        this.holder = holder;
        this.topic = topic;
    }

    public final void onClick(View v) {
        // There is no read-only check here; every tap opens a screen.
        Intent intent = new Intent();
        if (topic.getTopicType() == 6){
            intent.setClass(holder.context, ChannelDetailActivity.class);
        }else if(topic.getTopicType() == 3) {
            intent.setClass(holder.context, VoteTopicDetailActivity.class);
        }else {
            intent.setClass(holder.context, TopicDetailActivity.class);
        }
        intent.putExtra("intent_extra_topic_data", topic);
        holder.context.startActivity(intent);
    }

}
