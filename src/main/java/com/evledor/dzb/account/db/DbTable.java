/*
 * Contract for a table class: its helper, name, create SQL, version, upgrade statements and
 * lifecycle hooks.
 */
package com.evledor.dzb.account.db;

import com.evledor.dzb.db.BaseDbHelper;

public interface DbTable {
    BaseDbHelper getDbHelper();

    String getTableName();

    String getCreateSql();

    int getVersion();

    String[] getUpgradeSql(int oldVersionCode, int vserionCode);

    void onCreate();

    void onClose();
}
