/*
 * Builds the delete for a BookshelfEntity. It removes the Bookshelf rows whose uuid equals the
 * entity's uuid, and no other field of the entity is consulted.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class BookshelfEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<BookshelfEntity> {

    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(BookshelfEntity bookshelfEntity) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("Bookshelf")
                .where("uuid = ?")
                .whereArgs(new String[]{bookshelfEntity.getUuid()})
                .build();
    }
}
