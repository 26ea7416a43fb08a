/*
 * Opens PostsDetailActivity for the ForumPost held as the tapped view's tag, unless the adapter is
 * read-only. The intent carries the post, the adapter's stat page source and posts source, and
 * intent_extra_show_input set to true. A view with no tag is logged and ignored.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;

final class PostsItemClickListener2 implements View.OnClickListener {
    final PostsListAdapter owner;
    PostsItemClickListener2(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.readOnly) {
            ForumPost normalPosts  = (ForumPost) view.getTag();
            if(normalPosts == null){
                Logger.error(PostsListAdapter.TAG, "onItemClick --- normalPosts is null！ return.");
                return;
            }
            Intent intent = new Intent(owner.context, PostsDetailActivity.class);
            intent.putExtra("intent_extra_posts_data", normalPosts);
            intent.putExtra("intent_stat_page_source_scene", owner.statPageSource);
            intent.putExtra("intent_extra_posts_source", owner.postsSource);
            intent.putExtra("intent_extra_show_input", true);

            // 如果当前Context并不是一个Activity，设置必要的Flag
            if (!(owner.context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            owner.context.startActivity(intent);
        }
    }
}
