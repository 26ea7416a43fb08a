/*
 * Handles taps on a post author's head view. TopicPostsAdapter3 tags that view with the ForumPost,
 * and this listener either shows the secret-visit message or opens the author's personal home page
 * by uid and nick.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.ToastUtil;

final class PostsHeadClickListener implements View.OnClickListener {
    final TopicPostsAdapter3 owner;

    PostsHeadClickListener(TopicPostsAdapter3 adapter) {
        this.owner = adapter;
    }

    public final void onClick(View v) {
        ForumPost posts = (ForumPost) v.getTag();
        if (posts != null) {
            if (posts.isSecret()) {
                ToastUtil.show(R.string.homepage_visit_secret_info);
            } else {
                LinkRouter2.openPersonalHomePage(owner.context, posts.getUid(),
                        posts.getNick());
            }
        }
    }
}
