/*
 * Fills a ReadingEntity from the current row of a Readings cursor, reading every column by its
 * name.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ReadingEntityStorIOSQLiteGetResolver extends DefaultGetResolver<ReadingEntity> {
    @Override
    public ReadingEntity mapFromCursor(Cursor cursor) {
        final ReadingEntity object = new ReadingEntity();

        object.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        object.setBookUuid(cursor.getString(cursor.getColumnIndex("book_uuid")));
        object.setItemUuid(cursor.getString(cursor.getColumnIndex("item_uuid")));
        object.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        // from_progress and to_progress are read as doubles, so fractional progress keeps its
        // precision.
        object.setFrom(cursor.getDouble(cursor.getColumnIndex("from_progress")));
        object.setTo(cursor.getDouble(cursor.getColumnIndex("to_progress")));
        object.setSize(cursor.getInt(cursor.getColumnIndex("size")));
        // The status column fills localStatus; the put resolver writes localStatus back under the
        // same column name.
        object.setLocalStatus(cursor.getString(cursor.getColumnIndex("status")));

        return object;
    }
}
