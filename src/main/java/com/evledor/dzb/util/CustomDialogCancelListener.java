package com.evledor.dzb.util;

import android.content.DialogInterface;

import com.evledor.dzb.util.DialogUtils.CustomDialogParams;

/**
 * Back press on the custom dialogs (showCustomDialog, showCustomDialogInActivity): the params hear
 * onNeutral, neither button.
 */
final class CustomDialogCancelListener implements DialogInterface.OnCancelListener {
    private final CustomDialogParams params;

    CustomDialogCancelListener(CustomDialogParams params) {
        this.params = params;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.params != null) {
            this.params.onNeutral();
        }
    }
}
