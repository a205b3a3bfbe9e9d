/*
 * Supplies StorIO's DefaultPutResolver with the queries and values needed to save a QuoteEntity
 * into Quotes. It first updates the row whose uuid matches and inserts when that update changes
 * nothing. Both steps take their columns from mapToContentValues.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class QuoteEntityStorIOSQLitePutResolver extends DefaultPutResolver<QuoteEntity> {
    @Override
    public InsertQuery mapToInsertQuery(QuoteEntity quoteEntity) {
        // Only the table is set; the row data comes from mapToContentValues.
        return InsertQuery.builder()
                .table("Quotes")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(QuoteEntity quoteEntity) {
        return UpdateQuery.builder()
                .table("Quotes")
                .where("uuid = ?")
                .whereArgs(new String[]{quoteEntity.getUuid()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(QuoteEntity quoteEntity) {
        // Capacity 14, one slot per column written below.
        final ContentValues contentValues = new ContentValues(14);

        contentValues.put("uuid", quoteEntity.getUuid());
        contentValues.put("content", quoteEntity.getContent());
        contentValues.put("comment", quoteEntity.getComment());
        // The get resolver turns is_removed and liked back into booleans only when the stored
        // integer is 1, so whatever is written here must store as 1 for true.
        contentValues.put("is_removed", quoteEntity.isRemoved());
        contentValues.put("local_status", quoteEntity.getLocalStatus());
        contentValues.put("created_at", quoteEntity.getCreatedAt());
        contentValues.put("likes_count", quoteEntity.getLikesCount());
        contentValues.put("liked", quoteEntity.getLiked());
        contentValues.put("comment_count", quoteEntity.getCommentsCount());
        contentValues.put("cfi", quoteEntity.getCfi());
        contentValues.put("color", quoteEntity.getColor());
        contentValues.put("changes_count", quoteEntity.getChangesCount());
        contentValues.put("creator_id", quoteEntity.getCreatorId());
        contentValues.put("book_uuid", quoteEntity.getBookUuid());

        return contentValues;
    }
}
