/*
 * Opens TopicTruthMyPostsListActivity for the owning adapter's current topicId. The adapter
 * attaches this listener to the section header's load-more text only while more of the user's own
 * posts exist.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.TopicTruthMyPostsListActivity;

final class MyPostsMoreClickListener2 implements View.OnClickListener {
    final TopicPostsAdapter3 owner;

    MyPostsMoreClickListener2(TopicPostsAdapter3 adapter) {
        this.owner = adapter;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(owner.context, TopicTruthMyPostsListActivity.class);
        intent.putExtra("intent_extra_topic_id", owner.topicId);
        owner.context.startActivity(intent);
    }
}
