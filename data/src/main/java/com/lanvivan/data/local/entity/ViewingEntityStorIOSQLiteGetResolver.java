/*
 * Creates a ViewingEntity from the current row of a Viewing cursor, looking up each column by name
 * so the column order in the query does not matter.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ViewingEntityStorIOSQLiteGetResolver extends DefaultGetResolver<ViewingEntity> {
    @Override
    public ViewingEntity mapFromCursor(Cursor cursor) {
        final ViewingEntity object = new ViewingEntity();

        object.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        object.setViewedAt(cursor.getLong(cursor.getColumnIndex("viewed_at")));
        object.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
        object.setComicbookUuid(cursor.getString(cursor.getColumnIndex("comicbook_uuid")));
        object.setComicCardUuid(cursor.getString(cursor.getColumnIndex("comic_card_uuid")));
        object.setImportUrn(cursor.getString(cursor.getColumnIndex("import_urn")));
        // The status property comes from the local_status column, the name the put resolver writes
        // it under.
        object.setStatus(cursor.getString(cursor.getColumnIndex("local_status")));

        return object;
    }
}
