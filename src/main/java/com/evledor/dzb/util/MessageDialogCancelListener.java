/*
 * Passes the dialog's cancel event on to the params' onCancel. Android dismisses a cancelled
 * dialog itself, so nothing here closes it.
 */
package com.evledor.dzb.util;

import android.content.DialogInterface;

import com.evledor.dzb.util.DialogUtils.MessageDialogParams;

/**
 * Back press on showMessageWithCancelDialog: the params hear onCancel.
 */
final class MessageDialogCancelListener implements DialogInterface.OnCancelListener {
    private final MessageDialogParams params;

    MessageDialogCancelListener(MessageDialogParams params, android.app.Dialog dialog) {
        this.params = params;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // With null params a back press only closes the dialog, and no callback runs.
        if (this.params != null) {
            this.params.onCancel();
        }
    }
}
