/*
 * Groups the StorIO put, get and delete resolvers for QuoteEntity, which all work on the Quotes
 * table keyed by uuid.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class QuoteEntitySQLiteTypeMapping extends SQLiteTypeMapping<QuoteEntity> {
    public QuoteEntitySQLiteTypeMapping() {
        super(new QuoteEntityStorIOSQLitePutResolver()
                , new QuoteEntityStorIOSQLiteGetResolver()
                , new QuoteEntityStorIOSQLiteDeleteResolver());
    }
}
