/*
 * Bundles the put, get and delete resolvers for ImpressionEntity so that StorIO sends every
 * operation on that type through them.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ImpressionEntitySQLiteTypeMapping extends SQLiteTypeMapping<ImpressionEntity> {

    public ImpressionEntitySQLiteTypeMapping() {
        super(new ImpressionEntityStorIOSQLitePutResolver(),
                new ImpressionEntityStorIOSQLiteGetResolver(),
                new ImpressionEntityStorIOSQLiteDeleteResolver());
    }
}
