package com.evledor.dzb.util;

import android.app.Dialog;
import android.view.View;

import com.evledor.dzb.util.DialogUtils.CustomDialogParams;

/**
 * Second (WeChat) button of showActionDialog: the params share to WeChat in onPositive.
 */
final class ActionSecondClickListener implements View.OnClickListener {
    private final CustomDialogParams params;
    private final Dialog dialog;

    ActionSecondClickListener(CustomDialogParams params, Dialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.params != null) {
            this.params.onPositive();
            this.dialog.dismiss();
        }
    }
}
