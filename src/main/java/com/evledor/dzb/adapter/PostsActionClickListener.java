/*
 * Passes the ForumPost stored under R.id.view_tag_data on the tapped view straight to the
 * adapter's onItemClick.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;

final class PostsActionClickListener implements View.OnClickListener {
    final PostsListAdapter owner;
    PostsActionClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ForumPost posts = (ForumPost) view.getTag(R.id.view_tag_data);
        owner.onItemClick(posts);
    }
}
