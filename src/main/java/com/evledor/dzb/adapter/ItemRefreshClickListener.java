/*
 * Replaces the tapped row's post with the one channelManager returns for that post's stored
 * position and uid, then redraws the list; read-only mode or a null tag does nothing.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.ForumPost;

final class ItemRefreshClickListener implements View.OnClickListener {
    final PostsListAdapter adapter;

    ItemRefreshClickListener(PostsListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        if (!adapter.readOnly) {
            ForumPost tmp = (ForumPost) v.getTag();
            if (tmp != null) {
                ForumPost info = adapter.channelManager.changeOperationsFollowUserByPosition(tmp.getPosition(), tmp.getUid());
                // Removing then inserting at the same index keeps the list size and order; the
                // stored position must be a valid index.
                adapter.items.remove(tmp.getPosition());
                adapter.items.add(tmp.getPosition(), info);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
