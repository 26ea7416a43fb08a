/*
 * Passes a click on a post view to its PostsListAdapter's onItemClick, with the ForumPost read
 * from the view's R.id.view_tag_data tag.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;

/**
 * 帖子 点击事件统一
 */
final class CommentClickListener implements View.OnClickListener {

    final PostsListAdapter owner;

    CommentClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ForumPost obj = (ForumPost) v.getTag(R.id.view_tag_data);
        owner.onItemClick(obj);
    }
}
