/*
 * Forwards a back-press cancel of showMessageDialog's dialog to onCancel. The params cannot be
 * null, because the builder reads them before creating this.
 */
package com.evledor.dzb.util;

import android.content.DialogInterface;

import com.evledor.dzb.util.DialogUtils.MessageDialogParams;

final class MessageCancelListener implements android.content.DialogInterface.OnCancelListener {
    private final MessageDialogParams messageListener;

    MessageCancelListener(MessageDialogParams params) {
        this.messageListener = params;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.messageListener.onCancel();
    }

}
