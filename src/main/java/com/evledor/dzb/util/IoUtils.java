package com.evledor.dzb.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream or reader, ignoring null and a failing close.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.warn("IoUtils", "close: " + e.getMessage());
            }
        }
    }
}
