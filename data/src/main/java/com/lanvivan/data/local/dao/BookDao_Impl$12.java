/*
 * Maps every row that a caller-supplied RoomSQLiteQuery returns into a BookEntity list, reaching
 * the database through BookDao_Impl's static accessor. Both fields must be set before call runs.
 * Column indexes are resolved by name once per call, and then each column is read behind a null
 * check, so a NULL column becomes a null field and is never turned into a default. The integer
 * columns in_wishlist and is_available become Boolean, which leaves three states: null, false or
 * true. Each call closes its own cursor and leaves the query bound, so the same callable can be
 * run again and will return fresh results.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.BookEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class BookDao_Impl$12 implements Callable<List<BookEntity>> {
    RoomSQLiteQuery query;
    BookDao_Impl dao;

    @Override
    public List<BookEntity> call() {
        // Runs the query synchronously on the calling thread and outside any transaction.
        Cursor cursor = DBUtil.query(BookDao_Impl.getDatabase(dao), query, false, null);
        try {
            // The query must select all 33 columns looked up below, because getColumnIndexOrThrow
            // throws as soon as one is missing. Looking them up by name means their order in the
            // SELECT does not matter.
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int ownerCatalogTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner_catalog_title");
            int publishersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishers");
            int authorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
            int translatorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translators");
            int illustratorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "illustrators");
            int originalYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_year");
            int annotationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "annotation");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int labelsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "labels");
            int topicsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topics");
            int externalLinksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external_links");
            int inWishlistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "in_wishlist");
            int isAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_available");
            int accessRestrictionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "access_restrictions");
            int paperPagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paper_pages");
            int quotesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quotes_count");
            int readersCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readers_count");
            int impressionsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "impressions_count");
            int bookshelvesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookshelves_count");
            int variantsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "variants_count");
            int libraryCardUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "library_card_uuid");
            int fromBookshelfUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_bookshelf_uuid");
            int seriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "series");
            int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_type");
            int serialStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial_state");
            int episodePositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episode_position");
            int episodesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodes_count");
            int parentUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_uuid");
            int specialOfferIndex = CursorUtil.getColumnIndexOrThrow(cursor, "special_offer");
            int publicationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publication_date");
            // The list is presized to the row count, and a query matching no rows returns an empty
            // list rather than null.
            List<BookEntity> books = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each String column is null when the stored value is NULL and its text otherwise.
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String ownerCatalogTitle = cursor.isNull(ownerCatalogTitleIndex) ? null : cursor.getString(ownerCatalogTitleIndex);
                String publishers = cursor.isNull(publishersIndex) ? null : cursor.getString(publishersIndex);
                String authors = cursor.isNull(authorsIndex) ? null : cursor.getString(authorsIndex);
                String translators = cursor.isNull(translatorsIndex) ? null : cursor.getString(translatorsIndex);
                String illustrators = cursor.isNull(illustratorsIndex) ? null : cursor.getString(illustratorsIndex);
                // Numeric columns are boxed so that NULL stays distinct from 0; a NULL
                // original_year gives null, and a stored 1999 gives 1999.
                Integer originalYear = cursor.isNull(originalYearIndex) ? null : Integer.valueOf(cursor.getInt(originalYearIndex));
                String annotation = cursor.isNull(annotationIndex) ? null : cursor.getString(annotationIndex);
                String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                String cover = cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex);
                String labels = cursor.isNull(labelsIndex) ? null : cursor.getString(labelsIndex);
                String topics = cursor.isNull(topicsIndex) ? null : cursor.getString(topicsIndex);
                String externalLinks = cursor.isNull(externalLinksIndex) ? null : cursor.getString(externalLinksIndex);
                // The column is read as a nullable Integer first and then converted to Boolean.
                Integer inWishlistValue = cursor.isNull(inWishlistIndex) ? null : Integer.valueOf(cursor.getInt(inWishlistIndex));
                // A stored 1 gives TRUE, 0 gives FALSE and NULL gives null; any other non-zero
                // value also gives TRUE.
                Boolean inWishlist = inWishlistValue == null ? null : Boolean.valueOf(inWishlistValue.intValue() != 0);
                Integer isAvailableValue = cursor.isNull(isAvailableIndex) ? null : Integer.valueOf(cursor.getInt(isAvailableIndex));
                // is_available follows the same three-way conversion as in_wishlist.
                Boolean isAvailable = isAvailableValue == null ? null : Boolean.valueOf(isAvailableValue.intValue() != 0);
                String accessRestrictions = cursor.isNull(accessRestrictionsIndex) ? null : cursor.getString(accessRestrictionsIndex);
                // The count columns from paper_pages through variants_count are all boxed
                // Integers, so a missing count reads back as null and not as 0.
                Integer paperPages = cursor.isNull(paperPagesIndex) ? null : Integer.valueOf(cursor.getInt(paperPagesIndex));
                Integer quotesCount = cursor.isNull(quotesCountIndex) ? null : Integer.valueOf(cursor.getInt(quotesCountIndex));
                Integer readersCount = cursor.isNull(readersCountIndex) ? null : Integer.valueOf(cursor.getInt(readersCountIndex));
                Integer impressionsCount = cursor.isNull(impressionsCountIndex) ? null : Integer.valueOf(cursor.getInt(impressionsCountIndex));
                Integer bookshelvesCount = cursor.isNull(bookshelvesCountIndex) ? null : Integer.valueOf(cursor.getInt(bookshelvesCountIndex));
                Integer variantsCount = cursor.isNull(variantsCountIndex) ? null : Integer.valueOf(cursor.getInt(variantsCountIndex));
                String libraryCardUuid = cursor.isNull(libraryCardUuidIndex) ? null : cursor.getString(libraryCardUuidIndex);
                String fromBookshelfUuid = cursor.isNull(fromBookshelfUuidIndex) ? null : cursor.getString(fromBookshelfUuidIndex);
                String series = cursor.isNull(seriesIndex) ? null : cursor.getString(seriesIndex);
                String sourceType = cursor.isNull(sourceTypeIndex) ? null : cursor.getString(sourceTypeIndex);
                String serialState = cursor.isNull(serialStateIndex) ? null : cursor.getString(serialStateIndex);
                Integer episodePosition = cursor.isNull(episodePositionIndex) ? null : Integer.valueOf(cursor.getInt(episodePositionIndex));
                Integer episodesCount = cursor.isNull(episodesCountIndex) ? null : Integer.valueOf(cursor.getInt(episodesCountIndex));
                String parentUuid = cursor.isNull(parentUuidIndex) ? null : cursor.getString(parentUuidIndex);
                String specialOffer = cursor.isNull(specialOfferIndex) ? null : cursor.getString(specialOfferIndex);
                // publication_date is read with getLong into a Long, so the full 64-bit stored
                // value is kept rather than cut down to an int.
                Long publicationDate = cursor.isNull(publicationDateIndex) ? null : Long.valueOf(cursor.getLong(publicationDateIndex));
                // The 33 arguments must follow the BookEntity constructor order; many neighbours
                // are Strings or Integers, so a swap would compile and silently put data in the
                // wrong field.
                books.add(new BookEntity(uuid, title, ownerCatalogTitle, publishers, authors, translators, illustrators, originalYear, annotation, language, cover, labels, topics, externalLinks, inWishlist, isAvailable, accessRestrictions, paperPages, quotesCount, readersCount, impressionsCount, bookshelvesCount, variantsCount, libraryCardUuid, fromBookshelfUuid, series, sourceType, serialState, episodePosition, episodesCount, parentUuid, specialOffer, publicationDate));
            }
            // A list is returned on every successful call, and the caller receives a new list each
            // time.
            return books;
        } finally {
            // Only the cursor is closed here, once per call; the query itself stays bound so the
            // next call can reuse it.
            cursor.close();
        }
    }

    // The query is reused on every emission, so it is only released once the callable is collected.
    @Override
    protected void finalize() {
        this.query.release();
    }
}
