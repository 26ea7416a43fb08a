package com.evledor.dzb.activity;

import android.view.View;

/**
 * Forwards a tap on the tip text to the activity's onUploadTipClicked.
 */
final class TipClickListener implements View.OnClickListener {
    final PopupTipHandler handler;

    TipClickListener(PopupTipHandler tipHandler) {
        this.handler = tipHandler;
    }

    @Override
    public final void onClick(View v) {
        handler.activity.onUploadTipClicked();
    }
}
