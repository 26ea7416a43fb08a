/*
 * Relays the not-remind checkbox state to a CustomDialogParams, and does nothing when it was built
 * without params.
 */
package com.evledor.dzb.util;

import android.widget.CompoundButton;

import com.evledor.dzb.util.DialogUtils.CustomDialogParams;

final class CheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    private final CustomDialogParams checkListener;

    CheckChangeListener(CustomDialogParams params) {
        this.checkListener = params;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (this.checkListener != null) {
            // Passes the new checked state on; true means the box has just been ticked.
            this.checkListener.onNotRemindChanged(checked);
        }
    }

}
