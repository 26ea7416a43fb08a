/*
 * Does the same work as ConnectFailRunner but holds the activity directly. It dismisses the
 * loading dialog and then toasts the connect_auto_fail string, which is looked up by name.
 */
package com.evledor.dzb.activity.rongim;

import io.rong.imkit.Res;
import io.rong.imkit.utils.RongToast;

final class ConnectFailToastRunner implements Runnable {

    final RongActivity activity;

    ConnectFailToastRunner(RongActivity rongActivity) {
        this.activity = rongActivity;
    }

    @Override
    public final void run() {
        activity.loadingDialog.dismiss();
        RongToast.toast(activity, Res.getInstance(activity).string("connect_auto_fail"));
    }

}
