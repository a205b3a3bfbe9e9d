/*
 * Bundles the put, get and delete resolvers for BookshelfEntity so that StorIO sends every
 * operation on that type through them.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class BookshelfEntitySQLiteTypeMapping extends SQLiteTypeMapping<BookshelfEntity> {

    public BookshelfEntitySQLiteTypeMapping() {
        super(new BookshelfEntityStorIOSQLitePutResolver(),
                new BookshelfEntityStorIOSQLiteGetResolver(),
                new BookshelfEntityStorIOSQLiteDeleteResolver());
    }
}
