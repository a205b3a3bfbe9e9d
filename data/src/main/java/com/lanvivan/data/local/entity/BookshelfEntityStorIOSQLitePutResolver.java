/*
 * Maps a BookshelfEntity onto the Bookshelf table for StorIO's put. StorIO tries an update keyed
 * on uuid for an existing row and uses the plain insert when none matches. Both write the sixteen
 * columns from mapToContentValues, which BookshelfEntityStorIOSQLiteGetResolver reads back by the
 * same names.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class BookshelfEntityStorIOSQLitePutResolver extends DefaultPutResolver<BookshelfEntity> {

    @Override
    public InsertQuery mapToInsertQuery(BookshelfEntity bookshelfEntity) {
        return InsertQuery.builder()
                .table("Bookshelf")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(BookshelfEntity bookshelfEntity) {
        return UpdateQuery.builder()
                .table("Bookshelf")
                .where("uuid = ?")
                .whereArgs(new String[]{bookshelfEntity.getUuid()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(BookshelfEntity bookshelfEntity) {
        // 16 is the number of columns put below; it only presizes the map.
        ContentValues contentValues = new ContentValues(16);

        contentValues.put("uuid", bookshelfEntity.getUuid());
        contentValues.put("title", bookshelfEntity.getTitle());
        contentValues.put("cover", bookshelfEntity.getSerializedCover());
        contentValues.put("followers_count", bookshelfEntity.getFollowersCount());
        contentValues.put("books_count", bookshelfEntity.getBooksCount());
        contentValues.put("posts_count", bookshelfEntity.getPostsCount());
        // True is written as 1 and false as 0, and the get resolver turns them back with == 1.
        contentValues.put("following", bookshelfEntity.isFollowing());
        contentValues.put("annotation", bookshelfEntity.getAnnotation());
        contentValues.put("editable", bookshelfEntity.isEditable());
        // getLastPostAt is stored under last_document, not under a column named after the getter.
        contentValues.put("last_document", bookshelfEntity.getLastPostAt());
        contentValues.put("topics", bookshelfEntity.getTopics());
        contentValues.put("state", bookshelfEntity.getState());
        contentValues.put("creator_id", bookshelfEntity.getCreatorId());
        contentValues.put("authors", bookshelfEntity.getAuthors());
        contentValues.put("notifications_enabled", bookshelfEntity.getNotificationsEnabled());
        contentValues.put("resource_creators", bookshelfEntity.getResourceCreators());

        return contentValues;
    }
}
