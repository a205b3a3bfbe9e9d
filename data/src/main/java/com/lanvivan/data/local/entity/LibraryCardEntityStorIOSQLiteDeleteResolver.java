/*
 * Builds the delete for a LibraryCardEntity. It removes every LibraryCards row whose uuid equals
 * the entity's uuid, and no other field of the entity is consulted.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class LibraryCardEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<LibraryCardEntity> {

    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(LibraryCardEntity libraryCardEntity) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("LibraryCards")
                .where("uuid = ?")
                .whereArgs(new String[]{libraryCardEntity.getUuid()})
                .build();
    }
}
