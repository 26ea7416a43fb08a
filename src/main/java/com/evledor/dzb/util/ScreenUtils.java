/*
 * Hands each call straight on to ScreenUtil under the names its callers use; dipToPx goes to
 * ScreenUtil.dpToPx.
 */
package com.evledor.dzb.util;

import android.content.Context;

/**
 * Screen size and dp conversion, as ScreenUtil gives them.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtil.getScreenHeight();
    }

    public static int dipToPx(Context context, float dip) {
        return ScreenUtil.dpToPx(context, dip);
    }
}
