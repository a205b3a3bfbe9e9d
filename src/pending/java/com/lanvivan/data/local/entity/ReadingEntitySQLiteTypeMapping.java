package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

public class ReadingEntitySQLiteTypeMapping extends b_2<ReadingEntity> {
    /**
     * Ties the put, get and delete resolvers for ReadingEntity together. All three use the
     * Readings table keyed by uuid.
     */
    public ReadingEntitySQLiteTypeMapping() {
        super(new ReadingEntityStorIOSQLitePutResolver()
                , new ReadingEntityStorIOSQLiteGetResolver()
                , new ReadingEntityStorIOSQLiteDeleteResolver());
    }
}
