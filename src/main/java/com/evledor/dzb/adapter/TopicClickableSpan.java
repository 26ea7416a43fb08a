/*
 * Clickable span for the inline topic prefix built by MyPublicPostsAdapter. A tap builds a new
 * TopicInfo holding the post's topic id and name and sends it under "intent_extra_topic_data" to
 * TopicDetailActivity, started from the adapter's context.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.util.ScreenUtil;

final class TopicClickableSpan extends ClickableSpan {
    private final ForumPost topicPost;
    final MyPublicPostsAdapter adapter;

    TopicClickableSpan(MyPublicPostsAdapter adapter, ForumPost post) {
        this.adapter = adapter;
        this.topicPost = post;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, TopicDetailActivity.class);
        TopicInfo topic = new TopicInfo();
        topic.setTopicId(topicPost.getTopicId());
        topic.setTopicName(topicPost.getTopicName());
        intent.putExtra("intent_extra_topic_data", topic);
        adapter.context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The base setup runs first, so the green text_common_green_color, the ScreenUtil text
        // size and the removed underline set next override it.
        super.updateDrawState(ds);
        ds.setColor(adapter.context.getResources().getColor(
                R.color.text_common_green_color));
        ds.setTextSize(ScreenUtil.getTextSize());
        ds.setUnderlineText(false);
    }
}
