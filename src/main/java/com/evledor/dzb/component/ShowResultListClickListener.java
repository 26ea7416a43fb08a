/*
 * A click redraws the search view's result list with true, the flag the handler passes when
 * autoLocate is on and there are no nearby areas.
 */
package com.evledor.dzb.component;

import android.view.View;

/**
 * @Description 展开结果列表
 */
final class ShowResultListClickListener implements View.OnClickListener {

    final SearchPoiView searchView;

    ShowResultListClickListener(SearchPoiView searchView) {
        this.searchView = searchView;
    }

    public void onClick(View v) {
        searchView.refreshResultList(true);
    }
}
