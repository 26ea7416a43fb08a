package com.evledor.dzb.account.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.db.BaseDbHelper;
import com.evledor.dzb.db.DbHelper;
import com.evledor.dzb.db.DbWrapper;

import java.util.Map;

/**
 * The settings table behind SettingsCache: one row per (scope, key) with its value as text. The
 * scope is "" for app-wide settings or a user id for that user's.
 */
public class PaoMoTable implements DbTable {

    public static final String TABLE_NAME = "paomo_settings";

    public static final String CREATE_SQL =
            "CREATE TABLE if not exists " + TABLE_NAME + " ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "scope TEXT,"
                    + "item TEXT,"
                    + "value TEXT"
                    + ");";

    public static final int TABLE_VERSION = 1;

    private static final String WHERE_SCOPE_KEY = "scope=? AND item=?";

    /** Made by DbHelper to create the table. */
    public PaoMoTable() {
    }

    /** Made by SettingsCache (mode 0: the one settings store). */
    public PaoMoTable(byte mode) {
    }

    private DbWrapper db() {
        return getDbHelper().getWritableDb();
    }

    /** Puts every stored value into the map under "scope_key". */
    public final void load(Map<String, String> into) {
        Cursor cursor = null;
        try {
            cursor = db().query(TABLE_NAME, new String[]{"scope", "item", "value"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String scope = cursor.getString(0);
                    String value = cursor.getString(2);
                    if (value != null) {
                        into.put((scope == null ? "" : scope) + "_" + cursor.getString(1), value);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Changes the stored value; false when there was no row for the scope and key. */
    public final boolean update(String scope, String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("value", value);
        return db().update(TABLE_NAME, cv, WHERE_SCOPE_KEY, new String[]{scope, key}) > 0;
    }

    public final boolean insert(String scope, String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("scope", scope);
        cv.put("item", key);
        cv.put("value", value);
        return db().insert(TABLE_NAME, cv) > 0;
    }

    @Override
    public final BaseDbHelper getDbHelper() {
        return DbHelper.getInstance(PaoMoApplication.getInstance());
    }

    @Override
    public final String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public final String getCreateSql() {
        return CREATE_SQL;
    }

    @Override
    public final int getVersion() {
        return TABLE_VERSION;
    }

    @Override
    public final String[] getUpgradeSql(int oldVersionCode, int versionCode) {
        return null;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onClose() {
    }
}
