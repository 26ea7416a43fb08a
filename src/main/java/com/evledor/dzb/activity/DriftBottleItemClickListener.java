package com.evledor.dzb.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.adapter.PostsListAdapter;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.util.Logger;

final class DriftBottleItemClickListener implements AdapterView.OnItemClickListener {
    final HomePostsListActivity.PostsPagerAdapter owner;

    DriftBottleItemClickListener(HomePostsListActivity.PostsPagerAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        Logger.debug(HomePostsListActivity.TAG, (new StringBuilder("onItemClick --- arg2 = ")).append(position).toString());
        PostsListAdapter adapter = (PostsListAdapter) owner.outer.localPostsList.getCurrentAdapter();
        // The list position is offset by 2 to reach the adapter item, so position 2 opens item 0.
        // The offset must match the rows placed before the first post.
        PostInfo postData = (PostInfo) adapter.getItem(position - 2);
        // 2 is the same code that HomePostsListRefreshListener uses for the local feed.
        owner.outer.onPostsClicked(postData, 2);
    }
}
