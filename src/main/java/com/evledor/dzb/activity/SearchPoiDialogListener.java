/*
 * Dialog callbacks for the factory posts list: the positive button opens SearchPoiActivity with
 * the com.evledor.dzb.searchpoiactivity.update flag set to true, and neutral and negative do
 * nothing.
 */
package com.evledor.dzb.activity;

import android.content.Intent;

import com.evledor.dzb.util.DialogUtils;

final class SearchPoiDialogListener extends DialogUtils.CustomDialogParams {
    final PeepPostsListActivity outer;

    SearchPoiDialogListener(PeepPostsListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onPositive() {
        Intent intent = new Intent(outer.context, SearchPoiActivity.class);
        intent.putExtra("com.evledor.dzb.searchpoiactivity.update", true);
        outer.startActivity(intent);
    }

    @Override
    public void onNeutral() {

    }

    @Override
    public void onNegative() {

    }
}
