package com.evledor.dzb.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;

import java.io.File;

/**
 * Facts about the device and this install: screen, memory, storage, the ids the server and the web
 * pages are told (Android id, IMEI, IMSI, MAC where the system still gives them, else "") and the
 * app's own ids. init fills the screen fields; the rest is read on each call.
 */
public final class DeviceInfo2 {
    private static final String TAG = "DeviceInfo2";
    /** File on external storage that keeps the device id across installs. */
    private static final String AID_FILE = "/.aid";
    private static final String APP_KEY_META = "UMENG_APPKEY";

    /** Buffer of a thumbnail download (bytes). */
    public static int defaultBufferSize = 8 * 1024;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float density = 1.0f;
    /** WebSettings.setDisplayZoomControls exists from API 11 on. */
    public static boolean zoomControlsSupported = Build.VERSION.SDK_INT >= 11;

    private DeviceInfo2() {
    }

    private static Context context() {
        return PaoMoApplication.getInstance();
    }

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        // Bigger screens load bigger pictures.
        defaultBufferSize = screenWidth * screenHeight >= 1280 * 720 ? 16 * 1024 : 8 * 1024;
    }

    /** Memory class of the app in MB (ActivityManager). */
    public static int getMemoryClass() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? 16 : am.getMemoryClass();
    }

    /** How many thumbnails the device holds compared with a 720-pixel-wide phone (at least 1). */
    public static float getScaleFactor() {
        float factor = context().getResources().getDisplayMetrics().widthPixels / 720f;
        return factor < 1f ? 1f : factor;
    }

    public static int getVersionCode() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device id kept in .aid on external storage by an earlier install, or "". */
    public static String getAndroidIdSdCard() {
        if (!FileUtils.isExternalStorageAvailable()) {
            return "";
        }
        String id = FileUtils.readFile(FileUtils.getExternalDir() + AID_FILE);
        return id == null ? "" : id.trim();
    }

    public static String getSdCardAndroidId() {
        return getAndroidIdSdCard();
    }

    /** The token of this device: its Android id. */
    public static String getToken() {
        return getAndroidId();
    }

    /** The device id that survives a new install (.aid on external storage); "" before one is kept. */
    public static String getDeviceId() {
        return getAndroidIdSdCard();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            // No permission (or no phone): the system keeps it.
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** The package name identifies the app to the server. */
    public static String getAppId() {
        return context().getPackageName();
    }

    /** The app key named in the manifest's meta-data, or "" when it names none. */
    public static String getAppKey() {
        try {
            ApplicationInfo ai = context().getPackageManager().getApplicationInfo(
                    context().getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object key = meta == null ? null : meta.get(APP_KEY_META);
            return key == null ? "" : String.valueOf(key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannel() {
        return AppConfig.getChannelId();
    }

    /** The device knows no city of its own: "" (the user's city is asked for instead). */
    public static String getDefaultCity(Context context) {
        return "";
    }

    /** One line naming the device, its system and screen, for crash reports. */
    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + "), " + screenWidth + "x" + screenHeight;
    }

    public static boolean isExternalStorageEmulated() {
        return Environment.isExternalStorageEmulated();
    }

    private static long available(File dir) {
        try {
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long total(File dir) {
        try {
            return new StatFs(dir.getPath()).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Bytes free on internal storage. */
    public static long getAvailableInternalStorage() {
        return available(Environment.getDataDirectory());
    }

    public static long getTotalInternalStorage() {
        return total(Environment.getDataDirectory());
    }

    /** Bytes free on external storage, 0 when it is not mounted. */
    public static long getAvailableExternalStorage() {
        return FileUtils.isExternalStorageAvailable() ? available(Environment.getExternalStorageDirectory()) : 0;
    }

    public static long getTotalExternalStorage() {
        return FileUtils.isExternalStorageAvailable() ? total(Environment.getExternalStorageDirectory()) : 0;
    }
}
