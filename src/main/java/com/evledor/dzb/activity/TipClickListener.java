package com.evledor.dzb.activity;

import android.view.View;

/**
 * Forwards a tap on the tip text to the head picture picker, as a tap on the head picture does.
 */
final class TipClickListener implements View.OnClickListener {
    final PopupTipHandler handler;

    TipClickListener(PopupTipHandler tipHandler) {
        this.handler = tipHandler;
    }

    @Override
    public final void onClick(View v) {
        handler.activity.dismissPopupTip();
        handler.activity.headPicManager.showPicker();
    }
}
