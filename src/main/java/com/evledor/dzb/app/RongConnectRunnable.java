/*
 * Background task that connects to RongIM with the token string in PaoMoApplication.rongUserToken
 * and hands the result to RongConnectCallback; a thrown exception is logged without the token
 * value.
 */
package com.evledor.dzb.app;

import com.evledor.dzb.util.Logger;

import io.rong.imkit.RongIM;

final class RongConnectRunnable implements Runnable {
    final PaoMoApplication application;

    RongConnectRunnable(final PaoMoApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        try {
            // A null rongUserToken throws here and ends in the catch, which then logs "empty".
            RongIM.connect(PaoMoApplication.rongUserToken.second, new RongConnectCallback(this));
        } catch (final Exception e) {
            StringBuilder sb = new StringBuilder("Rong Im Login exception:token=");
            sb.append(PaoMoApplication.rongUserToken != null ? "***" : "empty");
            sb.append(", exceptionMessage=").append(e.getMessage());
            Logger.error(PaoMoApplication.TAG, sb.toString());
            e.printStackTrace();
        }
    }
}
