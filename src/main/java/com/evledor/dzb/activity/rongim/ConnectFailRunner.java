/*
 * Posted by ConnectCallback after a failed connection. It dismisses the activity's loading dialog
 * and toasts the library string connect_auto_fail, which is looked up by name.
 */
package com.evledor.dzb.activity.rongim;

import io.rong.imkit.Res;
import io.rong.imkit.utils.RongToast;

final class ConnectFailRunner implements Runnable {
    final ConnectCallback callback;

    ConnectFailRunner(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.loadingDialog.dismiss();
        RongToast.toast(callback.activity, Res.getInstance(callback.activity).string("connect_auto_fail"));
    }

}
