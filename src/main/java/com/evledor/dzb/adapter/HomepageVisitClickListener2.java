/*
 * Tap handler on a post's author: read-only mode and a missing ForumPost tag both do nothing.
 * Secret posts only show a toast; other posts open the author's personal home page by uid and nick
 * through LinkRouter2.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.ToastUtil;

final class HomepageVisitClickListener2 implements View.OnClickListener {
	final PostsListAdapter adapter;

	HomepageVisitClickListener2(PostsListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		if (!adapter.readOnly) {
            ForumPost postInfo = (ForumPost) v.getTag();
            if (postInfo != null) {
                if (postInfo.isSecret()) {
                    ToastUtil.show(R.string.homepage_visit_secret_info);
                } else {
                    LinkRouter2.openPersonalHomePage(adapter.context, postInfo.getUid(), postInfo.getNick());
                }
            }
		}
	}
}
