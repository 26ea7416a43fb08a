package com.evledor.dzb.util;

/**
 * Number parsing with a default, as StringUtils2.parseInt does it.
 */
public final class NumberParser {

    private NumberParser() {
    }

    public static int parseInt(String text, int defaultValue) {
        return StringUtils2.parseInt(text, defaultValue);
    }
}
