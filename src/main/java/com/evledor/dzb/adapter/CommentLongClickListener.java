/*
 * On a long press of a post view, shows the owning adapter's long-click dialog for the ForumPost
 * stored under R.id.view_tag_data.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;

/**
 * 帖子 长按事件统一
 */
final class CommentLongClickListener implements View.OnLongClickListener {

    final PostsListAdapter owner;

    CommentLongClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        // In read-only mode this returns false and leaves the press unconsumed; otherwise true
        // marks it handled.
        if (owner.readOnly) {
            return false;
        }
        Logger.debug(PostsListAdapter.TAG, "setOnLongClickListener --- v = " + v);
        ForumPost obj = (ForumPost) v.getTag(R.id.view_tag_data);
        owner.showLongClickDialog(obj);
        return true;
    }

}
