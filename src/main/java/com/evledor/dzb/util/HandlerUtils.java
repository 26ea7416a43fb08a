package com.evledor.dzb.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers of the main thread and of named background threads: getHandler2 gives each name one
 * HandlerThread, started on first use and kept for the life of the process; an empty name means
 * the main thread.
 */
public final class HandlerUtils {
    private static Handler mainHandler;
    private static final Map<String, Handler> namedHandlers = new HashMap<String, Handler>();

    private HandlerUtils() {
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static synchronized Handler getHandler2(String name) {
        if (TextUtils.isEmpty(name)) {
            return getMainHandler();
        }
        Handler handler = namedHandlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            namedHandlers.put(name, handler);
        }
        return handler;
    }

    /**
     * The main-thread handler for a screen's UI steps; the screen passes its tag, which names no
     * thread.
     */
    public static Handler getHandler(String tag) {
        return getMainHandler();
    }
}
