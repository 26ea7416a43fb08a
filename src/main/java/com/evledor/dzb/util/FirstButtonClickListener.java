/*
 * Listener for the first of the three buttons in showTripleButtonDialog. It holds the params and
 * the dialog that a click closes.
 */
package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.TripleButtonDialogParams;

final class FirstButtonClickListener implements android.view.View.OnClickListener {
    private final TripleButtonDialogParams entryListener;
    private final Dialog dialog;

    FirstButtonClickListener(TripleButtonDialogParams params, Dialog dialog) {
        this.entryListener = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // With null params the click does nothing and the dialog stays open.
        if (this.entryListener != null) {
            // The first button only closes the dialog.
            this.dialog.dismiss();
        }
    }

}
