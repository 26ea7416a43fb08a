/*
 * Dialog key listener that calls the activity's dismissImage for key code 4, which is
 * KeyEvent.KEYCODE_BACK.
 */
package com.evledor.dzb.activity.rongim;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DownloadImageKeyListener implements DialogInterface.OnKeyListener {
    final ShowDownloadImageActivity activity;

    DownloadImageKeyListener(ShowDownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (4 == keyCode) {
            this.activity.dismissImage();
        }
        // Returning false leaves the event to the dialog's default handling, on both key down and
        // key up.
        return false;
    }
}
