/*
 * Implements the BookDao contract against a Room database holding Books and LibraryCards tables.
 * Write methods hand BookEntity objects to four statement adapters built once in the constructor.
 * Read methods build SQL (fixed text, or text with expanded IN lists), bind arguments in
 * placeholder order, and map each cursor row into BookEntity, LibraryCardEntity and the
 * BookWithCard or BookWithOptionalCard pairs. Synchronous methods run on the calling thread and
 * release their pooled query in a finally block. Rx and coroutine methods defer the work to a
 * Callable, and the observable reads re-query whenever either table changes. The database handle
 * and the adapters are the only shared state, and none of them is reassigned after construction.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.BookEntity;
import com.lanvivan.data.local.entity.table.LibraryCardEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Concrete DAO bound to a single RoomDatabase. Every adapter, query and transaction in the class
 * goes through that handle, so the instance only makes sense with the database that owns the Books
 * and LibraryCards tables. The static accessors at the end expose some of its private members to
 * code in the same package.
 */
public final class BookDao_Impl extends BookDao {
  /**
   * Database used by every statement here: adapters are created against it, queries run through
   * DBUtil.query on it, and write methods open and close their transactions on it. It is final, so
   * one instance never switches databases.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapter whose SQL uses INSERT OR REPLACE. When a new row conflicts with an existing
   * one on a unique key, SQLite deletes the old row and writes the new one. That makes this the
   * adapter behind the upsert-style writes below, including upsertAndReturnId, insertSuspend and
   * insertAllAndReturnIds.
   */
  private final EntityInsertionAdapter<BookEntity> __insertionAdapterOfBookEntity;

  /**
   * Second insertion adapter with the same 33 columns and bind logic, but with INSERT OR IGNORE. A
   * row whose key already exists is kept exactly as it is and the new entity is silently dropped.
   * Room reports -1 as the row id for an ignored insert, which insertAndReturnId passes on to its
   * caller.
   */
  private final EntityInsertionAdapter<BookEntity> __insertionAdapterOfBookEntity_1;

  /**
   * Adapter whose statement deletes by uuid alone. Only getUuid is read in its bind step, so every
   * other field of the entity passed to it has no effect on which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<BookEntity> __deletionAdapterOfBookEntity;

  /**
   * Update adapter that rewrites all 33 columns of the row whose uuid matches the entity. Inside
   * this class it is reached only through the static getUpdateAdapter accessor at the bottom.
   */
  private final EntityDeletionOrUpdateAdapter<BookEntity> __updateAdapterOfBookEntity;

  /**
   * Builds the four adapters once per DAO instance. Room reuses each adapter's compiled statement
   * across calls, so the column order in each createQuery string and the 1-based indexes in the
   * matching bind method must stay in step. Adding a column to Books means editing both insert
   * statements, the update statement and all three bind methods.
   */
  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // REPLACE adapter. Because a conflict replaces the whole row, any field left null in the
    // entity overwrites the stored value with NULL instead of keeping the old one. For example, an
    // entity with only uuid and title set wipes every other column of an existing row with that
    // uuid.
    this.__insertionAdapterOfBookEntity = new EntityInsertionAdapter<BookEntity>(__db) {
      // The SQL lists 33 columns and 33 placeholders. The bind method fills them strictly by
      // position, so index 5 is authors, index 11 is cover, index 32 is special_offer and index 33
      // is publication_date.
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Books` (`uuid`,`title`,`owner_catalog_title`,`publishers`,`authors`,`translators`,`illustrators`,`original_year`,`annotation`,`language`,`cover`,`labels`,`topics`,`external_links`,`in_wishlist`,`is_available`,`access_restrictions`,`paper_pages`,`quotes_count`,`readers_count`,`impressions_count`,`bookshelves_count`,`variants_count`,`library_card_uuid`,`from_bookshelf_uuid`,`series`,`source_type`,`serial_state`,`episode_position`,`episodes_count`,`parent_uuid`,`special_offer`,`publication_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies the entity's fields into the statement in column order. Each nullable getter is
      // tested first, because bindString needs a non-null value and bindLong takes a primitive
      // that a null Integer or Long cannot unbox into. A null field therefore becomes SQL NULL
      // instead of throwing.
      @Override
      protected void bind(SupportSQLiteStatement stmt, BookEntity entity) {
        // Index 1 is the uuid, the same value the delete and update adapters use in their WHERE
        // clauses. A null uuid binds NULL, so the stored row then has no usable key for those
        // adapters.
        if (entity.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getUuid());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTitle());
        }
        if (entity.getOwnerCatalogTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getOwnerCatalogTitle());
        }
        if (entity.getPublishers() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getPublishers());
        }
        // The authors column is fed from getAuthorName. The column name and the entity's accessor
        // name differ, and the read mappers below reverse this by reading the book_authors or
        // authors column into the author name argument.
        if (entity.getAuthorName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getAuthorName());
        }
        if (entity.getTranslators() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getTranslators());
        }
        if (entity.getIllustrators() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getIllustrators());
        }
        // Numeric columns use boxed getters, so a null check comes before the implicit unboxing
        // into bindLong. For example, an original year of 1999 binds the integer 1999 at index 8,
        // while an unknown year binds NULL.
        if (entity.getOriginalYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getOriginalYear());
        }
        if (entity.getAnnotation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getAnnotation());
        }
        if (entity.getLanguage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getLanguage());
        }
        // The cover column is bound from getSerializedCover as text. Whatever structure the cover
        // has is stored as a single string here, and the readers hand the same string back to the
        // entity without interpreting it.
        if (entity.getSerializedCover() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getSerializedCover());
        }
        if (entity.getLabels() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getLabels());
        }
        if (entity.getTopics() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getTopics());
        }
        if (entity.getExternalLinks() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getExternalLinks());
        }
        // SQLite has no boolean type, so the tri-state Boolean is turned into null, 1 or 0 through
        // _tmp before binding. TRUE binds 1, FALSE binds 0 and an unknown value stays NULL, which
        // the readers later decode back to null, TRUE or FALSE.
        final Integer _tmp;
        if (entity.getInWishlist() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getInWishlist() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }
        // Same tri-state conversion for is_available at index 16. The local is declared final and
        // assigned in exactly one branch, which the compiler checks.
        final Integer _tmp_1;
        if (entity.getIsAvailable() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getIsAvailable() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        if (entity.getAccessRestrictions() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getAccessRestrictions());
        }
        // The count-style columns from paper_pages through variants_count (indexes 18 to 23) all
        // follow the same boxed-Integer rule: null binds NULL, any other value binds as a long.
        if (entity.getPaperPages() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.getPaperPages());
        }
        if (entity.getQuotesCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.getQuotesCount());
        }
        if (entity.getReadersCount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, entity.getReadersCount());
        }
        if (entity.getImpressionsCount() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, entity.getImpressionsCount());
        }
        if (entity.getBookshelvesCount() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, entity.getBookshelvesCount());
        }
        if (entity.getVariantsCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, entity.getVariantsCount());
        }
        // library_card_uuid is the value every join query matches against LibraryCards.uuid. A
        // book written with null here cannot match in an inner JOIN, so it shows up only in the
        // LEFT JOIN query getByParentUuid and in plain Books reads.
        if (entity.getLibraryCardUuid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getLibraryCardUuid());
        }
        if (entity.getFromBookshelfUuid() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getFromBookshelfUuid());
        }
        if (entity.getSeries() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getSeries());
        }
        // source_type is stored as free text. The read queries filter on the literal values 'html'
        // and 'serial', so the exact strings written here decide which observers see the book.
        if (entity.getSourceType() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getSourceType());
        }
        if (entity.getSerialState() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getSerialState());
        }
        if (entity.getEpisodePosition() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, entity.getEpisodePosition());
        }
        if (entity.getEpisodesCount() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, entity.getEpisodesCount());
        }
        // parent_uuid links an item to a parent book. getByParentUuid and
        // getByParentUuidAndCardStates select child rows by comparing this column with their
        // argument.
        if (entity.getParentUuid() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getParentUuid());
        }
        // special_offer is written by both insert adapters and the update adapter. However, only
        // getByCardUuid reads it back; the joined queries do not select it and pass null for it
        // instead.
        if (entity.getSpecialOffer() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getSpecialOffer());
        }
        // publication_date is the 33rd and last parameter, bound as a long when present. Its
        // position has to match the final placeholder of the VALUES list above.
        if (entity.getPublicationDate() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, entity.getPublicationDate());
        }
      }
    };
    // IGNORE adapter. Its bind method repeats the REPLACE adapter's field by field, so the two
    // differ only in the conflict clause of their SQL. A duplicate key leaves the stored row
    // untouched instead of overwriting it.
    this.__insertionAdapterOfBookEntity_1 = new EntityInsertionAdapter<BookEntity>(__db) {
      // The column list must match the REPLACE adapter's exactly, because both share the same
      // positional binding scheme of indexes 1 to 33.
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Books` (`uuid`,`title`,`owner_catalog_title`,`publishers`,`authors`,`translators`,`illustrators`,`original_year`,`annotation`,`language`,`cover`,`labels`,`topics`,`external_links`,`in_wishlist`,`is_available`,`access_restrictions`,`paper_pages`,`quotes_count`,`readers_count`,`impressions_count`,`bookshelves_count`,`variants_count`,`library_card_uuid`,`from_bookshelf_uuid`,`series`,`source_type`,`serial_state`,`episode_position`,`episodes_count`,`parent_uuid`,`special_offer`,`publication_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positional binding identical to the REPLACE adapter: uuid at 1 through publication_date at
      // 33, with NULL bound for every absent value.
      @Override
      protected void bind(SupportSQLiteStatement stmt, BookEntity entity) {
        if (entity.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getUuid());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTitle());
        }
        if (entity.getOwnerCatalogTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getOwnerCatalogTitle());
        }
        if (entity.getPublishers() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getPublishers());
        }
        // The authors column is again fed from getAuthorName, matching the REPLACE adapter so both
        // write paths store the same value in the same column.
        if (entity.getAuthorName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getAuthorName());
        }
        if (entity.getTranslators() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getTranslators());
        }
        if (entity.getIllustrators() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getIllustrators());
        }
        if (entity.getOriginalYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getOriginalYear());
        }
        if (entity.getAnnotation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getAnnotation());
        }
        if (entity.getLanguage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getLanguage());
        }
        if (entity.getSerializedCover() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getSerializedCover());
        }
        if (entity.getLabels() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getLabels());
        }
        if (entity.getTopics() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getTopics());
        }
        if (entity.getExternalLinks() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getExternalLinks());
        }
        // Boolean-to-integer conversion for in_wishlist, duplicated because each adapter owns its
        // bind method. For example, TRUE binds 1 and null binds NULL.
        final Integer _tmp;
        if (entity.getInWishlist() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getInWishlist() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }
        // Tri-state conversion for is_available at index 16, the same mapping as in the REPLACE
        // adapter.
        final Integer _tmp_1;
        if (entity.getIsAvailable() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getIsAvailable() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        if (entity.getAccessRestrictions() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getAccessRestrictions());
        }
        if (entity.getPaperPages() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.getPaperPages());
        }
        if (entity.getQuotesCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.getQuotesCount());
        }
        if (entity.getReadersCount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, entity.getReadersCount());
        }
        if (entity.getImpressionsCount() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, entity.getImpressionsCount());
        }
        if (entity.getBookshelvesCount() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, entity.getBookshelvesCount());
        }
        if (entity.getVariantsCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, entity.getVariantsCount());
        }
        // library_card_uuid at index 24 is bound the same way here, so a book first written
        // through this adapter joins to its card exactly as one written through REPLACE.
        if (entity.getLibraryCardUuid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getLibraryCardUuid());
        }
        if (entity.getFromBookshelfUuid() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getFromBookshelfUuid());
        }
        if (entity.getSeries() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getSeries());
        }
        if (entity.getSourceType() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getSourceType());
        }
        if (entity.getSerialState() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getSerialState());
        }
        if (entity.getEpisodePosition() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, entity.getEpisodePosition());
        }
        if (entity.getEpisodesCount() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, entity.getEpisodesCount());
        }
        if (entity.getParentUuid() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getParentUuid());
        }
        // special_offer at index 32 follows the same rule as every other text column: NULL when
        // the getter returns null.
        if (entity.getSpecialOffer() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getSpecialOffer());
        }
        if (entity.getPublicationDate() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, entity.getPublicationDate());
        }
      }
    };
    // Delete adapter. Its statement binds only the uuid, so if that uuid is null it binds NULL,
    // and because uuid = NULL is never true in SQL, no row is deleted.
    this.__deletionAdapterOfBookEntity = new EntityDeletionOrUpdateAdapter<BookEntity>(__db) {
      // One placeholder, filled from getUuid in the bind method below.
      @Override
      protected String createQuery() {
        return "DELETE FROM `Books` WHERE `uuid` = ?";
      }

      // Reads nothing but the uuid, so two entities that share a uuid but differ in every other
      // field target the same row.
      @Override
      protected void bind(SupportSQLiteStatement stmt, BookEntity entity) {
        if (entity.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getUuid());
        }
      }
    };
    // Update adapter. It sets every column, uuid included, and matches the row by the entity's own
    // uuid. Parameters 1 and 34 therefore carry the same value, and the key itself never changes
    // through this statement.
    this.__updateAdapterOfBookEntity = new EntityDeletionOrUpdateAdapter<BookEntity>(__db) {
      // OR ABORT makes a constraint violation abort this statement and undo its change. The WHERE
      // placeholder is the 34th parameter, after the 33 SET values.
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `Books` SET `uuid` = ?,`title` = ?,`owner_catalog_title` = ?,`publishers` = ?,`authors` = ?,`translators` = ?,`illustrators` = ?,`original_year` = ?,`annotation` = ?,`language` = ?,`cover` = ?,`labels` = ?,`topics` = ?,`external_links` = ?,`in_wishlist` = ?,`is_available` = ?,`access_restrictions` = ?,`paper_pages` = ?,`quotes_count` = ?,`readers_count` = ?,`impressions_count` = ?,`bookshelves_count` = ?,`variants_count` = ?,`library_card_uuid` = ?,`from_bookshelf_uuid` = ?,`series` = ?,`source_type` = ?,`serial_state` = ?,`episode_position` = ?,`episodes_count` = ?,`parent_uuid` = ?,`special_offer` = ?,`publication_date` = ? WHERE `uuid` = ?";
      }

      // Binds the 33 SET values in column order with the same null handling as the insert
      // adapters, then binds the uuid once more for the WHERE clause.
      @Override
      protected void bind(SupportSQLiteStatement stmt, BookEntity entity) {
        if (entity.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getUuid());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTitle());
        }
        if (entity.getOwnerCatalogTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getOwnerCatalogTitle());
        }
        if (entity.getPublishers() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getPublishers());
        }
        if (entity.getAuthorName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getAuthorName());
        }
        if (entity.getTranslators() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getTranslators());
        }
        if (entity.getIllustrators() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getIllustrators());
        }
        if (entity.getOriginalYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getOriginalYear());
        }
        if (entity.getAnnotation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getAnnotation());
        }
        if (entity.getLanguage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getLanguage());
        }
        if (entity.getSerializedCover() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getSerializedCover());
        }
        if (entity.getLabels() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getLabels());
        }
        if (entity.getTopics() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getTopics());
        }
        if (entity.getExternalLinks() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getExternalLinks());
        }
        // Tri-state conversion for the in_wishlist SET value: null, 1 or 0.
        final Integer _tmp;
        if (entity.getInWishlist() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getInWishlist() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }
        // Tri-state conversion for the is_available SET value, using the same mapping.
        final Integer _tmp_1;
        if (entity.getIsAvailable() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getIsAvailable() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        if (entity.getAccessRestrictions() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getAccessRestrictions());
        }
        if (entity.getPaperPages() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.getPaperPages());
        }
        if (entity.getQuotesCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.getQuotesCount());
        }
        if (entity.getReadersCount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, entity.getReadersCount());
        }
        if (entity.getImpressionsCount() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, entity.getImpressionsCount());
        }
        if (entity.getBookshelvesCount() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, entity.getBookshelvesCount());
        }
        if (entity.getVariantsCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, entity.getVariantsCount());
        }
        if (entity.getLibraryCardUuid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getLibraryCardUuid());
        }
        if (entity.getFromBookshelfUuid() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getFromBookshelfUuid());
        }
        if (entity.getSeries() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getSeries());
        }
        if (entity.getSourceType() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getSourceType());
        }
        if (entity.getSerialState() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getSerialState());
        }
        if (entity.getEpisodePosition() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, entity.getEpisodePosition());
        }
        if (entity.getEpisodesCount() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, entity.getEpisodesCount());
        }
        if (entity.getParentUuid() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getParentUuid());
        }
        if (entity.getSpecialOffer() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getSpecialOffer());
        }
        if (entity.getPublicationDate() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, entity.getPublicationDate());
        }
        // Parameter 34 is the WHERE uuid. It is read from the same getter as parameter 1, so a row
        // whose stored uuid differs from the entity's is not touched and the update changes zero
        // rows.
        if (entity.getUuid() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.getUuid());
        }
      }
    };
  }

  /**
   * Returns the JDK's shared immutable empty list typed as a raw List. Callers cannot add elements
   * to it, and assigning it to a typed list produces an unchecked conversion.
   */
  public static List emptyList() {
    return Collections.EMPTY_LIST;
  }

  /**
   * Loads every book whose parent_uuid equals the argument, each paired with its library card when
   * one exists. The LEFT JOIN keeps children that have no card, so the list size equals the number
   * of matching Books rows.
   */
  @Override
  public Single<List<BookWithOptionalCard>> getByParentUuid(final String parentUuid) {
    // Columns are aliased with book_ and card_ prefixes so the two uuid columns stay distinct. The
    // WHERE clause uses the output alias book_parent_uuid, which SQLite resolves to
    // Books.parent_uuid. The mapper reads columns by fixed position rather than by name, so the
    // SELECT order is part of the contract.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            Books.uuid as book_uuid,\n"
            + "            Books.title as book_title,\n"
            + "            Books.owner_catalog_title as book_owner_catalog_title,\n"
            + "            Books.publishers as book_publishers,\n"
            + "            Books.authors as book_authors,\n"
            + "            Books.translators as book_translators,\n"
            + "            Books.illustrators as book_illustrators,\n"
            + "            Books.original_year as book_original_year,\n"
            + "            Books.annotation as book_annotation,\n"
            + "            Books.language as book_language,\n"
            + "            Books.cover as book_cover,\n"
            + "            Books.labels as book_labels,\n"
            + "            Books.topics as book_topics,\n"
            + "            Books.external_links as book_external_links,\n"
            + "            Books.in_wishlist as book_in_wishlist,\n"
            + "            Books.is_available as book_is_available,\n"
            + "            Books.access_restrictions as book_access_restrictions,\n"
            + "            Books.paper_pages as book_paper_pages,\n"
            + "            Books.quotes_count as book_quotes_count,\n"
            + "            Books.readers_count as book_readers_count,\n"
            + "            Books.impressions_count as book_impressions_count,\n"
            + "            Books.bookshelves_count as book_bookshelves_count,\n"
            + "            Books.variants_count as book_variants_count,\n"
            + "            Books.library_card_uuid as book_library_card_uuid,\n"
            + "            Books.from_bookshelf_uuid as book_from_bookshelf_uuid,\n"
            + "            Books.series as book_series,\n"
            + "            Books.source_type as book_source_type,\n"
            + "            Books.episode_position as book_episode_position,\n"
            + "            Books.episodes_count as book_episodes_count,\n"
            + "            Books.parent_uuid as book_parent_uuid,\n"
            + "            Books.publication_date as book_publication_date,\n"
            + "            Books.serial_state as book_serial_state,\n"
            + "\n"
            + "            LibraryCards.uuid as card_uuid,\n"
            + "            LibraryCards.state as card_state,\n"
            + "            LibraryCards.started_at as card_started_at,\n"
            + "            LibraryCards.accessed_at as card_accessed_at,\n"
            + "            LibraryCards.finished_at as card_finished_at,\n"
            + "            LibraryCards.is_public as card_is_public,\n"
            + "            LibraryCards.progress as card_progress,\n"
            + "            LibraryCards.changes_count as card_changes_count,\n"
            + "            LibraryCards.local_status as card_local_status,\n"
            + "            LibraryCards.size_bytes as card_size_bytes,\n"
            + "            LibraryCards.chapter as card_chapter,\n"
            + "            LibraryCards.fragment as card_fragment,\n"
            + "            LibraryCards.cfi as card_cfi,\n"
            + "            LibraryCards.current_episode_position as card_current_episode_position,\n"
            + "            LibraryCards.current_episode_uuid as card_current_episode_uuid,\n"
            + "            LibraryCards.has_new_episodes as card_has_new_episodes,\n"
            + "            LibraryCards.preview_finished_at as card_preview_finished_at,\n"
            + "            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n"
            + "        FROM \n"
            + "            Books\n"
            + "        LEFT JOIN \n"
            + "            LibraryCards ON Books.library_card_uuid = LibraryCards.uuid\n"
            + "        WHERE\n"
            + "            book_parent_uuid = ?\n"
            + "    ";
    // acquire takes the SQL and the argument count, here one for the parent uuid. The pooled query
    // is handed back in the callable's finalize rather than here, because the Single runs after
    // this method has returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null parentUuid binds NULL, and book_parent_uuid = NULL is never true. The result is then
    // an empty list, not the books that lack a parent.
    if (parentUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentUuid);
    }
    // RxRoom.createSingle wraps the callable, so no SQL runs until something subscribes. The
    // already-bound statement is reused on each run.
    return RxRoom.createSingle(new Callable<List<BookWithOptionalCard>>() {
      @Override
      public List<BookWithOptionalCard> call() throws Exception {
        // DBUtil.query is called with false for copying the cursor and a null cancellation signal,
        // which returns a live cursor. The try/finally guarantees it is closed even if mapping a
        // row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions 0 to 31 are the 32 book columns of the SELECT and 32 to 49 are the 18 card
          // columns. They are constants rather than name lookups, so editing the SELECT without
          // updating them makes the mapper read the wrong columns silently.
          final int _cursorIndexOfUuid = 0;
          final int _cursorIndexOfTitle = 1;
          final int _cursorIndexOfOwnerCatalogTitle = 2;
          final int _cursorIndexOfPublishers = 3;
          final int _cursorIndexOfAuthorName = 4;
          final int _cursorIndexOfTranslators = 5;
          final int _cursorIndexOfIllustrators = 6;
          final int _cursorIndexOfOriginalYear = 7;
          final int _cursorIndexOfAnnotation = 8;
          final int _cursorIndexOfLanguage = 9;
          final int _cursorIndexOfSerializedCover = 10;
          final int _cursorIndexOfLabels = 11;
          final int _cursorIndexOfTopics = 12;
          final int _cursorIndexOfExternalLinks = 13;
          final int _cursorIndexOfInWishlist = 14;
          final int _cursorIndexOfIsAvailable = 15;
          final int _cursorIndexOfAccessRestrictions = 16;
          final int _cursorIndexOfPaperPages = 17;
          final int _cursorIndexOfQuotesCount = 18;
          final int _cursorIndexOfReadersCount = 19;
          final int _cursorIndexOfImpressionsCount = 20;
          final int _cursorIndexOfBookshelvesCount = 21;
          final int _cursorIndexOfVariantsCount = 22;
          final int _cursorIndexOfLibraryCardUuid = 23;
          final int _cursorIndexOfFromBookshelfUuid = 24;
          final int _cursorIndexOfSeries = 25;
          final int _cursorIndexOfSourceType = 26;
          // The query lists episode_position, episodes_count, parent_uuid, publication_date and
          // serial_state in that order, unlike the insert statements. Indexes 27 to 31 follow the
          // query, not the table's column order.
          final int _cursorIndexOfEpisodePosition = 27;
          final int _cursorIndexOfEpisodesCount = 28;
          final int _cursorIndexOfParentUuid = 29;
          final int _cursorIndexOfPublicationDate = 30;
          final int _cursorIndexOfSerialState = 31;
          // _cursorIndexOfUuid_1 is the card's uuid at position 32. The _1 suffix separates it
          // from the book's uuid at position 0, which has the same column name before aliasing.
          final int _cursorIndexOfUuid_1 = 32;
          final int _cursorIndexOfState = 33;
          final int _cursorIndexOfStartedAt = 34;
          final int _cursorIndexOfAccessedAt = 35;
          final int _cursorIndexOfFinishedAt = 36;
          final int _cursorIndexOfIsPublic = 37;
          final int _cursorIndexOfProgress = 38;
          final int _cursorIndexOfChangesCount = 39;
          final int _cursorIndexOfLocalStatus = 40;
          final int _cursorIndexOfSizeBytes = 41;
          final int _cursorIndexOfChapter = 42;
          final int _cursorIndexOfFragment = 43;
          final int _cursorIndexOfCfi = 44;
          final int _cursorIndexOfCurrentEpisodePosition = 45;
          final int _cursorIndexOfCurrentEpisodeUuid = 46;
          final int _cursorIndexOfHasNewEpisodes = 47;
          final int _cursorIndexOfPreviewFinishedAt = 48;
          final int _cursorIndexOfPreviewFinishedInCycle = 49;
          // The list is pre-sized from getCount so it does not grow while being filled, and one
          // element is added per row. With no matching rows the Single succeeds with an empty list
          // rather than failing.
          final List<BookWithOptionalCard> _result = new ArrayList<BookWithOptionalCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookEntity _item;
            final String _tmpUuid;
            // Each column is tested with isNull before it is read, because getInt and getLong
            // return primitives that cannot express NULL. This keeps missing values as null in the
            // entity.
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOwnerCatalogTitle;
            if (_cursor.isNull(_cursorIndexOfOwnerCatalogTitle)) {
              _tmpOwnerCatalogTitle = null;
            } else {
              _tmpOwnerCatalogTitle = _cursor.getString(_cursorIndexOfOwnerCatalogTitle);
            }
            final String _tmpPublishers;
            if (_cursor.isNull(_cursorIndexOfPublishers)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpTranslators;
            if (_cursor.isNull(_cursorIndexOfTranslators)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = _cursor.getString(_cursorIndexOfTranslators);
            }
            final String _tmpIllustrators;
            if (_cursor.isNull(_cursorIndexOfIllustrators)) {
              _tmpIllustrators = null;
            } else {
              _tmpIllustrators = _cursor.getString(_cursorIndexOfIllustrators);
            }
            // Integer columns are read into boxed Integer locals so a missing year or count stays
            // null. For example, a stored 1999 becomes Integer 1999 and NULL becomes null, not 0.
            final Integer _tmpOriginalYear;
            if (_cursor.isNull(_cursorIndexOfOriginalYear)) {
              _tmpOriginalYear = null;
            } else {
              _tmpOriginalYear = _cursor.getInt(_cursorIndexOfOriginalYear);
            }
            final String _tmpAnnotation;
            if (_cursor.isNull(_cursorIndexOfAnnotation)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSerializedCover;
            if (_cursor.isNull(_cursorIndexOfSerializedCover)) {
              _tmpSerializedCover = null;
            } else {
              _tmpSerializedCover = _cursor.getString(_cursorIndexOfSerializedCover);
            }
            final String _tmpLabels;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            }
            final String _tmpTopics;
            if (_cursor.isNull(_cursorIndexOfTopics)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = _cursor.getString(_cursorIndexOfTopics);
            }
            final String _tmpExternalLinks;
            if (_cursor.isNull(_cursorIndexOfExternalLinks)) {
              _tmpExternalLinks = null;
            } else {
              _tmpExternalLinks = _cursor.getString(_cursorIndexOfExternalLinks);
            }
            // Decodes the stored flag in two steps: the raw integer first, then the Boolean. Any
            // non-zero value becomes TRUE, so 1 or 2 both give TRUE, 0 gives FALSE and NULL gives
            // null.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfInWishlist)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfInWishlist);
            }
            final Boolean _tmpInWishlist;
            if (_tmp == null) {
              _tmpInWishlist = null;
            } else {
              _tmpInWishlist = _tmp != 0;
            }
            // Same two-step decode for is_available, from position 15.
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailable);
            }
            final Boolean _tmpIsAvailable;
            if (_tmp_1 == null) {
              _tmpIsAvailable = null;
            } else {
              _tmpIsAvailable = _tmp_1 != 0;
            }
            final String _tmpAccessRestrictions;
            if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
              _tmpAccessRestrictions = null;
            } else {
              _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
            }
            final Integer _tmpPaperPages;
            if (_cursor.isNull(_cursorIndexOfPaperPages)) {
              _tmpPaperPages = null;
            } else {
              _tmpPaperPages = _cursor.getInt(_cursorIndexOfPaperPages);
            }
            final Integer _tmpQuotesCount;
            if (_cursor.isNull(_cursorIndexOfQuotesCount)) {
              _tmpQuotesCount = null;
            } else {
              _tmpQuotesCount = _cursor.getInt(_cursorIndexOfQuotesCount);
            }
            final Integer _tmpReadersCount;
            if (_cursor.isNull(_cursorIndexOfReadersCount)) {
              _tmpReadersCount = null;
            } else {
              _tmpReadersCount = _cursor.getInt(_cursorIndexOfReadersCount);
            }
            final Integer _tmpImpressionsCount;
            if (_cursor.isNull(_cursorIndexOfImpressionsCount)) {
              _tmpImpressionsCount = null;
            } else {
              _tmpImpressionsCount = _cursor.getInt(_cursorIndexOfImpressionsCount);
            }
            final Integer _tmpBookshelvesCount;
            if (_cursor.isNull(_cursorIndexOfBookshelvesCount)) {
              _tmpBookshelvesCount = null;
            } else {
              _tmpBookshelvesCount = _cursor.getInt(_cursorIndexOfBookshelvesCount);
            }
            final Integer _tmpVariantsCount;
            if (_cursor.isNull(_cursorIndexOfVariantsCount)) {
              _tmpVariantsCount = null;
            } else {
              _tmpVariantsCount = _cursor.getInt(_cursorIndexOfVariantsCount);
            }
            // Read from the book's own library_card_uuid column. When a card exists this equals
            // the card uuid read later, but the two are read independently.
            final String _tmpLibraryCardUuid;
            if (_cursor.isNull(_cursorIndexOfLibraryCardUuid)) {
              _tmpLibraryCardUuid = null;
            } else {
              _tmpLibraryCardUuid = _cursor.getString(_cursorIndexOfLibraryCardUuid);
            }
            final String _tmpFromBookshelfUuid;
            if (_cursor.isNull(_cursorIndexOfFromBookshelfUuid)) {
              _tmpFromBookshelfUuid = null;
            } else {
              _tmpFromBookshelfUuid = _cursor.getString(_cursorIndexOfFromBookshelfUuid);
            }
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final Integer _tmpEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfEpisodePosition)) {
              _tmpEpisodePosition = null;
            } else {
              _tmpEpisodePosition = _cursor.getInt(_cursorIndexOfEpisodePosition);
            }
            final Integer _tmpEpisodesCount;
            if (_cursor.isNull(_cursorIndexOfEpisodesCount)) {
              _tmpEpisodesCount = null;
            } else {
              _tmpEpisodesCount = _cursor.getInt(_cursorIndexOfEpisodesCount);
            }
            final String _tmpParentUuid;
            if (_cursor.isNull(_cursorIndexOfParentUuid)) {
              _tmpParentUuid = null;
            } else {
              _tmpParentUuid = _cursor.getString(_cursorIndexOfParentUuid);
            }
            // publication_date is read with getLong into a boxed Long. It sits at position 30
            // because the SELECT places it after parent_uuid.
            final Long _tmpPublicationDate;
            if (_cursor.isNull(_cursorIndexOfPublicationDate)) {
              _tmpPublicationDate = null;
            } else {
              _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            }
            final String _tmpSerialState;
            if (_cursor.isNull(_cursorIndexOfSerialState)) {
              _tmpSerialState = null;
            } else {
              _tmpSerialState = _cursor.getString(_cursorIndexOfSerialState);
            }
            // special_offer is not in this SELECT, so the constructor receives null at that
            // position. Within this class only getByCardUuid, which reads whole rows, fills that
            // field.
            _item = new BookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpLabels,_tmpTopics,_tmpExternalLinks,_tmpInWishlist,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPaperPages,_tmpQuotesCount,_tmpReadersCount,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpLibraryCardUuid,_tmpFromBookshelfUuid,_tmpSeries,_tmpSourceType,_tmpSerialState,_tmpEpisodePosition,_tmpEpisodesCount,_tmpParentUuid,null,_tmpPublicationDate);
            final BookWithOptionalCard _tmp_2;
            final LibraryCardEntity _tmpCard;
            // With the LEFT JOIN, a book without a card yields nulls in every card column
            final boolean _tmpIsNull;
            // The card is treated as absent only when all 18 card columns are NULL. If even one of
            // them holds a value, a card object is built, and any other fields that are NULL
            // simply stay null inside it.
            _tmpIsNull = _cursor.isNull(_cursorIndexOfUuid_1)
                && _cursor.isNull(_cursorIndexOfState)
                && _cursor.isNull(_cursorIndexOfStartedAt)
                && _cursor.isNull(_cursorIndexOfAccessedAt)
                && _cursor.isNull(_cursorIndexOfFinishedAt)
                && _cursor.isNull(_cursorIndexOfIsPublic)
                && _cursor.isNull(_cursorIndexOfProgress)
                && _cursor.isNull(_cursorIndexOfChangesCount)
                && _cursor.isNull(_cursorIndexOfLocalStatus)
                && _cursor.isNull(_cursorIndexOfSizeBytes)
                && _cursor.isNull(_cursorIndexOfChapter)
                && _cursor.isNull(_cursorIndexOfFragment)
                && _cursor.isNull(_cursorIndexOfCfi)
                && _cursor.isNull(_cursorIndexOfCurrentEpisodePosition)
                && _cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)
                && _cursor.isNull(_cursorIndexOfHasNewEpisodes)
                && _cursor.isNull(_cursorIndexOfPreviewFinishedAt)
                && _cursor.isNull(_cursorIndexOfPreviewFinishedInCycle);
            // No card for this book: BookWithOptionalCard receives null for its card, and the book
            // is still included in the list.
            if (_tmpIsNull) {
              _tmpCard = null;
            } else {
              final String _tmpUuid_1;
              if (_cursor.isNull(_cursorIndexOfUuid_1)) {
                _tmpUuid_1 = null;
              } else {
                _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
              }
              final String _tmpState;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmpState = null;
              } else {
                _tmpState = _cursor.getString(_cursorIndexOfState);
              }
              final Long _tmpStartedAt;
              if (_cursor.isNull(_cursorIndexOfStartedAt)) {
                _tmpStartedAt = null;
              } else {
                _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
              }
              final Long _tmpAccessedAt;
              if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
                _tmpAccessedAt = null;
              } else {
                _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
              }
              final Long _tmpFinishedAt;
              if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
                _tmpFinishedAt = null;
              } else {
                _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
              }
              // The card's is_public flag uses the same 0/1/NULL decode as the book flags, with
              // its own temporary because names declared in the outer scope cannot be reused.
              final Integer _tmp_2_1;
              if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                _tmp_2_1 = null;
              } else {
                _tmp_2_1 = _cursor.getInt(_cursorIndexOfIsPublic);
              }
              final Boolean _tmpIsPublic;
              if (_tmp_2_1 == null) {
                _tmpIsPublic = null;
              } else {
                _tmpIsPublic = _tmp_2_1 != 0;
              }
              final Integer _tmpProgress;
              if (_cursor.isNull(_cursorIndexOfProgress)) {
                _tmpProgress = null;
              } else {
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
              }
              // changes_count and size_bytes are read as Long, a wider type than the book's
              // Integer counters, matching the types the card entity takes.
              final Long _tmpChangesCount;
              if (_cursor.isNull(_cursorIndexOfChangesCount)) {
                _tmpChangesCount = null;
              } else {
                _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
              }
              final String _tmpLocalStatus;
              if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
                _tmpLocalStatus = null;
              } else {
                _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
              }
              final Long _tmpSizeBytes;
              if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
                _tmpSizeBytes = null;
              } else {
                _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
              }
              final String _tmpChapter;
              if (_cursor.isNull(_cursorIndexOfChapter)) {
                _tmpChapter = null;
              } else {
                _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
              }
              final String _tmpFragment;
              if (_cursor.isNull(_cursorIndexOfFragment)) {
                _tmpFragment = null;
              } else {
                _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
              }
              final String _tmpCfi;
              if (_cursor.isNull(_cursorIndexOfCfi)) {
                _tmpCfi = null;
              } else {
                _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
              }
              final Integer _tmpCurrentEpisodePosition;
              if (_cursor.isNull(_cursorIndexOfCurrentEpisodePosition)) {
                _tmpCurrentEpisodePosition = null;
              } else {
                _tmpCurrentEpisodePosition = _cursor.getInt(_cursorIndexOfCurrentEpisodePosition);
              }
              final String _tmpCurrentEpisodeUuid;
              if (_cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)) {
                _tmpCurrentEpisodeUuid = null;
              } else {
                _tmpCurrentEpisodeUuid = _cursor.getString(_cursorIndexOfCurrentEpisodeUuid);
              }
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfHasNewEpisodes)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasNewEpisodes);
              }
              final Boolean _tmpHasNewEpisodes;
              if (_tmp_3 == null) {
                _tmpHasNewEpisodes = null;
              } else {
                _tmpHasNewEpisodes = _tmp_3 != 0;
              }
              // preview_finished_at is read straight into a primitive long with no isNull branch,
              // unlike every other column here. The card therefore always receives a plain number
              // for this field.
              final long _tmpPreviewFinishedAt;
              _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
              final String _tmpPreviewFinishedInCycle;
              if (_cursor.isNull(_cursorIndexOfPreviewFinishedInCycle)) {
                _tmpPreviewFinishedInCycle = null;
              } else {
                _tmpPreviewFinishedInCycle = _cursor.getString(_cursorIndexOfPreviewFinishedInCycle);
              }
              // LibraryCardEntity takes the current episode uuid before the current episode
              // position, the reverse of their SELECT order. The two are String and Integer, so
              // the compiler would reject a swap.
              _tmpCard = new LibraryCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsPublic,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpSizeBytes,_tmpChapter,_tmpFragment,_tmpCfi,_tmpCurrentEpisodeUuid,_tmpCurrentEpisodePosition,_tmpHasNewEpisodes,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
            }
            // Pairs the book with its card, or with null when every card column was NULL, and
            // appends the pair in cursor order. The query has no ORDER BY, so that order is not
            // fixed.
            _tmp_2 = new BookWithOptionalCard(_item,_tmpCard);
            _result.add(_tmp_2);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // finalize returns the pooled query to Room when the callable is garbage-collected. The
      // statement must outlive this method because the Single can be subscribed to at any later
      // time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts the children of one parent whose card state is in the given list. The inner JOIN
   * excludes children without a card, so they never add to the count.
   */
  @Override
  public Single<Integer> getByParentUuidAndCardStates(final String parentUuid,
      final List<String> cardStates) {
    // The SQL is built at call time because the IN list needs one placeholder per state. For
    // example, three states produce "IN (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT");
    _stringBuilder.append("\n");
    _stringBuilder.append("            COUNT (*)");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards ON Books.library_card_uuid = LibraryCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.parent_uuid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND LibraryCards.state IN (");
    // The placeholder count comes from the list's size. An empty list appends none and gives "IN
    // ()", which SQLite accepts and which matches no row, so the count is 0. A null list throws
    // before any query is built.
    final int _inputSize = cardStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // The argument count is the parent uuid plus one per state. For example, three states give 1 +
    // 3 = 4 bound values.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Index 1 is the parent uuid. A null value binds NULL, so no child can match and the count is
    // 0.
    if (parentUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentUuid);
    }
    // States start at index 2 because index 1 holds the parent uuid, and the loop moves forward
    // one index per element in list order.
    _argIndex = 2;
    for (String _item : cardStates) {
      // A null element binds NULL, which can never equal a state in SQL, so it matches nothing. It
      // still takes up a placeholder.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // A Single evaluated on subscription. The statement bound above is reused by the callable, and
    // its release happens in finalize.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) produces one row even when nothing matches, so moveToFirst normally succeeds
          // and the value read is 0, not null.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // A missing row or a NULL count is turned into EmptyResultSetException carrying the SQL
          // text, which the Single delivers as an error instead of a null value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the number of books whose source type is 'html' and whose card state is in the list, and
   * emits again whenever either table changes.
   */
  @Override
  public Observable<Integer> observeByCardStates(final List<String> cardStates) {
    // The IN list length decides the SQL text, so each call builds its own statement. Two calls
    // with lists of different sizes produce different SQL.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            COUNT (*)");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards ON Books.library_card_uuid = LibraryCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE ");
    _stringBuilder.append("\n");
    // The 'html' filter is a literal in the SQL, so only the states are bound. The inner JOIN
    // leaves books without a card out of the count.
    _stringBuilder.append("            Books.source_type = 'html' AND LibraryCards.state IN (");
    final int _inputSize = cardStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments precede the IN list, so binding starts at index 1 and the argument count
    // equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : cardStates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // createObservable watches both table names, so any write to Books or LibraryCards re-runs the
    // callable and emits a fresh count. The false argument means the query does not run inside a
    // transaction.
    return RxRoom.createObservable(__db, false, new String[]{"Books","LibraryCards"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) makes a row available, so the value read is normally a number, 0 when nothing
          // matches.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // Unlike getByParentUuidAndCardStates, this callable returns null for a missing row
            // and throws no exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The observable re-runs the same statement on every table change, so the query is released
      // only when the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits html-source books joined with their cards for the given states, and re-emits on any
   * change to either table. The SQL has no ORDER BY, so the list order is whatever SQLite returns.
   */
  @Override
  public Observable<List<BookWithCard>> observeByCardStatesOrdered(final List<String> cardStates) {
    // Uses the same 50-column projection as getByParentUuid but an inner JOIN, so every emitted
    // row has a matching card.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.uuid as book_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.title as book_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.owner_catalog_title as book_owner_catalog_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.publishers as book_publishers,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.authors as book_authors,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.translators as book_translators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.illustrators as book_illustrators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.original_year as book_original_year,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.annotation as book_annotation,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.language as book_language,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.cover as book_cover,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.labels as book_labels,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.topics as book_topics,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.external_links as book_external_links,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.in_wishlist as book_in_wishlist,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.is_available as book_is_available,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.access_restrictions as book_access_restrictions,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.paper_pages as book_paper_pages,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.quotes_count as book_quotes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.readers_count as book_readers_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.impressions_count as book_impressions_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.bookshelves_count as book_bookshelves_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.variants_count as book_variants_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.library_card_uuid as book_library_card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.from_bookshelf_uuid as book_from_bookshelf_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.series as book_series,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.source_type as book_source_type,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.episode_position as book_episode_position,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.episodes_count as book_episodes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.parent_uuid as book_parent_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.publication_date as book_publication_date,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.serial_state as book_serial_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.uuid as card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.state as card_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.started_at as card_started_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.accessed_at as card_accessed_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.finished_at as card_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.is_public as card_is_public,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.progress as card_progress,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.changes_count as card_changes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.local_status as card_local_status,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.size_bytes as card_size_bytes,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.chapter as card_chapter,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.fragment as card_fragment,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.cfi as card_cfi,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.current_episode_position as card_current_episode_position,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.current_episode_uuid as card_current_episode_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.has_new_episodes as card_has_new_episodes,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.preview_finished_at as card_preview_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards ON Books.library_card_uuid = LibraryCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE");
    _stringBuilder.append("\n");
    // The source type is fixed to 'html', and the state list is the only bound input, starting at
    // index 1.
    _stringBuilder.append("            Books.source_type = 'html' AND LibraryCards.state IN (");
    final int _inputSize = cardStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // For example, two states give two arguments at indexes 1 and 2, with nothing else to bind.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : cardStates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Both table names are registered for invalidation, so a change to a card's state alone, with
    // no Books write, also triggers a new list.
    return RxRoom.createObservable(__db, false, new String[]{"Books","LibraryCards"}, new Callable<List<BookWithCard>>() {
      @Override
      public List<BookWithCard> call() throws Exception {
        // Each re-run opens a fresh cursor from the same bound statement and closes it in finally
        // before the list is emitted.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Fixed positions again follow the SELECT order, 0 to 31 for book columns and 32 to 49
          // for card columns.
          final int _cursorIndexOfUuid = 0;
          final int _cursorIndexOfTitle = 1;
          final int _cursorIndexOfOwnerCatalogTitle = 2;
          final int _cursorIndexOfPublishers = 3;
          final int _cursorIndexOfAuthorName = 4;
          final int _cursorIndexOfTranslators = 5;
          final int _cursorIndexOfIllustrators = 6;
          final int _cursorIndexOfOriginalYear = 7;
          final int _cursorIndexOfAnnotation = 8;
          final int _cursorIndexOfLanguage = 9;
          final int _cursorIndexOfSerializedCover = 10;
          final int _cursorIndexOfLabels = 11;
          final int _cursorIndexOfTopics = 12;
          final int _cursorIndexOfExternalLinks = 13;
          final int _cursorIndexOfInWishlist = 14;
          final int _cursorIndexOfIsAvailable = 15;
          final int _cursorIndexOfAccessRestrictions = 16;
          final int _cursorIndexOfPaperPages = 17;
          final int _cursorIndexOfQuotesCount = 18;
          final int _cursorIndexOfReadersCount = 19;
          final int _cursorIndexOfImpressionsCount = 20;
          final int _cursorIndexOfBookshelvesCount = 21;
          final int _cursorIndexOfVariantsCount = 22;
          final int _cursorIndexOfLibraryCardUuid = 23;
          final int _cursorIndexOfFromBookshelfUuid = 24;
          final int _cursorIndexOfSeries = 25;
          final int _cursorIndexOfSourceType = 26;
          final int _cursorIndexOfEpisodePosition = 27;
          final int _cursorIndexOfEpisodesCount = 28;
          final int _cursorIndexOfParentUuid = 29;
          final int _cursorIndexOfPublicationDate = 30;
          final int _cursorIndexOfSerialState = 31;
          final int _cursorIndexOfUuid_1 = 32;
          final int _cursorIndexOfState = 33;
          final int _cursorIndexOfStartedAt = 34;
          final int _cursorIndexOfAccessedAt = 35;
          final int _cursorIndexOfFinishedAt = 36;
          final int _cursorIndexOfIsPublic = 37;
          final int _cursorIndexOfProgress = 38;
          final int _cursorIndexOfChangesCount = 39;
          final int _cursorIndexOfLocalStatus = 40;
          final int _cursorIndexOfSizeBytes = 41;
          final int _cursorIndexOfChapter = 42;
          final int _cursorIndexOfFragment = 43;
          final int _cursorIndexOfCfi = 44;
          final int _cursorIndexOfCurrentEpisodePosition = 45;
          final int _cursorIndexOfCurrentEpisodeUuid = 46;
          final int _cursorIndexOfHasNewEpisodes = 47;
          final int _cursorIndexOfPreviewFinishedAt = 48;
          final int _cursorIndexOfPreviewFinishedInCycle = 49;
          // One list element per joined row. With no matching books the emitted list is empty.
          final List<BookWithCard> _result = new ArrayList<BookWithCard>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookEntity _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOwnerCatalogTitle;
            if (_cursor.isNull(_cursorIndexOfOwnerCatalogTitle)) {
              _tmpOwnerCatalogTitle = null;
            } else {
              _tmpOwnerCatalogTitle = _cursor.getString(_cursorIndexOfOwnerCatalogTitle);
            }
            final String _tmpPublishers;
            if (_cursor.isNull(_cursorIndexOfPublishers)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpTranslators;
            if (_cursor.isNull(_cursorIndexOfTranslators)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = _cursor.getString(_cursorIndexOfTranslators);
            }
            final String _tmpIllustrators;
            if (_cursor.isNull(_cursorIndexOfIllustrators)) {
              _tmpIllustrators = null;
            } else {
              _tmpIllustrators = _cursor.getString(_cursorIndexOfIllustrators);
            }
            final Integer _tmpOriginalYear;
            if (_cursor.isNull(_cursorIndexOfOriginalYear)) {
              _tmpOriginalYear = null;
            } else {
              _tmpOriginalYear = _cursor.getInt(_cursorIndexOfOriginalYear);
            }
            final String _tmpAnnotation;
            if (_cursor.isNull(_cursorIndexOfAnnotation)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSerializedCover;
            if (_cursor.isNull(_cursorIndexOfSerializedCover)) {
              _tmpSerializedCover = null;
            } else {
              _tmpSerializedCover = _cursor.getString(_cursorIndexOfSerializedCover);
            }
            final String _tmpLabels;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            }
            final String _tmpTopics;
            if (_cursor.isNull(_cursorIndexOfTopics)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = _cursor.getString(_cursorIndexOfTopics);
            }
            final String _tmpExternalLinks;
            if (_cursor.isNull(_cursorIndexOfExternalLinks)) {
              _tmpExternalLinks = null;
            } else {
              _tmpExternalLinks = _cursor.getString(_cursorIndexOfExternalLinks);
            }
            // Same 0/1/NULL decode for in_wishlist as in every other mapper.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfInWishlist)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfInWishlist);
            }
            final Boolean _tmpInWishlist;
            if (_tmp == null) {
              _tmpInWishlist = null;
            } else {
              _tmpInWishlist = _tmp != 0;
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailable);
            }
            final Boolean _tmpIsAvailable;
            if (_tmp_1 == null) {
              _tmpIsAvailable = null;
            } else {
              _tmpIsAvailable = _tmp_1 != 0;
            }
            final String _tmpAccessRestrictions;
            if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
              _tmpAccessRestrictions = null;
            } else {
              _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
            }
            final Integer _tmpPaperPages;
            if (_cursor.isNull(_cursorIndexOfPaperPages)) {
              _tmpPaperPages = null;
            } else {
              _tmpPaperPages = _cursor.getInt(_cursorIndexOfPaperPages);
            }
            final Integer _tmpQuotesCount;
            if (_cursor.isNull(_cursorIndexOfQuotesCount)) {
              _tmpQuotesCount = null;
            } else {
              _tmpQuotesCount = _cursor.getInt(_cursorIndexOfQuotesCount);
            }
            final Integer _tmpReadersCount;
            if (_cursor.isNull(_cursorIndexOfReadersCount)) {
              _tmpReadersCount = null;
            } else {
              _tmpReadersCount = _cursor.getInt(_cursorIndexOfReadersCount);
            }
            final Integer _tmpImpressionsCount;
            if (_cursor.isNull(_cursorIndexOfImpressionsCount)) {
              _tmpImpressionsCount = null;
            } else {
              _tmpImpressionsCount = _cursor.getInt(_cursorIndexOfImpressionsCount);
            }
            final Integer _tmpBookshelvesCount;
            if (_cursor.isNull(_cursorIndexOfBookshelvesCount)) {
              _tmpBookshelvesCount = null;
            } else {
              _tmpBookshelvesCount = _cursor.getInt(_cursorIndexOfBookshelvesCount);
            }
            final Integer _tmpVariantsCount;
            if (_cursor.isNull(_cursorIndexOfVariantsCount)) {
              _tmpVariantsCount = null;
            } else {
              _tmpVariantsCount = _cursor.getInt(_cursorIndexOfVariantsCount);
            }
            final String _tmpLibraryCardUuid;
            if (_cursor.isNull(_cursorIndexOfLibraryCardUuid)) {
              _tmpLibraryCardUuid = null;
            } else {
              _tmpLibraryCardUuid = _cursor.getString(_cursorIndexOfLibraryCardUuid);
            }
            final String _tmpFromBookshelfUuid;
            if (_cursor.isNull(_cursorIndexOfFromBookshelfUuid)) {
              _tmpFromBookshelfUuid = null;
            } else {
              _tmpFromBookshelfUuid = _cursor.getString(_cursorIndexOfFromBookshelfUuid);
            }
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            // This mapper reads serial_state before episode_position. That only changes the local
            // read order; the index constants still point to the SELECT positions 31 and 27.
            final String _tmpSerialState;
            if (_cursor.isNull(_cursorIndexOfSerialState)) {
              _tmpSerialState = null;
            } else {
              _tmpSerialState = _cursor.getString(_cursorIndexOfSerialState);
            }
            final Integer _tmpEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfEpisodePosition)) {
              _tmpEpisodePosition = null;
            } else {
              _tmpEpisodePosition = _cursor.getInt(_cursorIndexOfEpisodePosition);
            }
            final Integer _tmpEpisodesCount;
            if (_cursor.isNull(_cursorIndexOfEpisodesCount)) {
              _tmpEpisodesCount = null;
            } else {
              _tmpEpisodesCount = _cursor.getInt(_cursorIndexOfEpisodesCount);
            }
            final String _tmpParentUuid;
            if (_cursor.isNull(_cursorIndexOfParentUuid)) {
              _tmpParentUuid = null;
            } else {
              _tmpParentUuid = _cursor.getString(_cursorIndexOfParentUuid);
            }
            final Long _tmpPublicationDate;
            if (_cursor.isNull(_cursorIndexOfPublicationDate)) {
              _tmpPublicationDate = null;
            } else {
              _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            }
            // special_offer again comes in as null because the projection does not include it.
            _item = new BookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpLabels,_tmpTopics,_tmpExternalLinks,_tmpInWishlist,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPaperPages,_tmpQuotesCount,_tmpReadersCount,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpLibraryCardUuid,_tmpFromBookshelfUuid,_tmpSeries,_tmpSourceType,_tmpSerialState,_tmpEpisodePosition,_tmpEpisodesCount,_tmpParentUuid,null,_tmpPublicationDate);
            final BookWithCard _tmp_2;
            // There is no all-NULL check for the card here. The inner JOIN only returns rows with
            // a matching LibraryCards row, and that row's uuid equals a non-null
            // library_card_uuid, so a card object is always built.
            final LibraryCardEntity _tmpCard;
            final String _tmpUuid_1;
            if (_cursor.isNull(_cursorIndexOfUuid_1)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final Long _tmpStartedAt;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmpStartedAt = null;
            } else {
              _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final Long _tmpAccessedAt;
            if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
              _tmpAccessedAt = null;
            } else {
              _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
            }
            final Long _tmpFinishedAt;
            if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
              _tmpFinishedAt = null;
            } else {
              _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsPublic)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
            }
            final Boolean _tmpIsPublic;
            if (_tmp_3 == null) {
              _tmpIsPublic = null;
            } else {
              _tmpIsPublic = _tmp_3 != 0;
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final Long _tmpChangesCount;
            if (_cursor.isNull(_cursorIndexOfChangesCount)) {
              _tmpChangesCount = null;
            } else {
              _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
            }
            final String _tmpLocalStatus;
            if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
              _tmpLocalStatus = null;
            } else {
              _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
            }
            final Long _tmpSizeBytes;
            if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
              _tmpSizeBytes = null;
            } else {
              _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
            }
            final String _tmpChapter;
            if (_cursor.isNull(_cursorIndexOfChapter)) {
              _tmpChapter = null;
            } else {
              _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
            }
            final String _tmpFragment;
            if (_cursor.isNull(_cursorIndexOfFragment)) {
              _tmpFragment = null;
            } else {
              _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
            }
            final String _tmpCfi;
            if (_cursor.isNull(_cursorIndexOfCfi)) {
              _tmpCfi = null;
            } else {
              _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
            }
            final Integer _tmpCurrentEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfCurrentEpisodePosition)) {
              _tmpCurrentEpisodePosition = null;
            } else {
              _tmpCurrentEpisodePosition = _cursor.getInt(_cursorIndexOfCurrentEpisodePosition);
            }
            final String _tmpCurrentEpisodeUuid;
            if (_cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)) {
              _tmpCurrentEpisodeUuid = null;
            } else {
              _tmpCurrentEpisodeUuid = _cursor.getString(_cursorIndexOfCurrentEpisodeUuid);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHasNewEpisodes)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfHasNewEpisodes);
            }
            final Boolean _tmpHasNewEpisodes;
            if (_tmp_4 == null) {
              _tmpHasNewEpisodes = null;
            } else {
              _tmpHasNewEpisodes = _tmp_4 != 0;
            }
            // preview_finished_at goes into a primitive long without an isNull branch, as in every
            // mapper of this class.
            final long _tmpPreviewFinishedAt;
            _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
            final String _tmpPreviewFinishedInCycle;
            if (_cursor.isNull(_cursorIndexOfPreviewFinishedInCycle)) {
              _tmpPreviewFinishedInCycle = null;
            } else {
              _tmpPreviewFinishedInCycle = _cursor.getString(_cursorIndexOfPreviewFinishedInCycle);
            }
            // The constructor argument order puts the current episode uuid before its position,
            // matching the other mappers.
            _tmpCard = new LibraryCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsPublic,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpSizeBytes,_tmpChapter,_tmpFragment,_tmpCfi,_tmpCurrentEpisodeUuid,_tmpCurrentEpisodePosition,_tmpHasNewEpisodes,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
            // BookWithCard always receives a non-null card here, in contrast to
            // BookWithOptionalCard in getByParentUuid.
            _tmp_2 = new BookWithCard(_item,_tmpCard);
            _result.add(_tmp_2);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the observable's callable is unreachable, which ties the
      // statement's lifetime to the stream's.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the number of books whose source type is 'serial' and whose card state is in the given
   * list, and re-emits whenever Books or LibraryCards change.
   */
  @Override
  public Observable<Integer> observeWithoutCardStates(final List<String> cardStates) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            COUNT (*)");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards ON Books.library_card_uuid = LibraryCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE ");
    _stringBuilder.append("\n");
    // The 'serial' literal is fixed in the SQL, so only the state placeholders are bound. Books
    // without a card are excluded by the inner JOIN.
    _stringBuilder.append("            Books.source_type = 'serial' AND LibraryCards.state IN (");
    final int _inputSize = cardStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // For example, four states give four arguments bound at indexes 1 to 4.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null state element binds NULL and matches no card, though it still uses its placeholder
    // slot.
    for (String _item : cardStates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Table invalidation on either name re-runs the count. A new serial book added with a card in
    // a listed state raises the next emitted value by one.
    return RxRoom.createObservable(__db, false, new String[]{"Books","LibraryCards"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Returns null only if the cursor had no first row. A COUNT query normally yields 0
          // instead.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits serial-source books paired with their cards for the given states, re-querying on changes
   * to either table. Like the html variant, it has no ORDER BY.
   */
  @Override
  public Observable<List<BookWithCard>> observeInCardStates(final List<String> cardStates) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.uuid as book_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.title as book_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.owner_catalog_title as book_owner_catalog_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.publishers as book_publishers,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.authors as book_authors,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.translators as book_translators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.illustrators as book_illustrators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.original_year as book_original_year,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.annotation as book_annotation,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.language as book_language,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.cover as book_cover,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.labels as book_labels,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.topics as book_topics,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.external_links as book_external_links,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.in_wishlist as book_in_wishlist,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.is_available as book_is_available,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.access_restrictions as book_access_restrictions,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.paper_pages as book_paper_pages,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.quotes_count as book_quotes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.readers_count as book_readers_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.impressions_count as book_impressions_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.bookshelves_count as book_bookshelves_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.variants_count as book_variants_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.library_card_uuid as book_library_card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.from_bookshelf_uuid as book_from_bookshelf_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.series as book_series,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.source_type as book_source_type,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.episode_position as book_episode_position,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.episodes_count as book_episodes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.parent_uuid as book_parent_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.publication_date as book_publication_date,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.serial_state as book_serial_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.uuid as card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.state as card_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.started_at as card_started_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.accessed_at as card_accessed_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.finished_at as card_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.is_public as card_is_public,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.progress as card_progress,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.changes_count as card_changes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.local_status as card_local_status,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.size_bytes as card_size_bytes,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.chapter as card_chapter,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.fragment as card_fragment,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.cfi as card_cfi,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.current_episode_position as card_current_episode_position,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.current_episode_uuid as card_current_episode_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.has_new_episodes as card_has_new_episodes,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.preview_finished_at as card_preview_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards ON Books.library_card_uuid = LibraryCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE");
    _stringBuilder.append("\n");
    // The WHERE uses the output alias book_source_type, which SQLite resolves to
    // Books.source_type, so this filter is the same as naming the column directly.
    _stringBuilder.append("            book_source_type = 'serial' AND LibraryCards.state IN (");
    final int _inputSize = cardStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Only the state list is bound, so the argument count is its size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : cardStates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Observes both tables, so a card moving into or out of a listed state changes the next
    // emitted list.
    return RxRoom.createObservable(__db, false, new String[]{"Books","LibraryCards"}, new Callable<List<BookWithCard>>() {
      @Override
      public List<BookWithCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The position constants match the shared 50-column projection, unchanged from the other
          // joined queries.
          final int _cursorIndexOfUuid = 0;
          final int _cursorIndexOfTitle = 1;
          final int _cursorIndexOfOwnerCatalogTitle = 2;
          final int _cursorIndexOfPublishers = 3;
          final int _cursorIndexOfAuthorName = 4;
          final int _cursorIndexOfTranslators = 5;
          final int _cursorIndexOfIllustrators = 6;
          final int _cursorIndexOfOriginalYear = 7;
          final int _cursorIndexOfAnnotation = 8;
          final int _cursorIndexOfLanguage = 9;
          final int _cursorIndexOfSerializedCover = 10;
          final int _cursorIndexOfLabels = 11;
          final int _cursorIndexOfTopics = 12;
          final int _cursorIndexOfExternalLinks = 13;
          final int _cursorIndexOfInWishlist = 14;
          final int _cursorIndexOfIsAvailable = 15;
          final int _cursorIndexOfAccessRestrictions = 16;
          final int _cursorIndexOfPaperPages = 17;
          final int _cursorIndexOfQuotesCount = 18;
          final int _cursorIndexOfReadersCount = 19;
          final int _cursorIndexOfImpressionsCount = 20;
          final int _cursorIndexOfBookshelvesCount = 21;
          final int _cursorIndexOfVariantsCount = 22;
          final int _cursorIndexOfLibraryCardUuid = 23;
          final int _cursorIndexOfFromBookshelfUuid = 24;
          final int _cursorIndexOfSeries = 25;
          final int _cursorIndexOfSourceType = 26;
          final int _cursorIndexOfEpisodePosition = 27;
          final int _cursorIndexOfEpisodesCount = 28;
          final int _cursorIndexOfParentUuid = 29;
          final int _cursorIndexOfPublicationDate = 30;
          final int _cursorIndexOfSerialState = 31;
          final int _cursorIndexOfUuid_1 = 32;
          final int _cursorIndexOfState = 33;
          final int _cursorIndexOfStartedAt = 34;
          final int _cursorIndexOfAccessedAt = 35;
          final int _cursorIndexOfFinishedAt = 36;
          final int _cursorIndexOfIsPublic = 37;
          final int _cursorIndexOfProgress = 38;
          final int _cursorIndexOfChangesCount = 39;
          final int _cursorIndexOfLocalStatus = 40;
          final int _cursorIndexOfSizeBytes = 41;
          final int _cursorIndexOfChapter = 42;
          final int _cursorIndexOfFragment = 43;
          final int _cursorIndexOfCfi = 44;
          final int _cursorIndexOfCurrentEpisodePosition = 45;
          final int _cursorIndexOfCurrentEpisodeUuid = 46;
          final int _cursorIndexOfHasNewEpisodes = 47;
          final int _cursorIndexOfPreviewFinishedAt = 48;
          final int _cursorIndexOfPreviewFinishedInCycle = 49;
          // The list is pre-sized from the row count. An empty result emits an empty list.
          final List<BookWithCard> _result = new ArrayList<BookWithCard>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookEntity _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOwnerCatalogTitle;
            if (_cursor.isNull(_cursorIndexOfOwnerCatalogTitle)) {
              _tmpOwnerCatalogTitle = null;
            } else {
              _tmpOwnerCatalogTitle = _cursor.getString(_cursorIndexOfOwnerCatalogTitle);
            }
            final String _tmpPublishers;
            if (_cursor.isNull(_cursorIndexOfPublishers)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpTranslators;
            if (_cursor.isNull(_cursorIndexOfTranslators)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = _cursor.getString(_cursorIndexOfTranslators);
            }
            final String _tmpIllustrators;
            if (_cursor.isNull(_cursorIndexOfIllustrators)) {
              _tmpIllustrators = null;
            } else {
              _tmpIllustrators = _cursor.getString(_cursorIndexOfIllustrators);
            }
            final Integer _tmpOriginalYear;
            if (_cursor.isNull(_cursorIndexOfOriginalYear)) {
              _tmpOriginalYear = null;
            } else {
              _tmpOriginalYear = _cursor.getInt(_cursorIndexOfOriginalYear);
            }
            final String _tmpAnnotation;
            if (_cursor.isNull(_cursorIndexOfAnnotation)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSerializedCover;
            if (_cursor.isNull(_cursorIndexOfSerializedCover)) {
              _tmpSerializedCover = null;
            } else {
              _tmpSerializedCover = _cursor.getString(_cursorIndexOfSerializedCover);
            }
            final String _tmpLabels;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            }
            final String _tmpTopics;
            if (_cursor.isNull(_cursorIndexOfTopics)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = _cursor.getString(_cursorIndexOfTopics);
            }
            final String _tmpExternalLinks;
            if (_cursor.isNull(_cursorIndexOfExternalLinks)) {
              _tmpExternalLinks = null;
            } else {
              _tmpExternalLinks = _cursor.getString(_cursorIndexOfExternalLinks);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfInWishlist)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfInWishlist);
            }
            final Boolean _tmpInWishlist;
            if (_tmp == null) {
              _tmpInWishlist = null;
            } else {
              _tmpInWishlist = _tmp != 0;
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailable);
            }
            final Boolean _tmpIsAvailable;
            if (_tmp_1 == null) {
              _tmpIsAvailable = null;
            } else {
              _tmpIsAvailable = _tmp_1 != 0;
            }
            final String _tmpAccessRestrictions;
            if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
              _tmpAccessRestrictions = null;
            } else {
              _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
            }
            final Integer _tmpPaperPages;
            if (_cursor.isNull(_cursorIndexOfPaperPages)) {
              _tmpPaperPages = null;
            } else {
              _tmpPaperPages = _cursor.getInt(_cursorIndexOfPaperPages);
            }
            final Integer _tmpQuotesCount;
            if (_cursor.isNull(_cursorIndexOfQuotesCount)) {
              _tmpQuotesCount = null;
            } else {
              _tmpQuotesCount = _cursor.getInt(_cursorIndexOfQuotesCount);
            }
            final Integer _tmpReadersCount;
            if (_cursor.isNull(_cursorIndexOfReadersCount)) {
              _tmpReadersCount = null;
            } else {
              _tmpReadersCount = _cursor.getInt(_cursorIndexOfReadersCount);
            }
            final Integer _tmpImpressionsCount;
            if (_cursor.isNull(_cursorIndexOfImpressionsCount)) {
              _tmpImpressionsCount = null;
            } else {
              _tmpImpressionsCount = _cursor.getInt(_cursorIndexOfImpressionsCount);
            }
            final Integer _tmpBookshelvesCount;
            if (_cursor.isNull(_cursorIndexOfBookshelvesCount)) {
              _tmpBookshelvesCount = null;
            } else {
              _tmpBookshelvesCount = _cursor.getInt(_cursorIndexOfBookshelvesCount);
            }
            final Integer _tmpVariantsCount;
            if (_cursor.isNull(_cursorIndexOfVariantsCount)) {
              _tmpVariantsCount = null;
            } else {
              _tmpVariantsCount = _cursor.getInt(_cursorIndexOfVariantsCount);
            }
            final String _tmpLibraryCardUuid;
            if (_cursor.isNull(_cursorIndexOfLibraryCardUuid)) {
              _tmpLibraryCardUuid = null;
            } else {
              _tmpLibraryCardUuid = _cursor.getString(_cursorIndexOfLibraryCardUuid);
            }
            final String _tmpFromBookshelfUuid;
            if (_cursor.isNull(_cursorIndexOfFromBookshelfUuid)) {
              _tmpFromBookshelfUuid = null;
            } else {
              _tmpFromBookshelfUuid = _cursor.getString(_cursorIndexOfFromBookshelfUuid);
            }
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            // serial_state is read here from position 31, the last book column of the projection.
            final String _tmpSerialState;
            if (_cursor.isNull(_cursorIndexOfSerialState)) {
              _tmpSerialState = null;
            } else {
              _tmpSerialState = _cursor.getString(_cursorIndexOfSerialState);
            }
            final Integer _tmpEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfEpisodePosition)) {
              _tmpEpisodePosition = null;
            } else {
              _tmpEpisodePosition = _cursor.getInt(_cursorIndexOfEpisodePosition);
            }
            final Integer _tmpEpisodesCount;
            if (_cursor.isNull(_cursorIndexOfEpisodesCount)) {
              _tmpEpisodesCount = null;
            } else {
              _tmpEpisodesCount = _cursor.getInt(_cursorIndexOfEpisodesCount);
            }
            final String _tmpParentUuid;
            if (_cursor.isNull(_cursorIndexOfParentUuid)) {
              _tmpParentUuid = null;
            } else {
              _tmpParentUuid = _cursor.getString(_cursorIndexOfParentUuid);
            }
            final Long _tmpPublicationDate;
            if (_cursor.isNull(_cursorIndexOfPublicationDate)) {
              _tmpPublicationDate = null;
            } else {
              _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            }
            // The book entity is built with a null special_offer, because that column is outside
            // the projection.
            _item = new BookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpLabels,_tmpTopics,_tmpExternalLinks,_tmpInWishlist,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPaperPages,_tmpQuotesCount,_tmpReadersCount,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpLibraryCardUuid,_tmpFromBookshelfUuid,_tmpSeries,_tmpSourceType,_tmpSerialState,_tmpEpisodePosition,_tmpEpisodesCount,_tmpParentUuid,null,_tmpPublicationDate);
            final BookWithCard _tmp_2;
            // The inner JOIN guarantees a card row, so unlike getByParentUuid no all-NULL test
            // comes before building it.
            final LibraryCardEntity _tmpCard;
            final String _tmpUuid_1;
            if (_cursor.isNull(_cursorIndexOfUuid_1)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final Long _tmpStartedAt;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmpStartedAt = null;
            } else {
              _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final Long _tmpAccessedAt;
            if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
              _tmpAccessedAt = null;
            } else {
              _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
            }
            final Long _tmpFinishedAt;
            if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
              _tmpFinishedAt = null;
            } else {
              _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsPublic)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
            }
            final Boolean _tmpIsPublic;
            if (_tmp_3 == null) {
              _tmpIsPublic = null;
            } else {
              _tmpIsPublic = _tmp_3 != 0;
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final Long _tmpChangesCount;
            if (_cursor.isNull(_cursorIndexOfChangesCount)) {
              _tmpChangesCount = null;
            } else {
              _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
            }
            final String _tmpLocalStatus;
            if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
              _tmpLocalStatus = null;
            } else {
              _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
            }
            final Long _tmpSizeBytes;
            if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
              _tmpSizeBytes = null;
            } else {
              _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
            }
            final String _tmpChapter;
            if (_cursor.isNull(_cursorIndexOfChapter)) {
              _tmpChapter = null;
            } else {
              _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
            }
            final String _tmpFragment;
            if (_cursor.isNull(_cursorIndexOfFragment)) {
              _tmpFragment = null;
            } else {
              _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
            }
            final String _tmpCfi;
            if (_cursor.isNull(_cursorIndexOfCfi)) {
              _tmpCfi = null;
            } else {
              _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
            }
            final Integer _tmpCurrentEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfCurrentEpisodePosition)) {
              _tmpCurrentEpisodePosition = null;
            } else {
              _tmpCurrentEpisodePosition = _cursor.getInt(_cursorIndexOfCurrentEpisodePosition);
            }
            final String _tmpCurrentEpisodeUuid;
            if (_cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)) {
              _tmpCurrentEpisodeUuid = null;
            } else {
              _tmpCurrentEpisodeUuid = _cursor.getString(_cursorIndexOfCurrentEpisodeUuid);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHasNewEpisodes)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfHasNewEpisodes);
            }
            final Boolean _tmpHasNewEpisodes;
            if (_tmp_4 == null) {
              _tmpHasNewEpisodes = null;
            } else {
              _tmpHasNewEpisodes = _tmp_4 != 0;
            }
            // Read as a primitive long with no null branch, matching the other mappers.
            final long _tmpPreviewFinishedAt;
            _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
            final String _tmpPreviewFinishedInCycle;
            if (_cursor.isNull(_cursorIndexOfPreviewFinishedInCycle)) {
              _tmpPreviewFinishedInCycle = null;
            } else {
              _tmpPreviewFinishedInCycle = _cursor.getString(_cursorIndexOfPreviewFinishedInCycle);
            }
            _tmpCard = new LibraryCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsPublic,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpSizeBytes,_tmpChapter,_tmpFragment,_tmpCfi,_tmpCurrentEpisodeUuid,_tmpCurrentEpisodePosition,_tmpHasNewEpisodes,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
            // Each row becomes one BookWithCard whose card is never null.
            _tmp_2 = new BookWithCard(_item,_tmpCard);
            _result.add(_tmp_2);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // finalize returns the statement to Room's pool when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void update(final BookEntity book) {
    // Room's assertion rejects this blocking call if a suspending transaction is active on the
    // database, since that transaction runs on another thread and would deadlock with a blocking
    // one. The begin, setTransactionSuccessful and endTransaction sequence commits only if the
    // adapter call does not throw.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookEntity.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteAsync(final BookEntity book) {
    // Completable.fromCallable defers the work until subscription. The transaction then opens and
    // closes on the subscribing thread, and the callable returns null because a Completable has no
    // value.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Work starts only on subscription, and if the adapter throws, endTransaction runs without
        // setTransactionSuccessful, so the change is rolled back and the Completable fails.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookEntity.insert(book);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Writes the book with INSERT OR REPLACE in its own transaction and returns the row id Room
   * reports. An existing row with the same key is replaced whole, including fields the new entity
   * leaves null.
   */
  @Override
  public long upsertAndReturnId(final BookEntity book) {
    // Blocking write. The assertion fails if it is called while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is captured before commit. If setTransactionSuccessful is never reached because of
      // an exception, the insert is undone and no id is returned.
      long _result = __insertionAdapterOfBookEntity.insertAndReturnId(book);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * INSERT OR IGNORE variant. A book whose key already exists is left unchanged, and the returned
   * id is -1 in that case, which callers can test to tell a new row from an existing one.
   */
  @Override
  public long insertAndReturnId(final BookEntity book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The call goes through the IGNORE adapter, so a duplicate never fails the transaction. It
      // only reports -1 as the row id.
      long _result = __insertionAdapterOfBookEntity_1.insertAndReturnId(book);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable upsertAsync(final BookEntity book) {
    // The Completable is lazy: nothing is written until subscription, and each subscription
    // repeats the write.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The explicit transaction around the single adapter call means a throw leaves the table
        // unchanged and the Completable fails.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookEntity_1.insert(book);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Suspending write. CoroutinesRoom.execute receives true for its transaction flag and suspends
   * the caller until the callable finishes, then resumes with Unit.
   */
  @Override
  public Object insertSuspend(final BookEntity book,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The callable still opens its own transaction around the REPLACE insert, so the write
        // commits only when setTransactionSuccessful is reached.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookEntity.insert(book);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts the whole list with REPLACE inside a single transaction and returns the row ids in
   * list order. If any element throws, setTransactionSuccessful is skipped and endTransaction
   * rolls back every row of the batch.
   */
  @Override
  public List<Long> insertAllAndReturnIds(final List<BookEntity> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned list has one id per input entity, in the same order. For example, three books
      // give three ids, even when some of them replaced existing rows.
      List<Long> _result = __insertionAdapterOfBookEntity.insertAndReturnIdsList(books);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<BookEntity> books) {
    // Blocking batch write guarded by the same suspending-transaction assertion.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookEntity.handleMultiple(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Long>> deleteAllSingle(final List<BookEntity> books) {
    // Single.fromCallable defers the work to subscription and emits the callable's list, or an
    // error if it throws.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction covers the whole batch, so either all rows of the list are written or
        // none.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfBookEntity.insertAndReturnIdsList(books);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Object deleteSuspend(final List<BookEntity> books,
      Continuation<? super Unit> $completion) {
    // Suspending batch call that runs inside Room's transaction mode and resumes the caller with
    // Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The adapter receives the whole list inside one transaction, so a throw part-way through
        // leaves none of the list's rows written.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookEntity.insert(books);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns cards in the literal 'finished' state whose finished_at lies between start and end
   * inclusive, and whose book source type is one of the given strings. The strings arrive through
   * the parameter named cardStates. Results are sorted newest finish first.
   */
  @Override
  public Single<List<BookWithCard>> getByDateRange(final long start, final long end,
      final List<String> cardStates) {
    // The SQL is built on each call because the trailing IN list grows with the number of strings
    // passed.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.uuid as book_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.title as book_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.owner_catalog_title as book_owner_catalog_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.publishers as book_publishers,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.authors as book_authors,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.translators as book_translators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.illustrators as book_illustrators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.original_year as book_original_year,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.annotation as book_annotation,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.language as book_language,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.cover as book_cover,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.labels as book_labels,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.topics as book_topics,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.external_links as book_external_links,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.in_wishlist as book_in_wishlist,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.is_available as book_is_available,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.access_restrictions as book_access_restrictions,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.paper_pages as book_paper_pages,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.quotes_count as book_quotes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.readers_count as book_readers_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.impressions_count as book_impressions_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.bookshelves_count as book_bookshelves_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.variants_count as book_variants_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.library_card_uuid as book_library_card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.from_bookshelf_uuid as book_from_bookshelf_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.series as book_series,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.source_type as book_source_type,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.episode_position as book_episode_position,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.episodes_count as book_episodes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.parent_uuid as book_parent_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.publication_date as book_publication_date,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.serial_state as book_serial_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.uuid as card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.state as card_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.started_at as card_started_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.accessed_at as card_accessed_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.finished_at as card_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.is_public as card_is_public,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.progress as card_progress,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.changes_count as card_changes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.local_status as card_local_status,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.size_bytes as card_size_bytes,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.chapter as card_chapter,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.fragment as card_fragment,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.cfi as card_cfi,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.current_episode_position as card_current_episode_position,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.current_episode_uuid as card_current_episode_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.has_new_episodes as card_has_new_episodes,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.preview_finished_at as card_preview_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards ON Books.library_card_uuid = LibraryCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE ");
    _stringBuilder.append("\n");
    // finished_at is written without a table prefix. Only LibraryCards has that column in this
    // join, so SQLite resolves it there.
    _stringBuilder.append("            LibraryCards.state = 'finished' AND ");
    _stringBuilder.append("\n");
    // BETWEEN is inclusive at both ends. For example, start 100 and end 200 match finished_at
    // values 100, 150 and 200 but not 201.
    _stringBuilder.append("            finished_at BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND");
    _stringBuilder.append("\n");
    // The IN list compares the given strings with book_source_type, the alias of
    // Books.source_type.
    _stringBuilder.append("            book_source_type IN (");
    final int _inputSize = cardStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    // Descending order puts the most recently finished card first. Rows with equal finished_at
    // have no defined relative order.
    _stringBuilder.append("        ORDER BY finished_at DESC");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments come before the list. For example, three strings give 2 + 3 = 5
    // parameters.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // start is bound at index 1 and end at index 2, so swapping them yields an empty result
    // whenever start is greater than end.
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    // List values start at index 3, after the two range bounds, and advance one per element.
    _argIndex = 3;
    for (String _item : cardStates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Evaluated on subscription. Because the callable reads from the statement bound above, every
    // subscription sees the same range and list.
    return RxRoom.createSingle(new Callable<List<BookWithCard>>() {
      @Override
      public List<BookWithCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = 0;
          final int _cursorIndexOfTitle = 1;
          final int _cursorIndexOfOwnerCatalogTitle = 2;
          final int _cursorIndexOfPublishers = 3;
          final int _cursorIndexOfAuthorName = 4;
          final int _cursorIndexOfTranslators = 5;
          final int _cursorIndexOfIllustrators = 6;
          final int _cursorIndexOfOriginalYear = 7;
          final int _cursorIndexOfAnnotation = 8;
          final int _cursorIndexOfLanguage = 9;
          final int _cursorIndexOfSerializedCover = 10;
          final int _cursorIndexOfLabels = 11;
          final int _cursorIndexOfTopics = 12;
          final int _cursorIndexOfExternalLinks = 13;
          final int _cursorIndexOfInWishlist = 14;
          final int _cursorIndexOfIsAvailable = 15;
          final int _cursorIndexOfAccessRestrictions = 16;
          final int _cursorIndexOfPaperPages = 17;
          final int _cursorIndexOfQuotesCount = 18;
          final int _cursorIndexOfReadersCount = 19;
          final int _cursorIndexOfImpressionsCount = 20;
          final int _cursorIndexOfBookshelvesCount = 21;
          final int _cursorIndexOfVariantsCount = 22;
          final int _cursorIndexOfLibraryCardUuid = 23;
          final int _cursorIndexOfFromBookshelfUuid = 24;
          final int _cursorIndexOfSeries = 25;
          final int _cursorIndexOfSourceType = 26;
          final int _cursorIndexOfEpisodePosition = 27;
          final int _cursorIndexOfEpisodesCount = 28;
          final int _cursorIndexOfParentUuid = 29;
          final int _cursorIndexOfPublicationDate = 30;
          final int _cursorIndexOfSerialState = 31;
          final int _cursorIndexOfUuid_1 = 32;
          final int _cursorIndexOfState = 33;
          final int _cursorIndexOfStartedAt = 34;
          final int _cursorIndexOfAccessedAt = 35;
          final int _cursorIndexOfFinishedAt = 36;
          final int _cursorIndexOfIsPublic = 37;
          final int _cursorIndexOfProgress = 38;
          final int _cursorIndexOfChangesCount = 39;
          final int _cursorIndexOfLocalStatus = 40;
          final int _cursorIndexOfSizeBytes = 41;
          final int _cursorIndexOfChapter = 42;
          final int _cursorIndexOfFragment = 43;
          final int _cursorIndexOfCfi = 44;
          final int _cursorIndexOfCurrentEpisodePosition = 45;
          final int _cursorIndexOfCurrentEpisodeUuid = 46;
          final int _cursorIndexOfHasNewEpisodes = 47;
          final int _cursorIndexOfPreviewFinishedAt = 48;
          final int _cursorIndexOfPreviewFinishedInCycle = 49;
          // The list is built in the ORDER BY order the cursor delivers, so the newest finished
          // entry is at index 0.
          final List<BookWithCard> _result = new ArrayList<BookWithCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookEntity _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOwnerCatalogTitle;
            if (_cursor.isNull(_cursorIndexOfOwnerCatalogTitle)) {
              _tmpOwnerCatalogTitle = null;
            } else {
              _tmpOwnerCatalogTitle = _cursor.getString(_cursorIndexOfOwnerCatalogTitle);
            }
            final String _tmpPublishers;
            if (_cursor.isNull(_cursorIndexOfPublishers)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpTranslators;
            if (_cursor.isNull(_cursorIndexOfTranslators)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = _cursor.getString(_cursorIndexOfTranslators);
            }
            final String _tmpIllustrators;
            if (_cursor.isNull(_cursorIndexOfIllustrators)) {
              _tmpIllustrators = null;
            } else {
              _tmpIllustrators = _cursor.getString(_cursorIndexOfIllustrators);
            }
            final Integer _tmpOriginalYear;
            if (_cursor.isNull(_cursorIndexOfOriginalYear)) {
              _tmpOriginalYear = null;
            } else {
              _tmpOriginalYear = _cursor.getInt(_cursorIndexOfOriginalYear);
            }
            final String _tmpAnnotation;
            if (_cursor.isNull(_cursorIndexOfAnnotation)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSerializedCover;
            if (_cursor.isNull(_cursorIndexOfSerializedCover)) {
              _tmpSerializedCover = null;
            } else {
              _tmpSerializedCover = _cursor.getString(_cursorIndexOfSerializedCover);
            }
            final String _tmpLabels;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            }
            final String _tmpTopics;
            if (_cursor.isNull(_cursorIndexOfTopics)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = _cursor.getString(_cursorIndexOfTopics);
            }
            final String _tmpExternalLinks;
            if (_cursor.isNull(_cursorIndexOfExternalLinks)) {
              _tmpExternalLinks = null;
            } else {
              _tmpExternalLinks = _cursor.getString(_cursorIndexOfExternalLinks);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfInWishlist)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfInWishlist);
            }
            final Boolean _tmpInWishlist;
            if (_tmp == null) {
              _tmpInWishlist = null;
            } else {
              _tmpInWishlist = _tmp != 0;
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailable);
            }
            final Boolean _tmpIsAvailable;
            if (_tmp_1 == null) {
              _tmpIsAvailable = null;
            } else {
              _tmpIsAvailable = _tmp_1 != 0;
            }
            final String _tmpAccessRestrictions;
            if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
              _tmpAccessRestrictions = null;
            } else {
              _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
            }
            final Integer _tmpPaperPages;
            if (_cursor.isNull(_cursorIndexOfPaperPages)) {
              _tmpPaperPages = null;
            } else {
              _tmpPaperPages = _cursor.getInt(_cursorIndexOfPaperPages);
            }
            final Integer _tmpQuotesCount;
            if (_cursor.isNull(_cursorIndexOfQuotesCount)) {
              _tmpQuotesCount = null;
            } else {
              _tmpQuotesCount = _cursor.getInt(_cursorIndexOfQuotesCount);
            }
            final Integer _tmpReadersCount;
            if (_cursor.isNull(_cursorIndexOfReadersCount)) {
              _tmpReadersCount = null;
            } else {
              _tmpReadersCount = _cursor.getInt(_cursorIndexOfReadersCount);
            }
            final Integer _tmpImpressionsCount;
            if (_cursor.isNull(_cursorIndexOfImpressionsCount)) {
              _tmpImpressionsCount = null;
            } else {
              _tmpImpressionsCount = _cursor.getInt(_cursorIndexOfImpressionsCount);
            }
            final Integer _tmpBookshelvesCount;
            if (_cursor.isNull(_cursorIndexOfBookshelvesCount)) {
              _tmpBookshelvesCount = null;
            } else {
              _tmpBookshelvesCount = _cursor.getInt(_cursorIndexOfBookshelvesCount);
            }
            final Integer _tmpVariantsCount;
            if (_cursor.isNull(_cursorIndexOfVariantsCount)) {
              _tmpVariantsCount = null;
            } else {
              _tmpVariantsCount = _cursor.getInt(_cursorIndexOfVariantsCount);
            }
            final String _tmpLibraryCardUuid;
            if (_cursor.isNull(_cursorIndexOfLibraryCardUuid)) {
              _tmpLibraryCardUuid = null;
            } else {
              _tmpLibraryCardUuid = _cursor.getString(_cursorIndexOfLibraryCardUuid);
            }
            final String _tmpFromBookshelfUuid;
            if (_cursor.isNull(_cursorIndexOfFromBookshelfUuid)) {
              _tmpFromBookshelfUuid = null;
            } else {
              _tmpFromBookshelfUuid = _cursor.getString(_cursorIndexOfFromBookshelfUuid);
            }
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final Integer _tmpEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfEpisodePosition)) {
              _tmpEpisodePosition = null;
            } else {
              _tmpEpisodePosition = _cursor.getInt(_cursorIndexOfEpisodePosition);
            }
            final Integer _tmpEpisodesCount;
            if (_cursor.isNull(_cursorIndexOfEpisodesCount)) {
              _tmpEpisodesCount = null;
            } else {
              _tmpEpisodesCount = _cursor.getInt(_cursorIndexOfEpisodesCount);
            }
            final String _tmpParentUuid;
            if (_cursor.isNull(_cursorIndexOfParentUuid)) {
              _tmpParentUuid = null;
            } else {
              _tmpParentUuid = _cursor.getString(_cursorIndexOfParentUuid);
            }
            final Long _tmpPublicationDate;
            if (_cursor.isNull(_cursorIndexOfPublicationDate)) {
              _tmpPublicationDate = null;
            } else {
              _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            }
            // serial_state is read last here, from position 31, after publication_date.
            final String _tmpSerialState;
            if (_cursor.isNull(_cursorIndexOfSerialState)) {
              _tmpSerialState = null;
            } else {
              _tmpSerialState = _cursor.getString(_cursorIndexOfSerialState);
            }
            // Built with a null special_offer like the other joined reads.
            _item = new BookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpLabels,_tmpTopics,_tmpExternalLinks,_tmpInWishlist,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPaperPages,_tmpQuotesCount,_tmpReadersCount,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpLibraryCardUuid,_tmpFromBookshelfUuid,_tmpSeries,_tmpSourceType,_tmpSerialState,_tmpEpisodePosition,_tmpEpisodesCount,_tmpParentUuid,null,_tmpPublicationDate);
            final BookWithCard _tmp_2;
            final LibraryCardEntity _tmpCard;
            final String _tmpUuid_1;
            if (_cursor.isNull(_cursorIndexOfUuid_1)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final Long _tmpStartedAt;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmpStartedAt = null;
            } else {
              _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final Long _tmpAccessedAt;
            if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
              _tmpAccessedAt = null;
            } else {
              _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
            }
            final Long _tmpFinishedAt;
            // finished_at is the column the query filtered and sorted on. For rows matched by
            // BETWEEN it is non-null, so this branch takes the getLong path.
            if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
              _tmpFinishedAt = null;
            } else {
              _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsPublic)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
            }
            final Boolean _tmpIsPublic;
            if (_tmp_3 == null) {
              _tmpIsPublic = null;
            } else {
              _tmpIsPublic = _tmp_3 != 0;
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final Long _tmpChangesCount;
            if (_cursor.isNull(_cursorIndexOfChangesCount)) {
              _tmpChangesCount = null;
            } else {
              _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
            }
            final String _tmpLocalStatus;
            if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
              _tmpLocalStatus = null;
            } else {
              _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
            }
            final Long _tmpSizeBytes;
            if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
              _tmpSizeBytes = null;
            } else {
              _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
            }
            final String _tmpChapter;
            if (_cursor.isNull(_cursorIndexOfChapter)) {
              _tmpChapter = null;
            } else {
              _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
            }
            final String _tmpFragment;
            if (_cursor.isNull(_cursorIndexOfFragment)) {
              _tmpFragment = null;
            } else {
              _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
            }
            final String _tmpCfi;
            if (_cursor.isNull(_cursorIndexOfCfi)) {
              _tmpCfi = null;
            } else {
              _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
            }
            final Integer _tmpCurrentEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfCurrentEpisodePosition)) {
              _tmpCurrentEpisodePosition = null;
            } else {
              _tmpCurrentEpisodePosition = _cursor.getInt(_cursorIndexOfCurrentEpisodePosition);
            }
            final String _tmpCurrentEpisodeUuid;
            if (_cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)) {
              _tmpCurrentEpisodeUuid = null;
            } else {
              _tmpCurrentEpisodeUuid = _cursor.getString(_cursorIndexOfCurrentEpisodeUuid);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHasNewEpisodes)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfHasNewEpisodes);
            }
            final Boolean _tmpHasNewEpisodes;
            if (_tmp_4 == null) {
              _tmpHasNewEpisodes = null;
            } else {
              _tmpHasNewEpisodes = _tmp_4 != 0;
            }
            final long _tmpPreviewFinishedAt;
            _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
            final String _tmpPreviewFinishedInCycle;
            if (_cursor.isNull(_cursorIndexOfPreviewFinishedInCycle)) {
              _tmpPreviewFinishedInCycle = null;
            } else {
              _tmpPreviewFinishedInCycle = _cursor.getString(_cursorIndexOfPreviewFinishedInCycle);
            }
            // The card is always present because the inner JOIN and the 'finished' filter both
            // require a LibraryCards row.
            _tmpCard = new LibraryCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsPublic,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpSizeBytes,_tmpChapter,_tmpFragment,_tmpCfi,_tmpCurrentEpisodeUuid,_tmpCurrentEpisodePosition,_tmpHasNewEpisodes,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
            _tmp_2 = new BookWithCard(_item,_tmpCard);
            _result.add(_tmp_2);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Statement released on collection of the callable, as with every Rx read in this class.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every book whose card state is in the list, with no source type filter, as a Single
   * evaluated on subscription. The inner JOIN leaves out books without a card.
   */
  @Override
  public Single<List<BookWithCard>> getByCardStates(final List<String> cardStates) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.uuid as book_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.title as book_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.owner_catalog_title as book_owner_catalog_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.publishers as book_publishers,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.authors as book_authors,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.translators as book_translators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.illustrators as book_illustrators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.original_year as book_original_year,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.annotation as book_annotation,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.language as book_language,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.cover as book_cover,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.labels as book_labels,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.topics as book_topics,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.external_links as book_external_links,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.in_wishlist as book_in_wishlist,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.is_available as book_is_available,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.access_restrictions as book_access_restrictions,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.paper_pages as book_paper_pages,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.quotes_count as book_quotes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.readers_count as book_readers_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.impressions_count as book_impressions_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.bookshelves_count as book_bookshelves_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.variants_count as book_variants_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.library_card_uuid as book_library_card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.from_bookshelf_uuid as book_from_bookshelf_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.series as book_series,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.source_type as book_source_type,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.episode_position as book_episode_position,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.episodes_count as book_episodes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.parent_uuid as book_parent_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.publication_date as book_publication_date,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.serial_state as book_serial_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.uuid as card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.state as card_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.started_at as card_started_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.accessed_at as card_accessed_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.finished_at as card_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.is_public as card_is_public,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.progress as card_progress,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.changes_count as card_changes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.local_status as card_local_status,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.size_bytes as card_size_bytes,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.chapter as card_chapter,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.fragment as card_fragment,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.cfi as card_cfi,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.current_episode_position as card_current_episode_position,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.current_episode_uuid as card_current_episode_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.has_new_episodes as card_has_new_episodes,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.preview_finished_at as card_preview_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards ON Books.library_card_uuid = LibraryCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE ");
    _stringBuilder.append("\n");
    // Only the state list filters rows, so this query returns books of every source type, html and
    // serial alike.
    _stringBuilder.append("            LibraryCards.state IN (");
    final int _inputSize = cardStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size. An empty list makes "IN ()" and an empty result.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : cardStates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The list is produced once per subscription and is not refreshed on later table changes,
    // unlike the observe methods.
    return RxRoom.createSingle(new Callable<List<BookWithCard>>() {
      @Override
      public List<BookWithCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = 0;
          final int _cursorIndexOfTitle = 1;
          final int _cursorIndexOfOwnerCatalogTitle = 2;
          final int _cursorIndexOfPublishers = 3;
          final int _cursorIndexOfAuthorName = 4;
          final int _cursorIndexOfTranslators = 5;
          final int _cursorIndexOfIllustrators = 6;
          final int _cursorIndexOfOriginalYear = 7;
          final int _cursorIndexOfAnnotation = 8;
          final int _cursorIndexOfLanguage = 9;
          final int _cursorIndexOfSerializedCover = 10;
          final int _cursorIndexOfLabels = 11;
          final int _cursorIndexOfTopics = 12;
          final int _cursorIndexOfExternalLinks = 13;
          final int _cursorIndexOfInWishlist = 14;
          final int _cursorIndexOfIsAvailable = 15;
          final int _cursorIndexOfAccessRestrictions = 16;
          final int _cursorIndexOfPaperPages = 17;
          final int _cursorIndexOfQuotesCount = 18;
          final int _cursorIndexOfReadersCount = 19;
          final int _cursorIndexOfImpressionsCount = 20;
          final int _cursorIndexOfBookshelvesCount = 21;
          final int _cursorIndexOfVariantsCount = 22;
          final int _cursorIndexOfLibraryCardUuid = 23;
          final int _cursorIndexOfFromBookshelfUuid = 24;
          final int _cursorIndexOfSeries = 25;
          final int _cursorIndexOfSourceType = 26;
          final int _cursorIndexOfEpisodePosition = 27;
          final int _cursorIndexOfEpisodesCount = 28;
          final int _cursorIndexOfParentUuid = 29;
          final int _cursorIndexOfPublicationDate = 30;
          final int _cursorIndexOfSerialState = 31;
          final int _cursorIndexOfUuid_1 = 32;
          final int _cursorIndexOfState = 33;
          final int _cursorIndexOfStartedAt = 34;
          final int _cursorIndexOfAccessedAt = 35;
          final int _cursorIndexOfFinishedAt = 36;
          final int _cursorIndexOfIsPublic = 37;
          final int _cursorIndexOfProgress = 38;
          final int _cursorIndexOfChangesCount = 39;
          final int _cursorIndexOfLocalStatus = 40;
          final int _cursorIndexOfSizeBytes = 41;
          final int _cursorIndexOfChapter = 42;
          final int _cursorIndexOfFragment = 43;
          final int _cursorIndexOfCfi = 44;
          final int _cursorIndexOfCurrentEpisodePosition = 45;
          final int _cursorIndexOfCurrentEpisodeUuid = 46;
          final int _cursorIndexOfHasNewEpisodes = 47;
          final int _cursorIndexOfPreviewFinishedAt = 48;
          final int _cursorIndexOfPreviewFinishedInCycle = 49;
          // The list is pre-sized from the cursor row count.
          final List<BookWithCard> _result = new ArrayList<BookWithCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookEntity _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOwnerCatalogTitle;
            if (_cursor.isNull(_cursorIndexOfOwnerCatalogTitle)) {
              _tmpOwnerCatalogTitle = null;
            } else {
              _tmpOwnerCatalogTitle = _cursor.getString(_cursorIndexOfOwnerCatalogTitle);
            }
            final String _tmpPublishers;
            if (_cursor.isNull(_cursorIndexOfPublishers)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpTranslators;
            if (_cursor.isNull(_cursorIndexOfTranslators)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = _cursor.getString(_cursorIndexOfTranslators);
            }
            final String _tmpIllustrators;
            if (_cursor.isNull(_cursorIndexOfIllustrators)) {
              _tmpIllustrators = null;
            } else {
              _tmpIllustrators = _cursor.getString(_cursorIndexOfIllustrators);
            }
            final Integer _tmpOriginalYear;
            if (_cursor.isNull(_cursorIndexOfOriginalYear)) {
              _tmpOriginalYear = null;
            } else {
              _tmpOriginalYear = _cursor.getInt(_cursorIndexOfOriginalYear);
            }
            final String _tmpAnnotation;
            if (_cursor.isNull(_cursorIndexOfAnnotation)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSerializedCover;
            if (_cursor.isNull(_cursorIndexOfSerializedCover)) {
              _tmpSerializedCover = null;
            } else {
              _tmpSerializedCover = _cursor.getString(_cursorIndexOfSerializedCover);
            }
            final String _tmpLabels;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            }
            final String _tmpTopics;
            if (_cursor.isNull(_cursorIndexOfTopics)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = _cursor.getString(_cursorIndexOfTopics);
            }
            final String _tmpExternalLinks;
            if (_cursor.isNull(_cursorIndexOfExternalLinks)) {
              _tmpExternalLinks = null;
            } else {
              _tmpExternalLinks = _cursor.getString(_cursorIndexOfExternalLinks);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfInWishlist)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfInWishlist);
            }
            final Boolean _tmpInWishlist;
            if (_tmp == null) {
              _tmpInWishlist = null;
            } else {
              _tmpInWishlist = _tmp != 0;
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailable);
            }
            final Boolean _tmpIsAvailable;
            if (_tmp_1 == null) {
              _tmpIsAvailable = null;
            } else {
              _tmpIsAvailable = _tmp_1 != 0;
            }
            final String _tmpAccessRestrictions;
            if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
              _tmpAccessRestrictions = null;
            } else {
              _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
            }
            final Integer _tmpPaperPages;
            if (_cursor.isNull(_cursorIndexOfPaperPages)) {
              _tmpPaperPages = null;
            } else {
              _tmpPaperPages = _cursor.getInt(_cursorIndexOfPaperPages);
            }
            final Integer _tmpQuotesCount;
            if (_cursor.isNull(_cursorIndexOfQuotesCount)) {
              _tmpQuotesCount = null;
            } else {
              _tmpQuotesCount = _cursor.getInt(_cursorIndexOfQuotesCount);
            }
            final Integer _tmpReadersCount;
            if (_cursor.isNull(_cursorIndexOfReadersCount)) {
              _tmpReadersCount = null;
            } else {
              _tmpReadersCount = _cursor.getInt(_cursorIndexOfReadersCount);
            }
            final Integer _tmpImpressionsCount;
            if (_cursor.isNull(_cursorIndexOfImpressionsCount)) {
              _tmpImpressionsCount = null;
            } else {
              _tmpImpressionsCount = _cursor.getInt(_cursorIndexOfImpressionsCount);
            }
            final Integer _tmpBookshelvesCount;
            if (_cursor.isNull(_cursorIndexOfBookshelvesCount)) {
              _tmpBookshelvesCount = null;
            } else {
              _tmpBookshelvesCount = _cursor.getInt(_cursorIndexOfBookshelvesCount);
            }
            final Integer _tmpVariantsCount;
            if (_cursor.isNull(_cursorIndexOfVariantsCount)) {
              _tmpVariantsCount = null;
            } else {
              _tmpVariantsCount = _cursor.getInt(_cursorIndexOfVariantsCount);
            }
            final String _tmpLibraryCardUuid;
            if (_cursor.isNull(_cursorIndexOfLibraryCardUuid)) {
              _tmpLibraryCardUuid = null;
            } else {
              _tmpLibraryCardUuid = _cursor.getString(_cursorIndexOfLibraryCardUuid);
            }
            final String _tmpFromBookshelfUuid;
            if (_cursor.isNull(_cursorIndexOfFromBookshelfUuid)) {
              _tmpFromBookshelfUuid = null;
            } else {
              _tmpFromBookshelfUuid = _cursor.getString(_cursorIndexOfFromBookshelfUuid);
            }
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final Integer _tmpEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfEpisodePosition)) {
              _tmpEpisodePosition = null;
            } else {
              _tmpEpisodePosition = _cursor.getInt(_cursorIndexOfEpisodePosition);
            }
            final Integer _tmpEpisodesCount;
            if (_cursor.isNull(_cursorIndexOfEpisodesCount)) {
              _tmpEpisodesCount = null;
            } else {
              _tmpEpisodesCount = _cursor.getInt(_cursorIndexOfEpisodesCount);
            }
            final String _tmpParentUuid;
            if (_cursor.isNull(_cursorIndexOfParentUuid)) {
              _tmpParentUuid = null;
            } else {
              _tmpParentUuid = _cursor.getString(_cursorIndexOfParentUuid);
            }
            final Long _tmpPublicationDate;
            if (_cursor.isNull(_cursorIndexOfPublicationDate)) {
              _tmpPublicationDate = null;
            } else {
              _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            }
            final String _tmpSerialState;
            if (_cursor.isNull(_cursorIndexOfSerialState)) {
              _tmpSerialState = null;
            } else {
              _tmpSerialState = _cursor.getString(_cursorIndexOfSerialState);
            }
            // special_offer is null here as well, because the projection omits it.
            _item = new BookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpLabels,_tmpTopics,_tmpExternalLinks,_tmpInWishlist,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPaperPages,_tmpQuotesCount,_tmpReadersCount,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpLibraryCardUuid,_tmpFromBookshelfUuid,_tmpSeries,_tmpSourceType,_tmpSerialState,_tmpEpisodePosition,_tmpEpisodesCount,_tmpParentUuid,null,_tmpPublicationDate);
            final BookWithCard _tmp_2;
            final LibraryCardEntity _tmpCard;
            final String _tmpUuid_1;
            if (_cursor.isNull(_cursorIndexOfUuid_1)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final Long _tmpStartedAt;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmpStartedAt = null;
            } else {
              _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final Long _tmpAccessedAt;
            if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
              _tmpAccessedAt = null;
            } else {
              _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
            }
            final Long _tmpFinishedAt;
            if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
              _tmpFinishedAt = null;
            } else {
              _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsPublic)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
            }
            final Boolean _tmpIsPublic;
            if (_tmp_3 == null) {
              _tmpIsPublic = null;
            } else {
              _tmpIsPublic = _tmp_3 != 0;
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final Long _tmpChangesCount;
            if (_cursor.isNull(_cursorIndexOfChangesCount)) {
              _tmpChangesCount = null;
            } else {
              _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
            }
            final String _tmpLocalStatus;
            if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
              _tmpLocalStatus = null;
            } else {
              _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
            }
            final Long _tmpSizeBytes;
            if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
              _tmpSizeBytes = null;
            } else {
              _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
            }
            final String _tmpChapter;
            if (_cursor.isNull(_cursorIndexOfChapter)) {
              _tmpChapter = null;
            } else {
              _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
            }
            final String _tmpFragment;
            if (_cursor.isNull(_cursorIndexOfFragment)) {
              _tmpFragment = null;
            } else {
              _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
            }
            final String _tmpCfi;
            if (_cursor.isNull(_cursorIndexOfCfi)) {
              _tmpCfi = null;
            } else {
              _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
            }
            final Integer _tmpCurrentEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfCurrentEpisodePosition)) {
              _tmpCurrentEpisodePosition = null;
            } else {
              _tmpCurrentEpisodePosition = _cursor.getInt(_cursorIndexOfCurrentEpisodePosition);
            }
            final String _tmpCurrentEpisodeUuid;
            if (_cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)) {
              _tmpCurrentEpisodeUuid = null;
            } else {
              _tmpCurrentEpisodeUuid = _cursor.getString(_cursorIndexOfCurrentEpisodeUuid);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHasNewEpisodes)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfHasNewEpisodes);
            }
            final Boolean _tmpHasNewEpisodes;
            if (_tmp_4 == null) {
              _tmpHasNewEpisodes = null;
            } else {
              _tmpHasNewEpisodes = _tmp_4 != 0;
            }
            final long _tmpPreviewFinishedAt;
            _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
            final String _tmpPreviewFinishedInCycle;
            if (_cursor.isNull(_cursorIndexOfPreviewFinishedInCycle)) {
              _tmpPreviewFinishedInCycle = null;
            } else {
              _tmpPreviewFinishedInCycle = _cursor.getString(_cursorIndexOfPreviewFinishedInCycle);
            }
            // Constructor arguments follow the same order as in the other mappers, current episode
            // uuid before position.
            _tmpCard = new LibraryCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsPublic,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpSizeBytes,_tmpChapter,_tmpFragment,_tmpCfi,_tmpCurrentEpisodeUuid,_tmpCurrentEpisodePosition,_tmpHasNewEpisodes,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
            _tmp_2 = new BookWithCard(_item,_tmpCard);
            _result.add(_tmp_2);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous lookup of the Books row linked to a card uuid. It returns null when no row matches
   * and maps only the first row if several do. It reads the table alone, with no join.
   */
  @Override
  public BookEntity getByCardUuid(final String cardUuid) {
    // SELECT * returns the table's own column names, so the column positions are looked up by name
    // rather than hard-coded.
    final String _sql = "SELECT * FROM Books WHERE library_card_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cardUuid binds NULL. Since library_card_uuid = NULL is never true, the method then
    // returns null even if books without a card exist.
    if (cardUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardUuid);
    }
    // Blocking read. The assertion throws if a suspending transaction is active on this database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails immediately if a column is missing from the result, for
      // example after a schema change, instead of reading the wrong position.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOwnerCatalogTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_catalog_title");
      final int _cursorIndexOfPublishers = CursorUtil.getColumnIndexOrThrow(_cursor, "publishers");
      // The authors column feeds the author name argument, matching the name used on the write
      // side.
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
      final int _cursorIndexOfTranslators = CursorUtil.getColumnIndexOrThrow(_cursor, "translators");
      final int _cursorIndexOfIllustrators = CursorUtil.getColumnIndexOrThrow(_cursor, "illustrators");
      final int _cursorIndexOfOriginalYear = CursorUtil.getColumnIndexOrThrow(_cursor, "original_year");
      final int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "annotation");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfSerializedCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfTopics = CursorUtil.getColumnIndexOrThrow(_cursor, "topics");
      final int _cursorIndexOfExternalLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "external_links");
      final int _cursorIndexOfInWishlist = CursorUtil.getColumnIndexOrThrow(_cursor, "in_wishlist");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_available");
      final int _cursorIndexOfAccessRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "access_restrictions");
      final int _cursorIndexOfPaperPages = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_pages");
      final int _cursorIndexOfQuotesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "quotes_count");
      final int _cursorIndexOfReadersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readers_count");
      final int _cursorIndexOfImpressionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "impressions_count");
      final int _cursorIndexOfBookshelvesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bookshelves_count");
      final int _cursorIndexOfVariantsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "variants_count");
      final int _cursorIndexOfLibraryCardUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "library_card_uuid");
      final int _cursorIndexOfFromBookshelfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_bookshelf_uuid");
      final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfSerialState = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_state");
      final int _cursorIndexOfEpisodePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_position");
      final int _cursorIndexOfEpisodesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodes_count");
      final int _cursorIndexOfParentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_uuid");
      // This is the only read in the class that loads special_offer, because SELECT * includes
      // every table column.
      final int _cursorIndexOfSpecialOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "special_offer");
      final int _cursorIndexOfPublicationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_date");
      final BookEntity _result;
      // Only the first row is mapped. Any further rows with the same card uuid are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpOwnerCatalogTitle;
        if (_cursor.isNull(_cursorIndexOfOwnerCatalogTitle)) {
          _tmpOwnerCatalogTitle = null;
        } else {
          _tmpOwnerCatalogTitle = _cursor.getString(_cursorIndexOfOwnerCatalogTitle);
        }
        final String _tmpPublishers;
        if (_cursor.isNull(_cursorIndexOfPublishers)) {
          _tmpPublishers = null;
        } else {
          _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
        }
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        final String _tmpTranslators;
        if (_cursor.isNull(_cursorIndexOfTranslators)) {
          _tmpTranslators = null;
        } else {
          _tmpTranslators = _cursor.getString(_cursorIndexOfTranslators);
        }
        final String _tmpIllustrators;
        if (_cursor.isNull(_cursorIndexOfIllustrators)) {
          _tmpIllustrators = null;
        } else {
          _tmpIllustrators = _cursor.getString(_cursorIndexOfIllustrators);
        }
        final Integer _tmpOriginalYear;
        if (_cursor.isNull(_cursorIndexOfOriginalYear)) {
          _tmpOriginalYear = null;
        } else {
          _tmpOriginalYear = _cursor.getInt(_cursorIndexOfOriginalYear);
        }
        final String _tmpAnnotation;
        if (_cursor.isNull(_cursorIndexOfAnnotation)) {
          _tmpAnnotation = null;
        } else {
          _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
        }
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpSerializedCover;
        if (_cursor.isNull(_cursorIndexOfSerializedCover)) {
          _tmpSerializedCover = null;
        } else {
          _tmpSerializedCover = _cursor.getString(_cursorIndexOfSerializedCover);
        }
        final String _tmpLabels;
        if (_cursor.isNull(_cursorIndexOfLabels)) {
          _tmpLabels = null;
        } else {
          _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
        }
        final String _tmpTopics;
        if (_cursor.isNull(_cursorIndexOfTopics)) {
          _tmpTopics = null;
        } else {
          _tmpTopics = _cursor.getString(_cursorIndexOfTopics);
        }
        final String _tmpExternalLinks;
        if (_cursor.isNull(_cursorIndexOfExternalLinks)) {
          _tmpExternalLinks = null;
        } else {
          _tmpExternalLinks = _cursor.getString(_cursorIndexOfExternalLinks);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfInWishlist)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInWishlist);
        }
        final Boolean _tmpInWishlist;
        if (_tmp == null) {
          _tmpInWishlist = null;
        } else {
          _tmpInWishlist = _tmp != 0;
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailable);
        }
        final Boolean _tmpIsAvailable;
        if (_tmp_1 == null) {
          _tmpIsAvailable = null;
        } else {
          _tmpIsAvailable = _tmp_1 != 0;
        }
        final String _tmpAccessRestrictions;
        if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
          _tmpAccessRestrictions = null;
        } else {
          _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
        }
        final Integer _tmpPaperPages;
        if (_cursor.isNull(_cursorIndexOfPaperPages)) {
          _tmpPaperPages = null;
        } else {
          _tmpPaperPages = _cursor.getInt(_cursorIndexOfPaperPages);
        }
        final Integer _tmpQuotesCount;
        if (_cursor.isNull(_cursorIndexOfQuotesCount)) {
          _tmpQuotesCount = null;
        } else {
          _tmpQuotesCount = _cursor.getInt(_cursorIndexOfQuotesCount);
        }
        final Integer _tmpReadersCount;
        if (_cursor.isNull(_cursorIndexOfReadersCount)) {
          _tmpReadersCount = null;
        } else {
          _tmpReadersCount = _cursor.getInt(_cursorIndexOfReadersCount);
        }
        final Integer _tmpImpressionsCount;
        if (_cursor.isNull(_cursorIndexOfImpressionsCount)) {
          _tmpImpressionsCount = null;
        } else {
          _tmpImpressionsCount = _cursor.getInt(_cursorIndexOfImpressionsCount);
        }
        final Integer _tmpBookshelvesCount;
        if (_cursor.isNull(_cursorIndexOfBookshelvesCount)) {
          _tmpBookshelvesCount = null;
        } else {
          _tmpBookshelvesCount = _cursor.getInt(_cursorIndexOfBookshelvesCount);
        }
        final Integer _tmpVariantsCount;
        if (_cursor.isNull(_cursorIndexOfVariantsCount)) {
          _tmpVariantsCount = null;
        } else {
          _tmpVariantsCount = _cursor.getInt(_cursorIndexOfVariantsCount);
        }
        final String _tmpLibraryCardUuid;
        if (_cursor.isNull(_cursorIndexOfLibraryCardUuid)) {
          _tmpLibraryCardUuid = null;
        } else {
          _tmpLibraryCardUuid = _cursor.getString(_cursorIndexOfLibraryCardUuid);
        }
        final String _tmpFromBookshelfUuid;
        if (_cursor.isNull(_cursorIndexOfFromBookshelfUuid)) {
          _tmpFromBookshelfUuid = null;
        } else {
          _tmpFromBookshelfUuid = _cursor.getString(_cursorIndexOfFromBookshelfUuid);
        }
        final String _tmpSeries;
        if (_cursor.isNull(_cursorIndexOfSeries)) {
          _tmpSeries = null;
        } else {
          _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final String _tmpSerialState;
        if (_cursor.isNull(_cursorIndexOfSerialState)) {
          _tmpSerialState = null;
        } else {
          _tmpSerialState = _cursor.getString(_cursorIndexOfSerialState);
        }
        final Integer _tmpEpisodePosition;
        if (_cursor.isNull(_cursorIndexOfEpisodePosition)) {
          _tmpEpisodePosition = null;
        } else {
          _tmpEpisodePosition = _cursor.getInt(_cursorIndexOfEpisodePosition);
        }
        final Integer _tmpEpisodesCount;
        if (_cursor.isNull(_cursorIndexOfEpisodesCount)) {
          _tmpEpisodesCount = null;
        } else {
          _tmpEpisodesCount = _cursor.getInt(_cursorIndexOfEpisodesCount);
        }
        final String _tmpParentUuid;
        if (_cursor.isNull(_cursorIndexOfParentUuid)) {
          _tmpParentUuid = null;
        } else {
          _tmpParentUuid = _cursor.getString(_cursorIndexOfParentUuid);
        }
        final String _tmpSpecialOffer;
        if (_cursor.isNull(_cursorIndexOfSpecialOffer)) {
          _tmpSpecialOffer = null;
        } else {
          _tmpSpecialOffer = _cursor.getString(_cursorIndexOfSpecialOffer);
        }
        final Long _tmpPublicationDate;
        if (_cursor.isNull(_cursorIndexOfPublicationDate)) {
          _tmpPublicationDate = null;
        } else {
          _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
        }
        // All 33 values go into the entity, including special_offer, so this is the one read here
        // that returns a fully populated BookEntity.
        _result = new BookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpLabels,_tmpTopics,_tmpExternalLinks,_tmpInWishlist,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPaperPages,_tmpQuotesCount,_tmpReadersCount,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpLibraryCardUuid,_tmpFromBookshelfUuid,_tmpSeries,_tmpSourceType,_tmpSerialState,_tmpEpisodePosition,_tmpEpisodesCount,_tmpParentUuid,_tmpSpecialOffer,_tmpPublicationDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released in finally, because nothing uses them
      // after the method returns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one book by uuid together with its card. Because the JOIN is inner, a book that
   * exists without a card yields no row, and the Maybe completes empty just as for an unknown
   * uuid.
   */
  @Override
  public Maybe<BookWithCard> getByUuid(final String uuid) {
    final String _sql = "\n"
            + "        SELECT\n"
            + "            Books.uuid as book_uuid,\n"
            + "            Books.title as book_title,\n"
            + "            Books.owner_catalog_title as book_owner_catalog_title,\n"
            + "            Books.publishers as book_publishers,\n"
            + "            Books.authors as book_authors,\n"
            + "            Books.translators as book_translators,\n"
            + "            Books.illustrators as book_illustrators,\n"
            + "            Books.original_year as book_original_year,\n"
            + "            Books.annotation as book_annotation,\n"
            + "            Books.language as book_language,\n"
            + "            Books.cover as book_cover,\n"
            + "            Books.labels as book_labels,\n"
            + "            Books.topics as book_topics,\n"
            + "            Books.external_links as book_external_links,\n"
            + "            Books.in_wishlist as book_in_wishlist,\n"
            + "            Books.is_available as book_is_available,\n"
            + "            Books.access_restrictions as book_access_restrictions,\n"
            + "            Books.paper_pages as book_paper_pages,\n"
            + "            Books.quotes_count as book_quotes_count,\n"
            + "            Books.readers_count as book_readers_count,\n"
            + "            Books.impressions_count as book_impressions_count,\n"
            + "            Books.bookshelves_count as book_bookshelves_count,\n"
            + "            Books.variants_count as book_variants_count,\n"
            + "            Books.library_card_uuid as book_library_card_uuid,\n"
            + "            Books.from_bookshelf_uuid as book_from_bookshelf_uuid,\n"
            + "            Books.series as book_series,\n"
            + "            Books.source_type as book_source_type,\n"
            + "            Books.episode_position as book_episode_position,\n"
            + "            Books.episodes_count as book_episodes_count,\n"
            + "            Books.parent_uuid as book_parent_uuid,\n"
            + "            Books.publication_date as book_publication_date,\n"
            + "            Books.serial_state as book_serial_state,\n"
            + "            \n"
            + "            LibraryCards.uuid as card_uuid,\n"
            + "            LibraryCards.state as card_state,\n"
            + "            LibraryCards.started_at as card_started_at,\n"
            + "            LibraryCards.accessed_at as card_accessed_at,\n"
            + "            LibraryCards.finished_at as card_finished_at,\n"
            + "            LibraryCards.is_public as card_is_public,\n"
            + "            LibraryCards.progress as card_progress,\n"
            + "            LibraryCards.changes_count as card_changes_count,\n"
            + "            LibraryCards.local_status as card_local_status,\n"
            + "            LibraryCards.size_bytes as card_size_bytes,\n"
            + "            LibraryCards.chapter as card_chapter,\n"
            + "            LibraryCards.fragment as card_fragment,\n"
            + "            LibraryCards.cfi as card_cfi,\n"
            + "            LibraryCards.current_episode_position as card_current_episode_position,\n"
            + "            LibraryCards.current_episode_uuid as card_current_episode_uuid,\n"
            + "            LibraryCards.has_new_episodes as card_has_new_episodes,\n"
            + "            LibraryCards.preview_finished_at as card_preview_finished_at,\n"
            + "            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n"
            + "        FROM \n"
            + "            Books\n"
            + "        JOIN \n"
            + "            LibraryCards ON Books.library_card_uuid = LibraryCards.uuid\n"
            + "        WHERE \n"
            + "            Books.uuid = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL, which matches no row, so the Maybe completes empty.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Maybe.fromCallable treats a null return as empty completion rather than an error, so callers
    // see completion with no value when nothing matches.
    return Maybe.fromCallable(new Callable<BookWithCard>() {
      @Override
      public BookWithCard call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = 0;
          final int _cursorIndexOfTitle = 1;
          final int _cursorIndexOfOwnerCatalogTitle = 2;
          final int _cursorIndexOfPublishers = 3;
          final int _cursorIndexOfAuthorName = 4;
          final int _cursorIndexOfTranslators = 5;
          final int _cursorIndexOfIllustrators = 6;
          final int _cursorIndexOfOriginalYear = 7;
          final int _cursorIndexOfAnnotation = 8;
          final int _cursorIndexOfLanguage = 9;
          final int _cursorIndexOfSerializedCover = 10;
          final int _cursorIndexOfLabels = 11;
          final int _cursorIndexOfTopics = 12;
          final int _cursorIndexOfExternalLinks = 13;
          final int _cursorIndexOfInWishlist = 14;
          final int _cursorIndexOfIsAvailable = 15;
          final int _cursorIndexOfAccessRestrictions = 16;
          final int _cursorIndexOfPaperPages = 17;
          final int _cursorIndexOfQuotesCount = 18;
          final int _cursorIndexOfReadersCount = 19;
          final int _cursorIndexOfImpressionsCount = 20;
          final int _cursorIndexOfBookshelvesCount = 21;
          final int _cursorIndexOfVariantsCount = 22;
          final int _cursorIndexOfLibraryCardUuid = 23;
          final int _cursorIndexOfFromBookshelfUuid = 24;
          final int _cursorIndexOfSeries = 25;
          final int _cursorIndexOfSourceType = 26;
          final int _cursorIndexOfEpisodePosition = 27;
          final int _cursorIndexOfEpisodesCount = 28;
          final int _cursorIndexOfParentUuid = 29;
          final int _cursorIndexOfPublicationDate = 30;
          final int _cursorIndexOfSerialState = 31;
          final int _cursorIndexOfUuid_1 = 32;
          final int _cursorIndexOfState = 33;
          final int _cursorIndexOfStartedAt = 34;
          final int _cursorIndexOfAccessedAt = 35;
          final int _cursorIndexOfFinishedAt = 36;
          final int _cursorIndexOfIsPublic = 37;
          final int _cursorIndexOfProgress = 38;
          final int _cursorIndexOfChangesCount = 39;
          final int _cursorIndexOfLocalStatus = 40;
          final int _cursorIndexOfSizeBytes = 41;
          final int _cursorIndexOfChapter = 42;
          final int _cursorIndexOfFragment = 43;
          final int _cursorIndexOfCfi = 44;
          final int _cursorIndexOfCurrentEpisodePosition = 45;
          final int _cursorIndexOfCurrentEpisodeUuid = 46;
          final int _cursorIndexOfHasNewEpisodes = 47;
          final int _cursorIndexOfPreviewFinishedAt = 48;
          final int _cursorIndexOfPreviewFinishedInCycle = 49;
          final BookWithCard _result;
          // Only the first row is mapped. With no row the callable returns null, and the Maybe
          // completes empty.
          if (_cursor.moveToFirst()) {
            final BookEntity _tmpBook;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOwnerCatalogTitle;
            if (_cursor.isNull(_cursorIndexOfOwnerCatalogTitle)) {
              _tmpOwnerCatalogTitle = null;
            } else {
              _tmpOwnerCatalogTitle = _cursor.getString(_cursorIndexOfOwnerCatalogTitle);
            }
            final String _tmpPublishers;
            if (_cursor.isNull(_cursorIndexOfPublishers)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpTranslators;
            if (_cursor.isNull(_cursorIndexOfTranslators)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = _cursor.getString(_cursorIndexOfTranslators);
            }
            final String _tmpIllustrators;
            if (_cursor.isNull(_cursorIndexOfIllustrators)) {
              _tmpIllustrators = null;
            } else {
              _tmpIllustrators = _cursor.getString(_cursorIndexOfIllustrators);
            }
            final Integer _tmpOriginalYear;
            if (_cursor.isNull(_cursorIndexOfOriginalYear)) {
              _tmpOriginalYear = null;
            } else {
              _tmpOriginalYear = _cursor.getInt(_cursorIndexOfOriginalYear);
            }
            final String _tmpAnnotation;
            if (_cursor.isNull(_cursorIndexOfAnnotation)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSerializedCover;
            if (_cursor.isNull(_cursorIndexOfSerializedCover)) {
              _tmpSerializedCover = null;
            } else {
              _tmpSerializedCover = _cursor.getString(_cursorIndexOfSerializedCover);
            }
            final String _tmpLabels;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            }
            final String _tmpTopics;
            if (_cursor.isNull(_cursorIndexOfTopics)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = _cursor.getString(_cursorIndexOfTopics);
            }
            final String _tmpExternalLinks;
            if (_cursor.isNull(_cursorIndexOfExternalLinks)) {
              _tmpExternalLinks = null;
            } else {
              _tmpExternalLinks = _cursor.getString(_cursorIndexOfExternalLinks);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfInWishlist)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfInWishlist);
            }
            final Boolean _tmpInWishlist;
            if (_tmp == null) {
              _tmpInWishlist = null;
            } else {
              _tmpInWishlist = _tmp != 0;
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailable);
            }
            final Boolean _tmpIsAvailable;
            if (_tmp_1 == null) {
              _tmpIsAvailable = null;
            } else {
              _tmpIsAvailable = _tmp_1 != 0;
            }
            final String _tmpAccessRestrictions;
            if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
              _tmpAccessRestrictions = null;
            } else {
              _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
            }
            final Integer _tmpPaperPages;
            if (_cursor.isNull(_cursorIndexOfPaperPages)) {
              _tmpPaperPages = null;
            } else {
              _tmpPaperPages = _cursor.getInt(_cursorIndexOfPaperPages);
            }
            final Integer _tmpQuotesCount;
            if (_cursor.isNull(_cursorIndexOfQuotesCount)) {
              _tmpQuotesCount = null;
            } else {
              _tmpQuotesCount = _cursor.getInt(_cursorIndexOfQuotesCount);
            }
            final Integer _tmpReadersCount;
            if (_cursor.isNull(_cursorIndexOfReadersCount)) {
              _tmpReadersCount = null;
            } else {
              _tmpReadersCount = _cursor.getInt(_cursorIndexOfReadersCount);
            }
            final Integer _tmpImpressionsCount;
            if (_cursor.isNull(_cursorIndexOfImpressionsCount)) {
              _tmpImpressionsCount = null;
            } else {
              _tmpImpressionsCount = _cursor.getInt(_cursorIndexOfImpressionsCount);
            }
            final Integer _tmpBookshelvesCount;
            if (_cursor.isNull(_cursorIndexOfBookshelvesCount)) {
              _tmpBookshelvesCount = null;
            } else {
              _tmpBookshelvesCount = _cursor.getInt(_cursorIndexOfBookshelvesCount);
            }
            final Integer _tmpVariantsCount;
            if (_cursor.isNull(_cursorIndexOfVariantsCount)) {
              _tmpVariantsCount = null;
            } else {
              _tmpVariantsCount = _cursor.getInt(_cursorIndexOfVariantsCount);
            }
            final String _tmpLibraryCardUuid;
            if (_cursor.isNull(_cursorIndexOfLibraryCardUuid)) {
              _tmpLibraryCardUuid = null;
            } else {
              _tmpLibraryCardUuid = _cursor.getString(_cursorIndexOfLibraryCardUuid);
            }
            final String _tmpFromBookshelfUuid;
            if (_cursor.isNull(_cursorIndexOfFromBookshelfUuid)) {
              _tmpFromBookshelfUuid = null;
            } else {
              _tmpFromBookshelfUuid = _cursor.getString(_cursorIndexOfFromBookshelfUuid);
            }
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpSerialState;
            if (_cursor.isNull(_cursorIndexOfSerialState)) {
              _tmpSerialState = null;
            } else {
              _tmpSerialState = _cursor.getString(_cursorIndexOfSerialState);
            }
            final Integer _tmpEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfEpisodePosition)) {
              _tmpEpisodePosition = null;
            } else {
              _tmpEpisodePosition = _cursor.getInt(_cursorIndexOfEpisodePosition);
            }
            final Integer _tmpEpisodesCount;
            if (_cursor.isNull(_cursorIndexOfEpisodesCount)) {
              _tmpEpisodesCount = null;
            } else {
              _tmpEpisodesCount = _cursor.getInt(_cursorIndexOfEpisodesCount);
            }
            final String _tmpParentUuid;
            if (_cursor.isNull(_cursorIndexOfParentUuid)) {
              _tmpParentUuid = null;
            } else {
              _tmpParentUuid = _cursor.getString(_cursorIndexOfParentUuid);
            }
            final Long _tmpPublicationDate;
            if (_cursor.isNull(_cursorIndexOfPublicationDate)) {
              _tmpPublicationDate = null;
            } else {
              _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            }
            // The book is built with a null special_offer, because the projection omits that
            // column.
            _tmpBook = new BookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpLabels,_tmpTopics,_tmpExternalLinks,_tmpInWishlist,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPaperPages,_tmpQuotesCount,_tmpReadersCount,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpLibraryCardUuid,_tmpFromBookshelfUuid,_tmpSeries,_tmpSourceType,_tmpSerialState,_tmpEpisodePosition,_tmpEpisodesCount,_tmpParentUuid,null,_tmpPublicationDate);
            final LibraryCardEntity _tmpCard;
            final String _tmpUuid_1;
            if (_cursor.isNull(_cursorIndexOfUuid_1)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final Long _tmpStartedAt;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmpStartedAt = null;
            } else {
              _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final Long _tmpAccessedAt;
            if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
              _tmpAccessedAt = null;
            } else {
              _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
            }
            final Long _tmpFinishedAt;
            if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
              _tmpFinishedAt = null;
            } else {
              _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsPublic)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPublic);
            }
            final Boolean _tmpIsPublic;
            if (_tmp_2 == null) {
              _tmpIsPublic = null;
            } else {
              _tmpIsPublic = _tmp_2 != 0;
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final Long _tmpChangesCount;
            if (_cursor.isNull(_cursorIndexOfChangesCount)) {
              _tmpChangesCount = null;
            } else {
              _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
            }
            final String _tmpLocalStatus;
            if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
              _tmpLocalStatus = null;
            } else {
              _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
            }
            final Long _tmpSizeBytes;
            if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
              _tmpSizeBytes = null;
            } else {
              _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
            }
            final String _tmpChapter;
            if (_cursor.isNull(_cursorIndexOfChapter)) {
              _tmpChapter = null;
            } else {
              _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
            }
            final String _tmpFragment;
            if (_cursor.isNull(_cursorIndexOfFragment)) {
              _tmpFragment = null;
            } else {
              _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
            }
            final String _tmpCfi;
            if (_cursor.isNull(_cursorIndexOfCfi)) {
              _tmpCfi = null;
            } else {
              _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
            }
            final Integer _tmpCurrentEpisodePosition;
            if (_cursor.isNull(_cursorIndexOfCurrentEpisodePosition)) {
              _tmpCurrentEpisodePosition = null;
            } else {
              _tmpCurrentEpisodePosition = _cursor.getInt(_cursorIndexOfCurrentEpisodePosition);
            }
            final String _tmpCurrentEpisodeUuid;
            if (_cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)) {
              _tmpCurrentEpisodeUuid = null;
            } else {
              _tmpCurrentEpisodeUuid = _cursor.getString(_cursorIndexOfCurrentEpisodeUuid);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHasNewEpisodes)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHasNewEpisodes);
            }
            final Boolean _tmpHasNewEpisodes;
            if (_tmp_3 == null) {
              _tmpHasNewEpisodes = null;
            } else {
              _tmpHasNewEpisodes = _tmp_3 != 0;
            }
            final long _tmpPreviewFinishedAt;
            _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
            final String _tmpPreviewFinishedInCycle;
            if (_cursor.isNull(_cursorIndexOfPreviewFinishedInCycle)) {
              _tmpPreviewFinishedInCycle = null;
            } else {
              _tmpPreviewFinishedInCycle = _cursor.getString(_cursorIndexOfPreviewFinishedInCycle);
            }
            // Card fields are taken from positions 32 to 49. Both objects come from the same row,
            // so the card is the one whose uuid equals the book's library_card_uuid.
            _tmpCard = new LibraryCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsPublic,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpSizeBytes,_tmpChapter,_tmpFragment,_tmpCfi,_tmpCurrentEpisodeUuid,_tmpCurrentEpisodePosition,_tmpHasNewEpisodes,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
            _result = new BookWithCard(_tmpBook,_tmpCard);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released when the callable is collected, since the Maybe can run
      // after this method returns.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous batch read of books whose uuid is in the list and whose card state is in the
   * array. The result is in SQLite's row order, not the order of the uuids passed in, and uuids
   * with no matching card row are simply missing from it.
   */
  @Override
  public List<BookWithCard> getByUuidsAndCardStates(final List<String> uuids,
      final String[] cardStates) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.uuid as book_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.title as book_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.owner_catalog_title as book_owner_catalog_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.publishers as book_publishers,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.authors as book_authors,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.translators as book_translators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.illustrators as book_illustrators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.original_year as book_original_year,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.annotation as book_annotation,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.language as book_language,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.cover as book_cover,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.labels as book_labels,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.topics as book_topics,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.external_links as book_external_links,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.in_wishlist as book_in_wishlist,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.is_available as book_is_available,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.access_restrictions as book_access_restrictions,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.paper_pages as book_paper_pages,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.quotes_count as book_quotes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.readers_count as book_readers_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.impressions_count as book_impressions_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.bookshelves_count as book_bookshelves_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.variants_count as book_variants_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.library_card_uuid as book_library_card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.from_bookshelf_uuid as book_from_bookshelf_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.series as book_series,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.source_type as book_source_type,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.episode_position as book_episode_position,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.episodes_count as book_episodes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.parent_uuid as book_parent_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.publication_date as book_publication_date,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.serial_state as book_serial_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.uuid as card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.state as card_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.started_at as card_started_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.accessed_at as card_accessed_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.finished_at as card_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.is_public as card_is_public,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.progress as card_progress,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.changes_count as card_changes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.local_status as card_local_status,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.size_bytes as card_size_bytes,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.chapter as card_chapter,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.fragment as card_fragment,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.cfi as card_cfi,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.current_episode_position as card_current_episode_position,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.current_episode_uuid as card_current_episode_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.has_new_episodes as card_has_new_episodes,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.preview_finished_at as card_preview_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards.preview_finished_in_cycle as card_preview_finished_in_cycle");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LibraryCards ON Books.library_card_uuid = LibraryCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Books.uuid IN(");
    // Two IN lists are expanded in sequence, uuids first and then states. For example, two uuids
    // and three states give "IN(?,?)" and "IN (?,?,?)", five parameters in total.
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND LibraryCards.state IN (");
    final int _inputSize_1 = cardStates.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // For example, 2 + 3 = 5 arguments are acquired for two uuids and three states.
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Uuids take indexes 1 through uuids.size() in list order. A null element binds NULL and
    // matches nothing.
    for (String _item : uuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // States start right after the last uuid, at 1 + uuids.size(). For example, the first state
    // goes to index 3 when two uuids were bound.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : cardStates) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // Blocking read, guarded against running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfOwnerCatalogTitle = 2;
      final int _cursorIndexOfPublishers = 3;
      final int _cursorIndexOfAuthorName = 4;
      final int _cursorIndexOfTranslators = 5;
      final int _cursorIndexOfIllustrators = 6;
      final int _cursorIndexOfOriginalYear = 7;
      final int _cursorIndexOfAnnotation = 8;
      final int _cursorIndexOfLanguage = 9;
      final int _cursorIndexOfSerializedCover = 10;
      final int _cursorIndexOfLabels = 11;
      final int _cursorIndexOfTopics = 12;
      final int _cursorIndexOfExternalLinks = 13;
      final int _cursorIndexOfInWishlist = 14;
      final int _cursorIndexOfIsAvailable = 15;
      final int _cursorIndexOfAccessRestrictions = 16;
      final int _cursorIndexOfPaperPages = 17;
      final int _cursorIndexOfQuotesCount = 18;
      final int _cursorIndexOfReadersCount = 19;
      final int _cursorIndexOfImpressionsCount = 20;
      final int _cursorIndexOfBookshelvesCount = 21;
      final int _cursorIndexOfVariantsCount = 22;
      final int _cursorIndexOfLibraryCardUuid = 23;
      final int _cursorIndexOfFromBookshelfUuid = 24;
      final int _cursorIndexOfSeries = 25;
      final int _cursorIndexOfSourceType = 26;
      final int _cursorIndexOfEpisodePosition = 27;
      final int _cursorIndexOfEpisodesCount = 28;
      final int _cursorIndexOfParentUuid = 29;
      final int _cursorIndexOfPublicationDate = 30;
      final int _cursorIndexOfSerialState = 31;
      final int _cursorIndexOfUuid_1 = 32;
      final int _cursorIndexOfState = 33;
      final int _cursorIndexOfStartedAt = 34;
      final int _cursorIndexOfAccessedAt = 35;
      final int _cursorIndexOfFinishedAt = 36;
      final int _cursorIndexOfIsPublic = 37;
      final int _cursorIndexOfProgress = 38;
      final int _cursorIndexOfChangesCount = 39;
      final int _cursorIndexOfLocalStatus = 40;
      final int _cursorIndexOfSizeBytes = 41;
      final int _cursorIndexOfChapter = 42;
      final int _cursorIndexOfFragment = 43;
      final int _cursorIndexOfCfi = 44;
      final int _cursorIndexOfCurrentEpisodePosition = 45;
      final int _cursorIndexOfCurrentEpisodeUuid = 46;
      final int _cursorIndexOfHasNewEpisodes = 47;
      final int _cursorIndexOfPreviewFinishedAt = 48;
      final int _cursorIndexOfPreviewFinishedInCycle = 49;
      // One result element per matching row. A uuid that appears twice in the list still matches
      // its book only once, because IN tests membership rather than repeating rows.
      final List<BookWithCard> _result = new ArrayList<BookWithCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookWithCard _item_2;
        final BookEntity _tmpBook;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpOwnerCatalogTitle;
        if (_cursor.isNull(_cursorIndexOfOwnerCatalogTitle)) {
          _tmpOwnerCatalogTitle = null;
        } else {
          _tmpOwnerCatalogTitle = _cursor.getString(_cursorIndexOfOwnerCatalogTitle);
        }
        final String _tmpPublishers;
        if (_cursor.isNull(_cursorIndexOfPublishers)) {
          _tmpPublishers = null;
        } else {
          _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
        }
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        final String _tmpTranslators;
        if (_cursor.isNull(_cursorIndexOfTranslators)) {
          _tmpTranslators = null;
        } else {
          _tmpTranslators = _cursor.getString(_cursorIndexOfTranslators);
        }
        final String _tmpIllustrators;
        if (_cursor.isNull(_cursorIndexOfIllustrators)) {
          _tmpIllustrators = null;
        } else {
          _tmpIllustrators = _cursor.getString(_cursorIndexOfIllustrators);
        }
        final Integer _tmpOriginalYear;
        if (_cursor.isNull(_cursorIndexOfOriginalYear)) {
          _tmpOriginalYear = null;
        } else {
          _tmpOriginalYear = _cursor.getInt(_cursorIndexOfOriginalYear);
        }
        final String _tmpAnnotation;
        if (_cursor.isNull(_cursorIndexOfAnnotation)) {
          _tmpAnnotation = null;
        } else {
          _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
        }
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpSerializedCover;
        if (_cursor.isNull(_cursorIndexOfSerializedCover)) {
          _tmpSerializedCover = null;
        } else {
          _tmpSerializedCover = _cursor.getString(_cursorIndexOfSerializedCover);
        }
        final String _tmpLabels;
        if (_cursor.isNull(_cursorIndexOfLabels)) {
          _tmpLabels = null;
        } else {
          _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
        }
        final String _tmpTopics;
        if (_cursor.isNull(_cursorIndexOfTopics)) {
          _tmpTopics = null;
        } else {
          _tmpTopics = _cursor.getString(_cursorIndexOfTopics);
        }
        final String _tmpExternalLinks;
        if (_cursor.isNull(_cursorIndexOfExternalLinks)) {
          _tmpExternalLinks = null;
        } else {
          _tmpExternalLinks = _cursor.getString(_cursorIndexOfExternalLinks);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfInWishlist)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInWishlist);
        }
        final Boolean _tmpInWishlist;
        if (_tmp == null) {
          _tmpInWishlist = null;
        } else {
          _tmpInWishlist = _tmp != 0;
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsAvailable);
        }
        final Boolean _tmpIsAvailable;
        if (_tmp_1 == null) {
          _tmpIsAvailable = null;
        } else {
          _tmpIsAvailable = _tmp_1 != 0;
        }
        final String _tmpAccessRestrictions;
        if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
          _tmpAccessRestrictions = null;
        } else {
          _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
        }
        final Integer _tmpPaperPages;
        if (_cursor.isNull(_cursorIndexOfPaperPages)) {
          _tmpPaperPages = null;
        } else {
          _tmpPaperPages = _cursor.getInt(_cursorIndexOfPaperPages);
        }
        final Integer _tmpQuotesCount;
        if (_cursor.isNull(_cursorIndexOfQuotesCount)) {
          _tmpQuotesCount = null;
        } else {
          _tmpQuotesCount = _cursor.getInt(_cursorIndexOfQuotesCount);
        }
        final Integer _tmpReadersCount;
        if (_cursor.isNull(_cursorIndexOfReadersCount)) {
          _tmpReadersCount = null;
        } else {
          _tmpReadersCount = _cursor.getInt(_cursorIndexOfReadersCount);
        }
        final Integer _tmpImpressionsCount;
        if (_cursor.isNull(_cursorIndexOfImpressionsCount)) {
          _tmpImpressionsCount = null;
        } else {
          _tmpImpressionsCount = _cursor.getInt(_cursorIndexOfImpressionsCount);
        }
        final Integer _tmpBookshelvesCount;
        if (_cursor.isNull(_cursorIndexOfBookshelvesCount)) {
          _tmpBookshelvesCount = null;
        } else {
          _tmpBookshelvesCount = _cursor.getInt(_cursorIndexOfBookshelvesCount);
        }
        final Integer _tmpVariantsCount;
        if (_cursor.isNull(_cursorIndexOfVariantsCount)) {
          _tmpVariantsCount = null;
        } else {
          _tmpVariantsCount = _cursor.getInt(_cursorIndexOfVariantsCount);
        }
        final String _tmpLibraryCardUuid;
        if (_cursor.isNull(_cursorIndexOfLibraryCardUuid)) {
          _tmpLibraryCardUuid = null;
        } else {
          _tmpLibraryCardUuid = _cursor.getString(_cursorIndexOfLibraryCardUuid);
        }
        final String _tmpFromBookshelfUuid;
        if (_cursor.isNull(_cursorIndexOfFromBookshelfUuid)) {
          _tmpFromBookshelfUuid = null;
        } else {
          _tmpFromBookshelfUuid = _cursor.getString(_cursorIndexOfFromBookshelfUuid);
        }
        final String _tmpSeries;
        if (_cursor.isNull(_cursorIndexOfSeries)) {
          _tmpSeries = null;
        } else {
          _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final String _tmpSerialState;
        if (_cursor.isNull(_cursorIndexOfSerialState)) {
          _tmpSerialState = null;
        } else {
          _tmpSerialState = _cursor.getString(_cursorIndexOfSerialState);
        }
        final Integer _tmpEpisodePosition;
        if (_cursor.isNull(_cursorIndexOfEpisodePosition)) {
          _tmpEpisodePosition = null;
        } else {
          _tmpEpisodePosition = _cursor.getInt(_cursorIndexOfEpisodePosition);
        }
        final Integer _tmpEpisodesCount;
        if (_cursor.isNull(_cursorIndexOfEpisodesCount)) {
          _tmpEpisodesCount = null;
        } else {
          _tmpEpisodesCount = _cursor.getInt(_cursorIndexOfEpisodesCount);
        }
        final String _tmpParentUuid;
        if (_cursor.isNull(_cursorIndexOfParentUuid)) {
          _tmpParentUuid = null;
        } else {
          _tmpParentUuid = _cursor.getString(_cursorIndexOfParentUuid);
        }
        final Long _tmpPublicationDate;
        if (_cursor.isNull(_cursorIndexOfPublicationDate)) {
          _tmpPublicationDate = null;
        } else {
          _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
        }
        // special_offer is null again, because the projection omits it.
        _tmpBook = new BookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpLabels,_tmpTopics,_tmpExternalLinks,_tmpInWishlist,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPaperPages,_tmpQuotesCount,_tmpReadersCount,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpLibraryCardUuid,_tmpFromBookshelfUuid,_tmpSeries,_tmpSourceType,_tmpSerialState,_tmpEpisodePosition,_tmpEpisodesCount,_tmpParentUuid,null,_tmpPublicationDate);
        final LibraryCardEntity _tmpCard;
        final String _tmpUuid_1;
        if (_cursor.isNull(_cursorIndexOfUuid_1)) {
          _tmpUuid_1 = null;
        } else {
          _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final Long _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        final Long _tmpAccessedAt;
        if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
          _tmpAccessedAt = null;
        } else {
          _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
        }
        final Long _tmpFinishedAt;
        if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
          _tmpFinishedAt = null;
        } else {
          _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        final Boolean _tmpIsPublic;
        if (_tmp_2 == null) {
          _tmpIsPublic = null;
        } else {
          _tmpIsPublic = _tmp_2 != 0;
        }
        final Integer _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        }
        final Long _tmpChangesCount;
        if (_cursor.isNull(_cursorIndexOfChangesCount)) {
          _tmpChangesCount = null;
        } else {
          _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
        }
        final String _tmpLocalStatus;
        if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
          _tmpLocalStatus = null;
        } else {
          _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
        }
        final Long _tmpSizeBytes;
        if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
          _tmpSizeBytes = null;
        } else {
          _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
        }
        final String _tmpChapter;
        if (_cursor.isNull(_cursorIndexOfChapter)) {
          _tmpChapter = null;
        } else {
          _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
        }
        final String _tmpFragment;
        if (_cursor.isNull(_cursorIndexOfFragment)) {
          _tmpFragment = null;
        } else {
          _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
        }
        final String _tmpCfi;
        if (_cursor.isNull(_cursorIndexOfCfi)) {
          _tmpCfi = null;
        } else {
          _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
        }
        final Integer _tmpCurrentEpisodePosition;
        if (_cursor.isNull(_cursorIndexOfCurrentEpisodePosition)) {
          _tmpCurrentEpisodePosition = null;
        } else {
          _tmpCurrentEpisodePosition = _cursor.getInt(_cursorIndexOfCurrentEpisodePosition);
        }
        final String _tmpCurrentEpisodeUuid;
        if (_cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)) {
          _tmpCurrentEpisodeUuid = null;
        } else {
          _tmpCurrentEpisodeUuid = _cursor.getString(_cursorIndexOfCurrentEpisodeUuid);
        }
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHasNewEpisodes)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHasNewEpisodes);
        }
        final Boolean _tmpHasNewEpisodes;
        if (_tmp_3 == null) {
          _tmpHasNewEpisodes = null;
        } else {
          _tmpHasNewEpisodes = _tmp_3 != 0;
        }
        final long _tmpPreviewFinishedAt;
        _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
        final String _tmpPreviewFinishedInCycle;
        if (_cursor.isNull(_cursorIndexOfPreviewFinishedInCycle)) {
          _tmpPreviewFinishedInCycle = null;
        } else {
          _tmpPreviewFinishedInCycle = _cursor.getString(_cursorIndexOfPreviewFinishedInCycle);
        }
        _tmpCard = new LibraryCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsPublic,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpSizeBytes,_tmpChapter,_tmpFragment,_tmpCfi,_tmpCurrentEpisodeUuid,_tmpCurrentEpisodePosition,_tmpHasNewEpisodes,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
        // Each row yields a BookWithCard with a non-null card, guaranteed by the inner JOIN.
        _item_2 = new BookWithCard(_tmpBook,_tmpCard);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally, because this read runs synchronously and nothing keeps the statement
      // afterwards.
      _statement.release();
    }
  }

  // Accessors used by the callables declared in this package.
  static RoomDatabase getDatabase(BookDao_Impl dao) {
    return dao.__db;
  }

  /**
   * Exposes the INSERT OR IGNORE adapter, so package code can insert without overwriting existing
   * rows.
   */
  static EntityInsertionAdapter<BookEntity> getInsertOrIgnoreAdapter(BookDao_Impl dao) {
    return dao.__insertionAdapterOfBookEntity_1;
  }

  /**
   * Exposes the UPDATE OR ABORT adapter, which matches rows by uuid and rewrites all their
   * columns.
   */
  static EntityDeletionOrUpdateAdapter<BookEntity> getUpdateAdapter(BookDao_Impl dao) {
    return dao.__updateAdapterOfBookEntity;
  }
}
