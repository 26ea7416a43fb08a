/*
 * Dialog handler started from the main activity. Confirming opens the award list screen with
 * award_type set to 3, and cancelling does nothing.
 */
package com.evledor.dzb.activity;

import android.content.Intent;

import com.evledor.dzb.util.DialogUtils;

final class AwardActionListener extends DialogUtils.MessageDialogParams {
    final MainActivity activity;

    AwardActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        Intent intent = new Intent(this.activity,
                PrivateShareAwardListActivity.class);
        intent.putExtra("award_type", 3);
        this.activity.startActivity(intent);
    }
}
