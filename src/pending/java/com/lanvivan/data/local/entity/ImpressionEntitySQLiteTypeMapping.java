package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

public class ImpressionEntitySQLiteTypeMapping extends b_2<ImpressionEntity> {

    public ImpressionEntitySQLiteTypeMapping() {
        // Put, get and delete resolvers in that order, all working on the "Impressions" table by
        // uuid.
        super(new ImpressionEntityStorIOSQLitePutResolver(),
                new ImpressionEntityStorIOSQLiteGetResolver(),
                new ImpressionEntityStorIOSQLiteDeleteResolver());
    }
}
