/*
 * Joins the put, get and delete resolvers for ViewingEntity into one StorIO type mapping for the
 * Viewing table.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ViewingEntitySQLiteTypeMapping extends SQLiteTypeMapping<ViewingEntity> {
    public ViewingEntitySQLiteTypeMapping() {
        super(new ViewingEntityStorIOSQLitePutResolver()
                , new ViewingEntityStorIOSQLiteGetResolver()
                , new ViewingEntityStorIOSQLiteDeleteResolver());
    }
}
