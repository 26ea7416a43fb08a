/*
 * Item click listener tied to a HomePostsListGuestActivity; onItemClick ignores every click, so
 * tapping a list item does nothing.
 */
package com.evledor.dzb.guest;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final HomePostsListGuestActivity activity;

    ItemClickListener(HomePostsListGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
