/*
 * On a long press of a post row, reads the post stored under the view_tag_data tag and hands it to
 * the adapter's long-click dialog.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;

final class PostLongClickListener implements View.OnLongClickListener {
    final TopicPostsAdapter adapter;

    PostLongClickListener(final TopicPostsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(final View v) {
        Logger.debug(TopicPostsAdapter.TAG,
                "setOnLongClickListener --- v = " + v);
        ForumPost tempBasePost = (ForumPost) v.getTag(R.id.view_tag_data);
        adapter.showLongClickDialog(tempBasePost);
        // Returning true marks the long press as consumed.
        return true;
    }
}
