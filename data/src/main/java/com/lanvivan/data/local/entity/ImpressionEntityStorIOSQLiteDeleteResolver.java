/*
 * Builds the delete for an ImpressionEntity. It removes every Impressions row whose uuid equals
 * the entity's uuid, and no other field of the entity is consulted.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class ImpressionEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ImpressionEntity> {

    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(ImpressionEntity impressionEntity) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("Impressions")
                .where("uuid = ?")
                .whereArgs(new String[]{impressionEntity.getUuid()})
                .build();
    }
}
