/*
 * Runs the params' cancel step on a click, then dismisses the dialog given at construction, so the
 * callback sees the dialog still showing.
 */
package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.MessageDialogParams;

/**
 * Cancel button of showMessageWithCancelDialog: onCancel, then the dialog closes.
 */
final class MessageCancelButtonListener implements View.OnClickListener {
    private final MessageDialogParams params;
    private final Dialog dialog;

    MessageCancelButtonListener(MessageDialogParams params, Dialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // With null params the click does nothing, and the dialog stays open.
        if (this.params != null) {
            this.params.onCancel();
            this.dialog.dismiss();
        }
    }
}
