package com.evledor.dzb.util;

import android.content.DialogInterface;

import com.evledor.dzb.util.DialogUtils.CustomDialogParams;

/**
 * Back press on showCustomDialog: the params hear onNeutral, neither button.
 */
final class CustomCancelListener implements DialogInterface.OnCancelListener {
    private final CustomDialogParams params;

    CustomCancelListener(CustomDialogParams params) {
        this.params = params;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.params != null) {
            this.params.onNeutral();
        }
    }
}
