/*
 * Read-only-aware long-press handler: in read-only mode it returns false, leaving the event
 * unconsumed, and shows nothing. Otherwise it opens the adapter's long-click dialog for the post
 * under R.id.view_tag_data and returns true.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;

final class ItemLongClickListener3 implements View.OnLongClickListener {
    final PostsListAdapter adapter;

    ItemLongClickListener3(PostsListAdapter adapter) {
        this.adapter = adapter;
    }

    public final boolean onLongClick(View v) {
        Logger.d(PostsListAdapter.TAG, "setOnLongClickListener --- v = "
                + v);
        if (adapter.readOnly) {
            return false;
        } else {
            ForumPost normalPosts = (ForumPost) v.getTag(R.id.view_tag_data);
            adapter.showLongClickDialog(normalPosts);
            return true;
        }
    }
}
