package com.evledor.dzb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.Logger;

import io.rong.imkit.RongIM;

/**
 * On the exit-app broadcast it clears app-wide session state, drops the RongIM connection and
 * finishes its activity.
 */
final class ExitAppReceiver extends BroadcastReceiver
{
    private final BaseActivity activity;

    ExitAppReceiver(final BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public final void onReceive(final Context context, final Intent intent) {
        Logger.debug(BaseActivity.TAG, "mExitAppReceiver onReceive begin...");
        // The static flags and the cached token are reset first, so they are cleared even if the
        // disconnect below throws.
        BaseActivity.updateChecked = false;
        BaseActivity.appInForeground = false;
        PaoMoApplication.rongUserToken = null;
        PaoMoApplication.rongTokenRequestCount = 0;
        // Disconnect errors are swallowed so that the activities below are always closed.
        try {
            final RongIM instance = RongIM.getInstance();
            if (instance != null) {
                instance.setReceiveMessageListener(null);
                instance.disconnect(false);
                Logger.debug(BaseActivity.TAG, "mExitAppReceiver onReceive rongIm.disconnect()...");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The shared posts session is cleared before this receiver's own activity finishes; every
        // open activity has its own receiver and finishes itself.
        BaseActivity.clearSession();
        this.activity.finishSafely();
    }
}
