/*
 * Builds the delete query for a ViewingEntity, which removes the Viewing row whose uuid matches
 * the entity's uuid; other fields do not affect which row goes.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class ViewingEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ViewingEntity> {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(ViewingEntity viewingEntity) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("Viewing")
                .where("uuid = ?")
                .whereArgs(new String[]{viewingEntity.getUuid()})
                .build();
    }
}
