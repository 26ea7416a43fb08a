/*
 * Listener for the second button of showTripleButtonDialog. It runs onSecondClick and then
 * dismisses the dialog it holds.
 */
package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.TripleButtonDialogParams;

final class SecondButtonClickListener implements android.view.View.OnClickListener {
    private final TripleButtonDialogParams entryListener;
    private final Dialog dialog;

    SecondButtonClickListener(TripleButtonDialogParams params, Dialog dialog) {
        this.entryListener = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Null params skip both the callback and the dismiss, leaving the dialog open.
        if (this.entryListener != null) {
            this.entryListener.onSecondClick();
            // Dismiss follows the callback, so the dialog closes after onSecondClick returns.
            this.dialog.dismiss();
        }
    }

}
