/*
 * Stores words with an integer rid in the dirty_words table of the shared app database, and reads
 * them back. Batch inserts run in one transaction through a compiled statement. getMaxRid reports
 * the highest stored rid, or 0 when there is none. Every method gets its database through
 * DbHelper.getInstance with the application context.
 */
package com.evledor.dzb.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.db.BaseDbHelper;
import com.evledor.dzb.db.DbHelper;
import com.evledor.dzb.db.DbWrapper;

import java.util.List;
import java.util.Map;

public class DirtyWordTable implements DbTable {

    public static final String TABLE_NAME = "dirty_words";

    /**
     * Schema: an autoincrement _id, plus rid and word columns that are neither unique nor indexed,
     * so inserting the same rid twice stores two rows.
     */
    public static final String CREATE_SQL =
            "CREATE TABLE if not exists " + TABLE_NAME + " ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "rid INTEGER,"
                    + "word TEXT"
                    + ");";

    public static final int TABLE_VERSION = 1;

    /**
     * Positional parameters: 1 binds rid and 2 binds word, matching the bindLong and bindString
     * indexes in insertWords.
     */
    private static final String INSERT_SQL = "INSERT INTO " + TABLE_NAME + " (rid, word) values (?, ?)";

    @Override
    public final BaseDbHelper getDbHelper() {
        return DbHelper.getInstance(PaoMoApplication.getInstance());
    }

    @Override
    public final void onCreate() {

    }

    @Override
    public final void onClose() {

    }

    @Override
    public final int getVersion() {
        return TABLE_VERSION;
    }

    @Override
    public final String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public final String getCreateSql() {
        return CREATE_SQL;
    }

    /**
     * At version 1 this table supplies no upgrade statements and returns null.
     */
    @Override
    public final String[] getUpgradeSql(int oldVersionCode, int vserionCode) {
        return null;
    }

    /**
     * 保存词语
     */
    public static boolean insertWords(Map<Integer, String> words) {
        // Stays false unless every insert and setTransactionSuccessful complete without throwing.
        boolean ok = false;
        Context ctx = PaoMoApplication.getInstance();
        DbWrapper db = DbHelper.getInstance(ctx).getWritableDb();
        // One transaction for the whole batch means either all non-empty words are stored or,
        // after an exception, none are.
        db.beginTransaction();
        try {
            // One compiled statement is rebound and reused for each entry. If compiling fails the
            // wrapper returns null, bindLong throws, and the catch below makes the method return
            // false.
            SQLiteStatement statement = db.compileStatement(INSERT_SQL);
            for (int key : words.keySet()) {
                if (words.containsKey(key)) {
                    String word = words.get(key);
                    // Null or empty words are skipped without failing the batch, so {1:"a", 2:""}
                    // inserts one row.
                    if (!TextUtils.isEmpty(word)) {
                        statement.bindLong(1, key);
                        statement.bindString(2, word);
                        statement.executeInsert();
                    }
                }
            }
            db.setTransactionSuccessful();
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception. A transaction that was never marked successful is
            // rolled back here.
            db.endTransaction();
        }
        return ok;
    }

    /**
     * The wrapper yields -1 when the insert throws, and a new row id is above zero, so the result
     * is true only for an inserted row.
     */
    private static boolean insertWord(int rid, String word) {
        Context ctx = PaoMoApplication.getInstance();
        DbWrapper db = DbHelper.getInstance(ctx).getWritableDb();
        ContentValues cv = new ContentValues();
        cv.put("rid", rid);
        cv.put("word", word);
        return db.insert(TABLE_NAME, cv) > 0;
    }

    /**
     * Appends each stored word to the caller's list in ascending rid order. Column index 1 is
     * word. If the query fails the cursor is null and nothing is added.
     */
    private static void loadWords(List<String> words) {
        Context ctx = PaoMoApplication.getInstance();
        DbWrapper db = DbHelper.getInstance(ctx).getReadableDb();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, new String[]{"rid, word"}, null, null, "rid");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    words.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Sorts rid descending with limit 1 to read only the top row. With rows of rid 3, 7 and 5 it
     * returns 7. It returns 0 for an empty table or a failed query.
     */
    public static int getMaxRid() {
        int rid = 0;
        Context ctx = PaoMoApplication.getInstance();
        DbWrapper db = DbHelper.getInstance(ctx).getReadableDb();
        Cursor cursor = null;
        try {
            cursor = db.queryWithLimit(TABLE_NAME, new String[]{"rid"}, "rid desc", "1");
            if (cursor != null && cursor.moveToFirst()) {
                rid = cursor.getInt(0);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return rid;

    }


}
