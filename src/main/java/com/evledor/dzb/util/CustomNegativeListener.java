package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.CustomDialogParams;

/**
 * Negative button of the custom dialogs (showCustomDialog, showCustomDialogInActivity) and the first
 * (QQ) button of showActionDialog: onNegative, then the dialog closes. Null params leave it open.
 */
final class CustomNegativeListener implements View.OnClickListener {
    private final CustomDialogParams params;
    private final Dialog dialog;

    CustomNegativeListener(CustomDialogParams params, Dialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.params != null) {
            this.params.onNegative();
            this.dialog.dismiss();
        }
    }
}
