/*
 * Opens PostsDetailActivity for one row of MyPublicPostsAdapter. The post is fixed when the
 * listener is built and sent as the "intent_extra_posts_data" extra, and the adapter's context
 * starts the activity.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.model.ForumPost;

final class PublicPostClickListener implements View.OnClickListener {
    private final ForumPost post;
    final MyPublicPostsAdapter adapter;

    PublicPostClickListener(MyPublicPostsAdapter adapter, ForumPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, PostsDetailActivity.class);
        intent.putExtra("intent_extra_posts_data",
                post);
        adapter.context.startActivity(intent);
    }
}
