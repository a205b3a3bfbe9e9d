/*
 * Reads one Impressions row from a cursor into a new ImpressionEntity. Each of the thirteen
 * columns is looked up by name, using the same names and types that
 * ImpressionEntityStorIOSQLitePutResolver writes.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ImpressionEntityStorIOSQLiteGetResolver extends DefaultGetResolver<ImpressionEntity> {

    @Override
    public ImpressionEntity mapFromCursor(Cursor cursor) {
        ImpressionEntity impressionEntity = new ImpressionEntity();

        impressionEntity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        impressionEntity.setContent(cursor.getString(cursor.getColumnIndex("content")));
        // is_removed and liked are stored as 1 or 0. Only 1 reads as true, so NULL gives false.
        impressionEntity.setRemoved(cursor.getInt(cursor.getColumnIndex("is_removed")) == 1);
        impressionEntity.setLocalStatus(cursor.getString(cursor.getColumnIndex("local_status")));
        impressionEntity.setCreatedAt(cursor.getLong(cursor.getColumnIndex("created_at")));
        impressionEntity.setLikesCount(cursor.getInt(cursor.getColumnIndex("likes_count")));
        impressionEntity.setLiked(cursor.getInt(cursor.getColumnIndex("liked")) == 1);
        impressionEntity.setCommentsCount(cursor.getInt(cursor.getColumnIndex("comments_count")));
        // changes_count and creator_id are read as longs, and a NULL yields 0.
        impressionEntity.setChangesCount(cursor.getLong(cursor.getColumnIndex("changes_count")));
        impressionEntity.setEmotions(cursor.getString(cursor.getColumnIndex("emotions")));
        impressionEntity.setCreatorId(cursor.getLong(cursor.getColumnIndex("creator_id")));
        // resource_type and resource_uuid are plain strings and come back null when the column is
        // NULL.
        impressionEntity.setResourceType(cursor.getString(cursor.getColumnIndex("resource_type")));
        impressionEntity.setResourceUuid(cursor.getString(cursor.getColumnIndex("resource_uuid")));

        return impressionEntity;
    }
}
