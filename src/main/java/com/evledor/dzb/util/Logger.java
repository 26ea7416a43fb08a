package com.evledor.dzb.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's log: every level passes on to android.util.Log under the caller's tag. The short
 * names (d, i, e, w …) hand on to the long ones of their level; stat/report/record log the
 * statistics lines ("pao_stat") at info level.
 */
public class Logger {
    /** Folder on external storage where writeToFile puts its files. */
    private static final String LOG_DIR = "dzb/log";

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        Log.v(tag, String.valueOf(msg), tr);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void debugThrowable(String tag, String msg, Throwable tr) {
        debug(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        debug(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        debug(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void stat(String tag, String msg) {
        info(tag, msg);
    }

    public static void report(String tag, String msg) {
        info(tag, msg);
    }

    public static void record(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    /**
     * Writes content to a file of that name in the log folder on external storage (dzb/log),
     * replacing it.
     */
    public static void writeToFile(String content, String filename) {
        FileOutputStream out = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                Log.e("Logger", "writeToFile: can't create " + dir);
                return;
            }
            out = new FileOutputStream(new File(dir, filename));
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e("Logger", "writeToFile " + filename, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
