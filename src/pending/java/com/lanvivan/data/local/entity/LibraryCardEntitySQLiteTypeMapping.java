package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

public class LibraryCardEntitySQLiteTypeMapping extends b_2<LibraryCardEntity> {

    public LibraryCardEntitySQLiteTypeMapping() {
        // Put, get and delete resolvers in that order, all keyed on the uuid of the "LibraryCards"
        // table.
        super(new LibraryCardEntityStorIOSQLitePutResolver(),
                new LibraryCardEntityStorIOSQLiteGetResolver(),
                new LibraryCardEntityStorIOSQLiteDeleteResolver());
    }
}
