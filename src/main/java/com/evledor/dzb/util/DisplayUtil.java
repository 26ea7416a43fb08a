/*
 * Passes screen size and dp-to-pixel conversion straight through to ScreenUtil, so both classes
 * always give the same numbers.
 */
package com.evledor.dzb.util;

import android.content.Context;

/**
 * Screen size and dp conversion, as ScreenUtil gives them.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtil.getScreenHeight();
    }

    /**
     * Any rounding of the pixel count is done by ScreenUtil.dpToPx.
     */
    public static int dip2px(Context context, float dip) {
        return ScreenUtil.dpToPx(context, dip);
    }
}
