/*
 * Posted by SplashHandler after the auto-login check starts; when it fires while the splash
 * activity is still running, it reports an auto-login result itself, so the splash does not wait
 * forever.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.util.Logger;

final class AutoLoginTimeoutRunnable implements Runnable {
    final SplashHandler splashHandler;

    AutoLoginTimeoutRunnable(SplashHandler splashHandler) {
        this.splashHandler = splashHandler;
    }

    @Override
    public final void run() {
        try {
            if (!this.splashHandler.activity.isFinishing()) {
                Logger.warn(SplashActivity.TAG, "autoLogin has timeout...");
                // The result is reported with the success code and the flag true; exceptions are
                // only printed.
                this.splashHandler.activity.onAutoLoginResult(ErrMsgUser.EM_USER_SUC.getValue(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
