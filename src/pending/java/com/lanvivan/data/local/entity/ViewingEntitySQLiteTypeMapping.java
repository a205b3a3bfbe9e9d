package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

public class ViewingEntitySQLiteTypeMapping extends b_2<ViewingEntity> {
    /**
     * Ties the put, get and delete resolvers for ViewingEntity together. All three use the Viewing
     * table keyed by uuid.
     */
    public ViewingEntitySQLiteTypeMapping() {
        super(new ViewingEntityStorIOSQLitePutResolver()
                , new ViewingEntityStorIOSQLiteGetResolver()
                , new ViewingEntityStorIOSQLiteDeleteResolver());
    }
}
