/*
 * Deletes a ReadingEntity by uuid: the query removes the Readings row whose uuid equals the
 * entity's, and no other field takes part in the match.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class ReadingEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ReadingEntity> {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(ReadingEntity readingEntity) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("Readings")
                .where("uuid = ?")
                .whereArgs(new String[]{readingEntity.getUuid()})
                .build();
    }
}
