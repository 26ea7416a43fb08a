/*
 * Handles taps on a post's author avatar: it reads the ForumPost stored as the tapped view's tag
 * and opens that author's personal home page through the adapter's context.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.ToastUtil;

final class HeadClickListener implements View.OnClickListener {
    final TopicPostsAdapter adapter;

    HeadClickListener(final TopicPostsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        ForumPost post = (ForumPost) v.getTag();
        if (post != null) {
            // Secret posts show a notice instead, so their author is never opened.
            if (post.isSecret()) {
                ToastUtil.show(R.string.homepage_visit_secret_info);
            } else {
                LinkRouter2.openPersonalHomePage(adapter.context,
                        post.getUid(), post.getNick());
            }
        }
    }
}
