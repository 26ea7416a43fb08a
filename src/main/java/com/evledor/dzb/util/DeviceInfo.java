/*
 * Reads each value fresh on every call, with nothing cached: the brand from Build, width, height
 * and dpi from the application's current display metrics, and total memory from ActivityManager.
 */
package com.evledor.dzb.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.evledor.dzb.app.PaoMoApplication;

/**
 * The device profile sent with requests: brand, screen size in pixels, density in dpi and the
 * total memory in bytes.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    private static DisplayMetrics metrics() {
        return PaoMoApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /**
     * Width and height come from the current display metrics, so they follow the orientation and
     * swap when the screen rotates.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDensity() {
        return metrics().densityDpi;
    }

    public static long getMemorySize() {
        ActivityManager am = (ActivityManager) PaoMoApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Without the activity service, the memory size comes back as 0 instead of failing.
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
