package com.evledor.dzb.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evledor.dzb.account.db.DbTable;
import com.evledor.dzb.util.Logger;

/**
 * One SQLite database made of the tables its subclass lists (DbTable classes with a no-argument
 * constructor). A new database runs each table's create SQL; a newer version runs, for each table
 * that already exists, its upgrade SQL step by step (old to old + 1 …), and creates the tables
 * that don't exist yet.
 */
public abstract class BaseDbHelper {
    private static final String TAG = "BaseDbHelper";

    private final Context context;
    private final String name;
    private OpenHelper openHelper;
    private DbWrapper writable;
    private DbWrapper readable;

    protected BaseDbHelper(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    /** The DbTable classes of the database. */
    public abstract Class<?>[] getTables();

    /** The version of the database as a whole. */
    public abstract int getVersion();

    private synchronized OpenHelper helper() {
        if (openHelper == null) {
            openHelper = new OpenHelper(context, name, getVersion());
        }
        return openHelper;
    }

    public synchronized DbWrapper getWritableDb() {
        if (writable == null) {
            writable = new DbWrapper(helper().getWritableDatabase());
        }
        return writable;
    }

    /** SQLite gives one connection for reading and writing, so this is the writable one. */
    public synchronized DbWrapper getReadableDb() {
        if (readable == null) {
            readable = getWritableDb();
        }
        return readable;
    }

    public DbWrapper getDatabase() {
        return getWritableDb();
    }

    private DbTable[] newTables() {
        Class<?>[] classes = getTables();
        DbTable[] tables = new DbTable[classes.length];
        for (int i = 0; i < classes.length; i++) {
            try {
                tables[i] = (DbTable) classes[i].getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("table " + classes[i].getName() + " can't be made", e);
            }
        }
        return tables;
    }

    private static boolean exists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (DbTable table : newTables()) {
                db.execSQL(table.getCreateSql());
                table.onCreate();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.info(TAG, name + ": upgrade " + oldVersion + " -> " + newVersion);
            for (DbTable table : newTables()) {
                if (!exists(db, table.getTableName())) {
                    db.execSQL(table.getCreateSql());
                    table.onCreate();
                    continue;
                }
                for (int v = oldVersion; v < newVersion; v++) {
                    String[] steps = table.getUpgradeSql(v, v + 1);
                    if (steps != null) {
                        for (String sql : steps) {
                            db.execSQL(sql);
                        }
                    }
                }
            }
        }
    }
}
