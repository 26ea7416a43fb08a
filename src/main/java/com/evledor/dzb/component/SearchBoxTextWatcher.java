/*
 * Watches a search box on a SearchPoiView and, after each edit, decides whether to show or hide
 * its search-word step by comparing the new text with the last seen keyword and two flags. It
 * reads and writes the view's fields directly, so the watcher and the view share that state.
 */
package com.evledor.dzb.component;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evledor.dzb.util.Logger;

final class SearchBoxTextWatcher implements TextWatcher {

    final SearchPoiView searchPoiView;

    SearchBoxTextWatcher(SearchPoiView searchPoiView) {
        this.searchPoiView = searchPoiView;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String newText = searchPoiView.searchBar.getInputText();
        Logger.debug(SearchPoiView.TAG, "mSearchBoxTextWatcher, oldText=" + searchPoiView.searchKeyword + ", newText="
                + newText + ", mSearchBoxIsFromAutoClear=" + searchPoiView.searchingCity);

        // Non-empty text shows the step unless the pending flag was set before this edit; text
        // cleared to empty from a non-empty keyword hides it, unless the city flag was set.
        if (!TextUtils.isEmpty(newText) && !searchPoiView.searchPending) {
            searchPoiView.showSearchWordStep(true);
        } else if (!searchPoiView.searchingCity && !TextUtils.isEmpty(searchPoiView.searchKeyword)
                && TextUtils.isEmpty(newText)) {
            searchPoiView.showSearchWordStep(false);
        }
        // Both flags last for one edit only, and the keyword becomes the baseline for the next
        // comparison.
        searchPoiView.searchPending = false;
        searchPoiView.searchKeyword = newText;
        searchPoiView.searchingCity = false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
