/*
 * Spinner selection listener bound to a HomePostsListGuestActivity; it ignores both a new
 * selection and a cleared one.
 */
package com.evledor.dzb.guest;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final HomePostsListGuestActivity activity;

    SpinnerSelectionListener(HomePostsListGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
