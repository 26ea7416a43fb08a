/*
 * Runs the params' confirm step on a click, then dismisses the dialog given at construction, so
 * the callback sees the dialog still showing.
 */
package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.MessageDialogParams;

/**
 * Open button of showMessageWithCancelDialog: onConfirm, then the dialog closes.
 */
final class MessageOkClickListener implements View.OnClickListener {
    private final MessageDialogParams params;
    private final Dialog dialog;

    MessageOkClickListener(MessageDialogParams params, Dialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // With null params the click does nothing, and the dialog stays open.
        if (this.params != null) {
            this.params.onConfirm();
            this.dialog.dismiss();
        }
    }
}
