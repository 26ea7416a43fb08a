/*
 * Forwards a long press on a post row to TopicPostsAdapter3.showLongClickDialog, passing the post
 * stored under R.id.view_tag_data rather than the view's plain tag.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;

final class PostsItemLongClickListener implements View.OnLongClickListener {
    final TopicPostsAdapter3 owner;

    PostsItemLongClickListener(TopicPostsAdapter3 adapter) {
        this.owner = adapter;
    }

    public final boolean onLongClick(View v) {
        Logger.debug(TopicPostsAdapter3.TAG,
                "setOnLongClickListener --- v = " + v);
        ForumPost posts = (ForumPost) v.getTag(R.id.view_tag_data);
        owner.showLongClickDialog(posts);
        // Returning true consumes the long press, so no regular click fires after it.
        return true;
    }
}
