/*
 * Rebuilds a QuoteEntity from the current cursor row of the Quotes table, reading columns by name
 * and turning the two integer flag columns into booleans.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class QuoteEntityStorIOSQLiteGetResolver extends DefaultGetResolver<QuoteEntity> {
    @Override
    public QuoteEntity mapFromCursor(Cursor cursor) {
        final QuoteEntity object = new QuoteEntity();

        object.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        object.setContent(cursor.getString(cursor.getColumnIndex("content")));
        object.setComment(cursor.getString(cursor.getColumnIndex("comment")));
        // Only a stored 1 reads as true; any other stored value, such as 0, reads as false.
        object.setRemoved(cursor.getInt(cursor.getColumnIndex("is_removed")) == 1);
        object.setLocalStatus(cursor.getString(cursor.getColumnIndex("local_status")));
        object.setCreatedAt(cursor.getLong(cursor.getColumnIndex("created_at")));
        object.setLikesCount(cursor.getInt(cursor.getColumnIndex("likes_count")));
        object.setLiked(cursor.getInt(cursor.getColumnIndex("liked")) == 1);
        // The comment_count column fills commentsCount, so the column and property names differ
        // here.
        object.setCommentsCount(cursor.getInt(cursor.getColumnIndex("comment_count")));
        object.setCfi(cursor.getString(cursor.getColumnIndex("cfi")));
        object.setColor(cursor.getInt(cursor.getColumnIndex("color")));
        // changes_count and creator_id are read as long, so values past the int range survive.
        object.setChangesCount(cursor.getLong(cursor.getColumnIndex("changes_count")));
        object.setCreatorId(cursor.getLong(cursor.getColumnIndex("creator_id")));
        object.setBookUuid(cursor.getString(cursor.getColumnIndex("book_uuid")));

        return object;
    }
}
