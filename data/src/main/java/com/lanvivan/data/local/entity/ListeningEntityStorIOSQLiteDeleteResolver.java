/*
 * Builds the delete query for a ListeningEntity, which removes the Listening row whose uuid equals
 * the entity's uuid; every other field of the entity is ignored when deleting.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class ListeningEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ListeningEntity> {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(ListeningEntity listeningEntity) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("Listening")
                .where("uuid = ?")
                .whereArgs(new String[]{listeningEntity.getUuid()})
                .build();
    }
}
