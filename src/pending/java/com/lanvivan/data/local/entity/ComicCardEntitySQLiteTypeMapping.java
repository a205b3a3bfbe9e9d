package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

public class ComicCardEntitySQLiteTypeMapping extends b_2<ComicCardEntity> {
    public ComicCardEntitySQLiteTypeMapping() {
        // Put, get and delete resolvers in that order, all keyed on the uuid of the "ComicCards"
        // table.
        super(new ComicCardEntityStorIOSQLitePutResolver(),
                new ComicCardEntityStorIOSQLiteGetResolver(),
                new ComicCardEntityStorIOSQLiteDeleteResolver());
    }
}
