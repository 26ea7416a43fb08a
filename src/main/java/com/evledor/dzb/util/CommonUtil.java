package com.evledor.dzb.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evledor.dzb.app.PaoMoApplication;

/**
 * Small things done from many screens: hiding the keyboard, starting an app or an activity by
 * name, the SDK level and the strict mode of dev builds.
 */
public final class CommonUtil {
    private static final String TAG = "CommonUtil";

    private CommonUtil() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Logs disk and network use on the main thread and leaked closeables (dev builds). */
    public static void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

    /** Closes the soft keyboard opened for the view's window. */
    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens the launcher screen of the package, with the extras; false when it has none. */
    public static boolean startApp(String packageName, Bundle extras) {
        Context context = PaoMoApplication.getInstance();
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                Logger.warn(TAG, "startApp: no launcher activity in " + packageName);
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "startApp " + packageName, e);
            return false;
        }
    }

    /** Restarts the app at its launcher screen (a new task on top of any old one). */
    public static boolean launchApp(String packageName, Bundle extras) {
        Context context = PaoMoApplication.getInstance();
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "launchApp " + packageName, e);
            return false;
        }
    }

    /** Opens this app's activity of that class name; false when there is no such activity. */
    public static boolean startActivity(String className, Bundle extras) {
        Context context = PaoMoApplication.getInstance();
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Logger.warn(TAG, "startActivity: no activity " + className);
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "startActivity " + className, e);
            return false;
        }
    }
}
