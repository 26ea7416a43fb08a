/*
 * Opens PostsDetailActivity for the one post captured at construction, so TopicPostsAdapter3
 * creates a new instance for each row it binds.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.protobuf.GetPostSource;

final class PostsItemClickListener implements View.OnClickListener{
    final TopicPostsAdapter3 owner;
    private final ForumPost post;

    PostsItemClickListener(TopicPostsAdapter3 adapter, ForumPost post) {
        this.owner = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.context, PostsDetailActivity.class);
        // The extras pair the post itself with a fixed scene code and the numeric value of
        // GetPostSource.GPS_TOPIC as its source.
        intent.putExtra("intent_extra_posts_data", post);
        intent.putExtra("intent_stat_page_source_scene", "20018");
        intent.putExtra("intent_extra_posts_source", GetPostSource.GPS_TOPIC.getValue());
        owner.context.startActivity(intent);
    }
}
