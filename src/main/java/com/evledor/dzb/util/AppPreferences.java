/*
 * Stores app flags, counters, timestamps and titles in one private SharedPreferences file. Most
 * values are scoped to a user or poster by appending that id to a fixed key prefix. Every setter
 * opens an editor from getPreferences(), puts one value and calls commit(), so the write is saved
 * before the method returns. Every getter reads the same key with a fixed default that means
 * "never written". Some method pairs, such as setHomePostsPagerIndex and setDefaultTab, share one
 * key, so a value written under either name is read back under both.
 */
package com.evledor.dzb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evledor.app.SettingsCache;
import com.evledor.dzb.app.PaoMoApplication;

/**
 * 本地配置管理类。
 * 
 */
@SuppressWarnings("static-method")
public final class AppPreferences {

    /**
     * Name of the single preferences file that every getter and setter here reads and writes;
     * values saved under another file name would not be seen by these methods.
     */
    private static final String PREFS_NAME = "paomo_settings";

    private static final String SESSION_ID_KEY = "us_s_id";
    private static final String SESSION_ID_KEY_ALT = "us_s_id";
    private static final String SESSION_ID_KEY_BACKUP = "us_s_id";

    public static final String HOME_POSTS_PAGER_INDEX_KEY = "home_posts_pager_index";
    public static final String LOCAL_POSTS_PAGE_TITLE_KEY = "local_posts_page_title";
    private static final String GUIDANCE_RUN_VERSION_KEY = "guidance_run_version";
    private static final String MASK_GUIDANCE_RUN_VERSION_KEY = "mask_guidance_run_version";
    private static final String RECOMMEND_LAST_REFRESH_TIME_KEY = "recommend_last_refresh_time";
    private static final String CROP_IMAGE_FILL_CLOSE_KEY = "crop_image_fill_close_status";
    private static final String USER_PUSH_STATE_KEY = "user_push_state";
    private static final String USER_PRIVACY_STATE_KEY = "user_privacy_state";
    private static final String HOME_PRIVATE_POINT_STATE_KEY = "home_private_point_state";
    private static final String HEAD_PORTRAIT_LABEL_KEY = "head_portrait_label";
    private static final String LOGIN_RECORD_BEGIN_TIME_KEY = "login_record_begin_time";
    private static final String LOGIN_RECORD_LAST_TIME_KEY = "login_record_last_time";
    private static final String PRAISE_DIALOG_SHOW_KEY = "praise_dialog_show";
    private static final String COMMON_FACTORY_DIALOG_SHOW_KEY = "common_factory_dialog_show";
    private static final String FACTORY_DIALOG_DISABLE_KEY = "factory_dialog_disable";
    private static final String TOTAL_POSTER_LAST_REFRESH_TIME_KEY = "total_poster_last_refresh_time";
    private static final String TOTAL_POSTER_LAST_REFRESH_PAGE_KEY = "total_poster_last_refresh_page";

    /**
     * Returns true only when the version code cached under update_newest_version_code is strictly
     * greater than the installed one, with 0 passed to SettingsCache as the default; for example,
     * cached 35 against installed 34 gives true, and 34 against 34 gives false.
     */
    private static boolean isUpdateAvailable() {

        int autoCheckVerCode = DeviceInfo2.getVersionCode();

        int newestVersionCode =
                SettingsCache.getInstance().getInt(
                        "update_newest_version_code", 0);

        boolean isUpdateAvailable = newestVersionCode > autoCheckVerCode;

        return isUpdateAvailable;
    }

    /**
     * Performs the same comparison as isUpdateAvailable on the same cached key, so for the same
     * cached and installed values both methods give the same answer.
     */
    private static boolean isUpdateNeeded() {

        int updateVersionCode = DeviceInfo2.getVersionCode();

        int currentVersionCode =
                SettingsCache.getInstance().getInt(
                        "update_newest_version_code", 0);

        boolean isUpdateNeeded = currentVersionCode > updateVersionCode;

        return isUpdateNeeded;
    }

    /**
     * Reads the value setSessionId wrote under SESSION_ID_KEY; an empty string comes back when
     * nothing was ever saved.
     */
    private static String getSessionId() {
        return getPreferences().getString(SESSION_ID_KEY, "");
    }

    private static void setSessionId(String sessionId) {
        // commit() writes the file synchronously on the calling thread, so the value is stored
        // when this returns; every setter below follows the same pattern.
        final SharedPreferences.Editor editor = getPreferences().edit();

        editor.putString(SESSION_ID_KEY, sessionId);
        editor.commit();
    }

    /**
     * Looks the file up through the application context on each call instead of keeping a
     * reference, so no method here needs a Context argument, but all of them depend on
     * PaoMoApplication.getInstance().
     */
    private static SharedPreferences getPreferences() {
        return PaoMoApplication.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void markGuidanceRun() {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // Always writes the fixed value 2, whatever was stored before; getGuidanceRunVersion
        // returns -1 until this has run once.
        editor.putInt(GUIDANCE_RUN_VERSION_KEY, 2);
        editor.commit();
    }

    public static int getGuidanceRunVersion() {
        return getPreferences().getInt(GUIDANCE_RUN_VERSION_KEY, -1);
    }

    public static void markMaskGuidanceRun(int position) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // Each position gets its own key, made of the prefix followed by the position number; for
        // example, position 1 writes mask_guidance_run_version1 with the fixed value 3. Positions
        // never marked read back as -1.
        editor.putInt(MASK_GUIDANCE_RUN_VERSION_KEY + position, 3);
        editor.commit();
    }

    public static int getMaskGuidanceRunVersion(int position) {
        return getPreferences().getInt(MASK_GUIDANCE_RUN_VERSION_KEY + position, -1);
    }

    public static void setRecommendLastRefreshTime(long posterId, long cId, long time) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // The key is the prefix followed directly by both ids in decimal; for example, posterId 12
        // and cId 3 give recommend_last_refresh_time123. The getter builds the key the same way
        // and returns 0 when nothing is stored.
        editor.putLong(RECOMMEND_LAST_REFRESH_TIME_KEY + posterId + cId, time);
        editor.commit();
    }

    public static Long getRecommendLastRefreshTime(long posterId, long cId) {
        // The primitive long read here is boxed into the returned Long, so the result is never
        // null.
        return getPreferences().getLong(RECOMMEND_LAST_REFRESH_TIME_KEY + posterId + cId,
                0);
    }

    public static void markCropImageFillClosed(long posterId) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // Only true is ever written under this key, so once a poster is marked,
        // isCropImageFillClosed keeps reporting true for it.
        editor.putBoolean(CROP_IMAGE_FILL_CLOSE_KEY + posterId, true);
        editor.commit();
    }

    public static boolean isCropImageFillClosed(long posterId) {
        return getPreferences().getBoolean(CROP_IMAGE_FILL_CLOSE_KEY + posterId, false);
    }

    public static void setUserPushState(long posterId, int state) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(USER_PUSH_STATE_KEY + posterId, state);
        editor.commit();
    }

    public static int getUserPushState(long posterId) {
        // -1 is what a poster whose push state was never set reads back, so it is told apart from
        // any state passed to setUserPushState; the privacy state below uses the same default.
        return getPreferences().getInt(USER_PUSH_STATE_KEY + posterId, -1);
    }

    public static void setUserPrivacyState(long posterId, int state) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(USER_PRIVACY_STATE_KEY + posterId, state);
        editor.commit();
    }

    public static int getUserPrivacyState(long posterId) {
        return getPreferences().getInt(USER_PRIVACY_STATE_KEY + posterId, -1);
    }

    public static void setHomePrivatePointState(long posterId, int state) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(HOME_PRIVATE_POINT_STATE_KEY + posterId, state);
        editor.commit();
    }

    public static int getHomePrivatePointState(long posterId) {
        // Unlike the push and privacy states, this one defaults to 0, so an unset poster and a
        // poster stored with 0 read back the same.
        return getPreferences().getInt(HOME_PRIVATE_POINT_STATE_KEY + posterId, 0);
    }

    private static void markHeadPortraitLabel(long posterId) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // Like the crop flag, this per-poster flag is only ever written as true, and
        // hasHeadPortraitLabel reads it with false as the default.
        editor.putBoolean(HEAD_PORTRAIT_LABEL_KEY + posterId, true);
        editor.commit();
    }

    private static boolean hasHeadPortraitLabel(long posterId) {
        return getPreferences().getBoolean(HEAD_PORTRAIT_LABEL_KEY + posterId, false);
    }

    public static void setLocalPostsLoadType(long posterId, int loadType) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // This key prefix is written inline rather than through a constant, so
        // getLocalPostsLoadType must use exactly the same literal to read the value back.
        editor.putInt("sys_local_posts_load_type" + posterId, loadType);
        editor.commit();
    }

    public static int getLocalPostsLoadType(long posterId) {
        return getPreferences().getInt("sys_local_posts_load_type" + posterId, 0);
    }

    public static void setLocalPostsPageTitle(long posterId, String title) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(LOCAL_POSTS_PAGE_TITLE_KEY + posterId, title);
        editor.commit();
    }

    public static String getLocalPostsPageTitle(long posterId) {
        // Returns null, not an empty string, for a poster with no saved title, and callers must
        // handle that.
        return getPreferences().getString(LOCAL_POSTS_PAGE_TITLE_KEY + posterId, null);
    }

    public static void setHomePostsPagerIndex(long posterId, int pageIndex) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(HOME_POSTS_PAGER_INDEX_KEY + posterId, pageIndex);
        editor.commit();
    }

    public static int getHomePostsPagerIndex(long posterId) {
        return getPreferences().getInt(HOME_POSTS_PAGER_INDEX_KEY + posterId, 0);
    }

    public static void setLoginRecordBeginTime(long userId, long recordBeginTime) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // Begin and last login times are kept under separate prefixes per user id, and both read 0
        // when unset.
        editor.putLong(LOGIN_RECORD_BEGIN_TIME_KEY + userId, recordBeginTime);
        editor.commit();
    }

    public static long getLoginRecordBeginTime(long userId) {
        return getPreferences().getLong(LOGIN_RECORD_BEGIN_TIME_KEY + userId, 0);
    }

    public static void setLoginRecordLastTime(long userId, long recordLastTime) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(LOGIN_RECORD_LAST_TIME_KEY + userId, recordLastTime);
        editor.commit();
    }

    public static long getLoginRecordLastTime(long userId) {
        return getPreferences().getLong(LOGIN_RECORD_LAST_TIME_KEY + userId, 0);
    }

    public static void markPraiseDialogShown(long userId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // The praise, common factory and factory-disable flags only ever move to true; a user
        // never marked reads false for each.
        editor.putBoolean(PRAISE_DIALOG_SHOW_KEY + userId, true);
        editor.commit();
    }

    public static boolean isPraiseDialogShown(long userId) {
        return getPreferences().getBoolean(PRAISE_DIALOG_SHOW_KEY + userId, false);
    }

    public static void markCommonFactoryDialogShown(long userId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(COMMON_FACTORY_DIALOG_SHOW_KEY + userId, true);
        editor.commit();
    }

    public static boolean isCommonFactoryDialogShown(long userId) {
        return getPreferences().getBoolean(COMMON_FACTORY_DIALOG_SHOW_KEY + userId, false);
    }

    public static void disableFactoryDialog(long userId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(FACTORY_DIALOG_DISABLE_KEY + userId, true);
        editor.commit();
    }

    public static boolean isFactoryDialogDisabled(long userId) {
        return getPreferences().getBoolean(FACTORY_DIALOG_DISABLE_KEY + userId, false);
    }

    public static void setTotalPosterLastRefreshTime(long userId, long pId, int time) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // Stored as an int, unlike the long used for the recommend refresh time, so the value
        // passed must fit 32 bits. The key joins userId and pId with no separator; for example, 7
        // and 45 give total_poster_last_refresh_time745.
        editor.putInt(TOTAL_POSTER_LAST_REFRESH_TIME_KEY + userId + pId, time);
        editor.commit();
    }

    public static int getTotalPosterLastRefreshTime(long userId, long pId) {
        return getPreferences().getInt(TOTAL_POSTER_LAST_REFRESH_TIME_KEY + userId + pId,
                0);
    }

    public static void setTotalPosterLastRefreshPage(long userId, long pId,
            int lastRefreshPage) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // Uses the same id layout as the refresh time key but a different prefix, so the time and
        // the page for the same pair never overwrite each other.
        editor.putInt(TOTAL_POSTER_LAST_REFRESH_PAGE_KEY + userId + pId,
                lastRefreshPage);
        editor.commit();
    }

    public static int getTotalPosterLastRefreshPage(long userId, long pId) {
        return getPreferences().getInt(TOTAL_POSTER_LAST_REFRESH_PAGE_KEY + userId + pId,
                0);
    }

    /* The names the poster list and the home screen use for the values above. */
    public static int getLastRefreshTime(long userId, long pId) {
        // Reads the same key as getTotalPosterLastRefreshTime, so values saved through
        // saveLastRefreshTime and setTotalPosterLastRefreshTime can be used interchangeably.
        return getTotalPosterLastRefreshTime(userId, pId);
    }

    public static void saveLastRefreshTime(long userId, long pId, int time) {
        setTotalPosterLastRefreshTime(userId, pId, time);
    }

    public static int getPosterPage(long userId, long pId) {
        return getTotalPosterLastRefreshPage(userId, pId);
    }

    public static void savePosterPage(long userId, long pId, int page) {
        setTotalPosterLastRefreshPage(userId, pId, page);
    }

    public static String getLocalPageTitle(long userId) {
        // Delegates to the local posts title key, so this also returns null when no title was
        // saved.
        return getLocalPostsPageTitle(userId);
    }

    public static void setLocalPageTitle(long userId, String title) {
        setLocalPostsPageTitle(userId, title);
    }

    /** The home posts tab the server asked to open first (0 while none was given). */
    public static int getDefaultTab(long userId) {
        // Backed by the home posts pager index key, so setHomePostsPagerIndex and setDefaultTab
        // overwrite each other, and both read 0 when nothing is set.
        return getHomePostsPagerIndex(userId);
    }

    public static void setDefaultTab(long userId, int tab) {
        setHomePostsPagerIndex(userId, tab);
    }
}
