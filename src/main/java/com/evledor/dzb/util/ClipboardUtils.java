package com.evledor.dzb.util;

import android.content.Context;

/**
 * Puts a text on the clipboard, as StringUtils2.copyToClipboard does.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copy(String text, Context context) {
        StringUtils2.copyToClipboard(text, context);
    }
}
