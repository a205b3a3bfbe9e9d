/*
 * Turns a LibraryCardEntity into the insert query, update query and column values that StorIO's
 * DefaultPutResolver needs to store it in the LibraryCards table. The resolver runs the update
 * first, keyed on uuid. When no row matched, it runs the insert instead. Both queries use the
 * values from mapToContentValues.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class LibraryCardEntityStorIOSQLitePutResolver extends DefaultPutResolver<LibraryCardEntity> {
    @Override
    public InsertQuery mapToInsertQuery(LibraryCardEntity libraryCardEntity) {
        // Holds only the table name; the columns and values come from mapToContentValues.
        return InsertQuery.builder()
                .table("LibraryCards")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(LibraryCardEntity libraryCardEntity) {
        // Matches the existing row by uuid, so uuid acts as the row's identity across puts.
        return UpdateQuery.builder()
                .table("LibraryCards")
                .where("uuid = ?")
                .whereArgs(new String[]{libraryCardEntity.getUuid()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(LibraryCardEntity libraryCardEntity) {
        // Capacity 12 matches the twelve columns put below.
        final ContentValues contentValues = new ContentValues(12);

        contentValues.put("uuid", libraryCardEntity.getUuid());
        contentValues.put("state", libraryCardEntity.getState());
        contentValues.put("started_at", libraryCardEntity.getStartedAt());
        contentValues.put("accessed_at", libraryCardEntity.getAccessedAt());
        contentValues.put("finished_at", libraryCardEntity.getFinishedAt());
        contentValues.put("is_public", libraryCardEntity.isPublic());
        contentValues.put("progress", libraryCardEntity.getProgress());
        contentValues.put("changes_count", libraryCardEntity.getChangesCount());
        contentValues.put("local_status", libraryCardEntity.getLocalStatus());
        contentValues.put("size_bytes", libraryCardEntity.getSizeBytes());
        contentValues.put("fragment", libraryCardEntity.getFragment());
        // The chapterUuid property goes to a column named chapter, not chapter_uuid, so any reader
        // of this table must use that name.
        contentValues.put("chapter", libraryCardEntity.getChapterUuid());

        return contentValues;
    }
}
