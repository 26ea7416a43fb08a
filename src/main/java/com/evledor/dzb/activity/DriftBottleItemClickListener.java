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
        // The list position is offset by the one header row (the XListView's pull header) before
        // the first post, so position 1 opens item 0, as on the hot list.
        PostInfo postData = (PostInfo) adapter.getItem(position - 1);
        // 2 is the same code that HomePostsListRefreshListener uses for the local feed.
        owner.outer.onPostsClicked(postData, 2);
    }
}
