/*
 * Reads the post from the keyed tag R.id.view_tag_data, not the plain tag, and hands it to the
 * adapter's onItemClick even when the adapter is read-only.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;

final class ItemClickListener3 implements View.OnClickListener {
    final PostsListAdapter adapter;

    ItemClickListener3(PostsListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        ForumPost posts = (ForumPost) v
                .getTag(R.id.view_tag_data);
        adapter.onItemClick(posts);
    }

}
