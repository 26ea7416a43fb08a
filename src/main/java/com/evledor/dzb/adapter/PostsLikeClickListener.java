/*
 * Toggles the like state of a ForumPost when its like control is tapped, unless the adapter is
 * read-only. It first logs analytics event 10003 with a FROM value derived from the adapter's stat
 * page source. It then flips the post's flag and count in memory, sends the new state through
 * recordManager.upPosts and redraws the list.
 */
package com.evledor.dzb.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.model.ForumPost;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PostsLikeClickListener implements View.OnClickListener {
    final PostsListAdapter owner;
    PostsLikeClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.readOnly) {
            // An empty stat page source, or any value other than the three listed, keeps this
            // default.
            String from = "unknow";
            if (!TextUtils.isEmpty(owner.statPageSource)) {
                if (owner.statPageSource.equals("20006")
                        || owner.statPageSource.equals("20007")) {
                    from = "1000301";
                } else if (owner.statPageSource.equals("20018")) {
                    from = "1000304";
                }
            }

            HashMap<String, String> parameter = new HashMap<String, String>();
            parameter.put("FROM", from);
            MobclickAgent.onEvent(owner.context, "10003", parameter);

            // 点赞
            ForumPost posts = (ForumPost) view.getTag();
            // Example: upNum 5 with isUp false becomes 6 and true; a second tap returns it to 5
            // and false.
            if (posts.isUp()) {
                posts.setUp(false);
                posts.setUpNum(posts.getUpNum() - 1);
            } else {
                posts.setUpNum(posts.getUpNum() + 1);
                posts.setUp(true);
            }

            owner.recordManager.upPosts(posts.getPostId(), posts.isUp());
            owner.notifyDataSetChanged();
        }
    }
}
