package com.evledor.dzb.util;

import com.evledor.app.AppConfig;

/**
 * Makes sure the app's configuration (device ids, screen, channel) is loaded before a screen
 * that reads it, such as the web views, comes up when the app starts there.
 */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void init() {
        if (!AppConfig.isInitialized()) {
            AppConfig.init();
        }
    }
}
