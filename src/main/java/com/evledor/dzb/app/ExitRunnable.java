/*
 * Last step of exiting the app: tells Umeng analytics that the process is ending, using the top
 * BaseActivity or else the application context, then kills the current process.
 */
package com.evledor.dzb.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

final class ExitRunnable implements Runnable {
    final PaoMoApplication application;

    ExitRunnable(final PaoMoApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        Context context = PaoMoApplication.getTopActivity();
        if (context == null) {
            context = PaoMoApplication.getInstance().getApplicationContext();
        }
        if (context != null) {
            MobclickAgent.onKillProcess(context);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
