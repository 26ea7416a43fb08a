/*
 * Cancel listener used by showMessageDialogInActivity. A back-press cancel calls the params'
 * onCancel, which that method has already read, so they are not null.
 */
package com.evledor.dzb.util;

import android.content.DialogInterface;

import com.evledor.dzb.util.DialogUtils.MessageDialogParams;

final class MessageCancelListenerAlt implements android.content.DialogInterface.OnCancelListener {
    private final MessageDialogParams messageListener;

    MessageCancelListenerAlt(MessageDialogParams params) {
        this.messageListener = params;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.messageListener.onCancel();
    }

}
