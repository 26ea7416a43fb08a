/*
 * Opens a tapped post from the hot posts list. It takes the list's current adapter, maps the click
 * position to an item and passes it to onPostsClicked with 0 as the second argument, where the
 * drift bottle list passes 2.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.adapter.PostsListAdapter;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.util.Logger;

final class PostsItemClickListener implements AdapterView.OnItemClickListener {
    final HomePostsListActivity.PostsPagerAdapter owner;

    PostsItemClickListener(HomePostsListActivity.PostsPagerAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        Logger.debug(HomePostsListActivity.TAG,
                (new StringBuilder("onItemClick --- arg2 = ")).append(position).toString());
        PostsListAdapter adapter = (PostsListAdapter) owner.outer.hotPostsList.getCurrentAdapter();
        // The position counts the list's header row, so position 1 is adapter item 0.
        PostInfo postData = (PostInfo) adapter.getItem(position - 1);
        owner.outer.onPostsClicked(postData, 0);
    }
}
