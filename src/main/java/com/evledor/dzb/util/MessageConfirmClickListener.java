/*
 * OK-button listener for showMessageDialog. It calls onConfirm first and then dismisses the dialog
 * it was built with.
 */
package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.MessageDialogParams;

final class MessageConfirmClickListener implements android.view.View.OnClickListener {
    private final MessageDialogParams messageListener;
    private final Dialog dialog;

    MessageConfirmClickListener(MessageDialogParams params, Dialog dialog) {
        this.messageListener = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Null params make the click do nothing, so the dialog stays open.
        if (this.messageListener != null) {
            // onConfirm runs while the dialog is still showing, before dismiss.
            this.messageListener.onConfirm();
            this.dialog.dismiss();
        }
    }

}
