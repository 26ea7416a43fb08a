/*
 * Dialog listener that closes the picture viewer activity when the ActionDialog reports it is
 * done.
 */
package com.evledor.dzb.activity.imageV2;

import com.evledor.dzb.adapter.ActionDialog;

final class ShowPictureFinishListener implements ActionDialog.DialogListener {
    final ShowPictureActivity activity;

    ShowPictureFinishListener(ShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        this.activity.finish();
    }
}
