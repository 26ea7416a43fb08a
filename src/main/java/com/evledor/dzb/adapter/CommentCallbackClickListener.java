/*
 * Passes a click on a post view to its PostsListAdapter's onItemClick, with the ForumPost taken
 * from the view's plain, unkeyed tag.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.ForumPost;

/**
 * 帖子 点击事件，交由列表适配器处理
 */
final class CommentCallbackClickListener implements View.OnClickListener {

    final PostsListAdapter owner;

    CommentCallbackClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ForumPost obj = (ForumPost) v.getTag();
        owner.onItemClick(obj);
    }
}
