/*
 * Cancel listener that showTripleButtonDialog attaches with its params. A back-press cancel still
 * closes the dialog through the Dialog itself.
 */
package com.evledor.dzb.util;

import android.content.DialogInterface;

import com.evledor.dzb.util.DialogUtils.TripleButtonDialogParams;

final class EntryCancelListener implements android.content.DialogInterface.OnCancelListener {
    private final TripleButtonDialogParams entryListener;

    EntryCancelListener(TripleButtonDialogParams params) {
        this.entryListener = params;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling triggers no callback.
    }

}
