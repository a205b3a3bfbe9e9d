/*
 * Turns an ImpressionEntity into a row of the Impressions table for StorIO's put. The put updates
 * the row matching the entity's uuid and inserts through mapToInsertQuery when none matches.
 * mapToContentValues supplies the thirteen columns used either way.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ImpressionEntityStorIOSQLitePutResolver extends DefaultPutResolver<ImpressionEntity> {

    @Override
    public InsertQuery mapToInsertQuery(ImpressionEntity impressionEntity) {
        return InsertQuery.builder()
                .table("Impressions")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ImpressionEntity impressionEntity) {
        return UpdateQuery.builder()
                .table("Impressions")
                .where("uuid = ?")
                .whereArgs(new String[]{impressionEntity.getUuid()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ImpressionEntity impressionEntity) {
        // 13 matches the number of puts below and only presizes the map.
        ContentValues contentValues = new ContentValues(13);

        contentValues.put("uuid", impressionEntity.getUuid());
        contentValues.put("content", impressionEntity.getContent());
        // isRemoved goes in as 1 or 0, which the get resolver reads back with == 1.
        contentValues.put("is_removed", impressionEntity.isRemoved());
        contentValues.put("local_status", impressionEntity.getLocalStatus());
        contentValues.put("created_at", impressionEntity.getCreatedAt());
        contentValues.put("likes_count", impressionEntity.getLikesCount());
        // The get resolver reads liked back as true only when the stored value is 1.
        contentValues.put("liked", impressionEntity.getLiked());
        contentValues.put("comments_count", impressionEntity.getCommentsCount());
        contentValues.put("changes_count", impressionEntity.getChangesCount());
        contentValues.put("emotions", impressionEntity.getEmotions());
        contentValues.put("creator_id", impressionEntity.getCreatorId());
        contentValues.put("resource_type", impressionEntity.getResourceType());
        contentValues.put("resource_uuid", impressionEntity.getResourceUuid());

        return contentValues;
    }
}
