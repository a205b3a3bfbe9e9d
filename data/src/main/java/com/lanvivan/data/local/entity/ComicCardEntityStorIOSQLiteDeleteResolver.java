/*
 * Builds the delete for a ComicCardEntity. It removes the ComicCards rows whose uuid equals the
 * entity's uuid, and no other field of the entity is consulted.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class ComicCardEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ComicCardEntity> {

    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(ComicCardEntity comicCardEntity) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("ComicCards")
                .where("uuid = ?")
                .whereArgs(new String[]{comicCardEntity.getUuid()})
                .build();
    }
}
