/*
 * Builds the delete for a ComicbookEntity. It removes the Comicbooks rows whose uuid equals the
 * entity's uuid, and no other field of the entity is consulted.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class ComicbookEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ComicbookEntity> {

    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(ComicbookEntity comicbookEntity) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("Comicbooks")
                .where("uuid = ?")
                .whereArgs(new String[]{comicbookEntity.getUuid()})
                .build();
    }
}
