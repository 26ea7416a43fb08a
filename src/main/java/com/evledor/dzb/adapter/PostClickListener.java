/*
 * Opens a post's detail screen when its row is tapped, passing the post, a fixed scene string and
 * GetPostSource's topic value.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.protobuf.GetPostSource;

final class PostClickListener implements View.OnClickListener {
    private final ForumPost post;
    final TopicPostsAdapter adapter;

    PostClickListener(final TopicPostsAdapter adapter, final ForumPost post) {
        this.adapter = adapter;
        // The post is fixed at construction, not read from the view tag, so each row binding
        // creates a new listener.
        this.post = post;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(adapter.context,
                PostsDetailActivity.class);
        intent.putExtra("intent_extra_posts_data", post);
        intent.putExtra("intent_stat_page_source_scene",
                "20018");
        intent.putExtra("intent_extra_posts_source",
                GetPostSource.GPS_TOPIC.getValue());
        adapter.context.startActivity(intent);
    }
}
