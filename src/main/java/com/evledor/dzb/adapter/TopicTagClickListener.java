/*
 * Opens TopicDetailActivity for the topic of whatever ForumPost is stored as the clicked view's
 * tag, sending its id and name as a TopicInfo under "intent_extra_topic_data". Because the post
 * comes from the tag, one listener type serves any row. The adapter must set that tag before a
 * tap: a non-ForumPost tag fails the cast, and a null tag fails at getTopicId.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.TopicInfo;

final class TopicTagClickListener implements View.OnClickListener {
    final MyPublicPostsAdapter adapter;

    TopicTagClickListener(MyPublicPostsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ForumPost post = (ForumPost) v.getTag();
        Intent intent = new Intent(adapter.context, TopicDetailActivity.class);
        TopicInfo topic = new TopicInfo();
        topic.setTopicId(post.getTopicId());
        topic.setTopicName(post.getTopicName());
        intent.putExtra("intent_extra_topic_data", topic);
        adapter.context.startActivity(intent);
    }
}
