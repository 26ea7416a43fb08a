/*
 * Shows a list dialog when tapped, using the parameters that the activity builds in
 * createAwardTypeMenuParams.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.DialogUtils;

final class ShareAwardListShareClickListener implements View.OnClickListener {
    private final PrivateShareAwardListActivity activity;

    ShareAwardListShareClickListener(final PrivateShareAwardListActivity privateShareAwardListActivity) {
        this.activity = privateShareAwardListActivity;
    }

    @Override
    public final void onClick(final View view) {
        DialogUtils.showListDialog(this.activity.createAwardTypeMenuParams());
    }
}
