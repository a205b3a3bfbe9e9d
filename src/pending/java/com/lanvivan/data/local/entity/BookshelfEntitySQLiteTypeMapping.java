package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

public class BookshelfEntitySQLiteTypeMapping extends b_2<BookshelfEntity> {

    public BookshelfEntitySQLiteTypeMapping() {
        // The resolvers are passed in put, get, delete order, and all three address the
        // "Bookshelf" table.
        super(new BookshelfEntityStorIOSQLitePutResolver(),
                new BookshelfEntityStorIOSQLiteGetResolver(),
                new BookshelfEntityStorIOSQLiteDeleteResolver());
    }
}
