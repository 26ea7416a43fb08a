package com.evledor.dzb.util;

/**
 * Whether the crop screen's "fill" tip was already shown to (and closed by) a user: shown once per
 * user id, remembered in AppPreferences.
 */
public final class PopupTimer {

    private PopupTimer() {
    }

    public static boolean hasShown(long userId) {
        return AppPreferences.isCropImageFillClosed(userId);
    }

    public static void markShown(long userId) {
        AppPreferences.markCropImageFillClosed(userId);
    }
}
