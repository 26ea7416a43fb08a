package com.evledor.dzb.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Finds a vendor system (MIUI, EMUI, ColorOS, Funtouch) from its system properties. getRomInfo
 * gives { "name version", cpu } of the one found.
 */
public final class RomDetector {
    private static final String[][] ROMS = {
            {"MIUI", "ro.miui.ui.version.name"},
            {"EMUI", "ro.build.version.emui"},
            {"ColorOS", "ro.build.version.opporom"},
            {"Funtouch", "ro.vivo.os.version"},
    };

    private RomDetector() {
    }

    static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isDetected() {
        for (String[] rom : ROMS) {
            if (!TextUtils.isEmpty(getSystemProperty(rom[1]))) {
                return true;
            }
        }
        return false;
    }

    /** { system name and version, cpu (hardware) name }; both "" when no vendor system is found. */
    public static String[] getRomInfo() {
        for (String[] rom : ROMS) {
            String version = getSystemProperty(rom[1]);
            if (!TextUtils.isEmpty(version)) {
                return new String[]{rom[0] + " " + version, Build.HARDWARE == null ? "" : Build.HARDWARE};
            }
        }
        return new String[]{"", ""};
    }
}
