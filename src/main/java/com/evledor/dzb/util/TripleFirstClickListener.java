package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.CustomDialogParams;

/**
 * Positive button of showCustomDialogInActivity: onPositive, then the dialog closes.
 */
final class TripleFirstClickListener implements View.OnClickListener {
    private final CustomDialogParams params;
    private final Dialog dialog;

    TripleFirstClickListener(CustomDialogParams params, Dialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.params != null) {
            this.params.onPositive();
            this.dialog.dismiss();
        }
    }
}
