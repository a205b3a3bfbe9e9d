package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

public class QuoteEntitySQLiteTypeMapping extends b_2<QuoteEntity> {
    /**
     * Ties the put, get and delete resolvers for QuoteEntity together. All three use the Quotes
     * table keyed by uuid.
     */
    public QuoteEntitySQLiteTypeMapping() {
        super(new QuoteEntityStorIOSQLitePutResolver()
                , new QuoteEntityStorIOSQLiteGetResolver()
                , new QuoteEntityStorIOSQLiteDeleteResolver());
    }
}
