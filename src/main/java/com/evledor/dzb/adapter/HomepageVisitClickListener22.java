/*
 * Opens a poster's personal home page from the ForumPost held in the view's plain tag, passing its
 * uid and nick to LinkRouter2. Posts marked secret get a toast instead, and nothing happens while
 * the adapter is read-only or the tag is null.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.ToastUtil;

final class HomepageVisitClickListener22 implements View.OnClickListener {
    final PostsListAdapter adapter;

    HomepageVisitClickListener22(PostsListAdapter adapter) {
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
