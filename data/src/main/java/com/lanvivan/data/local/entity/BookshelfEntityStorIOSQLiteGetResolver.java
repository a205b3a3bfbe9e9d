/*
 * Rebuilds a BookshelfEntity from the current row of a cursor over the Bookshelf table. Each
 * column is found by name, so column order in the query does not matter. The column names and
 * types match those that BookshelfEntityStorIOSQLitePutResolver writes.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class BookshelfEntityStorIOSQLiteGetResolver extends DefaultGetResolver<BookshelfEntity> {

    @Override
    public BookshelfEntity mapFromCursor(Cursor cursor) {
        BookshelfEntity bookshelfEntity = new BookshelfEntity();

        // Every column read here must be in the cursor's projection, since getColumnIndex returns
        // -1 for an absent name.
        bookshelfEntity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        bookshelfEntity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        bookshelfEntity.setSerializedCover(cursor.getString(cursor.getColumnIndex("cover")));
        bookshelfEntity.setFollowersCount(cursor.getInt(cursor.getColumnIndex("followers_count")));
        bookshelfEntity.setBooksCount(cursor.getInt(cursor.getColumnIndex("books_count")));
        bookshelfEntity.setPostsCount(cursor.getInt(cursor.getColumnIndex("posts_count")));
        // Booleans are stored as 1 or 0, so only 1 reads as true. A NULL reads as 0 and gives
        // false.
        bookshelfEntity.setFollowing(cursor.getInt(cursor.getColumnIndex("following")) == 1);
        bookshelfEntity.setAnnotation(cursor.getString(cursor.getColumnIndex("annotation")));
        bookshelfEntity.setEditable(cursor.getInt(cursor.getColumnIndex("editable")) == 1);
        // Column last_document holds the value written from getLastPostAt, so a rename must change
        // both resolvers.
        bookshelfEntity.setLastPostAt(cursor.getLong(cursor.getColumnIndex("last_document")));
        bookshelfEntity.setTopics(cursor.getString(cursor.getColumnIndex("topics")));
        bookshelfEntity.setState(cursor.getString(cursor.getColumnIndex("state")));
        bookshelfEntity.setCreatorId(cursor.getLong(cursor.getColumnIndex("creator_id")));
        bookshelfEntity.setAuthors(cursor.getString(cursor.getColumnIndex("authors")));
        bookshelfEntity.setNotificationsEnabled(cursor.getInt(cursor.getColumnIndex("notifications_enabled")) == 1);
        bookshelfEntity.setResourceCreators(cursor.getString(cursor.getColumnIndex("resource_creators")));

        return bookshelfEntity;
    }
}
