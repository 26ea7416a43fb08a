/*
 * Like toggle for the post in the view's plain tag, skipped entirely in read-only mode. It first
 * reports analytics event 10003 with a FROM value picked from statPageSource, then flips the
 * post's like, saves it through recordManager and redraws the list.
 */
package com.evledor.dzb.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.model.ForumPost;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class LikeToggleClickListener2 implements View.OnClickListener {
    final PostsListAdapter adapter;

    LikeToggleClickListener2(PostsListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        if (!adapter.readOnly) {
            String source = "unknow";
            if (!TextUtils.isEmpty(adapter.statPageSource)) {
                if (adapter.statPageSource.equals("20006")
                        || adapter.statPageSource.equals("20007")) {
                    source = "1000301";
                } else if (adapter.statPageSource.equals("20018")) {
                    source = "1000304";
                }
            }

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("FROM", source);
            MobclickAgent.onEvent(adapter.context, "10003", map);

            ForumPost postInfo = (ForumPost) v.getTag();
            // A liked post becomes unliked with one fewer up; an unliked post gains one, so a
            // count of 5 becomes 6 and returns to 5 on the next tap.
            if (postInfo.isUp()) {
                postInfo.setUp(false);
                postInfo.setUpNum(postInfo.getUpNum() - 1);
            } else {
                postInfo.setUpNum(postInfo.getUpNum() + 1);
                postInfo.setUp(true);
            }
            adapter.recordManager.upPosts(postInfo.getPostId(), postInfo.isUp());
            adapter.notifyDataSetChanged();
        }
    }
}
