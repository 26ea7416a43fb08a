package com.evledor.dzb.activity;

import android.view.View;

final class PeepPostsSortByHotListener implements View.OnClickListener {
    final PeepPostsListActivity outer;

    PeepPostsSortByHotListener(PeepPostsListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // 101 selects hot order; the time listener uses 102. The sort bar is refreshed after the
        // value changes.
        outer.setPostsSortBy(101);

        outer.setSelectSortBar();
    }
}
