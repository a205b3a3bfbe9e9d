/*
 * Turns a BookEntity into a row of the Books table for StorIO's put operation. StorIO uses the
 * uuid filter from mapToUpdateQuery to update a stored book and uses the table-only insert query
 * when no row matches. Either way, the values written come from mapToContentValues.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class BookEntityStorIOSQLitePutResolver extends DefaultPutResolver<BookEntity> {

    @Override
    public InsertQuery mapToInsertQuery(BookEntity bookEntity) {
        // An insert needs only the target table, because mapToContentValues supplies every column
        // value.
        return InsertQuery.builder()
                .table("Books")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(BookEntity bookEntity) {
        return UpdateQuery.builder()
                .table("Books")
                .where("uuid = ?")
                .whereArgs(new String[]{bookEntity.getUuid()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(BookEntity bookEntity) {
        // The capacity of 19 equals the number of columns put below. It only presizes the map, so
        // adding a column still works.
        ContentValues contentValues = new ContentValues(19);

        contentValues.put("uuid", bookEntity.getUuid());
        contentValues.put("title", bookEntity.getTitle());
        contentValues.put("authors", bookEntity.getAuthors());
        contentValues.put("translators", bookEntity.getTranslators());
        contentValues.put("annotation", bookEntity.getAnnotation());
        contentValues.put("language", bookEntity.getLanguage());
        contentValues.put("cover", bookEntity.getSerializedCover());
        contentValues.put("labels", bookEntity.getLabels());
        contentValues.put("topics", bookEntity.getTopics());
        contentValues.put("in_wishlist", bookEntity.getInWishlist());
        // SQLite stores a boolean as 1 for true and 0 for false.
        contentValues.put("is_available", bookEntity.isAvailable());
        contentValues.put("subscription_level", bookEntity.getSubscriptionLevel());
        contentValues.put("paper_pages", bookEntity.getPaperPages());
        contentValues.put("quotes_count", bookEntity.getQuotesCount());
        contentValues.put("readers_count", bookEntity.getReadersCount());
        contentValues.put("impressions_count", bookEntity.getImpressionsCount());
        contentValues.put("bookshelves_count", bookEntity.getBookshelvesCount());
        contentValues.put("library_card_uuid", bookEntity.getLibraryCardUuid());
        contentValues.put("from_bookshelf_uuid", bookEntity.getFromBookshelfUuid());

        return contentValues;
    }
}
