/*
 * Dialog click listener that dismisses the dialog, whichever button index it receives.
 */
package com.evledor.dzb.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
