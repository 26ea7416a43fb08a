/*
 * When the search box gains focus while its text is empty, asks the search view to show the
 * search-word step with false; losing focus does nothing.
 */
package com.evledor.dzb.component;

import android.text.TextUtils;
import android.view.View;

/**
 * @Description 搜索框焦点改变事件监听器
 */
final class SearchFocusListener implements View.OnFocusChangeListener {

    final SearchPoiView searchView;

    SearchFocusListener(SearchPoiView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && TextUtils.isEmpty(searchView.searchBar.getInputText())) {
            searchView.showSearchWordStep(false);
        }
    }
}
