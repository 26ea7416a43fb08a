/*
 * OK-button listener for showMessageDialogInActivity. It calls onConfirm and then dismisses the
 * dialog it was built with.
 */
package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.MessageDialogParams;

final class MessageDismissClickListener implements android.view.View.OnClickListener {
    private final MessageDialogParams messageListener;
    private final Dialog dialog;

    MessageDismissClickListener(MessageDialogParams params, Dialog dialog) {
        this.messageListener = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // With null params nothing happens and the dialog stays open.
        if (this.messageListener != null) {
            // The callback runs first, so the dialog is still showing when onConfirm executes.
            this.messageListener.onConfirm();
            this.dialog.dismiss();
        }
    }

}
