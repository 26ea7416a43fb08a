/*
 * Opens the detail page of a post tapped in the PeepPostsListActivity list, passing the ForumPost
 * together with the GPS_FACTORY source value.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.Logger;

/**
 * 资讯列表选择监听
 */
final class PeepPostsItemClickListener implements AdapterView.OnItemClickListener {
    final PeepPostsListActivity outer;

    PeepPostsItemClickListener(PeepPostsListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择帖子
        Logger.debug(PeepPostsListActivity.TAG, "onItemClick --- arg2 = " + position);

        // List positions run two ahead of adapter indexes, so a tap at position 2 reads adapter
        // item 0; a null item skips navigation.
        ForumPost item = (ForumPost) outer.adapter.getItem(position - 2);
        if (item != null) {
            // 跳转到帖子详情页面
            Intent intent = new Intent(outer, PostsDetailActivity.class);
            intent.putExtra("intent_extra_posts_data", item);
            intent.putExtra("intent_extra_posts_source", GetPostSource.GPS_FACTORY.getValue());
            outer.startActivity(intent);
        }
    }
}
