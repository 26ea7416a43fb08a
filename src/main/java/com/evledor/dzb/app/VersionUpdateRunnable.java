/*
 * Records a new version code after an upgrade or first install. It runs
 * PaoMoApplication.resetState, stores the code so that the next start sees no change, makes sure
 * AppConfig is initialized, and stores its app id under current_qua; any exception is only
 * printed.
 */
package com.evledor.dzb.app;

import com.evledor.app.AppConfig;
import com.evledor.app.SettingsCache;

final class VersionUpdateRunnable implements Runnable {
	final PaoMoApplication application;
	private final int versionCode;

    VersionUpdateRunnable(final PaoMoApplication application, final int versionCode) {
        this.application = application;
        this.versionCode = versionCode;
    }

    @Override
    public final void run() {
        try {
            PaoMoApplication.resetState();
            SettingsCache.getInstance().putValue("current_version_code", Integer.valueOf(this.versionCode));
            if (!AppConfig.isInitialized()) {
                AppConfig.init();
            }
            SettingsCache.getInstance().putValue("current_qua", AppConfig.getAppId());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
