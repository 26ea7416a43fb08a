/*
 * Toggles a post's like state when its like count is tapped. It logs an analytics event, flips the
 * like flag and count on the tagged ForumPost, sends the new state through the adapter's
 * PostsManager, then redraws the list.
 */
package com.evledor.dzb.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.model.ForumPost;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class LikeClickListener2 implements View.OnClickListener {

    final TopicPostsAdapter2 adapter;

    LikeClickListener2(TopicPostsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        String FROM = "unknow";
        if(!TextUtils.isEmpty(adapter.fromSource)){
            // Only these three source codes map to a FROM value; an empty, null or other source is
            // logged as "unknow".
            if(adapter.fromSource.equals("20006") || adapter.fromSource.equals("20007") ){
                FROM = "1000301";
            }else if(adapter.fromSource.equals("20018")){
                FROM = "1000304";
            }
        }
        HashMap<String, String> alermArgs = new HashMap<String, String>();
        alermArgs.put("FROM",FROM);
        MobclickAgent.onEvent(adapter.context,"10003", alermArgs);

        ForumPost post = (ForumPost)view.getTag();
        // The count moves with the flag: a liked post with 5 becomes unliked with 4, and an
        // unliked post with 4 becomes liked with 5.
        if(post.isUp()){
            post.setUp(false);
            post.setUpNum(post.getUpNum() - 1);
        }else{
            post.setUpNum(post.getUpNum() + 1);
            post.setUp(true);
        }
        this.adapter.likeService.upPosts(post.getPostId(), post.isUp());
        this.adapter.notifyDataSetChanged();
    }
}
