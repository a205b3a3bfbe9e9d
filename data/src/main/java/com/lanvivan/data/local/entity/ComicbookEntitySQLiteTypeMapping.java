/*
 * Bundles the put, get and delete resolvers for ComicbookEntity so that StorIO sends every
 * operation on that type through them.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ComicbookEntitySQLiteTypeMapping extends SQLiteTypeMapping<ComicbookEntity> {

    public ComicbookEntitySQLiteTypeMapping() {
        super(new ComicbookEntityStorIOSQLitePutResolver(),
                new ComicbookEntityStorIOSQLiteGetResolver(),
                new ComicbookEntityStorIOSQLiteDeleteResolver());
    }
}
