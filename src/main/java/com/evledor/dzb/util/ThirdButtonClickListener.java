/*
 * Listener for the third button of showTripleButtonDialog. It runs onThirdClick and then dismisses
 * the dialog it was built with.
 */
package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.TripleButtonDialogParams;

final class ThirdButtonClickListener implements View.OnClickListener {
    private final TripleButtonDialogParams entryListener;
    private final Dialog dialog;

    ThirdButtonClickListener(TripleButtonDialogParams entryListener, Dialog dialog) {
        this.entryListener = entryListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Null params skip both the callback and the dismiss, leaving the dialog open.
        if (this.entryListener != null) {
            this.entryListener.onThirdClick();
            // The dialog closes only after onThirdClick returns, so the callback still sees it
            // showing.
            this.dialog.dismiss();
        }
    }
}
