/*
 * When the Enter key is released, leaves current-location mode and starts a search if the
 * search-word step is shown. Returning false lets the key event continue to the view's normal
 * handling.
 */
package com.evledor.dzb.component;

import android.view.KeyEvent;
import android.view.View;

/**
 * @Description 搜索Key事件监听器
 */
final class SearchKeyListener implements View.OnKeyListener {

    final SearchPoiView searchView;

    SearchKeyListener(SearchPoiView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == keyEvent.getAction()) {
            searchView.usesCurrentLocation = false;
            if (searchView.isSearchWordStepShown()) {
                searchView.tryStartSearch();
            }
        }
        return false;
    }
}
