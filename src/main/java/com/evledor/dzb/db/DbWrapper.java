/*
 * Wraps an SQLiteDatabase so that each insert, delete, query, update, transaction and close call
 * catches any Throwable, prints it and returns a fallback value instead of throwing. Callers
 * therefore detect failure from those values: -1 from insert, 0 from delete and update, null from
 * the query and compile methods. Transaction calls follow the usual begin, mark successful, end
 * order, and a failed step simply does nothing. The static cipherBytes delegates to CipherUtil.
 */
package com.evledor.dzb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evledor.dzb.account.db.CipherUtil;

public final class DbWrapper {
    /**
     * Set only by the constructor. Every method delegates to it.
     */
    private SQLiteDatabase db;

    /** The bytes enciphered with a key made from altKey (CipherUtil), e.g. a sid under its uin. */
    public static byte[] cipherBytes(byte[] bytes, String altKey) {
        return CipherUtil.cipherBytes(bytes, altKey);
    }

    public DbWrapper(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns the new row id, or -1 on failure. -1 is also what SQLiteDatabase.insert returns when
     * it fails without throwing.
     */
    public final long insert(String table, ContentValues values) {
        long result = -1;
        try {
            result = db.insert(table, null, values);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the number of deleted rows, or 0 when the delete throws, so 0 cannot tell failure
     * from "no match".
     */
    public final int delete(String table, String whereClause, String[] whereArgs) {
        int result = 0;
        try {
            result = db.delete(table, whereClause, whereArgs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the whole table with no selection, only ordering and a row limit given as a string
     * such as "1". Returns null on failure.
     */
    public final Cursor queryWithLimit(String table, String[] columns, String orderBy, String limit) {
        Cursor result = null;
        try {
            result = db.query(table, columns, null, null, null, null, orderBy, limit);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Passes null for groupBy and having. Returns null on failure, which is why callers check the
     * cursor before moveToFirst.
     */
    public final Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        Cursor result = null;
        try {
            result = db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs raw SQL with bound arguments and returns null if it throws.
     */
    private Cursor rawQuery(String sql, String[] selectionArgs) {
        Cursor result = null;
        try {
            result = db.rawQuery(sql, selectionArgs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the number of updated rows, or 0 if the update throws.
     */
    public final int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int result = 0;
        try {
            result = db.update(table, values, whereClause, whereArgs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * If this fails silently, later setTransactionSuccessful and endTransaction calls run without
     * an open transaction and also only print their errors.
     */
    public final void beginTransaction() {
        try {
            db.beginTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on failure, and a caller that binds to the result then throws a
     * NullPointerException.
     */
    public final SQLiteStatement compileStatement(String sql) {
        SQLiteStatement result = null;
        try {
            result = db.compileStatement(sql);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Must come before endTransaction for the changes to be committed rather than rolled back.
     */
    public final void setTransactionSuccessful() {
        try {
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void endTransaction() {
        try {
            db.endTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * After close, later calls on this wrapper throw inside their try blocks and return the
     * fallback values.
     */
    public final void close() {
        try {
            db.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
