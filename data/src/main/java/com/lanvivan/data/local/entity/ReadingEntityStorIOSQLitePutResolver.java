/*
 * Prepares a ReadingEntity for StorIO puts into Readings. The update query finds an existing row
 * by uuid, and the insert query adds one when that update hits nothing. mapToContentValues gives
 * the eight columns for both.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ReadingEntityStorIOSQLitePutResolver extends DefaultPutResolver<ReadingEntity> {
    @Override
    public InsertQuery mapToInsertQuery(ReadingEntity readingEntity) {
        return InsertQuery.builder()
                .table("Readings")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ReadingEntity readingEntity) {
        // A changed uuid makes the update miss, so the put inserts a new row rather than changing
        // the old one.
        return UpdateQuery.builder()
                .table("Readings")
                .where("uuid = ?")
                .whereArgs(new String[]{readingEntity.getUuid()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ReadingEntity readingEntity) {
        final ContentValues contentValues = new ContentValues(8);

        contentValues.put("uuid", readingEntity.getUuid());
        contentValues.put("book_uuid", readingEntity.getBookUuid());
        contentValues.put("item_uuid", readingEntity.getItemUuid());
        contentValues.put("timestamp", readingEntity.getTimestamp());
        // The progress bounds go under from_progress and to_progress, matching what the get
        // resolver reads.
        contentValues.put("from_progress", readingEntity.getFrom());
        contentValues.put("to_progress", readingEntity.getTo());
        contentValues.put("size", readingEntity.getSize());
        contentValues.put("status", readingEntity.getLocalStatus());

        return contentValues;
    }
}
