/*
 * Click listener holding a dialog and its parameters: a click reports onNeutral and then dismisses
 * the dialog. When params is null, a click does nothing and the dialog stays open.
 */
package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.CustomDialogParams;

/**
 * Cancel button of showActionDialog: onNeutral, the choice of neither.
 */
final class ActionThirdClickListener implements View.OnClickListener {
    private final CustomDialogParams params;
    private final Dialog dialog;

    ActionThirdClickListener(CustomDialogParams params, Dialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.params != null) {
            this.params.onNeutral();
            this.dialog.dismiss();
        }
    }
}
