package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

public class ListeningEntitySQLiteTypeMapping extends b_2<ListeningEntity> {
    /**
     * Ties the put, get and delete resolvers for ListeningEntity together. All three use the
     * Listening table and key on uuid.
     */
    public ListeningEntitySQLiteTypeMapping() {
        super(new ListeningEntityStorIOSQLitePutResolver()
                , new ListeningEntityStorIOSQLiteGetResolver()
                , new ListeningEntityStorIOSQLiteDeleteResolver());
    }
}
