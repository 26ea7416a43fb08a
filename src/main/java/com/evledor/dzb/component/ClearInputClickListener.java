/*
 * Turns off current-location mode on the search view, then starts a search only while the
 * search-word step is shown.
 */
package com.evledor.dzb.component;

import android.view.View;

/**
 * @Description 点击开始搜索
 */
final class ClearInputClickListener implements View.OnClickListener {

    final SearchPoiView searchView;

    ClearInputClickListener(SearchPoiView searchView) {
        this.searchView = searchView;
    }

    public void onClick(View v) {
        searchView.usesCurrentLocation = false;
        if (searchView.isSearchWordStepShown()) {
            searchView.tryStartSearch();
        }
    }
}
