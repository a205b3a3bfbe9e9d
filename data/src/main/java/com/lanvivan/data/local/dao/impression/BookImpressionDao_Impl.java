/*
 * Reads book impressions from the local SQLite database and turns each result row into a
 * BookFullImpression holding an ImpressionEntity, the BookEntity it points at and, when one
 * exists, a LibraryCardEntity. All five query methods share one 62-column SELECT: it inner-joins
 * Impressions to Books on resource_uuid, left-joins LibraryCards through the book's
 * library_card_uuid and keeps only rows whose is_removed equals 0. Each method binds its arguments
 * into a pooled RoomSQLiteQuery at call time and wraps the database read in a Callable that RxJava
 * runs only when someone subscribes. The Callable reads the cursor by fixed column index (0–12
 * impression, 13–43 book, 44–61 card), so the SELECT list and the index reads must change
 * together. Each pooled query goes back to the pool from the Callable's finalize.
 */
package com.lanvivan.data.local.dao.impression;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.lanvivan.data.local.entity.table.BookEntity;
import com.lanvivan.data.local.entity.table.ImpressionEntity;
import com.lanvivan.data.local.entity.table.LibraryCardEntity;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete implementation of the abstract BookImpressionDao. Its query methods override the
 * abstract ones with raw return types (Single, Maybe, Observable) while the Callables inside are
 * typed. Apart from the database handle it holds no state, so every call builds and binds its own
 * query object and concurrent calls share nothing but the database.
 */
public final class BookImpressionDao_Impl extends BookImpressionDao {
    /**
     * The only shared state. Every Callable below reaches the database through the enclosing
     * instance's reference to this field. observeByResourceUuid also passes it to RxRoom so the
     * observable can subscribe to table invalidations on the same database.
     */
    private final RoomDatabase db;

    /**
     * Only stores the database. No SQL is prepared here; each query method acquires a fresh
     * RoomSQLiteQuery on every call, so constructing the DAO costs nothing and opens no cursor.
     */
    public BookImpressionDao_Impl(RoomDatabase database) {
        this.db = database;
    }

    /**
     * Returns the shared immutable empty list because this DAO needs no converter classes: every
     * column is read with a plain Cursor getter, and the integer flags are turned into Booleans
     * inline with a nonzero test.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Returns every impression that is not marked removed, with its book and optional card, newest
     * first. The result is a Single of a List, so an empty table gives an empty list rather than
     * an error. The read runs each time the Single is subscribed, on the subscribing thread, since
     * no scheduler is set here.
     */
    @Override
    public Single findAll() {
        // No parameters, so the acquired query has zero bind slots. Because of the inner JOIN, an
        // impression whose resource_uuid has no matching Books row is dropped rather than returned
        // with a null book. Rows with is_removed NULL are dropped too, since NULL = 0 is not true
        // in SQL. In a descending sort SQLite places NULL created_at values after all real
        // timestamps, so undated impressions end up at the tail of the list.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n            Impressions.uuid as impression_uuid,\n            Impressions.content as impression_content,\n            Impressions.is_removed as impression_is_removed,\n            Impressions.local_status as impression_local_status,\n            Impressions.created_at as impression_created_at,\n            Impressions.likes_count as impression_likes_count,\n            Impressions.liked as impression_liked,\n            Impressions.comments_count as impression_comments_count,\n            Impressions.changes_count as impression_changes_count,\n            Impressions.emotions as impression_emotions,\n            Impressions.creator_id as impression_creator_id,\n            Impressions.resource_type as impression_resource_type,\n            Impressions.resource_uuid as impression_resource_uuid,\n            \n\n            Books.uuid as resource_uuid,\n            Books.title as resource_title,\n            Books.owner_catalog_title as resource_owner_catalog_title,\n            Books.publishers as resource_publishers,\n            Books.authors as resource_authors,\n            Books.translators as resource_translators,\n            Books.illustrators as resource_illustrators,\n            Books.original_year as resource_original_year,\n            Books.annotation as resource_annotation,\n            Books.language as resource_language,\n            Books.cover as resource_cover,\n            Books.labels as resource_labels,\n            Books.topics as resource_topics,\n            Books.in_wishlist as resource_in_wishlist,\n            Books.is_available as resource_is_available,\n            Books.access_restrictions as resource_access_restrictions,\n            Books.paper_pages as resource_paper_pages,\n            Books.quotes_count as resource_quotes_count,\n            Books.readers_count as resource_readers_count,\n            Books.impressions_count as resource_impressions_count,\n            Books.bookshelves_count as resource_bookshelves_count,\n            Books.variants_count as resource_variants_count,\n            Books.library_card_uuid as resource_library_card_uuid,\n            Books.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n            Books.series as resource_series,\n            Books.source_type as resource_source_type,\n            Books.episode_position as resource_episode_position,\n            Books.episodes_count as resource_episodes_count,\n            Books.parent_uuid as resource_parent_uuid,\n            Books.publication_date as resource_publication_date,\n            Books.serial_state as resource_serial_state,\n            \n            LibraryCards.uuid as card_uuid,\n            LibraryCards.state as card_state,\n            LibraryCards.started_at as card_started_at,\n            LibraryCards.accessed_at as card_accessed_at,\n            LibraryCards.finished_at as card_finished_at,\n            LibraryCards.is_public as card_is_public,\n            LibraryCards.progress as card_progress,\n            LibraryCards.changes_count as card_changes_count,\n            LibraryCards.local_status as card_local_status,\n            LibraryCards.size_bytes as card_size_bytes,\n            LibraryCards.chapter as card_chapter,\n            LibraryCards.fragment as card_fragment,\n            LibraryCards.cfi as card_cfi,\n            LibraryCards.has_new_episodes as card_has_new_episodes,\n            LibraryCards.current_episode_uuid as card_current_episode_uuid,\n            LibraryCards.current_episode_position as card_current_episode_position,\n            LibraryCards.preview_finished_at as card_preview_finished_at,\n            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n        FROM \n            Impressions\n        JOIN \n            Books ON Books.uuid = Impressions.resource_uuid\n        LEFT JOIN \n            LibraryCards ON LibraryCards.uuid = Books.library_card_uuid\n        WHERE\n            Impressions.is_removed = 0\n        ORDER BY Impressions.created_at DESC\n    ", 0);
        // createSingle wraps the Callable so that its returned list becomes the Single's value and
        // any exception thrown while reading becomes the Single's error. The list is never null
        // here, so success is the normal outcome even for zero rows.
        return RxRoom.createSingle(new Callable<List<BookImpressionDao.BookFullImpression>>() {
            @Override
            public List<BookImpressionDao.BookFullImpression> call() {
                // Runs the bound query on the database and returns a cursor positioned before the
                // first row. The cursor must be closed on every path, which is why the whole read
                // sits inside the try whose finally closes it.
                Cursor cursor = DBUtil.query(BookImpressionDao_Impl.this.db, query, false, null);
                List<BookImpressionDao.BookFullImpression> impressions;
                try {
                    // getCount forces SQLite to walk the whole result once so the list can start
                    // at exactly the row count; for zero rows this is an empty list of capacity 0.
                    impressions = new ArrayList<>(cursor.getCount());
                    // moveToNext starts from the before-first position and returns false past the
                    // last row, so each row becomes one element and the list keeps the SQL order,
                    // newest first.
                    while (cursor.moveToNext()) {
                        // Columns 0 to 12 are the impression block, read in SELECT order. Each
                        // text column is checked with isNull first so a SQL NULL becomes a Java
                        // null instead of whatever getString would return.
                        String impressionUuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String impressionContent = cursor.isNull(1) ? null : cursor.getString(1);
                        // Flag columns are stored as integers and read into a boxed Integer first,
                        // so a missing value can be told apart from 0 before the Boolean is made.
                        Integer impressionIsRemovedValue;
                        if (cursor.isNull(2)) {
                            impressionIsRemovedValue = null;
                        } else {
                            impressionIsRemovedValue = cursor.getInt(2);
                        }
                        // Decoding rule used for every flag in this file: NULL gives null, 0 gives
                        // FALSE, any other integer gives TRUE; for example a stored 1 or 2 both
                        // decode to TRUE. Since the WHERE clause keeps only rows with is_removed =
                        // 0, this value decodes to FALSE for every row that reaches here.
                        Boolean impressionIsRemoved = impressionIsRemovedValue == null ? null : Boolean.valueOf(impressionIsRemovedValue.intValue() != 0);
                        String impressionLocalStatus = cursor.isNull(3) ? null : cursor.getString(3);
                        // created_at is read as a 64-bit value; the isNull check keeps an absent
                        // timestamp as null instead of turning it into 0, which the ORDER BY above
                        // already placed last.
                        Long impressionCreatedAt = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                        // Counts are boxed: likes and comments use Integer while changes_count
                        // uses Long, so each column's Java width follows the ImpressionEntity
                        // parameter it feeds, not the SQL type.
                        Integer impressionLikesCount = cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5));
                        Integer impressionLikedValue;
                        if (cursor.isNull(6)) {
                            impressionLikedValue = null;
                        } else {
                            impressionLikedValue = cursor.getInt(6);
                        }
                        // Same nonzero rule as the removal flag: a stored 0 means FALSE, any other
                        // integer TRUE, NULL stays null.
                        Boolean impressionLiked = impressionLikedValue == null ? null : Boolean.valueOf(impressionLikedValue.intValue() != 0);
                        Integer impressionCommentsCount = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));
                        Long impressionChangesCount = cursor.isNull(8) ? null : Long.valueOf(cursor.getLong(8));
                        String impressionEmotions = cursor.isNull(9) ? null : cursor.getString(9);
                        // creator_id is read as a Long, so an identifier that does not fit in 32
                        // bits survives unchanged.
                        Long impressionCreatorId = cursor.isNull(10) ? null : Long.valueOf(cursor.getLong(10));
                        String impressionResourceType = cursor.isNull(11) ? null : cursor.getString(11);
                        // The impression's resource_uuid is the join key; because of the inner
                        // JOIN it holds the same string as the book uuid read from column 13.
                        String impressionResourceUuid = cursor.isNull(12) ? null : cursor.getString(12);
                        // The thirteen impression values go into ImpressionEntity in the same
                        // order as columns 0 to 12, so adding an impression column means changing
                        // the SELECT, this read block and this argument list together.
                        ImpressionEntity impressionEntity = new ImpressionEntity(impressionUuid, impressionContent,
                                impressionIsRemoved, impressionLocalStatus, impressionCreatedAt, impressionLikesCount,
                                impressionLiked, impressionCommentsCount, impressionChangesCount, impressionEmotions,
                                impressionCreatorId, impressionResourceType, impressionResourceUuid);
                        // Columns 13 to 43 are the book block. The SQL gives them resource_*
                        // aliases, but the code reads by position, so renaming an alias changes
                        // nothing while reordering the SELECT would shift every later index.
                        String bookUuid = cursor.isNull(13) ? null : cursor.getString(13);
                        String bookTitle = cursor.isNull(14) ? null : cursor.getString(14);
                        String bookOwnerCatalogTitle = cursor.isNull(15) ? null : cursor.getString(15);
                        String bookPublishers = cursor.isNull(16) ? null : cursor.getString(16);
                        String bookAuthors = cursor.isNull(17) ? null : cursor.getString(17);
                        String bookTranslators = cursor.isNull(18) ? null : cursor.getString(18);
                        String bookIllustrators = cursor.isNull(19) ? null : cursor.getString(19);
                        // original_year is kept as a boxed Integer so a book with no recorded year
                        // stays null rather than becoming year 0.
                        Integer bookOriginalYear = cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20));
                        String bookAnnotation = cursor.isNull(21) ? null : cursor.getString(21);
                        String bookLanguage = cursor.isNull(22) ? null : cursor.getString(22);
                        String bookCover = cursor.isNull(23) ? null : cursor.getString(23);
                        String bookLabels = cursor.isNull(24) ? null : cursor.getString(24);
                        String bookTopics = cursor.isNull(25) ? null : cursor.getString(25);
                        Integer bookInWishlistValue;
                        if (cursor.isNull(26)) {
                            bookInWishlistValue = null;
                        } else {
                            bookInWishlistValue = cursor.getInt(26);
                        }
                        // Wishlist membership is decoded with the nonzero rule; a book stored with
                        // NULL here yields a null Boolean, not FALSE.
                        Boolean bookInWishlist = bookInWishlistValue == null ? null : Boolean.valueOf(bookInWishlistValue.intValue() != 0);
                        Integer bookIsAvailableValue;
                        if (cursor.isNull(27)) {
                            bookIsAvailableValue = null;
                        } else {
                            bookIsAvailableValue = cursor.getInt(27);
                        }
                        // Availability follows the same integer-to-Boolean decoding as the other
                        // flags.
                        Boolean bookIsAvailable = bookIsAvailableValue == null ? null : Boolean.valueOf(bookIsAvailableValue.intValue() != 0);
                        String bookAccessRestrictions = cursor.isNull(28) ? null : cursor.getString(28);
                        Integer bookPaperPages = cursor.isNull(29) ? null : Integer.valueOf(cursor.getInt(29));
                        Integer bookQuotesCount = cursor.isNull(30) ? null : Integer.valueOf(cursor.getInt(30));
                        Integer bookReadersCount = cursor.isNull(31) ? null : Integer.valueOf(cursor.getInt(31));
                        Integer bookImpressionsCount = cursor.isNull(32) ? null : Integer.valueOf(cursor.getInt(32));
                        Integer bookBookshelvesCount = cursor.isNull(33) ? null : Integer.valueOf(cursor.getInt(33));
                        Integer bookVariantsCount = cursor.isNull(34) ? null : Integer.valueOf(cursor.getInt(34));
                        // This is the key the LEFT JOIN follows to LibraryCards. When it is NULL,
                        // or names a card that is not stored, every card column from 44 onward
                        // comes back NULL for this row.
                        String bookLibraryCardUuid = cursor.isNull(35) ? null : cursor.getString(35);
                        String bookFromBookshelfUuid = cursor.isNull(36) ? null : cursor.getString(36);
                        String bookSeries = cursor.isNull(37) ? null : cursor.getString(37);
                        String bookSourceType = cursor.isNull(38) ? null : cursor.getString(38);
                        Integer bookEpisodePosition = cursor.isNull(39) ? null : Integer.valueOf(cursor.getInt(39));
                        Integer bookEpisodesCount = cursor.isNull(40) ? null : Integer.valueOf(cursor.getInt(40));
                        String bookParentUuid = cursor.isNull(41) ? null : cursor.getString(41);
                        // publication_date is read as a Long; like created_at it stays null when
                        // absent instead of collapsing to 0.
                        Long bookPublicationDate = cursor.isNull(42) ? null : Long.valueOf(cursor.getLong(42));
                        // serial_state is the last book column in the SELECT, yet in the
                        // constructor call below it is passed before episode_position, so the
                        // argument order does not follow the column order.
                        String bookSerialState = cursor.isNull(43) ? null : cursor.getString(43);
                        // BookEntity takes 33 arguments: the 31 book columns read above plus two
                        // literal nulls, at the fourteenth and thirty-second positions, for fields
                        // this query does not select, so those fields are null in every book these
                        // queries return. Note the reordered tail: source_type, then serial_state,
                        // then episode_position, episodes_count, parent_uuid, null and
                        // publication_date.
                        BookEntity bookEntity = new BookEntity(bookUuid, bookTitle, bookOwnerCatalogTitle, bookPublishers,
                                bookAuthors, bookTranslators, bookIllustrators, bookOriginalYear, bookAnnotation,
                                bookLanguage, bookCover, bookLabels, bookTopics, null, bookInWishlist, bookIsAvailable,
                                bookAccessRestrictions, bookPaperPages, bookQuotesCount, bookReadersCount,
                                bookImpressionsCount, bookBookshelvesCount, bookVariantsCount, bookLibraryCardUuid,
                                bookFromBookshelfUuid, bookSeries, bookSourceType, bookSerialState, bookEpisodePosition,
                                bookEpisodesCount, bookParentUuid, null, bookPublicationDate);
                        // Left unassigned until the branch below, which makes the card either null
                        // or fully built for each row.
                        LibraryCardEntity libraryCardEntity;
                        // LEFT JOIN: all card columns null means the book has no library card
                        if (cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46) && cursor.isNull(47)
                                && cursor.isNull(48) && cursor.isNull(49) && cursor.isNull(50) && cursor.isNull(51)
                                && cursor.isNull(52) && cursor.isNull(53) && cursor.isNull(54) && cursor.isNull(55)
                                && cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59)
                                && cursor.isNull(60) && cursor.isNull(61)) {
                            // With no card, the BookFullImpression below carries a null third
                            // part; callers must handle a book without a library card.
                            libraryCardEntity = null;
                        } else {
                            // Reached when at least one card column is non-null, which covers
                            // every row whose book has a matching LibraryCards row, since that
                            // row's uuid in column 44 is then non-null.
                            String cardUuid = cursor.isNull(44) ? null : cursor.getString(44);
                            String cardState = cursor.isNull(45) ? null : cursor.getString(45);
                            // The three card timestamps are boxed Longs, each null when its column
                            // is NULL, so a card that was started but not finished has a non-null
                            // started time and a null finished time.
                            Long cardStartedAt = cursor.isNull(46) ? null : Long.valueOf(cursor.getLong(46));
                            Long cardAccessedAt = cursor.isNull(47) ? null : Long.valueOf(cursor.getLong(47));
                            Long cardFinishedAt = cursor.isNull(48) ? null : Long.valueOf(cursor.getLong(48));
                            Integer cardIsPublicValue;
                            if (cursor.isNull(49)) {
                                cardIsPublicValue = null;
                            } else {
                                cardIsPublicValue = cursor.getInt(49);
                            }
                            // is_public is decoded with the nonzero rule shared by all flags here.
                            Boolean cardIsPublic = cardIsPublicValue == null ? null : Boolean.valueOf(cardIsPublicValue.intValue() != 0);
                            // progress is an Integer and is passed to the entity as stored; no
                            // range is checked or clamped here.
                            Integer cardProgress = cursor.isNull(50) ? null : Integer.valueOf(cursor.getInt(50));
                            Long cardChangesCount = cursor.isNull(51) ? null : Long.valueOf(cursor.getLong(51));
                            String cardLocalStatus = cursor.isNull(52) ? null : cursor.getString(52);
                            Long cardSizeBytes = cursor.isNull(53) ? null : Long.valueOf(cursor.getLong(53));
                            String cardChapter = cursor.isNull(54) ? null : cursor.getString(54);
                            String cardFragment = cursor.isNull(55) ? null : cursor.getString(55);
                            // cfi is read as a plain string and handed to the entity untouched.
                            String cardCfi = cursor.isNull(56) ? null : cursor.getString(56);
                            Integer cardHasNewEpisodesValue;
                            if (cursor.isNull(57)) {
                                cardHasNewEpisodesValue = null;
                            } else {
                                cardHasNewEpisodesValue = cursor.getInt(57);
                            }
                            // has_new_episodes is read from column 57, before the two
                            // current-episode columns, but it is passed after them in the
                            // constructor call below.
                            Boolean cardHasNewEpisodes = cardHasNewEpisodesValue == null ? null : Boolean.valueOf(cardHasNewEpisodesValue.intValue() != 0);
                            String cardCurrentEpisodeUuid = cursor.isNull(58) ? null : cursor.getString(58);
                            Integer cardCurrentEpisodePosition = cursor.isNull(59) ? null : Integer.valueOf(cursor.getInt(59));
                            // The only column read without an isNull check, straight into a
                            // primitive long, so the entity never sees null for it. It still takes
                            // part in the all-NULL test above, so this read happens only for rows
                            // that have card data.
                            long cardPreviewFinishedAt = cursor.getLong(60);
                            String cardPreviewFinishedInCycle = cursor.isNull(61) ? null : cursor.getString(61);
                            // Eighteen card values in constructor order, which differs from column
                            // order near the end: current_episode_uuid and
                            // current_episode_position come before has_new_episodes, then
                            // preview_finished_at and preview_finished_in_cycle.
                            libraryCardEntity = new LibraryCardEntity(cardUuid, cardState, cardStartedAt, cardAccessedAt,
                                    cardFinishedAt, cardIsPublic, cardProgress, cardChangesCount, cardLocalStatus,
                                    cardSizeBytes, cardChapter, cardFragment, cardCfi, cardCurrentEpisodeUuid,
                                    cardCurrentEpisodePosition, cardHasNewEpisodes, cardPreviewFinishedAt,
                                    cardPreviewFinishedInCycle);
                        }
                        // Each row yields one BookFullImpression, so the list size equals the
                        // number of rows the query returned.
                        impressions.add(new BookImpressionDao.BookFullImpression(impressionEntity, bookEntity, libraryCardEntity));
                    }
                } finally {
                    // Runs whether the loop finishes or a getter or constructor throws; in the
                    // throwing case the exception still propagates and the Single reports it as an
                    // error.
                    cursor.close();
                }
                // The list is returned only after the cursor is closed, so the subscriber receives
                // a complete list and holds no open database resources.
                return impressions;
            }

            // The query object lives in the pool and is captured by this Callable, which may run
            // again for each new subscription. Releasing it only when the Callable is
            // garbage-collected keeps the bound SQL valid for as long as a subscription could
            // still need it.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Looks up one impression by its own uuid, with the same removal filter and joins as findAll.
     * The Maybe emits one BookFullImpression if a row matches and completes empty otherwise.
     */
    @Override
    public Maybe findByImpressionUuid(String impressionUuidArg) {
        // One bind slot, for Impressions.uuid. There is no ORDER BY; if more than one row matched,
        // only the first one the cursor returns would be used.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n            Impressions.uuid as impression_uuid,\n            Impressions.content as impression_content,\n            Impressions.is_removed as impression_is_removed,\n            Impressions.local_status as impression_local_status,\n            Impressions.created_at as impression_created_at,\n            Impressions.likes_count as impression_likes_count,\n            Impressions.liked as impression_liked,\n            Impressions.comments_count as impression_comments_count,\n            Impressions.changes_count as impression_changes_count,\n            Impressions.emotions as impression_emotions,\n            Impressions.creator_id as impression_creator_id,\n            Impressions.resource_type as impression_resource_type,\n            Impressions.resource_uuid as impression_resource_uuid,\n            \n\n            Books.uuid as resource_uuid,\n            Books.title as resource_title,\n            Books.owner_catalog_title as resource_owner_catalog_title,\n            Books.publishers as resource_publishers,\n            Books.authors as resource_authors,\n            Books.translators as resource_translators,\n            Books.illustrators as resource_illustrators,\n            Books.original_year as resource_original_year,\n            Books.annotation as resource_annotation,\n            Books.language as resource_language,\n            Books.cover as resource_cover,\n            Books.labels as resource_labels,\n            Books.topics as resource_topics,\n            Books.in_wishlist as resource_in_wishlist,\n            Books.is_available as resource_is_available,\n            Books.access_restrictions as resource_access_restrictions,\n            Books.paper_pages as resource_paper_pages,\n            Books.quotes_count as resource_quotes_count,\n            Books.readers_count as resource_readers_count,\n            Books.impressions_count as resource_impressions_count,\n            Books.bookshelves_count as resource_bookshelves_count,\n            Books.variants_count as resource_variants_count,\n            Books.library_card_uuid as resource_library_card_uuid,\n            Books.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n            Books.series as resource_series,\n            Books.source_type as resource_source_type,\n            Books.episode_position as resource_episode_position,\n            Books.episodes_count as resource_episodes_count,\n            Books.parent_uuid as resource_parent_uuid,\n            Books.publication_date as resource_publication_date,\n            Books.serial_state as resource_serial_state,\n            \n            LibraryCards.uuid as card_uuid,\n            LibraryCards.state as card_state,\n            LibraryCards.started_at as card_started_at,\n            LibraryCards.accessed_at as card_accessed_at,\n            LibraryCards.finished_at as card_finished_at,\n            LibraryCards.is_public as card_is_public,\n            LibraryCards.progress as card_progress,\n            LibraryCards.changes_count as card_changes_count,\n            LibraryCards.local_status as card_local_status,\n            LibraryCards.size_bytes as card_size_bytes,\n            LibraryCards.chapter as card_chapter,\n            LibraryCards.fragment as card_fragment,\n            LibraryCards.cfi as card_cfi,\n            LibraryCards.has_new_episodes as card_has_new_episodes,\n            LibraryCards.current_episode_uuid as card_current_episode_uuid,\n            LibraryCards.current_episode_position as card_current_episode_position,\n            LibraryCards.preview_finished_at as card_preview_finished_at,\n            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n        FROM \n            Impressions\n        JOIN \n            Books ON Books.uuid = Impressions.resource_uuid\n        LEFT JOIN \n            LibraryCards ON LibraryCards.uuid = Books.library_card_uuid\n        WHERE\n            Impressions.is_removed = 0 AND\n            Impressions.uuid = ?\n    ", 1);
        // Binding NULL makes the WHERE read Impressions.uuid = NULL, which is never true in SQL;
        // for example a null argument yields zero rows, so the Maybe completes empty without any
        // error.
        if (impressionUuidArg == null) {
            query.bindNull(1);
        } else {
            // The value is bound now, on the caller's thread; the SQL runs later, once per
            // subscription, always with this same value.
            query.bindString(1, impressionUuidArg);
        }
        // Maybe.fromCallable turns a null return into completion without a value and a thrown
        // exception into onError, which is how the missing-row case becomes an empty Maybe.
        return Maybe.fromCallable(new Callable<BookImpressionDao.BookFullImpression>() {
            @Override
            public BookImpressionDao.BookFullImpression call() {
                // Same database read as in findAll, but with the impression uuid already bound
                // into the query.
                Cursor cursor = DBUtil.query(BookImpressionDao_Impl.this.db, query, false, null);
                BookImpressionDao.BookFullImpression fullImpression;
                try {
                    // moveToFirst is false for an empty result, sending control to the null
                    // branch; any row after the first is never read.
                    if (cursor.moveToFirst()) {
                        // Columns 0 to 12 are mapped exactly as in findAll. Because the WHERE pins
                        // Impressions.uuid to the bound value, this string equals the argument for
                        // the row returned.
                        String impressionUuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String impressionContent = cursor.isNull(1) ? null : cursor.getString(1);
                        Integer impressionIsRemovedValue;
                        if (cursor.isNull(2)) {
                            impressionIsRemovedValue = null;
                        } else {
                            impressionIsRemovedValue = cursor.getInt(2);
                        }
                        // The removal flag decodes to FALSE here as well, since the same
                        // is_removed = 0 filter applies.
                        Boolean impressionIsRemoved = impressionIsRemovedValue == null ? null : Boolean.valueOf(impressionIsRemovedValue.intValue() != 0);
                        String impressionLocalStatus = cursor.isNull(3) ? null : cursor.getString(3);
                        Long impressionCreatedAt = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                        Integer impressionLikesCount = cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5));
                        Integer impressionLikedValue;
                        if (cursor.isNull(6)) {
                            impressionLikedValue = null;
                        } else {
                            impressionLikedValue = cursor.getInt(6);
                        }
                        Boolean impressionLiked = impressionLikedValue == null ? null : Boolean.valueOf(impressionLikedValue.intValue() != 0);
                        Integer impressionCommentsCount = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));
                        Long impressionChangesCount = cursor.isNull(8) ? null : Long.valueOf(cursor.getLong(8));
                        String impressionEmotions = cursor.isNull(9) ? null : cursor.getString(9);
                        Long impressionCreatorId = cursor.isNull(10) ? null : Long.valueOf(cursor.getLong(10));
                        String impressionResourceType = cursor.isNull(11) ? null : cursor.getString(11);
                        String impressionResourceUuid = cursor.isNull(12) ? null : cursor.getString(12);
                        // The impression entity is assembled in the same argument order as findAll
                        // uses, so the two methods must be kept in step when ImpressionEntity
                        // changes.
                        ImpressionEntity impressionEntity = new ImpressionEntity(impressionUuid, impressionContent,
                                impressionIsRemoved, impressionLocalStatus, impressionCreatedAt, impressionLikesCount,
                                impressionLiked, impressionCommentsCount, impressionChangesCount, impressionEmotions,
                                impressionCreatorId, impressionResourceType, impressionResourceUuid);
                        // Book block from column 13; because of the join this uuid equals the
                        // impressionResourceUuid read just above.
                        String bookUuid = cursor.isNull(13) ? null : cursor.getString(13);
                        String bookTitle = cursor.isNull(14) ? null : cursor.getString(14);
                        String bookOwnerCatalogTitle = cursor.isNull(15) ? null : cursor.getString(15);
                        String bookPublishers = cursor.isNull(16) ? null : cursor.getString(16);
                        String bookAuthors = cursor.isNull(17) ? null : cursor.getString(17);
                        String bookTranslators = cursor.isNull(18) ? null : cursor.getString(18);
                        String bookIllustrators = cursor.isNull(19) ? null : cursor.getString(19);
                        Integer bookOriginalYear = cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20));
                        String bookAnnotation = cursor.isNull(21) ? null : cursor.getString(21);
                        String bookLanguage = cursor.isNull(22) ? null : cursor.getString(22);
                        String bookCover = cursor.isNull(23) ? null : cursor.getString(23);
                        String bookLabels = cursor.isNull(24) ? null : cursor.getString(24);
                        String bookTopics = cursor.isNull(25) ? null : cursor.getString(25);
                        Integer bookInWishlistValue;
                        if (cursor.isNull(26)) {
                            bookInWishlistValue = null;
                        } else {
                            bookInWishlistValue = cursor.getInt(26);
                        }
                        Boolean bookInWishlist = bookInWishlistValue == null ? null : Boolean.valueOf(bookInWishlistValue.intValue() != 0);
                        Integer bookIsAvailableValue;
                        if (cursor.isNull(27)) {
                            bookIsAvailableValue = null;
                        } else {
                            bookIsAvailableValue = cursor.getInt(27);
                        }
                        Boolean bookIsAvailable = bookIsAvailableValue == null ? null : Boolean.valueOf(bookIsAvailableValue.intValue() != 0);
                        String bookAccessRestrictions = cursor.isNull(28) ? null : cursor.getString(28);
                        Integer bookPaperPages = cursor.isNull(29) ? null : Integer.valueOf(cursor.getInt(29));
                        Integer bookQuotesCount = cursor.isNull(30) ? null : Integer.valueOf(cursor.getInt(30));
                        Integer bookReadersCount = cursor.isNull(31) ? null : Integer.valueOf(cursor.getInt(31));
                        Integer bookImpressionsCount = cursor.isNull(32) ? null : Integer.valueOf(cursor.getInt(32));
                        Integer bookBookshelvesCount = cursor.isNull(33) ? null : Integer.valueOf(cursor.getInt(33));
                        Integer bookVariantsCount = cursor.isNull(34) ? null : Integer.valueOf(cursor.getInt(34));
                        // When this card key is null, the card block below sees all NULLs and the
                        // result carries no card.
                        String bookLibraryCardUuid = cursor.isNull(35) ? null : cursor.getString(35);
                        String bookFromBookshelfUuid = cursor.isNull(36) ? null : cursor.getString(36);
                        String bookSeries = cursor.isNull(37) ? null : cursor.getString(37);
                        String bookSourceType = cursor.isNull(38) ? null : cursor.getString(38);
                        Integer bookEpisodePosition = cursor.isNull(39) ? null : Integer.valueOf(cursor.getInt(39));
                        Integer bookEpisodesCount = cursor.isNull(40) ? null : Integer.valueOf(cursor.getInt(40));
                        String bookParentUuid = cursor.isNull(41) ? null : cursor.getString(41);
                        Long bookPublicationDate = cursor.isNull(42) ? null : Long.valueOf(cursor.getLong(42));
                        String bookSerialState = cursor.isNull(43) ? null : cursor.getString(43);
                        // Same 33-argument BookEntity call as in findAll, with the two unselected
                        // fields passed as null and serial_state placed before episode_position.
                        BookEntity bookEntity = new BookEntity(bookUuid, bookTitle, bookOwnerCatalogTitle, bookPublishers,
                                bookAuthors, bookTranslators, bookIllustrators, bookOriginalYear, bookAnnotation,
                                bookLanguage, bookCover, bookLabels, bookTopics, null, bookInWishlist, bookIsAvailable,
                                bookAccessRestrictions, bookPaperPages, bookQuotesCount, bookReadersCount,
                                bookImpressionsCount, bookBookshelvesCount, bookVariantsCount, bookLibraryCardUuid,
                                bookFromBookshelfUuid, bookSeries, bookSourceType, bookSerialState, bookEpisodePosition,
                                bookEpisodesCount, bookParentUuid, null, bookPublicationDate);
                        // Card handling mirrors findAll: all eighteen card columns NULL gives a
                        // null card, anything else builds one.
                        LibraryCardEntity libraryCardEntity;
                        // LEFT JOIN: all card columns null means the book has no library card
                        if (cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46) && cursor.isNull(47)
                                && cursor.isNull(48) && cursor.isNull(49) && cursor.isNull(50) && cursor.isNull(51)
                                && cursor.isNull(52) && cursor.isNull(53) && cursor.isNull(54) && cursor.isNull(55)
                                && cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59)
                                && cursor.isNull(60) && cursor.isNull(61)) {
                            libraryCardEntity = null;
                        } else {
                            String cardUuid = cursor.isNull(44) ? null : cursor.getString(44);
                            String cardState = cursor.isNull(45) ? null : cursor.getString(45);
                            Long cardStartedAt = cursor.isNull(46) ? null : Long.valueOf(cursor.getLong(46));
                            Long cardAccessedAt = cursor.isNull(47) ? null : Long.valueOf(cursor.getLong(47));
                            Long cardFinishedAt = cursor.isNull(48) ? null : Long.valueOf(cursor.getLong(48));
                            Integer cardIsPublicValue;
                            if (cursor.isNull(49)) {
                                cardIsPublicValue = null;
                            } else {
                                cardIsPublicValue = cursor.getInt(49);
                            }
                            Boolean cardIsPublic = cardIsPublicValue == null ? null : Boolean.valueOf(cardIsPublicValue.intValue() != 0);
                            Integer cardProgress = cursor.isNull(50) ? null : Integer.valueOf(cursor.getInt(50));
                            Long cardChangesCount = cursor.isNull(51) ? null : Long.valueOf(cursor.getLong(51));
                            String cardLocalStatus = cursor.isNull(52) ? null : cursor.getString(52);
                            Long cardSizeBytes = cursor.isNull(53) ? null : Long.valueOf(cursor.getLong(53));
                            String cardChapter = cursor.isNull(54) ? null : cursor.getString(54);
                            String cardFragment = cursor.isNull(55) ? null : cursor.getString(55);
                            String cardCfi = cursor.isNull(56) ? null : cursor.getString(56);
                            Integer cardHasNewEpisodesValue;
                            if (cursor.isNull(57)) {
                                cardHasNewEpisodesValue = null;
                            } else {
                                cardHasNewEpisodesValue = cursor.getInt(57);
                            }
                            Boolean cardHasNewEpisodes = cardHasNewEpisodesValue == null ? null : Boolean.valueOf(cardHasNewEpisodesValue.intValue() != 0);
                            String cardCurrentEpisodeUuid = cursor.isNull(58) ? null : cursor.getString(58);
                            Integer cardCurrentEpisodePosition = cursor.isNull(59) ? null : Integer.valueOf(cursor.getInt(59));
                            // Same primitive read without a NULL check as in findAll, reached only
                            // when some card column is non-null.
                            long cardPreviewFinishedAt = cursor.getLong(60);
                            String cardPreviewFinishedInCycle = cursor.isNull(61) ? null : cursor.getString(61);
                            libraryCardEntity = new LibraryCardEntity(cardUuid, cardState, cardStartedAt, cardAccessedAt,
                                    cardFinishedAt, cardIsPublic, cardProgress, cardChangesCount, cardLocalStatus,
                                    cardSizeBytes, cardChapter, cardFragment, cardCfi, cardCurrentEpisodeUuid,
                                    cardCurrentEpisodePosition, cardHasNewEpisodes, cardPreviewFinishedAt,
                                    cardPreviewFinishedInCycle);
                        }
                        // Wraps the three parts for the single matching row.
                        fullImpression = new BookImpressionDao.BookFullImpression(impressionEntity, bookEntity, libraryCardEntity);
                    } else {
                        // No row matched, which includes a null argument, a removed impression or
                        // an impression whose book is not stored locally; the Callable returns
                        // null and the Maybe completes empty.
                        fullImpression = null;
                    }
                } finally {
                    // The cursor is closed before the result leaves the Callable, on both the
                    // found and not-found paths.
                    cursor.close();
                }
                return fullImpression;
            }

            // As in findAll, the pooled query is returned only when this Callable can no longer
            // run.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Finds an impression for a given resource uuid, applying the same joins and removal filter.
     * Several impressions can share a resource uuid, but this method returns at most one of them.
     */
    @Override
    public Maybe findByResourceUuid(String resourceUuidArg) {
        // One bind slot, compared with Impressions.resource_uuid. Since the join requires
        // Books.uuid to equal that column, the returned book's uuid is the bound argument.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n            Impressions.uuid as impression_uuid,\n            Impressions.content as impression_content,\n            Impressions.is_removed as impression_is_removed,\n            Impressions.local_status as impression_local_status,\n            Impressions.created_at as impression_created_at,\n            Impressions.likes_count as impression_likes_count,\n            Impressions.liked as impression_liked,\n            Impressions.comments_count as impression_comments_count,\n            Impressions.changes_count as impression_changes_count,\n            Impressions.emotions as impression_emotions,\n            Impressions.creator_id as impression_creator_id,\n            Impressions.resource_type as impression_resource_type,\n            Impressions.resource_uuid as impression_resource_uuid,\n            \n\n            Books.uuid as resource_uuid,\n            Books.title as resource_title,\n            Books.owner_catalog_title as resource_owner_catalog_title,\n            Books.publishers as resource_publishers,\n            Books.authors as resource_authors,\n            Books.translators as resource_translators,\n            Books.illustrators as resource_illustrators,\n            Books.original_year as resource_original_year,\n            Books.annotation as resource_annotation,\n            Books.language as resource_language,\n            Books.cover as resource_cover,\n            Books.labels as resource_labels,\n            Books.topics as resource_topics,\n            Books.in_wishlist as resource_in_wishlist,\n            Books.is_available as resource_is_available,\n            Books.access_restrictions as resource_access_restrictions,\n            Books.paper_pages as resource_paper_pages,\n            Books.quotes_count as resource_quotes_count,\n            Books.readers_count as resource_readers_count,\n            Books.impressions_count as resource_impressions_count,\n            Books.bookshelves_count as resource_bookshelves_count,\n            Books.variants_count as resource_variants_count,\n            Books.library_card_uuid as resource_library_card_uuid,\n            Books.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n            Books.series as resource_series,\n            Books.source_type as resource_source_type,\n            Books.episode_position as resource_episode_position,\n            Books.episodes_count as resource_episodes_count,\n            Books.parent_uuid as resource_parent_uuid,\n            Books.publication_date as resource_publication_date,\n            Books.serial_state as resource_serial_state,\n            \n            LibraryCards.uuid as card_uuid,\n            LibraryCards.state as card_state,\n            LibraryCards.started_at as card_started_at,\n            LibraryCards.accessed_at as card_accessed_at,\n            LibraryCards.finished_at as card_finished_at,\n            LibraryCards.is_public as card_is_public,\n            LibraryCards.progress as card_progress,\n            LibraryCards.changes_count as card_changes_count,\n            LibraryCards.local_status as card_local_status,\n            LibraryCards.size_bytes as card_size_bytes,\n            LibraryCards.chapter as card_chapter,\n            LibraryCards.fragment as card_fragment,\n            LibraryCards.cfi as card_cfi,\n            LibraryCards.has_new_episodes as card_has_new_episodes,\n            LibraryCards.current_episode_uuid as card_current_episode_uuid,\n            LibraryCards.current_episode_position as card_current_episode_position,\n            LibraryCards.preview_finished_at as card_preview_finished_at,\n            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n        FROM \n            Impressions\n        JOIN \n            Books ON Books.uuid = Impressions.resource_uuid\n        LEFT JOIN \n            LibraryCards ON LibraryCards.uuid = Books.library_card_uuid\n        WHERE\n            Impressions.is_removed = 0 AND\n            Impressions.resource_uuid = ?\n    ", 1);
        // A null argument turns the comparison into resource_uuid = NULL, which matches nothing,
        // so the Maybe completes empty.
        if (resourceUuidArg == null) {
            query.bindNull(1);
        } else {
            // Bound at call time; later subscriptions rerun the same SQL with this value.
            query.bindString(1, resourceUuidArg);
        }
        // Same Maybe contract as findByImpressionUuid: a value when a row exists, empty completion
        // when the Callable returns null, an error when reading throws.
        return Maybe.fromCallable(new Callable<BookImpressionDao.BookFullImpression>() {
            @Override
            public BookImpressionDao.BookFullImpression call() {
                // Runs the resource-uuid query against the shared database.
                Cursor cursor = DBUtil.query(BookImpressionDao_Impl.this.db, query, false, null);
                BookImpressionDao.BookFullImpression fullImpression;
                try {
                    // Without an ORDER BY in the SQL, which matching impression comes first is
                    // left to SQLite; the rest are skipped.
                    if (cursor.moveToFirst()) {
                        // Impression columns 0 to 12 are decoded as in findAll; the resource uuid
                        // at index 12 equals the bound argument for the row returned.
                        String impressionUuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String impressionContent = cursor.isNull(1) ? null : cursor.getString(1);
                        Integer impressionIsRemovedValue;
                        if (cursor.isNull(2)) {
                            impressionIsRemovedValue = null;
                        } else {
                            impressionIsRemovedValue = cursor.getInt(2);
                        }
                        Boolean impressionIsRemoved = impressionIsRemovedValue == null ? null : Boolean.valueOf(impressionIsRemovedValue.intValue() != 0);
                        String impressionLocalStatus = cursor.isNull(3) ? null : cursor.getString(3);
                        Long impressionCreatedAt = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                        Integer impressionLikesCount = cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5));
                        Integer impressionLikedValue;
                        if (cursor.isNull(6)) {
                            impressionLikedValue = null;
                        } else {
                            impressionLikedValue = cursor.getInt(6);
                        }
                        Boolean impressionLiked = impressionLikedValue == null ? null : Boolean.valueOf(impressionLikedValue.intValue() != 0);
                        Integer impressionCommentsCount = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));
                        Long impressionChangesCount = cursor.isNull(8) ? null : Long.valueOf(cursor.getLong(8));
                        String impressionEmotions = cursor.isNull(9) ? null : cursor.getString(9);
                        Long impressionCreatorId = cursor.isNull(10) ? null : Long.valueOf(cursor.getLong(10));
                        String impressionResourceType = cursor.isNull(11) ? null : cursor.getString(11);
                        String impressionResourceUuid = cursor.isNull(12) ? null : cursor.getString(12);
                        ImpressionEntity impressionEntity = new ImpressionEntity(impressionUuid, impressionContent,
                                impressionIsRemoved, impressionLocalStatus, impressionCreatedAt, impressionLikesCount,
                                impressionLiked, impressionCommentsCount, impressionChangesCount, impressionEmotions,
                                impressionCreatorId, impressionResourceType, impressionResourceUuid);
                        // Book block from column 13 onward, with the same positions as the other
                        // methods.
                        String bookUuid = cursor.isNull(13) ? null : cursor.getString(13);
                        String bookTitle = cursor.isNull(14) ? null : cursor.getString(14);
                        String bookOwnerCatalogTitle = cursor.isNull(15) ? null : cursor.getString(15);
                        String bookPublishers = cursor.isNull(16) ? null : cursor.getString(16);
                        String bookAuthors = cursor.isNull(17) ? null : cursor.getString(17);
                        String bookTranslators = cursor.isNull(18) ? null : cursor.getString(18);
                        String bookIllustrators = cursor.isNull(19) ? null : cursor.getString(19);
                        Integer bookOriginalYear = cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20));
                        String bookAnnotation = cursor.isNull(21) ? null : cursor.getString(21);
                        String bookLanguage = cursor.isNull(22) ? null : cursor.getString(22);
                        String bookCover = cursor.isNull(23) ? null : cursor.getString(23);
                        String bookLabels = cursor.isNull(24) ? null : cursor.getString(24);
                        String bookTopics = cursor.isNull(25) ? null : cursor.getString(25);
                        Integer bookInWishlistValue;
                        if (cursor.isNull(26)) {
                            bookInWishlistValue = null;
                        } else {
                            bookInWishlistValue = cursor.getInt(26);
                        }
                        Boolean bookInWishlist = bookInWishlistValue == null ? null : Boolean.valueOf(bookInWishlistValue.intValue() != 0);
                        Integer bookIsAvailableValue;
                        if (cursor.isNull(27)) {
                            bookIsAvailableValue = null;
                        } else {
                            bookIsAvailableValue = cursor.getInt(27);
                        }
                        Boolean bookIsAvailable = bookIsAvailableValue == null ? null : Boolean.valueOf(bookIsAvailableValue.intValue() != 0);
                        String bookAccessRestrictions = cursor.isNull(28) ? null : cursor.getString(28);
                        Integer bookPaperPages = cursor.isNull(29) ? null : Integer.valueOf(cursor.getInt(29));
                        Integer bookQuotesCount = cursor.isNull(30) ? null : Integer.valueOf(cursor.getInt(30));
                        Integer bookReadersCount = cursor.isNull(31) ? null : Integer.valueOf(cursor.getInt(31));
                        Integer bookImpressionsCount = cursor.isNull(32) ? null : Integer.valueOf(cursor.getInt(32));
                        Integer bookBookshelvesCount = cursor.isNull(33) ? null : Integer.valueOf(cursor.getInt(33));
                        Integer bookVariantsCount = cursor.isNull(34) ? null : Integer.valueOf(cursor.getInt(34));
                        String bookLibraryCardUuid = cursor.isNull(35) ? null : cursor.getString(35);
                        String bookFromBookshelfUuid = cursor.isNull(36) ? null : cursor.getString(36);
                        String bookSeries = cursor.isNull(37) ? null : cursor.getString(37);
                        String bookSourceType = cursor.isNull(38) ? null : cursor.getString(38);
                        Integer bookEpisodePosition = cursor.isNull(39) ? null : Integer.valueOf(cursor.getInt(39));
                        Integer bookEpisodesCount = cursor.isNull(40) ? null : Integer.valueOf(cursor.getInt(40));
                        String bookParentUuid = cursor.isNull(41) ? null : cursor.getString(41);
                        Long bookPublicationDate = cursor.isNull(42) ? null : Long.valueOf(cursor.getLong(42));
                        String bookSerialState = cursor.isNull(43) ? null : cursor.getString(43);
                        // BookEntity built with the same argument order and two literal nulls as
                        // elsewhere in this class.
                        BookEntity bookEntity = new BookEntity(bookUuid, bookTitle, bookOwnerCatalogTitle, bookPublishers,
                                bookAuthors, bookTranslators, bookIllustrators, bookOriginalYear, bookAnnotation,
                                bookLanguage, bookCover, bookLabels, bookTopics, null, bookInWishlist, bookIsAvailable,
                                bookAccessRestrictions, bookPaperPages, bookQuotesCount, bookReadersCount,
                                bookImpressionsCount, bookBookshelvesCount, bookVariantsCount, bookLibraryCardUuid,
                                bookFromBookshelfUuid, bookSeries, bookSourceType, bookSerialState, bookEpisodePosition,
                                bookEpisodesCount, bookParentUuid, null, bookPublicationDate);
                        // Card presence is decided by the same all-NULL test over columns 44 to
                        // 61.
                        LibraryCardEntity libraryCardEntity;
                        // LEFT JOIN: all card columns null means the book has no library card
                        if (cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46) && cursor.isNull(47)
                                && cursor.isNull(48) && cursor.isNull(49) && cursor.isNull(50) && cursor.isNull(51)
                                && cursor.isNull(52) && cursor.isNull(53) && cursor.isNull(54) && cursor.isNull(55)
                                && cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59)
                                && cursor.isNull(60) && cursor.isNull(61)) {
                            libraryCardEntity = null;
                        } else {
                            String cardUuid = cursor.isNull(44) ? null : cursor.getString(44);
                            String cardState = cursor.isNull(45) ? null : cursor.getString(45);
                            Long cardStartedAt = cursor.isNull(46) ? null : Long.valueOf(cursor.getLong(46));
                            Long cardAccessedAt = cursor.isNull(47) ? null : Long.valueOf(cursor.getLong(47));
                            Long cardFinishedAt = cursor.isNull(48) ? null : Long.valueOf(cursor.getLong(48));
                            Integer cardIsPublicValue;
                            if (cursor.isNull(49)) {
                                cardIsPublicValue = null;
                            } else {
                                cardIsPublicValue = cursor.getInt(49);
                            }
                            Boolean cardIsPublic = cardIsPublicValue == null ? null : Boolean.valueOf(cardIsPublicValue.intValue() != 0);
                            Integer cardProgress = cursor.isNull(50) ? null : Integer.valueOf(cursor.getInt(50));
                            Long cardChangesCount = cursor.isNull(51) ? null : Long.valueOf(cursor.getLong(51));
                            String cardLocalStatus = cursor.isNull(52) ? null : cursor.getString(52);
                            Long cardSizeBytes = cursor.isNull(53) ? null : Long.valueOf(cursor.getLong(53));
                            String cardChapter = cursor.isNull(54) ? null : cursor.getString(54);
                            String cardFragment = cursor.isNull(55) ? null : cursor.getString(55);
                            String cardCfi = cursor.isNull(56) ? null : cursor.getString(56);
                            Integer cardHasNewEpisodesValue;
                            if (cursor.isNull(57)) {
                                cardHasNewEpisodesValue = null;
                            } else {
                                cardHasNewEpisodesValue = cursor.getInt(57);
                            }
                            Boolean cardHasNewEpisodes = cardHasNewEpisodesValue == null ? null : Boolean.valueOf(cardHasNewEpisodesValue.intValue() != 0);
                            String cardCurrentEpisodeUuid = cursor.isNull(58) ? null : cursor.getString(58);
                            Integer cardCurrentEpisodePosition = cursor.isNull(59) ? null : Integer.valueOf(cursor.getInt(59));
                            // preview_finished_at is again read as a primitive long with no NULL
                            // check.
                            long cardPreviewFinishedAt = cursor.getLong(60);
                            String cardPreviewFinishedInCycle = cursor.isNull(61) ? null : cursor.getString(61);
                            libraryCardEntity = new LibraryCardEntity(cardUuid, cardState, cardStartedAt, cardAccessedAt,
                                    cardFinishedAt, cardIsPublic, cardProgress, cardChangesCount, cardLocalStatus,
                                    cardSizeBytes, cardChapter, cardFragment, cardCfi, cardCurrentEpisodeUuid,
                                    cardCurrentEpisodePosition, cardHasNewEpisodes, cardPreviewFinishedAt,
                                    cardPreviewFinishedInCycle);
                        }
                        // One combined result for the first matching row only.
                        fullImpression = new BookImpressionDao.BookFullImpression(impressionEntity, bookEntity, libraryCardEntity);
                    } else {
                        // Null here completes the Maybe empty: no impression for this resource, or
                        // every impression for it is marked removed.
                        fullImpression = null;
                    }
                } finally {
                    // Closes the cursor on every path before the result is returned.
                    cursor.close();
                }
                return fullImpression;
            }

            // Returns the pooled query once the Callable is no longer reachable.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Returns all non-removed impressions whose resource uuid is in the given list, each with its
     * book and optional card. The SQL text is built at call time because the number of IN
     * placeholders depends on the list size.
     */
    @Override
    public Single findByBookUuids(List list) {
        // The builder collects the same 62-column SELECT as the fixed-string methods, one fragment
        // at a time; the column order appended here sets the indices the Callable reads.
        StringBuilder builder = StringUtil.newStringBuilder();
        // Each newline append only keeps the text laid out; SQL ignores the whitespace, but
        // dropping a comma between column fragments would break the statement.
        builder.append("\n");
        builder.append("        SELECT ");
        builder.append("\n");
        builder.append("            Impressions.uuid as impression_uuid,");
        builder.append("\n");
        builder.append("            Impressions.content as impression_content,");
        builder.append("\n");
        builder.append("            Impressions.is_removed as impression_is_removed,");
        builder.append("\n");
        builder.append("            Impressions.local_status as impression_local_status,");
        builder.append("\n");
        builder.append("            Impressions.created_at as impression_created_at,");
        builder.append("\n");
        builder.append("            Impressions.likes_count as impression_likes_count,");
        builder.append("\n");
        builder.append("            Impressions.liked as impression_liked,");
        builder.append("\n");
        builder.append("            Impressions.comments_count as impression_comments_count,");
        builder.append("\n");
        builder.append("            Impressions.changes_count as impression_changes_count,");
        builder.append("\n");
        builder.append("            Impressions.emotions as impression_emotions,");
        builder.append("\n");
        builder.append("            Impressions.creator_id as impression_creator_id,");
        builder.append("\n");
        builder.append("            Impressions.resource_type as impression_resource_type,");
        builder.append("\n");
        builder.append("            Impressions.resource_uuid as impression_resource_uuid,");
        builder.append("\n");
        builder.append("\n");
        // Book columns begin here; the blank line before them does not affect the column count,
        // which still runs 13 to 43.
        builder.append("            Books.uuid as resource_uuid,");
        builder.append("\n");
        builder.append("            Books.title as resource_title,");
        builder.append("\n");
        builder.append("            Books.owner_catalog_title as resource_owner_catalog_title,");
        builder.append("\n");
        builder.append("            Books.publishers as resource_publishers,");
        builder.append("\n");
        builder.append("            Books.authors as resource_authors,");
        builder.append("\n");
        builder.append("            Books.translators as resource_translators,");
        builder.append("\n");
        builder.append("            Books.illustrators as resource_illustrators,");
        builder.append("\n");
        builder.append("            Books.original_year as resource_original_year,");
        builder.append("\n");
        builder.append("            Books.annotation as resource_annotation,");
        builder.append("\n");
        builder.append("            Books.language as resource_language,");
        builder.append("\n");
        builder.append("            Books.cover as resource_cover,");
        builder.append("\n");
        builder.append("            Books.labels as resource_labels,");
        builder.append("\n");
        builder.append("            Books.topics as resource_topics,");
        builder.append("\n");
        builder.append("            Books.in_wishlist as resource_in_wishlist,");
        builder.append("\n");
        builder.append("            Books.is_available as resource_is_available,");
        builder.append("\n");
        builder.append("            Books.access_restrictions as resource_access_restrictions,");
        builder.append("\n");
        builder.append("            Books.paper_pages as resource_paper_pages,");
        builder.append("\n");
        builder.append("            Books.quotes_count as resource_quotes_count,");
        builder.append("\n");
        builder.append("            Books.readers_count as resource_readers_count,");
        builder.append("\n");
        builder.append("            Books.impressions_count as resource_impressions_count,");
        builder.append("\n");
        builder.append("            Books.bookshelves_count as resource_bookshelves_count,");
        builder.append("\n");
        builder.append("            Books.variants_count as resource_variants_count,");
        builder.append("\n");
        builder.append("            Books.library_card_uuid as resource_library_card_uuid,");
        builder.append("\n");
        builder.append("            Books.from_bookshelf_uuid as resource_from_bookshelf_uuid,");
        builder.append("\n");
        builder.append("            Books.series as resource_series,");
        builder.append("\n");
        builder.append("            Books.source_type as resource_source_type,");
        builder.append("\n");
        builder.append("            Books.episode_position as resource_episode_position,");
        builder.append("\n");
        builder.append("            Books.episodes_count as resource_episodes_count,");
        builder.append("\n");
        builder.append("            Books.parent_uuid as resource_parent_uuid,");
        builder.append("\n");
        builder.append("            Books.publication_date as resource_publication_date,");
        builder.append("\n");
        builder.append("            Books.serial_state as resource_serial_state,");
        builder.append("\n");
        builder.append("            ");
        builder.append("\n");
        // Card columns begin at index 44 and continue to index 61 with preview_finished_in_cycle.
        builder.append("            LibraryCards.uuid as card_uuid,");
        builder.append("\n");
        builder.append("            LibraryCards.state as card_state,");
        builder.append("\n");
        builder.append("            LibraryCards.started_at as card_started_at,");
        builder.append("\n");
        builder.append("            LibraryCards.accessed_at as card_accessed_at,");
        builder.append("\n");
        builder.append("            LibraryCards.finished_at as card_finished_at,");
        builder.append("\n");
        builder.append("            LibraryCards.is_public as card_is_public,");
        builder.append("\n");
        builder.append("            LibraryCards.progress as card_progress,");
        builder.append("\n");
        builder.append("            LibraryCards.changes_count as card_changes_count,");
        builder.append("\n");
        builder.append("            LibraryCards.local_status as card_local_status,");
        builder.append("\n");
        builder.append("            LibraryCards.size_bytes as card_size_bytes,");
        builder.append("\n");
        builder.append("            LibraryCards.chapter as card_chapter,");
        builder.append("\n");
        builder.append("            LibraryCards.fragment as card_fragment,");
        builder.append("\n");
        builder.append("            LibraryCards.cfi as card_cfi,");
        builder.append("\n");
        builder.append("            LibraryCards.has_new_episodes as card_has_new_episodes,");
        builder.append("\n");
        // The trailing space after this comma is whitespace only and changes neither the columns
        // nor their order.
        builder.append("            LibraryCards.current_episode_uuid as card_current_episode_uuid, ");
        builder.append("\n");
        builder.append("            LibraryCards.current_episode_position as card_current_episode_position,");
        builder.append("\n");
        builder.append("            LibraryCards.preview_finished_at as card_preview_finished_at,");
        builder.append("\n");
        // The last selected column takes no comma because FROM follows.
        builder.append("            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle");
        builder.append("\n");
        builder.append("        FROM ");
        builder.append("\n");
        builder.append("            Impressions");
        builder.append("\n");
        builder.append("        JOIN ");
        builder.append("\n");
        // Inner join: an impression whose resource uuid has no Books row is left out even if that
        // uuid is in the list.
        builder.append("            Books ON Books.uuid = Impressions.resource_uuid");
        builder.append("\n");
        builder.append("        LEFT JOIN ");
        builder.append("\n");
        builder.append("            LibraryCards ON LibraryCards.uuid = Books.library_card_uuid");
        builder.append("\n");
        builder.append("        WHERE");
        builder.append("\n");
        // The AND joins the removal filter to the IN test opened next, so both must hold for a row
        // to be returned.
        builder.append("            Impressions.is_removed = 0 AND");
        builder.append("\n");
        builder.append("            Impressions.resource_uuid IN (");
        // The list size fixes both the placeholder count and the number of bind slots; changing
        // the list after this call has no effect on the query.
        int size = list.size();
        // Appends size comma-separated question marks; for example three uuids give IN (?,?,?). An
        // empty list appends nothing, leaving IN (), which SQLite accepts and treats as matching
        // no row, so the Single yields an empty list.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        builder.append("\n");
        builder.append("    ");
        // Bind slots equal the placeholder count; the added zero reflects that the rest of the
        // statement has no parameters. With three uuids the query has slots 1, 2 and 3.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        // SQLite bind indices start at 1, so the counter starts there and advances once per list
        // element.
        int i = 1;
        // The raw list is cast to List<String> while iterating; an element of another type throws
        // ClassCastException here, when the method is called, before any Single exists.
        for (String bookUuidArg : (List<String>) list) {
            // A null element binds NULL into the IN list, and NULL never matches; for example a
            // list of "a" and null returns only the impressions of "a".
            if (bookUuidArg == null) {
                query.bindNull(i);
            } else {
                query.bindString(i, bookUuidArg);
            }
            // Increments after each bind, so element k of the list lands in slot k+1.
            i++;
        }
        // The result order is whatever SQLite produces, as this SQL has no ORDER BY. IN tests
        // membership, so a uuid listed twice does not return its impressions twice.
        return RxRoom.createSingle(new Callable<List<BookImpressionDao.BookFullImpression>>() {
            @Override
            public List<BookImpressionDao.BookFullImpression> call() {
                // Runs the dynamically built statement; the whole bound argument list travels with
                // the query object.
                Cursor cursor = DBUtil.query(BookImpressionDao_Impl.this.db, query, false, null);
                List<BookImpressionDao.BookFullImpression> impressions;
                try {
                    // Sized to the row count before reading; with an empty argument list this is
                    // an empty list.
                    impressions = new ArrayList<>(cursor.getCount());
                    // Every matching row is mapped, unlike the Maybe methods that keep only the
                    // first.
                    while (cursor.moveToNext()) {
                        // Impression columns decoded as in findAll; the resource uuid at index 12
                        // is always one of the bound list values.
                        String impressionUuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String impressionContent = cursor.isNull(1) ? null : cursor.getString(1);
                        Integer impressionIsRemovedValue;
                        if (cursor.isNull(2)) {
                            impressionIsRemovedValue = null;
                        } else {
                            impressionIsRemovedValue = cursor.getInt(2);
                        }
                        Boolean impressionIsRemoved = impressionIsRemovedValue == null ? null : Boolean.valueOf(impressionIsRemovedValue.intValue() != 0);
                        String impressionLocalStatus = cursor.isNull(3) ? null : cursor.getString(3);
                        Long impressionCreatedAt = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                        Integer impressionLikesCount = cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5));
                        Integer impressionLikedValue;
                        if (cursor.isNull(6)) {
                            impressionLikedValue = null;
                        } else {
                            impressionLikedValue = cursor.getInt(6);
                        }
                        Boolean impressionLiked = impressionLikedValue == null ? null : Boolean.valueOf(impressionLikedValue.intValue() != 0);
                        Integer impressionCommentsCount = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));
                        Long impressionChangesCount = cursor.isNull(8) ? null : Long.valueOf(cursor.getLong(8));
                        String impressionEmotions = cursor.isNull(9) ? null : cursor.getString(9);
                        Long impressionCreatorId = cursor.isNull(10) ? null : Long.valueOf(cursor.getLong(10));
                        String impressionResourceType = cursor.isNull(11) ? null : cursor.getString(11);
                        String impressionResourceUuid = cursor.isNull(12) ? null : cursor.getString(12);
                        ImpressionEntity impressionEntity = new ImpressionEntity(impressionUuid, impressionContent,
                                impressionIsRemoved, impressionLocalStatus, impressionCreatedAt, impressionLikesCount,
                                impressionLiked, impressionCommentsCount, impressionChangesCount, impressionEmotions,
                                impressionCreatorId, impressionResourceType, impressionResourceUuid);
                        // Book block from column 13; when several impressions point at the same
                        // book, each row gets its own BookEntity built from identical column
                        // values.
                        String bookUuid = cursor.isNull(13) ? null : cursor.getString(13);
                        String bookTitle = cursor.isNull(14) ? null : cursor.getString(14);
                        String bookOwnerCatalogTitle = cursor.isNull(15) ? null : cursor.getString(15);
                        String bookPublishers = cursor.isNull(16) ? null : cursor.getString(16);
                        String bookAuthors = cursor.isNull(17) ? null : cursor.getString(17);
                        String bookTranslators = cursor.isNull(18) ? null : cursor.getString(18);
                        String bookIllustrators = cursor.isNull(19) ? null : cursor.getString(19);
                        Integer bookOriginalYear = cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20));
                        String bookAnnotation = cursor.isNull(21) ? null : cursor.getString(21);
                        String bookLanguage = cursor.isNull(22) ? null : cursor.getString(22);
                        String bookCover = cursor.isNull(23) ? null : cursor.getString(23);
                        String bookLabels = cursor.isNull(24) ? null : cursor.getString(24);
                        String bookTopics = cursor.isNull(25) ? null : cursor.getString(25);
                        Integer bookInWishlistValue;
                        if (cursor.isNull(26)) {
                            bookInWishlistValue = null;
                        } else {
                            bookInWishlistValue = cursor.getInt(26);
                        }
                        Boolean bookInWishlist = bookInWishlistValue == null ? null : Boolean.valueOf(bookInWishlistValue.intValue() != 0);
                        Integer bookIsAvailableValue;
                        if (cursor.isNull(27)) {
                            bookIsAvailableValue = null;
                        } else {
                            bookIsAvailableValue = cursor.getInt(27);
                        }
                        Boolean bookIsAvailable = bookIsAvailableValue == null ? null : Boolean.valueOf(bookIsAvailableValue.intValue() != 0);
                        String bookAccessRestrictions = cursor.isNull(28) ? null : cursor.getString(28);
                        Integer bookPaperPages = cursor.isNull(29) ? null : Integer.valueOf(cursor.getInt(29));
                        Integer bookQuotesCount = cursor.isNull(30) ? null : Integer.valueOf(cursor.getInt(30));
                        Integer bookReadersCount = cursor.isNull(31) ? null : Integer.valueOf(cursor.getInt(31));
                        Integer bookImpressionsCount = cursor.isNull(32) ? null : Integer.valueOf(cursor.getInt(32));
                        Integer bookBookshelvesCount = cursor.isNull(33) ? null : Integer.valueOf(cursor.getInt(33));
                        Integer bookVariantsCount = cursor.isNull(34) ? null : Integer.valueOf(cursor.getInt(34));
                        String bookLibraryCardUuid = cursor.isNull(35) ? null : cursor.getString(35);
                        String bookFromBookshelfUuid = cursor.isNull(36) ? null : cursor.getString(36);
                        String bookSeries = cursor.isNull(37) ? null : cursor.getString(37);
                        String bookSourceType = cursor.isNull(38) ? null : cursor.getString(38);
                        Integer bookEpisodePosition = cursor.isNull(39) ? null : Integer.valueOf(cursor.getInt(39));
                        Integer bookEpisodesCount = cursor.isNull(40) ? null : Integer.valueOf(cursor.getInt(40));
                        String bookParentUuid = cursor.isNull(41) ? null : cursor.getString(41);
                        Long bookPublicationDate = cursor.isNull(42) ? null : Long.valueOf(cursor.getLong(42));
                        String bookSerialState = cursor.isNull(43) ? null : cursor.getString(43);
                        // Same 33-argument BookEntity call, with two literal nulls and
                        // serial_state before episode_position.
                        BookEntity bookEntity = new BookEntity(bookUuid, bookTitle, bookOwnerCatalogTitle, bookPublishers,
                                bookAuthors, bookTranslators, bookIllustrators, bookOriginalYear, bookAnnotation,
                                bookLanguage, bookCover, bookLabels, bookTopics, null, bookInWishlist, bookIsAvailable,
                                bookAccessRestrictions, bookPaperPages, bookQuotesCount, bookReadersCount,
                                bookImpressionsCount, bookBookshelvesCount, bookVariantsCount, bookLibraryCardUuid,
                                bookFromBookshelfUuid, bookSeries, bookSourceType, bookSerialState, bookEpisodePosition,
                                bookEpisodesCount, bookParentUuid, null, bookPublicationDate);
                        // Card presence decided by the same all-NULL test, row by row.
                        LibraryCardEntity libraryCardEntity;
                        // LEFT JOIN: all card columns null means the book has no library card
                        if (cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46) && cursor.isNull(47)
                                && cursor.isNull(48) && cursor.isNull(49) && cursor.isNull(50) && cursor.isNull(51)
                                && cursor.isNull(52) && cursor.isNull(53) && cursor.isNull(54) && cursor.isNull(55)
                                && cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59)
                                && cursor.isNull(60) && cursor.isNull(61)) {
                            libraryCardEntity = null;
                        } else {
                            String cardUuid = cursor.isNull(44) ? null : cursor.getString(44);
                            String cardState = cursor.isNull(45) ? null : cursor.getString(45);
                            Long cardStartedAt = cursor.isNull(46) ? null : Long.valueOf(cursor.getLong(46));
                            Long cardAccessedAt = cursor.isNull(47) ? null : Long.valueOf(cursor.getLong(47));
                            Long cardFinishedAt = cursor.isNull(48) ? null : Long.valueOf(cursor.getLong(48));
                            Integer cardIsPublicValue;
                            if (cursor.isNull(49)) {
                                cardIsPublicValue = null;
                            } else {
                                cardIsPublicValue = cursor.getInt(49);
                            }
                            Boolean cardIsPublic = cardIsPublicValue == null ? null : Boolean.valueOf(cardIsPublicValue.intValue() != 0);
                            Integer cardProgress = cursor.isNull(50) ? null : Integer.valueOf(cursor.getInt(50));
                            Long cardChangesCount = cursor.isNull(51) ? null : Long.valueOf(cursor.getLong(51));
                            String cardLocalStatus = cursor.isNull(52) ? null : cursor.getString(52);
                            Long cardSizeBytes = cursor.isNull(53) ? null : Long.valueOf(cursor.getLong(53));
                            String cardChapter = cursor.isNull(54) ? null : cursor.getString(54);
                            String cardFragment = cursor.isNull(55) ? null : cursor.getString(55);
                            String cardCfi = cursor.isNull(56) ? null : cursor.getString(56);
                            Integer cardHasNewEpisodesValue;
                            if (cursor.isNull(57)) {
                                cardHasNewEpisodesValue = null;
                            } else {
                                cardHasNewEpisodesValue = cursor.getInt(57);
                            }
                            Boolean cardHasNewEpisodes = cardHasNewEpisodesValue == null ? null : Boolean.valueOf(cardHasNewEpisodesValue.intValue() != 0);
                            String cardCurrentEpisodeUuid = cursor.isNull(58) ? null : cursor.getString(58);
                            Integer cardCurrentEpisodePosition = cursor.isNull(59) ? null : Integer.valueOf(cursor.getInt(59));
                            // preview_finished_at is read without a NULL check here too.
                            long cardPreviewFinishedAt = cursor.getLong(60);
                            String cardPreviewFinishedInCycle = cursor.isNull(61) ? null : cursor.getString(61);
                            libraryCardEntity = new LibraryCardEntity(cardUuid, cardState, cardStartedAt, cardAccessedAt,
                                    cardFinishedAt, cardIsPublic, cardProgress, cardChangesCount, cardLocalStatus,
                                    cardSizeBytes, cardChapter, cardFragment, cardCfi, cardCurrentEpisodeUuid,
                                    cardCurrentEpisodePosition, cardHasNewEpisodes, cardPreviewFinishedAt,
                                    cardPreviewFinishedInCycle);
                        }
                        // One element per row, in cursor order.
                        impressions.add(new BookImpressionDao.BookFullImpression(impressionEntity, bookEntity, libraryCardEntity));
                    }
                } finally {
                    // Closes the cursor even if mapping a later row throws; the rows already
                    // mapped are then discarded and the Single reports the error.
                    cursor.close();
                }
                // Returns the finished list after the cursor is closed.
                return impressions;
            }

            // Returns the pooled query, with its list of bound values, once the Callable is
            // unreachable.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Streams the impression for a resource uuid and emits again whenever Impressions, Books or
     * LibraryCards change. It uses the same SQL as findByResourceUuid, so each emission holds at
     * most the first matching row.
     */
    @Override
    public Observable observeByResourceUuid(String resourceUuidArg) {
        // Same statement as findByResourceUuid with one bind slot; only the whitespace between the
        // impression and book columns differs, which does not change the column indices.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n            Impressions.uuid as impression_uuid,\n            Impressions.content as impression_content,\n            Impressions.is_removed as impression_is_removed,\n            Impressions.local_status as impression_local_status,\n            Impressions.created_at as impression_created_at,\n            Impressions.likes_count as impression_likes_count,\n            Impressions.liked as impression_liked,\n            Impressions.comments_count as impression_comments_count,\n            Impressions.changes_count as impression_changes_count,\n            Impressions.emotions as impression_emotions,\n            Impressions.creator_id as impression_creator_id,\n            Impressions.resource_type as impression_resource_type,\n            Impressions.resource_uuid as impression_resource_uuid,\n\n            Books.uuid as resource_uuid,\n            Books.title as resource_title,\n            Books.owner_catalog_title as resource_owner_catalog_title,\n            Books.publishers as resource_publishers,\n            Books.authors as resource_authors,\n            Books.translators as resource_translators,\n            Books.illustrators as resource_illustrators,\n            Books.original_year as resource_original_year,\n            Books.annotation as resource_annotation,\n            Books.language as resource_language,\n            Books.cover as resource_cover,\n            Books.labels as resource_labels,\n            Books.topics as resource_topics,\n            Books.in_wishlist as resource_in_wishlist,\n            Books.is_available as resource_is_available,\n            Books.access_restrictions as resource_access_restrictions,\n            Books.paper_pages as resource_paper_pages,\n            Books.quotes_count as resource_quotes_count,\n            Books.readers_count as resource_readers_count,\n            Books.impressions_count as resource_impressions_count,\n            Books.bookshelves_count as resource_bookshelves_count,\n            Books.variants_count as resource_variants_count,\n            Books.library_card_uuid as resource_library_card_uuid,\n            Books.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n            Books.series as resource_series,\n            Books.source_type as resource_source_type,\n            Books.episode_position as resource_episode_position,\n            Books.episodes_count as resource_episodes_count,\n            Books.parent_uuid as resource_parent_uuid,\n            Books.publication_date as resource_publication_date,\n            Books.serial_state as resource_serial_state,\n            \n            LibraryCards.uuid as card_uuid,\n            LibraryCards.state as card_state,\n            LibraryCards.started_at as card_started_at,\n            LibraryCards.accessed_at as card_accessed_at,\n            LibraryCards.finished_at as card_finished_at,\n            LibraryCards.is_public as card_is_public,\n            LibraryCards.progress as card_progress,\n            LibraryCards.changes_count as card_changes_count,\n            LibraryCards.local_status as card_local_status,\n            LibraryCards.size_bytes as card_size_bytes,\n            LibraryCards.chapter as card_chapter,\n            LibraryCards.fragment as card_fragment,\n            LibraryCards.cfi as card_cfi,\n            LibraryCards.has_new_episodes as card_has_new_episodes,\n            LibraryCards.current_episode_uuid as card_current_episode_uuid,\n            LibraryCards.current_episode_position as card_current_episode_position,\n            LibraryCards.preview_finished_at as card_preview_finished_at,\n            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n        FROM \n            Impressions\n        JOIN \n            Books ON Books.uuid = Impressions.resource_uuid\n        LEFT JOIN \n            LibraryCards ON LibraryCards.uuid = Books.library_card_uuid\n        WHERE\n            Impressions.is_removed = 0 AND\n            Impressions.resource_uuid = ?\n    ", 1);
        // A null argument binds NULL, which matches no row, so each run of the Callable returns
        // null.
        if (resourceUuidArg == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, resourceUuidArg);
        }
        // RxRoom runs the Callable once on subscription and again after each invalidation of any
        // listed table, so changing a book or its card also produces a fresh emission, not only
        // changing the impression. The false argument means the read is not wrapped in a
        // transaction. RxRoom feeds each result through a Maybe, so a run that returns null
        // produces no emission and does not end the stream.
        return RxRoom.createObservable(this.db, false, new String[]{"Impressions", "Books", "LibraryCards"},
                new Callable<BookImpressionDao.BookFullImpression>() {
            @Override
            public BookImpressionDao.BookFullImpression call() {
                // Runs once per invalidation, on a scheduler RxRoom takes from the database's
                // query executor.
                Cursor cursor = DBUtil.query(BookImpressionDao_Impl.this.db, query, false, null);
                BookImpressionDao.BookFullImpression fullImpression;
                try {
                    // Only the first row is used, as in findByResourceUuid.
                    if (cursor.moveToFirst()) {
                        // Impression columns 0 to 12 are decoded as in the other methods; this
                        // block must match them whenever the SELECT changes.
                        String impressionUuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String impressionContent = cursor.isNull(1) ? null : cursor.getString(1);
                        Integer impressionIsRemovedValue;
                        if (cursor.isNull(2)) {
                            impressionIsRemovedValue = null;
                        } else {
                            impressionIsRemovedValue = cursor.getInt(2);
                        }
                        Boolean impressionIsRemoved = impressionIsRemovedValue == null ? null : Boolean.valueOf(impressionIsRemovedValue.intValue() != 0);
                        String impressionLocalStatus = cursor.isNull(3) ? null : cursor.getString(3);
                        Long impressionCreatedAt = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                        Integer impressionLikesCount = cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5));
                        Integer impressionLikedValue;
                        if (cursor.isNull(6)) {
                            impressionLikedValue = null;
                        } else {
                            impressionLikedValue = cursor.getInt(6);
                        }
                        Boolean impressionLiked = impressionLikedValue == null ? null : Boolean.valueOf(impressionLikedValue.intValue() != 0);
                        Integer impressionCommentsCount = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));
                        Long impressionChangesCount = cursor.isNull(8) ? null : Long.valueOf(cursor.getLong(8));
                        String impressionEmotions = cursor.isNull(9) ? null : cursor.getString(9);
                        Long impressionCreatorId = cursor.isNull(10) ? null : Long.valueOf(cursor.getLong(10));
                        String impressionResourceType = cursor.isNull(11) ? null : cursor.getString(11);
                        String impressionResourceUuid = cursor.isNull(12) ? null : cursor.getString(12);
                        ImpressionEntity impressionEntity = new ImpressionEntity(impressionUuid, impressionContent,
                                impressionIsRemoved, impressionLocalStatus, impressionCreatedAt, impressionLikesCount,
                                impressionLiked, impressionCommentsCount, impressionChangesCount, impressionEmotions,
                                impressionCreatorId, impressionResourceType, impressionResourceUuid);
                        // Book block from column 13; a change to this Books row invalidates the
                        // table and triggers a rerun that rebuilds this entity.
                        String bookUuid = cursor.isNull(13) ? null : cursor.getString(13);
                        String bookTitle = cursor.isNull(14) ? null : cursor.getString(14);
                        String bookOwnerCatalogTitle = cursor.isNull(15) ? null : cursor.getString(15);
                        String bookPublishers = cursor.isNull(16) ? null : cursor.getString(16);
                        String bookAuthors = cursor.isNull(17) ? null : cursor.getString(17);
                        String bookTranslators = cursor.isNull(18) ? null : cursor.getString(18);
                        String bookIllustrators = cursor.isNull(19) ? null : cursor.getString(19);
                        Integer bookOriginalYear = cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20));
                        String bookAnnotation = cursor.isNull(21) ? null : cursor.getString(21);
                        String bookLanguage = cursor.isNull(22) ? null : cursor.getString(22);
                        String bookCover = cursor.isNull(23) ? null : cursor.getString(23);
                        String bookLabels = cursor.isNull(24) ? null : cursor.getString(24);
                        String bookTopics = cursor.isNull(25) ? null : cursor.getString(25);
                        Integer bookInWishlistValue;
                        if (cursor.isNull(26)) {
                            bookInWishlistValue = null;
                        } else {
                            bookInWishlistValue = cursor.getInt(26);
                        }
                        Boolean bookInWishlist = bookInWishlistValue == null ? null : Boolean.valueOf(bookInWishlistValue.intValue() != 0);
                        Integer bookIsAvailableValue;
                        if (cursor.isNull(27)) {
                            bookIsAvailableValue = null;
                        } else {
                            bookIsAvailableValue = cursor.getInt(27);
                        }
                        Boolean bookIsAvailable = bookIsAvailableValue == null ? null : Boolean.valueOf(bookIsAvailableValue.intValue() != 0);
                        String bookAccessRestrictions = cursor.isNull(28) ? null : cursor.getString(28);
                        Integer bookPaperPages = cursor.isNull(29) ? null : Integer.valueOf(cursor.getInt(29));
                        Integer bookQuotesCount = cursor.isNull(30) ? null : Integer.valueOf(cursor.getInt(30));
                        Integer bookReadersCount = cursor.isNull(31) ? null : Integer.valueOf(cursor.getInt(31));
                        Integer bookImpressionsCount = cursor.isNull(32) ? null : Integer.valueOf(cursor.getInt(32));
                        Integer bookBookshelvesCount = cursor.isNull(33) ? null : Integer.valueOf(cursor.getInt(33));
                        Integer bookVariantsCount = cursor.isNull(34) ? null : Integer.valueOf(cursor.getInt(34));
                        String bookLibraryCardUuid = cursor.isNull(35) ? null : cursor.getString(35);
                        String bookFromBookshelfUuid = cursor.isNull(36) ? null : cursor.getString(36);
                        String bookSeries = cursor.isNull(37) ? null : cursor.getString(37);
                        String bookSourceType = cursor.isNull(38) ? null : cursor.getString(38);
                        Integer bookEpisodePosition = cursor.isNull(39) ? null : Integer.valueOf(cursor.getInt(39));
                        Integer bookEpisodesCount = cursor.isNull(40) ? null : Integer.valueOf(cursor.getInt(40));
                        String bookParentUuid = cursor.isNull(41) ? null : cursor.getString(41);
                        Long bookPublicationDate = cursor.isNull(42) ? null : Long.valueOf(cursor.getLong(42));
                        String bookSerialState = cursor.isNull(43) ? null : cursor.getString(43);
                        // Same 33-argument BookEntity construction as the other methods, with the
                        // same two literal nulls.
                        BookEntity bookEntity = new BookEntity(bookUuid, bookTitle, bookOwnerCatalogTitle, bookPublishers,
                                bookAuthors, bookTranslators, bookIllustrators, bookOriginalYear, bookAnnotation,
                                bookLanguage, bookCover, bookLabels, bookTopics, null, bookInWishlist, bookIsAvailable,
                                bookAccessRestrictions, bookPaperPages, bookQuotesCount, bookReadersCount,
                                bookImpressionsCount, bookBookshelvesCount, bookVariantsCount, bookLibraryCardUuid,
                                bookFromBookshelfUuid, bookSeries, bookSourceType, bookSerialState, bookEpisodePosition,
                                bookEpisodesCount, bookParentUuid, null, bookPublicationDate);
                        // The card can appear or disappear between emissions: adding a
                        // LibraryCards row or setting the book's card key makes later runs build a
                        // card where earlier ones gave null.
                        LibraryCardEntity libraryCardEntity;
                        // LEFT JOIN: all card columns null means the book has no library card
                        if (cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46) && cursor.isNull(47)
                                && cursor.isNull(48) && cursor.isNull(49) && cursor.isNull(50) && cursor.isNull(51)
                                && cursor.isNull(52) && cursor.isNull(53) && cursor.isNull(54) && cursor.isNull(55)
                                && cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59)
                                && cursor.isNull(60) && cursor.isNull(61)) {
                            libraryCardEntity = null;
                        } else {
                            String cardUuid = cursor.isNull(44) ? null : cursor.getString(44);
                            String cardState = cursor.isNull(45) ? null : cursor.getString(45);
                            Long cardStartedAt = cursor.isNull(46) ? null : Long.valueOf(cursor.getLong(46));
                            Long cardAccessedAt = cursor.isNull(47) ? null : Long.valueOf(cursor.getLong(47));
                            Long cardFinishedAt = cursor.isNull(48) ? null : Long.valueOf(cursor.getLong(48));
                            Integer cardIsPublicValue;
                            if (cursor.isNull(49)) {
                                cardIsPublicValue = null;
                            } else {
                                cardIsPublicValue = cursor.getInt(49);
                            }
                            Boolean cardIsPublic = cardIsPublicValue == null ? null : Boolean.valueOf(cardIsPublicValue.intValue() != 0);
                            Integer cardProgress = cursor.isNull(50) ? null : Integer.valueOf(cursor.getInt(50));
                            Long cardChangesCount = cursor.isNull(51) ? null : Long.valueOf(cursor.getLong(51));
                            String cardLocalStatus = cursor.isNull(52) ? null : cursor.getString(52);
                            Long cardSizeBytes = cursor.isNull(53) ? null : Long.valueOf(cursor.getLong(53));
                            String cardChapter = cursor.isNull(54) ? null : cursor.getString(54);
                            String cardFragment = cursor.isNull(55) ? null : cursor.getString(55);
                            String cardCfi = cursor.isNull(56) ? null : cursor.getString(56);
                            Integer cardHasNewEpisodesValue;
                            if (cursor.isNull(57)) {
                                cardHasNewEpisodesValue = null;
                            } else {
                                cardHasNewEpisodesValue = cursor.getInt(57);
                            }
                            Boolean cardHasNewEpisodes = cardHasNewEpisodesValue == null ? null : Boolean.valueOf(cardHasNewEpisodesValue.intValue() != 0);
                            String cardCurrentEpisodeUuid = cursor.isNull(58) ? null : cursor.getString(58);
                            Integer cardCurrentEpisodePosition = cursor.isNull(59) ? null : Integer.valueOf(cursor.getInt(59));
                            // Same primitive long read with no NULL check as the other methods.
                            long cardPreviewFinishedAt = cursor.getLong(60);
                            String cardPreviewFinishedInCycle = cursor.isNull(61) ? null : cursor.getString(61);
                            libraryCardEntity = new LibraryCardEntity(cardUuid, cardState, cardStartedAt, cardAccessedAt,
                                    cardFinishedAt, cardIsPublic, cardProgress, cardChangesCount, cardLocalStatus,
                                    cardSizeBytes, cardChapter, cardFragment, cardCfi, cardCurrentEpisodeUuid,
                                    cardCurrentEpisodePosition, cardHasNewEpisodes, cardPreviewFinishedAt,
                                    cardPreviewFinishedInCycle);
                        }
                        // Emitted as the observable's next value for this run.
                        fullImpression = new BookImpressionDao.BookFullImpression(impressionEntity, bookEntity, libraryCardEntity);
                    } else {
                        // Null means no current match; because of the Maybe step in RxRoom this
                        // run emits nothing, and subscribers keep the last value they received.
                        fullImpression = null;
                    }
                } finally {
                    // Closed after every run, so no cursor stays open between table changes.
                    cursor.close();
                }
                return fullImpression;
            }

            // Pool release waits until the Callable is unreachable, which for an observable is
            // after the stream and its invalidation listener are gone.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

  /**
   * Returns the shared immutable empty list, typed as a list of classes; it reads no instance
   * state.
   */
  public static List<Class<?>> getEmptyList() {
    return Collections.emptyList();
  }
}
