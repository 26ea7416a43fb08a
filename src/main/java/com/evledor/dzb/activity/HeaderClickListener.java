/*
 * Handles taps on the post header by pointing the reply box at the post itself. Guests are
 * ignored. The hint text is set only when the post is loaded and its author is not blocked.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;

final class HeaderClickListener implements View.OnClickListener {

    final PostsDetailActivity activity;

    HeaderClickListener(PostsDetailActivity postsdetailactivity) {
        this.activity = postsdetailactivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug(PostsDetailActivity.TAG, "onClick --- mHeaderView ---");
        if(!activity.isGuest) {
            // Making the post id the reply target means a later send answers the post rather than
            // any reply chosen earlier.
            activity.previousPostsId = activity.postsId;
            if(activity.currentPosts != null && !activity.isUserBlocked(activity.currentPosts.getUid())) {
                activity.replyInput.setHint(R.string.posts_reply_edit_hint);
            }
        }
    }
}
