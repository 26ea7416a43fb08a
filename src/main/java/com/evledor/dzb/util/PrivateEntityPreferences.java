package com.evledor.dzb.util;

/**
 * The per-user dialog flags and login record of AppPreferences, under the name the dialog
 * listeners use.
 */
public final class PrivateEntityPreferences {

    private PrivateEntityPreferences() {
    }

    public static void markPraiseDialogShown(long userId) {
        AppPreferences.markPraiseDialogShown(userId);
    }

    public static void markCommonFactoryDialogShown(long userId) {
        AppPreferences.markCommonFactoryDialogShown(userId);
    }

    public static void disableFactoryDialog(long userId) {
        AppPreferences.disableFactoryDialog(userId);
    }

    public static void setLoginRecordBeginTime(long userId, long recordBeginTime) {
        AppPreferences.setLoginRecordBeginTime(userId, recordBeginTime);
    }
}
