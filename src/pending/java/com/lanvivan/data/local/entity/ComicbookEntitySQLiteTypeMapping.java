package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

public class ComicbookEntitySQLiteTypeMapping extends b_2<ComicbookEntity> {

    public ComicbookEntitySQLiteTypeMapping() {
        // Put, get and delete resolvers in that order. All three address the "Comicbooks" table.
        super(new ComicbookEntityStorIOSQLitePutResolver(),
                new ComicbookEntityStorIOSQLiteGetResolver(),
                new ComicbookEntityStorIOSQLiteDeleteResolver());
    }
}
