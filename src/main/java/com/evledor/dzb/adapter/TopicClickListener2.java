/*
 * Opens TopicDetailActivity for the channel of the tapped ForumPost, unless the adapter is
 * read-only. Instead of passing the post, it builds a fresh TopicInfo from the post's channel id
 * and name and sends that under intent_extra_topic_data.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.TopicInfo;

final class TopicClickListener2 implements View.OnClickListener {
    final PostsListAdapter owner;
    TopicClickListener2(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.readOnly) {
            // The post comes from the view's plain tag, so the view has to carry a ForumPost
            // there.
            ForumPost posts = (ForumPost) view.getTag();
            Intent intent = new Intent(owner.context, TopicDetailActivity.class);

            TopicInfo topicData = new TopicInfo();
            // Source 1 with the channel id as id and the channel name as name is the shape this
            // topic page receives here.
            topicData.setTopicSource(1);
            topicData.setChannelId(posts.getChannelId());
            topicData.setTopicName(posts.getChannelName());

            intent.putExtra("intent_extra_topic_data", topicData);

            // 如果当前Context并不是一个Activity，设置必要的Flag
            if (!(owner.context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            owner.context.startActivity(intent);
        }
    }
}
