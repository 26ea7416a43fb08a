/*
 * Opens the list of the user's own posts for the adapter's topic when the header's load-more link
 * is tapped.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.TopicAdventureMyPostsListActivity;

final class MyPostsMoreClickListener implements View.OnClickListener {
    final TopicPostsAdapter adapter;

    MyPostsMoreClickListener(final TopicPostsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(adapter.context,
                TopicAdventureMyPostsListActivity.class);
        // topicId is read at tap time: the last setTopicId value, or 0.
        intent.putExtra("intent_extra_topic_id",
                adapter.topicId);
        adapter.context.startActivity(intent);
    }
}
