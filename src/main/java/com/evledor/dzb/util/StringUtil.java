package com.evledor.dzb.util;

/**
 * The mobile number check and blank removal of StringUtils2, under the name the register screens
 * use.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isMobileNo(String text) {
        return StringUtils2.isMobileNo(text);
    }

    public static String removeBlanks(CharSequence text) {
        return StringUtils2.removeBlank(text);
    }
}
