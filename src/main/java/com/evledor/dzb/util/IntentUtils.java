/*
 * Reads Intent extras without letting failures escape: each method returns null, or the given
 * default, when the intent is null or the read throws anything, including errors from unparcelling
 * extras of unknown classes.
 */
package com.evledor.dzb.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

public abstract class IntentUtils {
    public static String getStringSafe(Intent intent, String key) {
        String value = null;

        try {
            if(intent != null) {
                value = intent.getStringExtra(key);
            }
        } catch (Throwable e) {
            ;
        }

        return value;
    }

    /**
     * Returns null on any failure, logging a warning only for a RuntimeException whose text
     * mentions ClassNotFound.
     */
    public static Bundle getExtrasSafe(Intent intent) {
        Bundle bundle = null;

        try {
            if(intent != null) {
                bundle = intent.getExtras();
                // Reading any key forces the extras to be unparcelled, so failures surface here
                if(bundle != null) {
                    // The key is arbitrary and its value is discarded.
                    bundle.get("TEST");
                }
            }
        } catch (Throwable e) {
            if(e instanceof RuntimeException && !TextUtils.isEmpty(e.toString()) && e.toString().indexOf("ClassNotFound") >= 0) {
                Log.w("IntentCommonUtils", "get intent extras fail." + e);
            }

            bundle = null;
        }

        return bundle;
    }

    private static Serializable getSerializableSafe(Intent intent, String key) {
        Serializable value = null;

        try {
            if(intent != null) {
                value = intent.getSerializableExtra(key);
            }
        } catch (Throwable e) {
            ;
        }

        return value;
    }

    /**
     * defaultValue is reused to hold the result, so a failed read returns the caller's default.
     */
    private static boolean getBooleanSafe(Intent intent, String key, boolean defaultValue) {
        try {
            if(intent != null) {
                defaultValue = intent.getBooleanExtra(key, defaultValue);
            }
        } catch (Throwable e) {
            ;
        }

        return defaultValue;
    }

    private static int getIntSafe(Intent intent, String key, int defaultValue) {
        try {
            if(intent != null) {
                defaultValue = intent.getIntExtra(key, defaultValue);
            }
        } catch (Throwable e) {
            ;
        }

        return defaultValue;
    }
}
