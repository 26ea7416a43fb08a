/*
 * Shows the adapter's long-click dialog for the post stored under R.id.view_tag_data, regardless
 * of read-only mode. It always returns true, telling Android the long press was handled so the
 * view's ordinary click does not also fire.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;

final class ItemLongClickListener2 implements View.OnLongClickListener {
    final PostsListAdapter adapter;

    ItemLongClickListener2(PostsListAdapter adapter) {
        this.adapter = adapter;
    }

    public final boolean onLongClick(View v) {
        Logger.d(PostsListAdapter.TAG, "setOnLongClickListener --- v = "
                + v);
        ForumPost normalPosts = (ForumPost) v
                .getTag(R.id.view_tag_data);
        adapter.showLongClickDialog(normalPosts);
        return true;
    }
}
