/*
 * Opens PostsDetailActivity for the post bound to the right half of a MyFocusPostsAdapter row. The
 * post is sent as the "intent_extra_posts_data" extra, and the adapter's context starts the
 * activity.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.model.ForumPost;

final class FocusRightClickListener implements View.OnClickListener {
    private final ForumPost post;
    final MyFocusPostsAdapter adapter;

    FocusRightClickListener(MyFocusPostsAdapter adapter, ForumPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, PostsDetailActivity.class);
        intent.putExtra("intent_extra_posts_data", post);
        adapter.context.startActivity(intent);
    }
}
