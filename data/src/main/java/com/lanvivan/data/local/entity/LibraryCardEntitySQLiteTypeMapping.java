/*
 * Bundles the put, get and delete resolvers for LibraryCardEntity so that StorIO sends every
 * operation on that type through them.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class LibraryCardEntitySQLiteTypeMapping extends SQLiteTypeMapping<LibraryCardEntity> {

    public LibraryCardEntitySQLiteTypeMapping() {
        super(new LibraryCardEntityStorIOSQLitePutResolver(),
                new LibraryCardEntityStorIOSQLiteGetResolver(),
                new LibraryCardEntityStorIOSQLiteDeleteResolver());
    }
}
