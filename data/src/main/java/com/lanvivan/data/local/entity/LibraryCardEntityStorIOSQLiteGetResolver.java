/*
 * Rebuilds a LibraryCardEntity from the current row of a cursor over the LibraryCards table. Each
 * of its twelve columns is looked up by name, so every one must be in the cursor.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class LibraryCardEntityStorIOSQLiteGetResolver extends DefaultGetResolver<LibraryCardEntity> {

    @Override
    public LibraryCardEntity mapFromCursor(Cursor cursor) {
        LibraryCardEntity libraryCardEntity = new LibraryCardEntity();

        libraryCardEntity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        libraryCardEntity.setState(cursor.getString(cursor.getColumnIndex("state")));
        libraryCardEntity.setStartedAt(cursor.getLong(cursor.getColumnIndex("started_at")));
        libraryCardEntity.setAccessedAt(cursor.getLong(cursor.getColumnIndex("accessed_at")));
        libraryCardEntity.setFinishedAt(cursor.getLong(cursor.getColumnIndex("finished_at")));
        // is_public is stored as 1 or 0. Only 1 gives true, so NULL reads as false.
        libraryCardEntity.setPublic(cursor.getInt(cursor.getColumnIndex("is_public")) == 1);
        libraryCardEntity.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        libraryCardEntity.setChangesCount(cursor.getLong(cursor.getColumnIndex("changes_count")));
        libraryCardEntity.setLocalStatus(cursor.getString(cursor.getColumnIndex("local_status")));
        // size_bytes is read as a long so large sizes keep their value, and NULL gives 0.
        libraryCardEntity.setSizeBytes(cursor.getLong(cursor.getColumnIndex("size_bytes")));
        libraryCardEntity.setFragment(cursor.getString(cursor.getColumnIndex("fragment")));
        // The column is named chapter while the setter is setChapterUuid, so a rename has to keep
        // this name in step with the stored column.
        libraryCardEntity.setChapterUuid(cursor.getString(cursor.getColumnIndex("chapter")));

        return libraryCardEntity;
    }
}
