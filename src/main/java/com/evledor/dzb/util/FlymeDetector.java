package com.evledor.dzb.util;

import android.os.Build;

import java.util.Locale;

/**
 * Whether the device runs Meizu's Flyme (its build display id names it).
 */
public final class FlymeDetector {

    private FlymeDetector() {
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase(Locale.US).contains("flyme");
    }
}
