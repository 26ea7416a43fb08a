/*
 * Sets the application's static rongTokenRequestCount to zero and then calls fetchRongToken, so
 * the token fetch starts from a count of zero.
 */
package com.evledor.dzb.activity.rongim;

import com.evledor.dzb.app.PaoMoApplication;

final class ResetAppCounterRunner implements Runnable {
    final RongActivity activity;

    ResetAppCounterRunner(RongActivity rongActivity) {
        this.activity = rongActivity;
    }

    @Override
    public final void run() {
        PaoMoApplication.getInstance();
        PaoMoApplication.rongTokenRequestCount = 0;
        PaoMoApplication.getInstance().fetchRongToken();
    }
}
