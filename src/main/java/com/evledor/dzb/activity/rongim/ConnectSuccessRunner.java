/*
 * Runs after a successful connection. It dismisses the loading dialog, toasts connect_auto_success
 * and shows the fragment again from the activity's current intent.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Intent;

import io.rong.imkit.Res;
import io.rong.imkit.utils.RongToast;

final class ConnectSuccessRunner implements Runnable {

    final ConnectCallback callback;

    ConnectSuccessRunner(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.loadingDialog.dismiss();
        RongToast.toast(callback.activity, Res.getInstance(callback.activity).string("connect_auto_success"));
        final Intent reloadIntent = callback.activity.getIntent();

        // With a null intent, only the dialog dismissal and the toast happen and no fragment is
        // shown.
        if (reloadIntent != null) {
            callback.activity.showFragmentFromIntent(reloadIntent);
        }
    }
}
