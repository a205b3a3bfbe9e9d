package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class QuoteEntityStorIOSQLiteDeleteResolver extends a_2<QuoteEntity> {
    @Override
    public com.d.a.c.c.a_2 mapToDeleteQuery(QuoteEntity quoteEntity) {
        return com.d.a.c.c.a_2.e()
                .a("Quotes")
                .a("uuid = ?")
                .a(new String[]{quoteEntity.getUuid()})
                .a();
    }
}
