package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.CustomDialogParams;

/**
 * Positive button of the custom dialogs (showCustomDialog, showCustomDialogInActivity) and the second
 * (WeChat) button of showActionDialog: onPositive, then the dialog closes. Null params leave it open.
 */
final class CustomPositiveListener implements View.OnClickListener {
    private final CustomDialogParams params;
    private final Dialog dialog;

    CustomPositiveListener(CustomDialogParams params, Dialog dialog) {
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
