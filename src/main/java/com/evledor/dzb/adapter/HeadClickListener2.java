/*
 * Handles taps on a post row's head image by opening the author's personal home page through the
 * adapter's context. Secret posts show a toast instead.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.ToastUtil;

final class HeadClickListener2 implements View.OnClickListener {
	final TopicPostsAdapter2 adapter;

    HeadClickListener2(TopicPostsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ForumPost post = (ForumPost)view.getTag();
        // A view with no tag is ignored, so the post must be set as the tag before a tap.
        if (post != null) {
            if(post.isSecret()) {
                ToastUtil.show(R.string.homepage_visit_secret_info);
            }else {
                LinkRouter2.openPersonalHomePage(adapter.context, post.getUid(), post.getNick());
            }
        }
    }
}
