/*
 * On tap, unless the adapter is read-only, reads the ForumPost from the view's plain tag and asks
 * the shared UserManager to set focus state 1 for the post's uid; a missing tag does nothing.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.posts.UserManager;

final class FollowClickListener implements View.OnClickListener {
    final PostsListAdapter adapter;

    FollowClickListener(PostsListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        if (!adapter.readOnly) {
            ForumPost postInfo = (ForumPost) v.getTag();
            if (postInfo != null) {
                UserManager handler = UserManager.getInstance();
                handler.setFocusState(1, postInfo.getUid());
            }
        }
    }
}
