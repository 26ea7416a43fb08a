/*
 * Shows the owning adapter's long-click dialog for the ForumPost under R.id.view_tag_data and
 * returns true, so every long press is consumed; there is no read-only check.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;

/**
 * 帖子 {@link ForumPost} 长按事件统一
 */
final class TopicLongClickListener implements View.OnLongClickListener {

    final PostsListAdapter owner;

    TopicLongClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        Logger.debug(PostsListAdapter.TAG, "setOnLongClickListener --- v = " + v);
        ForumPost obj = (ForumPost) v.getTag(R.id.view_tag_data);
        owner.showLongClickDialog(obj);
        return true;
    }

}
