/*
 * Bundles the put, get and delete resolvers for ComicCardEntity so that StorIO sends every
 * operation on that type through them.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ComicCardEntitySQLiteTypeMapping extends SQLiteTypeMapping<ComicCardEntity> {
    public ComicCardEntitySQLiteTypeMapping() {
        super(new ComicCardEntityStorIOSQLitePutResolver(),
                new ComicCardEntityStorIOSQLiteGetResolver(),
                new ComicCardEntityStorIOSQLiteDeleteResolver());
    }
}
