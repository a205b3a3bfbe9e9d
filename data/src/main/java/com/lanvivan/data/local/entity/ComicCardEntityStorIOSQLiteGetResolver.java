/*
 * Reads one ComicCards row from a cursor into a new ComicCardEntity, finding each column by name.
 * The names and types match those in ComicCardEntityStorIOSQLitePutResolver, so both must change
 * together.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ComicCardEntityStorIOSQLiteGetResolver extends DefaultGetResolver<ComicCardEntity> {

    @Override
    public ComicCardEntity mapFromCursor(Cursor cursor) {
        ComicCardEntity comicCardEntity = new ComicCardEntity();

        comicCardEntity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        comicCardEntity.setState(cursor.getString(cursor.getColumnIndex("state")));
        // The three timestamps are read as longs, and a NULL column comes back as 0.
        comicCardEntity.setStartedAt(cursor.getLong(cursor.getColumnIndex("started_at")));
        comicCardEntity.setAccessedAt(cursor.getLong(cursor.getColumnIndex("accessed_at")));
        comicCardEntity.setFinishedAt(cursor.getLong(cursor.getColumnIndex("finished_at")));
        // is_hidden holds 1 or 0, so 1 maps to true and anything else, NULL included, maps to
        // false.
        comicCardEntity.setHidden(cursor.getInt(cursor.getColumnIndex("is_hidden")) == 1);
        comicCardEntity.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        comicCardEntity.setChangesCount(cursor.getLong(cursor.getColumnIndex("changes_count")));
        comicCardEntity.setLocalStatus(cursor.getString(cursor.getColumnIndex("local_status")));

        return comicCardEntity;
    }
}
