/*
 * Click handler in the post detail screen that opens the personal homepage of a post's author,
 * taking the ForumPost from the clicked view's tag.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.ToastUtil;

final class HomepageLinkClickListener implements View.OnClickListener {
    final PostsDetailActivity activity;

    HomepageLinkClickListener(PostsDetailActivity paramPostsDetailActivity) {
        activity = paramPostsDetailActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // Guests get no reaction, and a view without a ForumPost tag is ignored too.
        if (!activity.isGuest) {
            ForumPost localForumPost = (ForumPost) paramView.getTag();
            if (localForumPost != null) {
                // For secret posts a toast is shown and the homepage is not opened.
                if (localForumPost.isSecret()) {
                    ToastUtil.showToast(R.string.homepage_visit_secret_info);
                    return;
                }
                LinkRouter2.openPersonalHomePage(activity.context, localForumPost.getUid(), localForumPost.getNick());
            }
        }
    }
}
