/*
 * Message-dialog callbacks for the about screen; onConfirm and onCancel are both empty, so neither
 * button runs code of its own here.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class AppAboutDialogListener extends DialogUtils.MessageDialogParams {
    final AppAboutActivity outer;

    AppAboutDialogListener(AppAboutActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
