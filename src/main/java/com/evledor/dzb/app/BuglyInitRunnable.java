/*
 * Background task that reads the Bugly app id from the manifest meta-data, builds a crash-report
 * strategy with the channel id and version name from AppConfig, and starts Bugly crash reporting.
 * Each failure path logs and returns without a retry.
 */
package com.evledor.dzb.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evledor.app.AppConfig;
import com.evledor.dzb.util.Logger;
import com.tencent.bugly.crashreport.CrashReport;

final class BuglyInitRunnable implements Runnable {
    final PaoMoApplication application;

    BuglyInitRunnable(final PaoMoApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        ApplicationInfo appInfo;
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for appInfo.metaData to be
            // filled.
            appInfo = PaoMoApplication.instance.getPackageManager().getApplicationInfo(this.application.getPackageName(), 128);
        } catch (final PackageManager.NameNotFoundException e) {
            appInfo = null;
            e.printStackTrace();
        }
        if (appInfo == null) {
            Logger.error(PaoMoApplication.TAG, "initBugly --- init fail! appInfo is null.");
            return;
        }
        // A missing key yields 0, and 0 selects the failure log at the end instead of init.
        final long buglyAppID = appInfo.metaData.getInt("BUGLY_APPID", 0);
        Logger.info(PaoMoApplication.TAG, "initBugly --- buglyAppID = " + buglyAppID);
        final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.application.getApplicationContext());
        strategy.setAppChannel(AppConfig.getChannelId());
        strategy.setAppVersion(AppConfig.getVersionName());
        if (buglyAppID != 0) {
            try {
                // The id is passed as its decimal string, and the third argument is Bugly's debug
                // flag.
                CrashReport.initCrashReport(PaoMoApplication.instance, String.valueOf(buglyAppID), true, strategy);
                Logger.debug(PaoMoApplication.TAG, "initBugly --- initCrashReport sucess.");
            } catch (final Exception e2) {
                e2.printStackTrace();
            }
            return;
        }
        Logger.error(PaoMoApplication.TAG, "initBugly --- init fail! buglyAppID is null.");
    }
}
