/*
 * Stores login accounts as rows keyed by uin in one SQLite table and maps those rows to
 * LoginAccount objects. Writers either insert a row, upsert a whole account while making it the
 * default, or change single columns for a uin. Readers build each LoginAccount through
 * cursorToAccount, which decrypts the sid blob and parses the coordinate text. The static database
 * methods all get the same database from the DbHelper singleton, and the instance methods give
 * that helper the table's schema, version and upgrade steps.
 */
package com.evledor.dzb.account.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.db.BaseDbHelper;
import com.evledor.dzb.db.DbHelper;
import com.evledor.dzb.db.DbWrapper;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.util.CipherEngine;
import com.evledor.dzb.util.HashUtils;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;

public class AccountTable
    implements DbTable
{
    public static final String TABLE_NAME = "login_accounts";
    /**
     * This is the full version-6 schema, so a fresh install gets every column at once while older
     * databases reach the same shape through getUpgradeSql. The longtitude column name is used
     * verbatim by the writers and by cursorToAccount, so any rename must change all of them
     * together.
     */
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE if not exists " + TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "uin TEXT,"
                    + "mobile_no TEXT,"
                    + "name TEXT,"
                    + "is_default INTEGER,"
                    + "email TEXT,"
                    + "sid BLOB,"
                    + "sid_time INTEGER,"
                    + "factory_id INTEGER,"
                    + "factory_name TEXT,"
                    + "gender INTEGER,"
                    + "head_image_url TEXT,"
                    + "age INTEGER,"
                    + "hometown_code TEXT,"
                    + "hometown_name TEXT,"
                    + "longtitude TEXT,"
                    + "latitude TEXT,"
                    + "remark TEXT"
                    + ");";

    // Deletes the account row; returns whether a row was removed.
    public static boolean hasAccount(long uin)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        // Every row whose uin matches is removed, so a repeated uin gives a count above one. Any
        // positive count returns true, and a uin with no row returns false.
        final int deleted = db.delete(TABLE_NAME, "uin=?", new String[] {String
                .valueOf(uin)});
        return deleted > 0;
    }

    /**
     * Adds a new row without checking whether the uin already exists and without clearing other
     * rows' default flag. The factory_id, factory_name and age columns are not written, so they
     * stay null until the matching setter runs.
     */
    private static void insertAccount(LoginAccount newAccount)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        final ContentValues cv = new ContentValues();
        // With a null sid, both sid and sid_time are left out, so the row holds no session and
        // getAllAccounts will skip it.
        if (newAccount.sid != null)
        {
            // The sid bytes go through DbWrapper.cipherBytes with the uin text as the second
            // argument. cursorToAccount later decrypts the blob with a key taken from the hash of
            // that same decimal uin string, so a row's uin must not change after its sid is
            // written.
            cv.put("sid", DbWrapper.cipherBytes(newAccount.sid.getBytes(),
                    String.valueOf(newAccount.uin)));
            cv.put("sid_time", System.currentTimeMillis());
        }
        cv.put("uin", newAccount.uin);
        cv.put("is_default", newAccount.isDefaultAccount ? 1 : 0);
        cv.put("email", newAccount.email);
        cv.put("name", newAccount.name);
        cv.put("mobile_no", newAccount.mobileNo);
        cv.put("gender", newAccount.gender);
        cv.put("head_image_url", newAccount.headImageUrl);
        cv.put("hometown_code", newAccount.hometownCode);
        cv.put("hometown_name", newAccount.hometownName);
        // Coordinates are stored as decimal text, so a longitude of 121.5 is written as "121.5".
        // String.valueOf of a double never gives null, so rows written here always have both
        // columns filled.
        cv.put("longtitude", String.valueOf(newAccount.longitude));
        cv.put("latitude", String.valueOf(newAccount.latitude));
        cv.put("remark", newAccount.remark);
        db.insert(TABLE_NAME, cv);
    }

    /**
     * Clears the default flag on all rows, then updates this uin's row, or inserts one if no row
     * matched. All of this happens in one transaction.
     */
    public static void saveAsDefaultAccount(LoginAccount newAccount)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        db.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("is_default", 0);
            // A null where-clause clears the flag on every row, so after this method finishes only
            // rows with this uin carry is_default 1.
            db.update(TABLE_NAME, cv, null, null);

            // The same ContentValues is reused, so it is emptied here so that only the account
            // columns set below are written.
            cv.clear();

            // When sid is null, the update leaves the stored sid and sid_time untouched, which
            // keeps any earlier session for this uin.
            if (newAccount.sid != null)
            {
                cv.put("sid", DbWrapper.cipherBytes(newAccount.sid.getBytes(),
                        String.valueOf(newAccount.uin)));
                cv.put("sid_time", System.currentTimeMillis());
            }
            cv.put("is_default", 1);
            cv.put("email", newAccount.email);
            cv.put("name", newAccount.name);
            cv.put("mobile_no", newAccount.mobileNo);
            cv.put("gender", newAccount.gender);
            cv.put("head_image_url", newAccount.headImageUrl);
            cv.put("hometown_code", newAccount.hometownCode);
            cv.put("hometown_name", newAccount.hometownName);
            cv.put("longtitude", String.valueOf(newAccount.longitude));
            cv.put("latitude", String.valueOf(newAccount.latitude));
            cv.put("remark", newAccount.remark);

            // The update matches on uin, which is why uin itself is not in the values yet. The
            // result counts the rows that matched.
            final int updated =
                    db.update(TABLE_NAME, cv, "uin=?", new String[] {String
                            .valueOf(newAccount.uin)});

            // forceInsert is true when at least one row matched. For example, updated 1 gives true
            // and skips the insert, while updated 0 gives false and inserts.
            boolean forceInsert = updated <= 0 ? false : true;

            // No existing row for this uin: insert a new one
            if (!forceInsert)
            {
                // uin is added only for the insert, reusing the values already filled for the
                // update, so the new row gets the same columns plus its key.
                cv.put("uin", newAccount.uin);
                db.insert(TABLE_NAME, cv);
            }
            // The transaction is marked successful only after every step ran, while endTransaction
            // in the finally block runs either way.
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static LoginAccount getDefaultAccount()
    {
        Cursor cursor = null;
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        try
        {
            // If several rows have is_default 1, only the first one the cursor returns is used. If
            // no row has it, the method returns null.
            cursor = db.query(TABLE_NAME, null, "is_default=?",
                    new String[] {"1"}, null);

            if (cursor == null)
            {
                return null;
            }
            else if (!cursor.moveToFirst())
            {
                return null;
            }
            return cursorToAccount(cursor);
        }
        finally
        {
            // The cursor is closed on every exit path, including after cursorToAccount has built
            // the result.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Returns only accounts with a stored session. An empty table or a null cursor yields an empty
     * list, never null.
     */
    private static ArrayList<LoginAccount> getAllAccounts()
    {
        final ArrayList<LoginAccount> accounts =
                new ArrayList<LoginAccount>();
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        Cursor cursor = null;
        try
        {
            cursor = db.query(TABLE_NAME, null, null, null, null);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    final LoginAccount account = cursorToAccount(cursor);
                    // TextUtils.isEmpty treats null and "" alike, so rows without a sid are
                    // skipped. continue inside a do-while still evaluates moveToNext, so the loop
                    // keeps advancing.
                    if (TextUtils.isEmpty(account.sid))
                    {
                        continue;
                    }
                    accounts.add(account);
                }
                while (cursor.moveToNext());
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return accounts;
    }

    /**
     * Performs the same two-step flag swap as saveAsDefaultAccount but writes no account data. If
     * no row has this uin, the transaction still commits and leaves no row marked default.
     */
    private static void setDefaultAccount(long uin)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        db.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();

            cv.put("is_default", 0);
            db.update(TABLE_NAME, cv, null, null);

            cv.clear();
            cv.put("is_default", 1);
            db.update(TABLE_NAME, cv, "uin=?",
                    new String[] {String.valueOf(uin)});
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Each column setter from here on updates only rows matching the uin and changes nothing when
     * none match. They never insert, so the row must already exist, for example through
     * saveAsDefaultAccount.
     */
    public static void setFactory(long uin, int factoryId, String factoryName)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        db.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("factory_id", factoryId);
            cv.put("factory_name", factoryName);
            db.update(TABLE_NAME, cv, "uin=?",
                    new String[] {String.valueOf(uin)});
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static void setGender(long uin, int gender)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        db.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("gender", gender);
            db.update(TABLE_NAME, cv, "uin=?",
                    new String[] {String.valueOf(uin)});
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static void setHeadImageUrl(long uin, String url)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        db.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("head_image_url", url);
            db.update(TABLE_NAME, cv, "uin=?",
                    new String[] {String.valueOf(uin)});
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * This is the only writer of the age column; the insert and upsert paths never set it.
     */
    public static void setAge(long uin, int age)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        db.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("age", age);
            db.update(TABLE_NAME, cv, "uin=?",
                    new String[] {String.valueOf(uin)});
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static void setHometown(long uin, String hometownCode,
            String hometownName)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        db.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("hometown_code", hometownCode);
            cv.put("hometown_name", hometownName);
            db.update(TABLE_NAME, cv, "uin=?",
                    new String[] {String.valueOf(uin)});
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static void setLocation(long uin, double longtitude, double latitude)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        db.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            // Coordinates are stored as text in the same form insertAccount uses, so that
            // Double.parseDouble in cursorToAccount can read them back.
            cv.put("longtitude", String.valueOf(longtitude));
            cv.put("latitude", String.valueOf(latitude));
            db.update(TABLE_NAME, cv, "uin=?",
                    new String[] {String.valueOf(uin)});
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static void setRemark(long uin, String remark)
    {
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        db.beginTransaction();
        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("remark", remark);
            db.update(TABLE_NAME, cv, "uin=?",
                    new String[] {String.valueOf(uin)});
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Returns the first row for this uin, or null if none exists. The row is decoded the same way
     * as in getDefaultAccount.
     */
    public static LoginAccount getAccountByUin(long uin)
    {
        Cursor cursor = null;
        final DbWrapper db =
                DbHelper.getInstance(PaoMoApplication.getInstance()).getDatabase();
        try
        {
            cursor = db.query(TABLE_NAME, null, "uin=?",
                    new String[] {String.valueOf(uin)}, null);
            if (cursor == null)
            {
                return null;
            }
            else if (!cursor.moveToFirst())
            {
                return null;
            }
            return cursorToAccount(cursor);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Builds a LoginAccount from the cursor's current row. The caller must already have positioned
     * the cursor and remains responsible for closing it. Columns are looked up by name, so the
     * query must return every column read here.
     */
    private static LoginAccount cursorToAccount(Cursor cursor)
    {
        final LoginAccount account = new LoginAccount();
        account.uin = cursor.getLong(cursor.getColumnIndex("uin"));
        account.email = cursor.getString(cursor.getColumnIndex("email"));

        // sid_time is written as epoch milliseconds but read back as its decimal text, and it is
        // null when no sid was ever stored.
        account.sidTime =
                cursor.getString(cursor.getColumnIndex("sid_time"));
        final byte[] blob =
                cursor.getBlob(cursor.getColumnIndex("sid"));
        if (blob != null)
        {
            // The sid is stored encrypted with a key derived from the uin hash
            String str = HashUtils.hash(String.valueOf(account.uin));
            // The key is characters 6 to 23 of the hash string, which is 18 characters. The hash
            // text must therefore be at least 24 characters long, or substring throws.
            final String cipherKey = str.substring(6, 24);
            final CipherEngine ce = new CipherEngine();
            final byte[] bytes = ce.decrypt(blob, cipherKey.getBytes());
            // new String(bytes) uses the platform default charset, matching getBytes() on the
            // write path.
            account.sid = new String(bytes);
        }
        account.name = cursor.getString(cursor.getColumnIndex("name"));
        account.mobileNo =
                cursor.getString(cursor.getColumnIndex("mobile_no"));
        // Only a stored value of exactly 1 counts as the default account.
        account.isDefaultAccount =
                (cursor.getInt(cursor.getColumnIndex("is_default")) == 1);
        account.factoryId =
                cursor.getInt(cursor.getColumnIndex("factory_id"));
        account.factoryName =
                cursor.getString(cursor.getColumnIndex("factory_name"));
        account.gender =
                cursor.getInt(cursor
                        .getColumnIndex("gender"));
        account.headImageUrl =
                cursor.getString(cursor
                        .getColumnIndex("head_image_url"));
        account.age =
                cursor.getInt(cursor
                        .getColumnIndex("age"));
        account.hometownCode =
                cursor.getString(cursor
                        .getColumnIndex("hometown_code"));
        account.hometownName =
                cursor.getString(cursor
                        .getColumnIndex("hometown_name"));
        // Location columns are null in rows never written with coordinates, and then the fields
        // are left as LoginAccount initialises them. Non-numeric text here would make
        // Double.parseDouble throw NumberFormatException.
        String longString =
                cursor.getString(cursor
                        .getColumnIndex("longtitude"));
        Logger.debug("@@@", " longtitude = " + longString);
        if (longString != null)
            account.longitude =
                    Double.parseDouble(longString);
        String latString =
                cursor.getString(cursor
                        .getColumnIndex("latitude"));
        Logger.debug("@@@", " latitude = " + latString);
        if (latString != null)
            account.latitude =
                    Double.parseDouble(latString);

        account.remark = cursor.getString(cursor
                .getColumnIndex("remark"));
        return account;
    }

    public AccountTable()
    {
    }

    @Override
    public final int getVersion()
    {
        // This must equal the last newVersion handled in getUpgradeSql. Raising it needs a
        // matching upgrade step and the same columns added to CREATE_TABLE_SQL.
        return 6;
    }

    @Override
    public final String getTableName()
    {
        return TABLE_NAME;
    }

    @Override
    public final String getCreateSql()
    {
        return CREATE_TABLE_SQL;
    }

    @Override
    public final String[] getUpgradeSql(int oldVersion, int newVersion)
    {
        // Only upgrades between consecutive versions return statements, each adding the columns
        // introduced at that version. Any other pair, such as 1 to 3 or a downgrade, returns null,
        // so going from 1 to 6 yields statements only when requested one step at a time.
        if (oldVersion == 1
                && newVersion == 2)
        {
            return new String[] {
                    "alter table " + TABLE_NAME
                            + " add column factory_id INTEGER;",
                    "alter table " + TABLE_NAME
                            + " add column factory_name TEXT;"};
        }
        else if (oldVersion == 2
                && newVersion == 3)
        {
            return new String[] {
                    "alter table " + TABLE_NAME
                            + " add column gender INTEGER;",
                    "alter table " + TABLE_NAME
                            + " add column head_image_url TEXT;",
                    "alter table " + TABLE_NAME
                            + " add column age INTEGER;"};
        }
        else if (oldVersion == 3
                && newVersion == 4)
        {
            return new String[] {
                    "alter table " + TABLE_NAME
                            + " add column hometown_code TEXT;",
                    "alter table " + TABLE_NAME
                            + " add column hometown_name TEXT;"};
        }
        else if (oldVersion == 4
                && newVersion == 5)
        {
            return new String[] {
                    "alter table " + TABLE_NAME
                            + " add column longtitude TEXT;",
                    "alter table " + TABLE_NAME
                            + " add column latitude TEXT;"};
        }
        else if (oldVersion == 5
                && newVersion == 6)
        {
            return new String[] {
                    "alter table " + TABLE_NAME
                            + " add column remark TEXT;"};
        }
        return null;
    }

    @Override
    public final void onCreate()
    {
    }

    @Override
    public final void onClose()
    {
    }

    @Override
    public final BaseDbHelper getDbHelper()
    {
        // Returns the same singleton helper the static methods use, so the schema calls and the
        // data calls share one database.
        return DbHelper.getInstance(PaoMoApplication.getInstance());
    }

}
