/*
 * Rebuilds one BookEntity from the current cursor row of the Books table. Each column is found by
 * name and passed to its setter, so the query may return columns in any order as long as every
 * name is present.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class BookEntityStorIOSQLiteGetResolver extends DefaultGetResolver<BookEntity> {

  @Override
  public BookEntity mapFromCursor(Cursor cursor) {
    BookEntity book = new BookEntity();
    book.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
    book.setTitle(cursor.getString(cursor.getColumnIndex("title")));
    book.setAuthors(cursor.getString(cursor.getColumnIndex("authors")));
    book.setTranslators(cursor.getString(cursor.getColumnIndex("translators")));
    book.setAnnotation(cursor.getString(cursor.getColumnIndex("annotation")));
    book.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
    // The cover column holds one string that goes straight into setSerializedCover; this resolver
    // does not parse it.
    book.setSerializedCover(cursor.getString(cursor.getColumnIndex("cover")));
    book.setLabels(cursor.getString(cursor.getColumnIndex("labels")));
    book.setTopics(cursor.getString(cursor.getColumnIndex("topics")));
    // Flags are stored as integers: only 1 reads as true, and 0 or any other value reads as false.
    book.setInWishlist(cursor.getInt(cursor.getColumnIndex("in_wishlist")) == 1);
    book.setAvailable(cursor.getInt(cursor.getColumnIndex("is_available")) == 1);
    book.setSubscriptionLevel(cursor.getString(cursor.getColumnIndex("subscription_level")));
    book.setPaperPages(cursor.getInt(cursor.getColumnIndex("paper_pages")));
    book.setQuotesCount(cursor.getInt(cursor.getColumnIndex("quotes_count")));
    book.setReadersCount(cursor.getInt(cursor.getColumnIndex("readers_count")));
    book.setImpressionsCount(cursor.getInt(cursor.getColumnIndex("impressions_count")));
    book.setBookshelvesCount(cursor.getInt(cursor.getColumnIndex("bookshelves_count")));
    // Both uuid links are copied as plain strings; this resolver does not check them against other
    // tables.
    book.setLibraryCardUuid(cursor.getString(cursor.getColumnIndex("library_card_uuid")));
    book.setFromBookshelfUuid(cursor.getString(cursor.getColumnIndex("from_bookshelf_uuid")));
    return book;
  }
}
