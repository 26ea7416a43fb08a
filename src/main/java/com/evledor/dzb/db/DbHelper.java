/*
 * Holds the app's single database helper for paomo_base.db. It declares schema version 6 and lists
 * the three table classes that are handed to BaseDbHelper through getTables. The table classes
 * reach the database through getInstance.
 */
package com.evledor.dzb.db;

import android.content.Context;

import com.evledor.dzb.account.db.AccountTable;
import com.evledor.dzb.account.db.DirtyWordTable;
import com.evledor.dzb.account.db.PaoMoTable;

public final class DbHelper extends BaseDbHelper {
    /**
     * Schema version returned by getVersion.
     */
    private final static int DB_VERSION = 6;

    private static volatile BaseDbHelper sInstance;

    private final static String DB_NAME = "paomo_base.db";

    private final static Class<?>[] TABLES = new Class[]{
            PaoMoTable.class,
            AccountTable.class,
            DirtyWordTable.class
    };

    /**
     * Synchronized lazy creation: the first caller's Context builds the instance, and the Context
     * passed by any later call is ignored.
     */
    public static synchronized BaseDbHelper getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new DbHelper(ctx);
        }
        return sInstance;
    }

    private DbHelper(Context ctx) {
        super(ctx, DB_NAME);
    }

    @Override
    public final Class<?>[] getTables() {
        return TABLES;
    }

    @Override
    public final int getVersion() {
        return DB_VERSION;
    }

}
