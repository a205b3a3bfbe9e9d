/*
 * Combines the put, get and delete resolvers for ReadingEntity into one StorIO type mapping over
 * the Readings table.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ReadingEntitySQLiteTypeMapping extends SQLiteTypeMapping<ReadingEntity> {
    public ReadingEntitySQLiteTypeMapping() {
        super(new ReadingEntityStorIOSQLitePutResolver()
                , new ReadingEntityStorIOSQLiteGetResolver()
                , new ReadingEntityStorIOSQLiteDeleteResolver());
    }
}
