/*
 * Produces the delete query for a QuoteEntity: the row in Quotes whose uuid matches the entity's
 * uuid is removed, whatever the entity's other fields hold.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class QuoteEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<QuoteEntity> {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(QuoteEntity quoteEntity) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("Quotes")
                .where("uuid = ?")
                .whereArgs(new String[]{quoteEntity.getUuid()})
                .build();
    }
}
