/*
 * Bundles the put, get and delete resolvers for ListeningEntity so StorIO can store, read and
 * remove it in the Listening table.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ListeningEntitySQLiteTypeMapping extends SQLiteTypeMapping<ListeningEntity> {
    public ListeningEntitySQLiteTypeMapping() {
        super(new ListeningEntityStorIOSQLitePutResolver()
                , new ListeningEntityStorIOSQLiteGetResolver()
                , new ListeningEntityStorIOSQLiteDeleteResolver());
    }
}
