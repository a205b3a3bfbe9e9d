/*
 * Reads and writes Comicbooks rows with Room, including reads joined to ComicCards where
 * comic_card_uuid equals ComicCards.uuid. The constructor builds four statement adapters over one
 * RoomDatabase: INSERT OR REPLACE, INSERT OR IGNORE, DELETE by uuid and UPDATE OR ABORT by uuid.
 * The inserts and the update bind a ComicbookEntity's 23 fields to numbered placeholders, and each
 * write method runs one adapter between beginTransaction and endTransaction. Reads build SQL with
 * one placeholder per list element and bind the values in order. Joined rows are mapped by column
 * position into a ComicbookEntity and a ComicCardEntity, paired as ComicbookWithCard. Results come
 * back directly, as RxJava types that run on subscription, or through a Kotlin continuation, and
 * static accessors hand the database and three adapters to callables elsewhere in the package.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.ComicCardEntity;
import com.lanvivan.data.local.entity.table.ComicbookEntity;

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
 * Holds the database and four prepared-statement adapters, all final and built once in the
 * constructor. The write methods below differ only in which adapter they call, whether they return
 * row ids, and whether they run at once, on subscription, or as a suspend call.
 */
public final class ComicbookDao_Impl extends ComicbookDao {
  /**
   * Database shared by every adapter, query and transaction here. Each write wraps its adapter
   * call in beginTransaction and endTransaction on this object, and the static getDb accessor
   * hands it to callables in this package.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter: when the new row breaks a uniqueness constraint, SQLite removes the
   * old row and writes the new one, so the stored values become the entity's. Used by deleteAsync,
   * upsertAndReturnId, insertSuspend, insertAllAndReturnIds, deleteAllSingle and deleteSuspend.
   */
  private final EntityInsertionAdapter __insertionAdapterOfComicbookEntity;

  /**
   * INSERT OR IGNORE adapter: on a conflict the existing row stays as it is and the new values are
   * dropped without an error. Used by insertAndReturnId, upsertAsync and, through its accessor,
   * the upsert callable.
   */
  private final EntityInsertionAdapter __insertionAdapterOfComicbookEntity_1;

  /**
   * DELETE adapter that matches on uuid alone; of the entity, only the uuid getter is read. Used
   * by update and updateAll.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfComicbookEntity;

  /**
   * UPDATE OR ABORT adapter keyed by uuid. It writes all 23 columns, so an entity field that is
   * null overwrites the stored value with NULL. In this class it is only handed out through
   * getUpdateAdapterOfComicbookEntity.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfComicbookEntity;

  /**
   * Creates the four adapters over the given database. No SQL runs here; each adapter prepares and
   * executes its statement only when a method below calls it.
   */
  public ComicbookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter subclass: createQuery supplies the SQL text, and bind fills its
    // placeholders from one entity per execution.
    this.__insertionAdapterOfComicbookEntity = new EntityInsertionAdapter<ComicbookEntity>(__db) {
      @Override
      protected String createQuery() {
        // Placeholder n receives the nth column in this list: 23 columns and 23 question marks.
        // Adding or moving a column means changing this text, the other insert and update texts,
        // every bind method and every positional read further down.
        return "INSERT OR REPLACE INTO `Comicbooks` (`uuid`,`title`,`owner_catalog_title`,`authors`,`publishers`,`translators`,`illustrators`,`original_year`,`series`,`annotation`,`language`,`cover`,`byte_size`,`labels`,`topics`,`is_available`,`access_restrictions`,`pages_count`,`readers_count`,`bookshelves_count`,`comic_card_uuid`,`from_bookshelf_uuid`,`impressions_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each getter is tested for null first: a null value binds SQL NULL, otherwise the value is
      // bound as text or, for numbers, as a long. bindString refuses null and bindLong needs an
      // unboxed value, so the check must come before the bind.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ComicbookEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getOwnerCatalogTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerCatalogTitle());
        }
        // getAuthorName feeds the column named authors; the property and column names differ here,
        // and the reads below map authors back into the same constructor slot.
        if (value.getAuthorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthorName());
        }
        if (value.getPublishers() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublishers());
        }
        if (value.getTranslators() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTranslators());
        }
        if (value.getIllustrators() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIllustrators());
        }
        // Integer fields such as original_year are widened to long for binding; the reads convert
        // them back with getInt.
        if (value.getOriginalYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOriginalYear());
        }
        if (value.getSeries() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeries());
        }
        if (value.getAnnotation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnnotation());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLanguage());
        }
        // The serialized cover is already a string on the entity and goes into the cover column as
        // text.
        if (value.getSerializedCover() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSerializedCover());
        }
        // byte_size is a Long on the entity and is read back with getLong, so it keeps its full
        // 64-bit range.
        if (value.getByteSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getByteSize());
        }
        if (value.getLabels() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLabels());
        }
        if (value.getTopics() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTopics());
        }
        // Booleans are stored as integers through the nullable Integer _tmp: true becomes 1, false
        // becomes 0, and null stays NULL, so all three states survive the round trip.
        final Integer _tmp;
        // isAvailable() is called twice, once for the null test and once for the value, and both
        // calls must agree for the mapping to hold.
        if (value.isAvailable() == null) {
          _tmp = null;
        } else {
          _tmp = value.isAvailable() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        if (value.getAccessRestrictions() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAccessRestrictions());
        }
        if (value.getPagesCount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getPagesCount());
        }
        if (value.getReadersCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getReadersCount());
        }
        if (value.getBookshelvesCount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getBookshelvesCount());
        }
        // comic_card_uuid is the value the joined reads match against ComicCards.uuid. Storing
        // NULL here keeps the comic out of every joined query, because an inner join never matches
        // NULL.
        if (value.getComicCardUuid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getComicCardUuid());
        }
        if (value.getFromBookshelfUuid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFromBookshelfUuid());
        }
        // impressions_count takes the last placeholder, 23, matching the last column in the list.
        if (value.getImpressionsCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getImpressionsCount());
        }
      }
    };
    // Second insertion adapter with the identical column list and binding; only the conflict
    // clause differs, so a column change must be applied to both adapters.
    this.__insertionAdapterOfComicbookEntity_1 = new EntityInsertionAdapter<ComicbookEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE turns a constraint conflict into a no-op: the row already stored keeps its
        // values, and the insert reports that no row was written.
        return "INSERT OR IGNORE INTO `Comicbooks` (`uuid`,`title`,`owner_catalog_title`,`authors`,`publishers`,`translators`,`illustrators`,`original_year`,`series`,`annotation`,`language`,`cover`,`byte_size`,`labels`,`topics`,`is_available`,`access_restrictions`,`pages_count`,`readers_count`,`bookshelves_count`,`comic_card_uuid`,`from_bookshelf_uuid`,`impressions_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bound index for index like the REPLACE adapter above, including authors at 4 and the
      // Boolean encoding at 16.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ComicbookEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getOwnerCatalogTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerCatalogTitle());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthorName());
        }
        if (value.getPublishers() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublishers());
        }
        if (value.getTranslators() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTranslators());
        }
        if (value.getIllustrators() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIllustrators());
        }
        if (value.getOriginalYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOriginalYear());
        }
        if (value.getSeries() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeries());
        }
        if (value.getAnnotation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnnotation());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLanguage());
        }
        if (value.getSerializedCover() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSerializedCover());
        }
        if (value.getByteSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getByteSize());
        }
        if (value.getLabels() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLabels());
        }
        if (value.getTopics() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTopics());
        }
        // Same 1/0/NULL encoding as the REPLACE adapter, so rows written through either adapter
        // read back the same way.
        final Integer _tmp;
        if (value.isAvailable() == null) {
          _tmp = null;
        } else {
          _tmp = value.isAvailable() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        if (value.getAccessRestrictions() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAccessRestrictions());
        }
        if (value.getPagesCount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getPagesCount());
        }
        if (value.getReadersCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getReadersCount());
        }
        if (value.getBookshelvesCount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getBookshelvesCount());
        }
        // Placeholder 21 again carries the join key; NULL here hides the row from the joined
        // reads.
        if (value.getComicCardUuid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getComicCardUuid());
        }
        if (value.getFromBookshelfUuid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFromBookshelfUuid());
        }
        if (value.getImpressionsCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getImpressionsCount());
        }
      }
    };
    // Delete adapter; its handle call returns the number of rows removed, which the methods here
    // do not pass on.
    this.__deletionAdapterOfComicbookEntity = new EntityDeletionOrUpdateAdapter<ComicbookEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only uuid selects the row. A null uuid binds NULL, and uuid = NULL is never true in SQL,
        // so nothing is deleted.
        return "DELETE FROM `Comicbooks` WHERE `uuid` = ?";
      }

      // Binds the single placeholder; the rest of the entity is not read.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ComicbookEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    // Update adapter; like the delete adapter, its handle result counts the affected rows and is 0
    // when no row has the entity's uuid.
    this.__updateAdapterOfComicbookEntity = new EntityDeletionOrUpdateAdapter<ComicbookEntity>(__db) {
      @Override
      protected String createQuery() {
        // 24 placeholders: 1-23 set every column in the same order as the inserts, and 24 is the
        // uuid in the WHERE clause. OR ABORT makes a constraint failure throw and undo this
        // statement's changes, while earlier statements in the transaction stay in place.
        return "UPDATE OR ABORT `Comicbooks` SET `uuid` = ?,`title` = ?,`owner_catalog_title` = ?,`authors` = ?,`publishers` = ?,`translators` = ?,`illustrators` = ?,`original_year` = ?,`series` = ?,`annotation` = ?,`language` = ?,`cover` = ?,`byte_size` = ?,`labels` = ?,`topics` = ?,`is_available` = ?,`access_restrictions` = ?,`pages_count` = ?,`readers_count` = ?,`bookshelves_count` = ?,`comic_card_uuid` = ?,`from_bookshelf_uuid` = ?,`impressions_count` = ? WHERE `uuid` = ?";
      }

      // Placeholders 1-23 are filled exactly as in the insert adapters, then the uuid is bound a
      // second time for the WHERE test.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ComicbookEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getOwnerCatalogTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerCatalogTitle());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthorName());
        }
        if (value.getPublishers() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublishers());
        }
        if (value.getTranslators() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTranslators());
        }
        if (value.getIllustrators() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIllustrators());
        }
        if (value.getOriginalYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOriginalYear());
        }
        if (value.getSeries() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeries());
        }
        if (value.getAnnotation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnnotation());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLanguage());
        }
        if (value.getSerializedCover() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSerializedCover());
        }
        if (value.getByteSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getByteSize());
        }
        if (value.getLabels() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLabels());
        }
        if (value.getTopics() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTopics());
        }
        // Same Boolean encoding as the inserts: true is 1, false is 0, null is NULL.
        final Integer _tmp;
        if (value.isAvailable() == null) {
          _tmp = null;
        } else {
          _tmp = value.isAvailable() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        if (value.getAccessRestrictions() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAccessRestrictions());
        }
        if (value.getPagesCount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getPagesCount());
        }
        if (value.getReadersCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getReadersCount());
        }
        if (value.getBookshelvesCount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getBookshelvesCount());
        }
        if (value.getComicCardUuid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getComicCardUuid());
        }
        if (value.getFromBookshelfUuid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFromBookshelfUuid());
        }
        if (value.getImpressionsCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getImpressionsCount());
        }
        // Placeholder 24 repeats the uuid, so the SET clause writes back the value the row was
        // matched by, and an update never changes a row's uuid. A null uuid matches no row, so
        // nothing is updated.
        if (value.getUuid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUuid());
        }
      }
    };
  }

  // Accessors for the callables declared outside this class.
  static RoomDatabase getDb(ComicbookDao_Impl impl) {
    // Takes the instance as a parameter, so code elsewhere in the package can reach this private
    // field without an instance method.
    return impl.__db;
  }

  /**
   * Hands out the INSERT OR REPLACE adapter.
   */
  static EntityInsertionAdapter getInsertionAdapterOfComicbookEntity(ComicbookDao_Impl impl) {
    return impl.__insertionAdapterOfComicbookEntity;
  }

  /**
   * Hands out the INSERT OR IGNORE adapter; the upsert callable inserts through it.
   */
  static EntityInsertionAdapter getInsertionAdapterOfComicbookEntity_1(ComicbookDao_Impl impl) {
    return impl.__insertionAdapterOfComicbookEntity_1;
  }

  /**
   * Hands out the UPDATE OR ABORT adapter; the update callable runs it.
   */
  static EntityDeletionOrUpdateAdapter getUpdateAdapterOfComicbookEntity(ComicbookDao_Impl impl) {
    return impl.__updateAdapterOfComicbookEntity;
  }

  public static List getEmptyList() {
    // Returns the shared, raw-typed Collections.EMPTY_LIST, which is immutable, so any add or
    // remove on it throws UnsupportedOperationException.
    return Collections.EMPTY_LIST;
  }

  /**
   * Emits the comics whose card state is one of states, each paired with its card, and emits a
   * fresh list whenever Room reports a change to Comicbooks or ComicCards. The SQL and its
   * arguments are fixed when this method is called, so later changes to the states list are not
   * seen.
   */
  @Override
  public Observable<List<ComicbookWithCard>> observeWithCardStates(final List<String> states) {
    // Built piece by piece because the IN list needs one placeholder per element of states, which
    // a constant string cannot provide.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT");
    _stringBuilder.append("\n");
    // Columns are selected in a fixed order, with comic fields at positions 0-22 and card fields
    // at 23-33. The reader takes them by position, so inserting, removing or reordering a column
    // here shifts every later index.
    _stringBuilder.append("            Comicbooks.uuid as comicbook_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.title as comicbook_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.owner_catalog_title as comicbook_owner_catalog_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.authors as comicbook_authors,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.publishers as comicbook_publishers,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.translators as comicbook_translators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.illustrators as comicbook_illustrators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.original_year as comicbook_original_year,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.series as comicbook_series,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.annotation as comicbook_annotation,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.language as comicbook_language,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.cover as comicbook_cover,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.byte_size as comicbook_byte_size,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.labels as comicbook_labels,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.topics as comicbook_topics,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.is_available as comicbook_is_available,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.access_restrictions as comicbook_access_restrictions,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.pages_count as comicbook_pages_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.readers_count as comicbook_readers_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.bookshelves_count as comicbook_bookshelves_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.comic_card_uuid as comicbook_comic_card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.from_bookshelf_uuid as comicbook_from_bookshelf_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.impressions_count as comicbook_impressions_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    _stringBuilder.append("\n");
    // Card columns begin at position 23, right after the 23 comic columns.
    _stringBuilder.append("            ComicCards.uuid as card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.state as card_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.started_at as card_started_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.accessed_at as card_accessed_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.finished_at as card_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.is_hidden as card_is_hidden,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.progress as card_progress,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.changes_count as card_changes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.local_status as card_local_status,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.preview_finished_at as card_preview_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.preview_finished_in_cycle as card_preview_finished_in_cycle");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    // Inner join: a comic whose comic_card_uuid is NULL or matches no ComicCards row is left out
    // of the result.
    _stringBuilder.append("            ComicCards ON Comicbooks.comic_card_uuid = ComicCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.state IN (");
    // Example: states ["a", "b"] yields IN (?,?) and two arguments. An empty list yields IN ()
    // with nothing bound, which SQLite accepts and which matches no row, so the emitted list is
    // empty.
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // acquire takes a statement object from Room's pool with room for the arguments; it must be
    // released back, which happens in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Arguments are 1-based and bound in list order, one per placeholder.
    int _argIndex = 1;
    for (String _item : states) {
      // A null element binds NULL, and state IN (NULL) is never true for that element, so it
      // contributes no matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // false means the query runs outside a transaction. The table names decide which changes
    // trigger a re-query, so both sides of the join are listed; leaving one out would leave
    // changes to that table unnoticed.
    return RxRoom.createObservable(__db, false, new String[]{"Comicbooks","ComicCards"}, new Callable<List<ComicbookWithCard>>() {
      @Override
      public List<ComicbookWithCard> call() throws Exception {
        // Each emission re-runs the same bound statement, and the cursor is closed in finally even
        // if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presized from the row count; an empty cursor gives an empty list, never null.
          final ArrayList<ComicbookWithCard> _result = new ArrayList<ComicbookWithCard>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ComicbookWithCard _item_1;
            final String _tmpUuid;
            // Each nullable column is tested with isNull before reading, because the primitive
            // getters cannot express SQL NULL and the entity needs a real null for it.
            if (_cursor.isNull(0)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(0);
            }
            final String _tmpTitle;
            if (_cursor.isNull(1)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(1);
            }
            final String _tmpOwnerCatalogTitle;
            if (_cursor.isNull(2)) {
              _tmpOwnerCatalogTitle = null;
            } else {
              _tmpOwnerCatalogTitle = _cursor.getString(2);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(3)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(3);
            }
            final String _tmpPublishers;
            if (_cursor.isNull(4)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = _cursor.getString(4);
            }
            final String _tmpTranslators;
            if (_cursor.isNull(5)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = _cursor.getString(5);
            }
            final String _tmpIllustrators;
            if (_cursor.isNull(6)) {
              _tmpIllustrators = null;
            } else {
              _tmpIllustrators = _cursor.getString(6);
            }
            final Integer _tmpOriginalYear;
            if (_cursor.isNull(7)) {
              _tmpOriginalYear = null;
            } else {
              // original_year comes back through getInt into an Integer, matching the Integer the
              // adapters bound.
              _tmpOriginalYear = _cursor.getInt(7);
            }
            final String _tmpSeries;
            if (_cursor.isNull(8)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(8);
            }
            final String _tmpAnnotation;
            if (_cursor.isNull(9)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = _cursor.getString(9);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(10)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(10);
            }
            final String _tmpSerializedCover;
            if (_cursor.isNull(11)) {
              _tmpSerializedCover = null;
            } else {
              _tmpSerializedCover = _cursor.getString(11);
            }
            final Long _tmpByteSize;
            if (_cursor.isNull(12)) {
              _tmpByteSize = null;
            } else {
              // byte_size is read with getLong into a Long.
              _tmpByteSize = _cursor.getLong(12);
            }
            final String _tmpLabels;
            if (_cursor.isNull(13)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(13);
            }
            final String _tmpTopics;
            if (_cursor.isNull(14)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = _cursor.getString(14);
            }
            // is_available decodes with any non-zero value meaning true: 1 gives true, 0 gives
            // false, NULL gives null, and a stored 2 would also read as true.
            final Boolean _tmpIsAvailable;
            final Integer _tmp;
            if (_cursor.isNull(15)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(15);
            }
            if (_tmp == null) {
              _tmpIsAvailable = null;
            } else {
              _tmpIsAvailable = _tmp != 0;
            }
            final String _tmpAccessRestrictions;
            if (_cursor.isNull(16)) {
              _tmpAccessRestrictions = null;
            } else {
              _tmpAccessRestrictions = _cursor.getString(16);
            }
            final Integer _tmpPagesCount;
            if (_cursor.isNull(17)) {
              _tmpPagesCount = null;
            } else {
              _tmpPagesCount = _cursor.getInt(17);
            }
            final Integer _tmpReadersCount;
            if (_cursor.isNull(18)) {
              _tmpReadersCount = null;
            } else {
              _tmpReadersCount = _cursor.getInt(18);
            }
            final Integer _tmpBookshelvesCount;
            if (_cursor.isNull(19)) {
              _tmpBookshelvesCount = null;
            } else {
              _tmpBookshelvesCount = _cursor.getInt(19);
            }
            final String _tmpComicCardUuid;
            if (_cursor.isNull(20)) {
              _tmpComicCardUuid = null;
            } else {
              _tmpComicCardUuid = _cursor.getString(20);
            }
            final String _tmpFromBookshelfUuid;
            if (_cursor.isNull(21)) {
              _tmpFromBookshelfUuid = null;
            } else {
              _tmpFromBookshelfUuid = _cursor.getString(21);
            }
            final Integer _tmpImpressionsCount;
            if (_cursor.isNull(22)) {
              _tmpImpressionsCount = null;
            } else {
              _tmpImpressionsCount = _cursor.getInt(22);
            }
            // All 23 comic values feed the constructor in column order, with authors landing in
            // the author-name slot.
            final ComicbookEntity _tmpComicbook = new ComicbookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpAuthorName,_tmpPublishers,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpSeries,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpByteSize,_tmpLabels,_tmpTopics,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPagesCount,_tmpReadersCount,_tmpBookshelvesCount,_tmpComicCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount);
            // The card is built from positions 23-33, the card_ aliases in the SELECT.
            final ComicCardEntity _tmpComicCard;
            final String _tmpUuid_1;
            if (_cursor.isNull(23)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = _cursor.getString(23);
            }
            final String _tmpState;
            if (_cursor.isNull(24)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(24);
            }
            final Long _tmpStartedAt;
            if (_cursor.isNull(25)) {
              _tmpStartedAt = null;
            } else {
              _tmpStartedAt = _cursor.getLong(25);
            }
            final Long _tmpAccessedAt;
            if (_cursor.isNull(26)) {
              _tmpAccessedAt = null;
            } else {
              _tmpAccessedAt = _cursor.getLong(26);
            }
            final Long _tmpFinishedAt;
            if (_cursor.isNull(27)) {
              _tmpFinishedAt = null;
            } else {
              _tmpFinishedAt = _cursor.getLong(27);
            }
            // is_hidden decodes like is_available: non-zero is true, 0 is false, NULL is null.
            final Boolean _tmpIsHidden;
            final Integer _tmp_1;
            if (_cursor.isNull(28)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(28);
            }
            if (_tmp_1 == null) {
              _tmpIsHidden = null;
            } else {
              _tmpIsHidden = _tmp_1 != 0;
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(29)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(29);
            }
            // changes_count is read as a Long, while progress is read as an Integer.
            final Long _tmpChangesCount;
            if (_cursor.isNull(30)) {
              _tmpChangesCount = null;
            } else {
              _tmpChangesCount = _cursor.getLong(30);
            }
            final String _tmpLocalStatus;
            if (_cursor.isNull(31)) {
              _tmpLocalStatus = null;
            } else {
              _tmpLocalStatus = _cursor.getString(31);
            }
            // preview_finished_at is read straight into a primitive long with no isNull test,
            // unlike the other card columns, so the card never receives a null for it.
            final long _tmpPreviewFinishedAt;
            _tmpPreviewFinishedAt = _cursor.getLong(32);
            final String _tmpPreviewFinishedInCycle;
            if (_cursor.isNull(33)) {
              _tmpPreviewFinishedInCycle = null;
            } else {
              _tmpPreviewFinishedInCycle = _cursor.getString(33);
            }
            _tmpComicCard = new ComicCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsHidden,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
            // One ComicbookWithCard per joined row, in the order SQLite returns the rows; the
            // query has no ORDER BY, so that order is not fixed.
            _item_1 = new ComicbookWithCard(_tmpComicbook,_tmpComicCard);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused by every re-query, so it goes back to the pool only when
      // this callable is garbage-collected, not after each emission.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the DELETE-by-uuid adapter on the given entity in its own transaction on the calling
   * thread. The number of rows removed is not returned, and an entity with no matching uuid leaves
   * the table unchanged.
   */
  @Override
  public void update(final ComicbookEntity entity) {
    // Room check that throws if this blocking call runs on a coroutine context inherited from a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end: if handle throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfComicbookEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is closed on every path, thrown exceptions included.
      __db.endTransaction();
    }
  }

  /**
   * Returns a Completable that inserts or replaces the entity through the REPLACE adapter inside a
   * transaction. Nothing runs until subscription, each subscription repeats the write, and the
   * work runs on whichever thread subscribes.
   */
  @Override
  public Completable deleteAsync(final ComicbookEntity entity) {
    // fromCallable defers the work to subscription; an exception from the insert reaches the
    // subscriber as onError after the transaction is rolled back.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction is opened inside the callable, so it begins only when the Completable is
        // subscribed.
        __db.beginTransaction();
        try {
          __insertionAdapterOfComicbookEntity.insert(entity);
          __db.setTransactionSuccessful();
          // Callable<Void> can only return null; the Completable completes without a value.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Inserts or replaces the entity through the REPLACE adapter and returns the row id SQLite
   * reports for the written row, all in one transaction on the calling thread.
   */
  @Override
  public long upsertAndReturnId(final ComicbookEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction is marked successful only after the insert returns its row id.
      long _result = __insertionAdapterOfComicbookEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts through the INSERT OR IGNORE adapter in one transaction; when the insert is ignored
   * because of a conflict, no row is written and the returned id is -1.
   */
  @Override
  public long insertAndReturnId(final ComicbookEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflicting stored row stays untouched, so comparing the result with -1 tells whether
      // this call wrote anything.
      long _result = __insertionAdapterOfComicbookEntity_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Completable that, on subscription, inserts through the INSERT OR IGNORE adapter inside a
   * transaction, so a conflicting stored row is kept and the Completable still completes normally.
   */
  @Override
  public Completable upsertAsync(final ComicbookEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction opens inside the callable, at subscription time.
        __db.beginTransaction();
        try {
          __insertionAdapterOfComicbookEntity_1.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Suspend form of the REPLACE insert: the callable runs in a transaction, and $completion is
   * resumed with Unit when it ends, or with the exception it threw.
   */
  @Override
  public Object insertSuspend(final ComicbookEntity entity,
      final Continuation<? super Unit> $completion) {
    // true tells Room that the callable is transactional work rather than a plain query.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin and end are both called inside the one callable, so they run on the same thread.
        __db.beginTransaction();
        try {
          __insertionAdapterOfComicbookEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts or replaces every entity in one transaction and returns their row ids in input order;
   * if any insert throws, the whole batch rolls back.
   */
  @Override
  public List<Long> insertAllAndReturnIds(final List<ComicbookEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Example: three entities give a three-element list whose element i is the row id written
      // for entities.get(i); an empty list gives an empty list.
      List<Long> _result = __insertionAdapterOfComicbookEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes, in a single transaction, each row whose uuid matches an entity in the list. Entities
   * with no matching row are skipped silently, and an empty list deletes nothing.
   */
  @Override
  public void updateAll(final List<ComicbookEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity in list order; if one call throws, the loop
      // stops and the transaction rolls back every earlier deletion.
      __deletionAdapterOfComicbookEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single that, on subscription, inserts or replaces every entity through the REPLACE adapter in
   * one transaction and emits their row ids in input order.
   */
  @Override
  public Single<List<Long>> deleteAllSingle(final List<ComicbookEntity> entities) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The transaction opens only when the Single is subscribed.
        __db.beginTransaction();
        try {
          // Same batch insert as insertAllAndReturnIds, run only when the Single is subscribed.
          List<Long> _result = __insertionAdapterOfComicbookEntity.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Suspend call that inserts or replaces every entity in one transaction and resumes with Unit;
   * unlike the list-returning forms, it does not report row ids.
   */
  @Override
  public Object deleteSuspend(final List<ComicbookEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert(list) writes each entity in turn through the same REPLACE statement.
          __insertionAdapterOfComicbookEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * One-shot form of observeWithCardStates: same SQL, bindings and row mapping, delivered once as
   * a Single when subscribed, with no watch on later table changes.
   */
  @Override
  public Single<List<ComicbookWithCard>> getByCardStates(final List<String> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.uuid as comicbook_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.title as comicbook_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.owner_catalog_title as comicbook_owner_catalog_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.authors as comicbook_authors,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.publishers as comicbook_publishers,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.translators as comicbook_translators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.illustrators as comicbook_illustrators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.original_year as comicbook_original_year,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.series as comicbook_series,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.annotation as comicbook_annotation,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.language as comicbook_language,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.cover as comicbook_cover,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.byte_size as comicbook_byte_size,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.labels as comicbook_labels,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.topics as comicbook_topics,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.is_available as comicbook_is_available,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.access_restrictions as comicbook_access_restrictions,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.pages_count as comicbook_pages_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.readers_count as comicbook_readers_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.bookshelves_count as comicbook_bookshelves_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.comic_card_uuid as comicbook_comic_card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.from_bookshelf_uuid as comicbook_from_bookshelf_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.impressions_count as comicbook_impressions_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.uuid as card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.state as card_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.started_at as card_started_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.accessed_at as card_accessed_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.finished_at as card_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.is_hidden as card_is_hidden,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.progress as card_progress,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.changes_count as card_changes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.local_status as card_local_status,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.preview_finished_at as card_preview_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.preview_finished_in_cycle as card_preview_finished_in_cycle");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards ON Comicbooks.comic_card_uuid = ComicCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.state IN (");
    final int _inputSize = states.size();
    // Same placeholder rule as the observable query: n states give n question marks, and an empty
    // list gives IN (), which matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The pooled statement is bound now, at call time, and read later on subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : states) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // createSingle runs the callable on subscription and emits its list; no table names are given,
    // so later changes are not re-emitted.
    return RxRoom.createSingle(new Callable<List<ComicbookWithCard>>() {
      @Override
      public List<ComicbookWithCard> call() throws Exception {
        // Each subscription re-runs the same bound statement and gets a fresh cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty match yields an empty list rather than an error.
          final ArrayList<ComicbookWithCard> _result = new ArrayList<ComicbookWithCard>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ComicbookWithCard _item_1;
            final String _tmpUuid;
            // Positions 0-22 again hold the comic fields and 23-33 the card fields, as in the
            // observable query, so both SELECT lists must stay identical to this reader.
            if (_cursor.isNull(0)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(0);
            }
            final String _tmpTitle;
            if (_cursor.isNull(1)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(1);
            }
            final String _tmpOwnerCatalogTitle;
            if (_cursor.isNull(2)) {
              _tmpOwnerCatalogTitle = null;
            } else {
              _tmpOwnerCatalogTitle = _cursor.getString(2);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(3)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(3);
            }
            final String _tmpPublishers;
            if (_cursor.isNull(4)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = _cursor.getString(4);
            }
            final String _tmpTranslators;
            if (_cursor.isNull(5)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = _cursor.getString(5);
            }
            final String _tmpIllustrators;
            if (_cursor.isNull(6)) {
              _tmpIllustrators = null;
            } else {
              _tmpIllustrators = _cursor.getString(6);
            }
            final Integer _tmpOriginalYear;
            if (_cursor.isNull(7)) {
              _tmpOriginalYear = null;
            } else {
              _tmpOriginalYear = _cursor.getInt(7);
            }
            final String _tmpSeries;
            if (_cursor.isNull(8)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(8);
            }
            final String _tmpAnnotation;
            if (_cursor.isNull(9)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = _cursor.getString(9);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(10)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(10);
            }
            final String _tmpSerializedCover;
            if (_cursor.isNull(11)) {
              _tmpSerializedCover = null;
            } else {
              _tmpSerializedCover = _cursor.getString(11);
            }
            final Long _tmpByteSize;
            if (_cursor.isNull(12)) {
              _tmpByteSize = null;
            } else {
              _tmpByteSize = _cursor.getLong(12);
            }
            final String _tmpLabels;
            if (_cursor.isNull(13)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(13);
            }
            final String _tmpTopics;
            if (_cursor.isNull(14)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = _cursor.getString(14);
            }
            final Boolean _tmpIsAvailable;
            final Integer _tmp;
            if (_cursor.isNull(15)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(15);
            }
            if (_tmp == null) {
              _tmpIsAvailable = null;
            } else {
              // Non-zero decodes to true, 0 to false, NULL to null.
              _tmpIsAvailable = _tmp != 0;
            }
            final String _tmpAccessRestrictions;
            if (_cursor.isNull(16)) {
              _tmpAccessRestrictions = null;
            } else {
              _tmpAccessRestrictions = _cursor.getString(16);
            }
            final Integer _tmpPagesCount;
            if (_cursor.isNull(17)) {
              _tmpPagesCount = null;
            } else {
              _tmpPagesCount = _cursor.getInt(17);
            }
            final Integer _tmpReadersCount;
            if (_cursor.isNull(18)) {
              _tmpReadersCount = null;
            } else {
              _tmpReadersCount = _cursor.getInt(18);
            }
            final Integer _tmpBookshelvesCount;
            if (_cursor.isNull(19)) {
              _tmpBookshelvesCount = null;
            } else {
              _tmpBookshelvesCount = _cursor.getInt(19);
            }
            final String _tmpComicCardUuid;
            if (_cursor.isNull(20)) {
              _tmpComicCardUuid = null;
            } else {
              _tmpComicCardUuid = _cursor.getString(20);
            }
            final String _tmpFromBookshelfUuid;
            if (_cursor.isNull(21)) {
              _tmpFromBookshelfUuid = null;
            } else {
              _tmpFromBookshelfUuid = _cursor.getString(21);
            }
            final Integer _tmpImpressionsCount;
            if (_cursor.isNull(22)) {
              _tmpImpressionsCount = null;
            } else {
              _tmpImpressionsCount = _cursor.getInt(22);
            }
            final ComicbookEntity _tmpComicbook = new ComicbookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpAuthorName,_tmpPublishers,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpSeries,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpByteSize,_tmpLabels,_tmpTopics,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPagesCount,_tmpReadersCount,_tmpBookshelvesCount,_tmpComicCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount);
            final ComicCardEntity _tmpComicCard;
            final String _tmpUuid_1;
            if (_cursor.isNull(23)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = _cursor.getString(23);
            }
            final String _tmpState;
            if (_cursor.isNull(24)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(24);
            }
            final Long _tmpStartedAt;
            if (_cursor.isNull(25)) {
              _tmpStartedAt = null;
            } else {
              _tmpStartedAt = _cursor.getLong(25);
            }
            final Long _tmpAccessedAt;
            if (_cursor.isNull(26)) {
              _tmpAccessedAt = null;
            } else {
              _tmpAccessedAt = _cursor.getLong(26);
            }
            final Long _tmpFinishedAt;
            if (_cursor.isNull(27)) {
              _tmpFinishedAt = null;
            } else {
              _tmpFinishedAt = _cursor.getLong(27);
            }
            final Boolean _tmpIsHidden;
            final Integer _tmp_1;
            if (_cursor.isNull(28)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(28);
            }
            if (_tmp_1 == null) {
              _tmpIsHidden = null;
            } else {
              _tmpIsHidden = _tmp_1 != 0;
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(29)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(29);
            }
            final Long _tmpChangesCount;
            if (_cursor.isNull(30)) {
              _tmpChangesCount = null;
            } else {
              _tmpChangesCount = _cursor.getLong(30);
            }
            final String _tmpLocalStatus;
            if (_cursor.isNull(31)) {
              _tmpLocalStatus = null;
            } else {
              _tmpLocalStatus = _cursor.getString(31);
            }
            final long _tmpPreviewFinishedAt;
            // Read without an isNull test into a primitive long, as in the observable query.
            _tmpPreviewFinishedAt = _cursor.getLong(32);
            final String _tmpPreviewFinishedInCycle;
            if (_cursor.isNull(33)) {
              _tmpPreviewFinishedInCycle = null;
            } else {
              _tmpPreviewFinishedInCycle = _cursor.getString(33);
            }
            _tmpComicCard = new ComicCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsHidden,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
            // Pairs the comic with its card; each joined row adds one pair.
            _item_1 = new ComicbookWithCard(_tmpComicbook,_tmpComicCard);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is collected, since every subscription to this Single
      // reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one comic by uuid together with its card, as a Maybe: one value when the joined row
   * exists, empty completion when the comic is missing or its card is not found.
   */
  @Override
  public Maybe<ComicbookWithCard> getByUuid(final String uuid) {
    // A constant string is enough here because there is exactly one placeholder, the uuid. The
    // column list is the one the other joined reads use, so positions 0-33 apply unchanged.
    final String _sql = "\n        SELECT\n            Comicbooks.uuid as comicbook_uuid,\n            Comicbooks.title as comicbook_title,\n            Comicbooks.owner_catalog_title as comicbook_owner_catalog_title,\n            Comicbooks.authors as comicbook_authors,\n            Comicbooks.publishers as comicbook_publishers,\n            Comicbooks.translators as comicbook_translators,\n            Comicbooks.illustrators as comicbook_illustrators,\n            Comicbooks.original_year as comicbook_original_year,\n            Comicbooks.series as comicbook_series,\n            Comicbooks.annotation as comicbook_annotation,\n            Comicbooks.language as comicbook_language,\n            Comicbooks.cover as comicbook_cover,\n            Comicbooks.byte_size as comicbook_byte_size,\n            Comicbooks.labels as comicbook_labels,\n            Comicbooks.topics as comicbook_topics,\n            Comicbooks.is_available as comicbook_is_available,\n            Comicbooks.access_restrictions as comicbook_access_restrictions,\n            Comicbooks.pages_count as comicbook_pages_count,\n            Comicbooks.readers_count as comicbook_readers_count,\n            Comicbooks.bookshelves_count as comicbook_bookshelves_count,\n            Comicbooks.comic_card_uuid as comicbook_comic_card_uuid,\n            Comicbooks.from_bookshelf_uuid as comicbook_from_bookshelf_uuid,\n            Comicbooks.impressions_count as comicbook_impressions_count,\n            \n            ComicCards.uuid as card_uuid,\n            ComicCards.state as card_state,\n            ComicCards.started_at as card_started_at,\n            ComicCards.accessed_at as card_accessed_at,\n            ComicCards.finished_at as card_finished_at,\n            ComicCards.is_hidden as card_is_hidden,\n            ComicCards.progress as card_progress,\n            ComicCards.changes_count as card_changes_count,\n            ComicCards.local_status as card_local_status,\n            ComicCards.preview_finished_at as card_preview_finished_at,\n            ComicCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n        FROM \n            Comicbooks\n        JOIN \n            ComicCards ON Comicbooks.comic_card_uuid = ComicCards.uuid\n        WHERE \n            Comicbooks.uuid = ? \n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL, and Comicbooks.uuid = NULL is never true, so the Maybe completes
    // empty.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Maybe.fromCallable defers the query to subscription; a null result completes the Maybe empty
    // instead of emitting.
    return Maybe.fromCallable(new Callable<ComicbookWithCard>() {
      @Override
      public ComicbookWithCard call() throws Exception {
        // The query runs on the subscribing thread each time the Maybe is subscribed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ComicbookWithCard _result;
          // Only the first row is read; any further rows the join returns are ignored.
          if(_cursor.moveToFirst()) {
            final ComicbookEntity _tmpComicbook;
            final String _tmpUuid;
            if (_cursor.isNull(0)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(0);
            }
            final String _tmpTitle;
            if (_cursor.isNull(1)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(1);
            }
            final String _tmpOwnerCatalogTitle;
            if (_cursor.isNull(2)) {
              _tmpOwnerCatalogTitle = null;
            } else {
              _tmpOwnerCatalogTitle = _cursor.getString(2);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(3)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(3);
            }
            final String _tmpPublishers;
            if (_cursor.isNull(4)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = _cursor.getString(4);
            }
            final String _tmpTranslators;
            if (_cursor.isNull(5)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = _cursor.getString(5);
            }
            final String _tmpIllustrators;
            if (_cursor.isNull(6)) {
              _tmpIllustrators = null;
            } else {
              _tmpIllustrators = _cursor.getString(6);
            }
            final Integer _tmpOriginalYear;
            if (_cursor.isNull(7)) {
              _tmpOriginalYear = null;
            } else {
              _tmpOriginalYear = _cursor.getInt(7);
            }
            final String _tmpSeries;
            if (_cursor.isNull(8)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(8);
            }
            final String _tmpAnnotation;
            if (_cursor.isNull(9)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = _cursor.getString(9);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(10)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(10);
            }
            final String _tmpSerializedCover;
            if (_cursor.isNull(11)) {
              _tmpSerializedCover = null;
            } else {
              _tmpSerializedCover = _cursor.getString(11);
            }
            final Long _tmpByteSize;
            if (_cursor.isNull(12)) {
              _tmpByteSize = null;
            } else {
              _tmpByteSize = _cursor.getLong(12);
            }
            final String _tmpLabels;
            if (_cursor.isNull(13)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(13);
            }
            final String _tmpTopics;
            if (_cursor.isNull(14)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = _cursor.getString(14);
            }
            final Boolean _tmpIsAvailable;
            final Integer _tmp;
            if (_cursor.isNull(15)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(15);
            }
            if (_tmp == null) {
              _tmpIsAvailable = null;
            } else {
              _tmpIsAvailable = _tmp != 0;
            }
            final String _tmpAccessRestrictions;
            if (_cursor.isNull(16)) {
              _tmpAccessRestrictions = null;
            } else {
              _tmpAccessRestrictions = _cursor.getString(16);
            }
            final Integer _tmpPagesCount;
            if (_cursor.isNull(17)) {
              _tmpPagesCount = null;
            } else {
              _tmpPagesCount = _cursor.getInt(17);
            }
            final Integer _tmpReadersCount;
            if (_cursor.isNull(18)) {
              _tmpReadersCount = null;
            } else {
              _tmpReadersCount = _cursor.getInt(18);
            }
            final Integer _tmpBookshelvesCount;
            if (_cursor.isNull(19)) {
              _tmpBookshelvesCount = null;
            } else {
              _tmpBookshelvesCount = _cursor.getInt(19);
            }
            final String _tmpComicCardUuid;
            if (_cursor.isNull(20)) {
              _tmpComicCardUuid = null;
            } else {
              _tmpComicCardUuid = _cursor.getString(20);
            }
            final String _tmpFromBookshelfUuid;
            if (_cursor.isNull(21)) {
              _tmpFromBookshelfUuid = null;
            } else {
              _tmpFromBookshelfUuid = _cursor.getString(21);
            }
            final Integer _tmpImpressionsCount;
            if (_cursor.isNull(22)) {
              _tmpImpressionsCount = null;
            } else {
              _tmpImpressionsCount = _cursor.getInt(22);
            }
            // Built from the 23 comic columns exactly as in the list reads.
            _tmpComicbook = new ComicbookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpAuthorName,_tmpPublishers,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpSeries,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpByteSize,_tmpLabels,_tmpTopics,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPagesCount,_tmpReadersCount,_tmpBookshelvesCount,_tmpComicCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount);
            final ComicCardEntity _tmpComicCard;
            final String _tmpUuid_1;
            if (_cursor.isNull(23)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = _cursor.getString(23);
            }
            final String _tmpState;
            if (_cursor.isNull(24)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(24);
            }
            final Long _tmpStartedAt;
            if (_cursor.isNull(25)) {
              _tmpStartedAt = null;
            } else {
              _tmpStartedAt = _cursor.getLong(25);
            }
            final Long _tmpAccessedAt;
            if (_cursor.isNull(26)) {
              _tmpAccessedAt = null;
            } else {
              _tmpAccessedAt = _cursor.getLong(26);
            }
            final Long _tmpFinishedAt;
            if (_cursor.isNull(27)) {
              _tmpFinishedAt = null;
            } else {
              _tmpFinishedAt = _cursor.getLong(27);
            }
            final Boolean _tmpIsHidden;
            final Integer _tmp_1;
            if (_cursor.isNull(28)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(28);
            }
            if (_tmp_1 == null) {
              _tmpIsHidden = null;
            } else {
              _tmpIsHidden = _tmp_1 != 0;
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(29)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(29);
            }
            final Long _tmpChangesCount;
            if (_cursor.isNull(30)) {
              _tmpChangesCount = null;
            } else {
              _tmpChangesCount = _cursor.getLong(30);
            }
            final String _tmpLocalStatus;
            if (_cursor.isNull(31)) {
              _tmpLocalStatus = null;
            } else {
              _tmpLocalStatus = _cursor.getString(31);
            }
            final long _tmpPreviewFinishedAt;
            _tmpPreviewFinishedAt = _cursor.getLong(32);
            final String _tmpPreviewFinishedInCycle;
            if (_cursor.isNull(33)) {
              _tmpPreviewFinishedInCycle = null;
            } else {
              _tmpPreviewFinishedInCycle = _cursor.getString(33);
            }
            _tmpComicCard = new ComicCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsHidden,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
            // Reaching here means the join found both the comic and its card.
            _result = new ComicbookWithCard(_tmpComicbook,_tmpComicCard);
          } else {
            // No row: the callable returns null, which Maybe.fromCallable turns into an empty
            // completion.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released when the callable is collected, since every subscription re-runs
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking query for comics whose uuid is in ids and whose card state is in cardStates, each
   * with its card; the list is built on the calling thread before the method returns.
   */
  @Override
  public List<ComicbookWithCard> getByUuidsAndCardStates(final List<String> ids,
      final String[] cardStates) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.uuid as comicbook_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.title as comicbook_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.owner_catalog_title as comicbook_owner_catalog_title,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.authors as comicbook_authors,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.publishers as comicbook_publishers,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.translators as comicbook_translators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.illustrators as comicbook_illustrators,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.original_year as comicbook_original_year,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.series as comicbook_series,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.annotation as comicbook_annotation,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.language as comicbook_language,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.cover as comicbook_cover,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.byte_size as comicbook_byte_size,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.labels as comicbook_labels,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.topics as comicbook_topics,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.is_available as comicbook_is_available,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.access_restrictions as comicbook_access_restrictions,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.pages_count as comicbook_pages_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.readers_count as comicbook_readers_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.bookshelves_count as comicbook_bookshelves_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.comic_card_uuid as comicbook_comic_card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.from_bookshelf_uuid as comicbook_from_bookshelf_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks.impressions_count as comicbook_impressions_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.uuid as card_uuid,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.state as card_state,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.started_at as card_started_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.accessed_at as card_accessed_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.finished_at as card_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.is_hidden as card_is_hidden,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.progress as card_progress,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.changes_count as card_changes_count,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.local_status as card_local_status,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.preview_finished_at as card_preview_finished_at,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.preview_finished_in_cycle as card_preview_finished_in_cycle");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards ON Comicbooks.comic_card_uuid = ComicCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE ");
    _stringBuilder.append("\n");
    // Two IN lists share one statement: ids fill placeholders 1 to n and cardStates fill n+1 to
    // n+m.
    _stringBuilder.append("            Comicbooks.uuid IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.state IN (");
    final int _inputSize_1 = cardStates.length;
    // cardStates is an array, so its size comes from length; an empty array, like an empty ids
    // list, makes its IN () match nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Example: 3 ids and 2 states give 5 arguments, with ids at 1-3 and states at 4-5.
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Set to 1 plus the ids size, the index right after the last id; the first loop already ended
    // there, so this only makes the starting point explicit.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : cardStates) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // Same Room check against blocking use from an inherited suspending-transaction context.
    __db.assertNotSuspendingTransaction();
    // Runs at once on the calling thread; nothing is deferred.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from the cursor's row count; no match gives an empty list.
      final List<ComicbookWithCard> _result = new ArrayList<ComicbookWithCard>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ComicbookWithCard _item_2;
        final String _tmpUuid;
        if (_cursor.isNull(0)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(0);
        }
        final String _tmpTitle;
        if (_cursor.isNull(1)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(1);
        }
        final String _tmpOwnerCatalogTitle;
        if (_cursor.isNull(2)) {
          _tmpOwnerCatalogTitle = null;
        } else {
          _tmpOwnerCatalogTitle = _cursor.getString(2);
        }
        final String _tmpAuthorName;
        if (_cursor.isNull(3)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(3);
        }
        final String _tmpPublishers;
        if (_cursor.isNull(4)) {
          _tmpPublishers = null;
        } else {
          _tmpPublishers = _cursor.getString(4);
        }
        final String _tmpTranslators;
        if (_cursor.isNull(5)) {
          _tmpTranslators = null;
        } else {
          _tmpTranslators = _cursor.getString(5);
        }
        final String _tmpIllustrators;
        if (_cursor.isNull(6)) {
          _tmpIllustrators = null;
        } else {
          _tmpIllustrators = _cursor.getString(6);
        }
        final Integer _tmpOriginalYear;
        if (_cursor.isNull(7)) {
          _tmpOriginalYear = null;
        } else {
          _tmpOriginalYear = _cursor.getInt(7);
        }
        final String _tmpSeries;
        if (_cursor.isNull(8)) {
          _tmpSeries = null;
        } else {
          _tmpSeries = _cursor.getString(8);
        }
        final String _tmpAnnotation;
        if (_cursor.isNull(9)) {
          _tmpAnnotation = null;
        } else {
          _tmpAnnotation = _cursor.getString(9);
        }
        final String _tmpLanguage;
        if (_cursor.isNull(10)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(10);
        }
        final String _tmpSerializedCover;
        if (_cursor.isNull(11)) {
          _tmpSerializedCover = null;
        } else {
          _tmpSerializedCover = _cursor.getString(11);
        }
        final Long _tmpByteSize;
        if (_cursor.isNull(12)) {
          _tmpByteSize = null;
        } else {
          _tmpByteSize = _cursor.getLong(12);
        }
        final String _tmpLabels;
        if (_cursor.isNull(13)) {
          _tmpLabels = null;
        } else {
          _tmpLabels = _cursor.getString(13);
        }
        final String _tmpTopics;
        if (_cursor.isNull(14)) {
          _tmpTopics = null;
        } else {
          _tmpTopics = _cursor.getString(14);
        }
        final Boolean _tmpIsAvailable;
        final Integer _tmp;
        if (_cursor.isNull(15)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(15);
        }
        if (_tmp == null) {
          _tmpIsAvailable = null;
        } else {
          _tmpIsAvailable = _tmp != 0;
        }
        final String _tmpAccessRestrictions;
        if (_cursor.isNull(16)) {
          _tmpAccessRestrictions = null;
        } else {
          _tmpAccessRestrictions = _cursor.getString(16);
        }
        final Integer _tmpPagesCount;
        if (_cursor.isNull(17)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(17);
        }
        final Integer _tmpReadersCount;
        if (_cursor.isNull(18)) {
          _tmpReadersCount = null;
        } else {
          _tmpReadersCount = _cursor.getInt(18);
        }
        final Integer _tmpBookshelvesCount;
        if (_cursor.isNull(19)) {
          _tmpBookshelvesCount = null;
        } else {
          _tmpBookshelvesCount = _cursor.getInt(19);
        }
        final String _tmpComicCardUuid;
        if (_cursor.isNull(20)) {
          _tmpComicCardUuid = null;
        } else {
          _tmpComicCardUuid = _cursor.getString(20);
        }
        final String _tmpFromBookshelfUuid;
        if (_cursor.isNull(21)) {
          _tmpFromBookshelfUuid = null;
        } else {
          _tmpFromBookshelfUuid = _cursor.getString(21);
        }
        final Integer _tmpImpressionsCount;
        if (_cursor.isNull(22)) {
          _tmpImpressionsCount = null;
        } else {
          _tmpImpressionsCount = _cursor.getInt(22);
        }
        final ComicbookEntity _tmpComicbook = new ComicbookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpAuthorName,_tmpPublishers,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpSeries,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpByteSize,_tmpLabels,_tmpTopics,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPagesCount,_tmpReadersCount,_tmpBookshelvesCount,_tmpComicCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount);
        final ComicCardEntity _tmpComicCard;
        final String _tmpUuid_1;
        if (_cursor.isNull(23)) {
          _tmpUuid_1 = null;
        } else {
          _tmpUuid_1 = _cursor.getString(23);
        }
        final String _tmpState;
        if (_cursor.isNull(24)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(24);
        }
        final Long _tmpStartedAt;
        if (_cursor.isNull(25)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getLong(25);
        }
        final Long _tmpAccessedAt;
        if (_cursor.isNull(26)) {
          _tmpAccessedAt = null;
        } else {
          _tmpAccessedAt = _cursor.getLong(26);
        }
        final Long _tmpFinishedAt;
        if (_cursor.isNull(27)) {
          _tmpFinishedAt = null;
        } else {
          _tmpFinishedAt = _cursor.getLong(27);
        }
        final Boolean _tmpIsHidden;
        final Integer _tmp_1;
        if (_cursor.isNull(28)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(28);
        }
        if (_tmp_1 == null) {
          _tmpIsHidden = null;
        } else {
          _tmpIsHidden = _tmp_1 != 0;
        }
        final Integer _tmpProgress;
        if (_cursor.isNull(29)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getInt(29);
        }
        final Long _tmpChangesCount;
        if (_cursor.isNull(30)) {
          _tmpChangesCount = null;
        } else {
          _tmpChangesCount = _cursor.getLong(30);
        }
        final String _tmpLocalStatus;
        if (_cursor.isNull(31)) {
          _tmpLocalStatus = null;
        } else {
          _tmpLocalStatus = _cursor.getString(31);
        }
        final long _tmpPreviewFinishedAt;
        // No isNull test for preview_finished_at, the same as in the other joined reads.
        _tmpPreviewFinishedAt = _cursor.getLong(32);
        final String _tmpPreviewFinishedInCycle;
        if (_cursor.isNull(33)) {
          _tmpPreviewFinishedInCycle = null;
        } else {
          _tmpPreviewFinishedInCycle = _cursor.getString(33);
        }
        _tmpComicCard = new ComicCardEntity(_tmpUuid_1,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsHidden,_tmpProgress,_tmpChangesCount,_tmpLocalStatus,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle);
        // One pair per joined row; a uuid whose card state is not listed produces none.
        _item_2 = new ComicbookWithCard(_tmpComicbook,_tmpComicCard);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the statement goes back to the pool. Blocking reads
      // release right after use, while the reactive ones hold the statement until they are
      // collected.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first Comicbooks row whose comic_card_uuid equals cardUuid, or null when none
   * does. There is no join, so the card itself is not loaded, and a null cardUuid matches no row
   * and returns null.
   */
  @Override
  public ComicbookEntity getByCardUuid(final String cardUuid) {
    // SELECT * leaves column order to the table definition, so the reader below looks up each
    // column by name instead of by position.
    final String _sql = "SELECT * FROM Comicbooks WHERE comic_card_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cardUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardUuid);
    }
    // Blocking read, so the same Room guard applies.
    __db.assertNotSuspendingTransaction();
    // Runs at once on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the table lacks a named column, so a renamed column fails
      // here rather than reading the wrong field.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOwnerCatalogTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_catalog_title");
      // The authors column feeds the author-name field, as in the writes.
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
      final int _cursorIndexOfPublishers = CursorUtil.getColumnIndexOrThrow(_cursor, "publishers");
      final int _cursorIndexOfTranslators = CursorUtil.getColumnIndexOrThrow(_cursor, "translators");
      final int _cursorIndexOfIllustrators = CursorUtil.getColumnIndexOrThrow(_cursor, "illustrators");
      final int _cursorIndexOfOriginalYear = CursorUtil.getColumnIndexOrThrow(_cursor, "original_year");
      final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
      final int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "annotation");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfSerializedCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfByteSize = CursorUtil.getColumnIndexOrThrow(_cursor, "byte_size");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfTopics = CursorUtil.getColumnIndexOrThrow(_cursor, "topics");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_available");
      final int _cursorIndexOfAccessRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "access_restrictions");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readers_count");
      final int _cursorIndexOfBookshelvesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bookshelves_count");
      final int _cursorIndexOfComicCardUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_card_uuid");
      final int _cursorIndexOfFromBookshelfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_bookshelf_uuid");
      final int _cursorIndexOfImpressionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "impressions_count");
      final ComicbookEntity _result;
      // moveToFirst is false on an empty result, which gives null; if several comics share the
      // card uuid, only the first one returned is used.
      if(_cursor.moveToFirst()) {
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
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        final String _tmpPublishers;
        if (_cursor.isNull(_cursorIndexOfPublishers)) {
          _tmpPublishers = null;
        } else {
          _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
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
        final String _tmpSeries;
        if (_cursor.isNull(_cursorIndexOfSeries)) {
          _tmpSeries = null;
        } else {
          _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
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
        final Long _tmpByteSize;
        if (_cursor.isNull(_cursorIndexOfByteSize)) {
          _tmpByteSize = null;
        } else {
          _tmpByteSize = _cursor.getLong(_cursorIndexOfByteSize);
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
        final Boolean _tmpIsAvailable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
        }
        if (_tmp == null) {
          _tmpIsAvailable = null;
        } else {
          // Same non-zero-is-true decoding as the joined reads.
          _tmpIsAvailable = _tmp != 0;
        }
        final String _tmpAccessRestrictions;
        if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
          _tmpAccessRestrictions = null;
        } else {
          _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
        }
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        final Integer _tmpReadersCount;
        if (_cursor.isNull(_cursorIndexOfReadersCount)) {
          _tmpReadersCount = null;
        } else {
          _tmpReadersCount = _cursor.getInt(_cursorIndexOfReadersCount);
        }
        final Integer _tmpBookshelvesCount;
        if (_cursor.isNull(_cursorIndexOfBookshelvesCount)) {
          _tmpBookshelvesCount = null;
        } else {
          _tmpBookshelvesCount = _cursor.getInt(_cursorIndexOfBookshelvesCount);
        }
        final String _tmpComicCardUuid;
        if (_cursor.isNull(_cursorIndexOfComicCardUuid)) {
          _tmpComicCardUuid = null;
        } else {
          _tmpComicCardUuid = _cursor.getString(_cursorIndexOfComicCardUuid);
        }
        final String _tmpFromBookshelfUuid;
        if (_cursor.isNull(_cursorIndexOfFromBookshelfUuid)) {
          _tmpFromBookshelfUuid = null;
        } else {
          _tmpFromBookshelfUuid = _cursor.getString(_cursorIndexOfFromBookshelfUuid);
        }
        final Integer _tmpImpressionsCount;
        if (_cursor.isNull(_cursorIndexOfImpressionsCount)) {
          _tmpImpressionsCount = null;
        } else {
          _tmpImpressionsCount = _cursor.getInt(_cursorIndexOfImpressionsCount);
        }
        // Built with the same 23-argument order as the joined reads.
        _result = new ComicbookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpAuthorName,_tmpPublishers,_tmpTranslators,_tmpIllustrators,_tmpOriginalYear,_tmpSeries,_tmpAnnotation,_tmpLanguage,_tmpSerializedCover,_tmpByteSize,_tmpLabels,_tmpTopics,_tmpIsAvailable,_tmpAccessRestrictions,_tmpPagesCount,_tmpReadersCount,_tmpBookshelvesCount,_tmpComicCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool right after the blocking read, once the cursor is
      // closed.
      _statement.release();
    }
  }

  /**
   * Emits the number of comics whose joined card state is in states, and emits again whenever
   * Comicbooks or ComicCards change; the same IN rule applies, so an empty list counts 0.
   */
  @Override
  public Observable<Integer> observeByCardStates(final List<String> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT ");
    _stringBuilder.append("\n");
    // COUNT(*) without GROUP BY returns exactly one row even when nothing matches, so the result
    // is 0 rather than no row.
    _stringBuilder.append("            COUNT (*)");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM");
    _stringBuilder.append("\n");
    _stringBuilder.append("            Comicbooks");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards ON Comicbooks.comic_card_uuid = ComicCards.uuid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ComicCards.state IN (");
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Bound once here and reused for every recount.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : states) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Both joined tables are watched, so a card changing state re-emits the count.
    return RxRoom.createObservable(__db, false, new String[]{"Comicbooks","ComicCards"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Each recount re-runs the bound statement, and the cursor is closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // For COUNT the first-row branch is the one taken; the else branch only covers a cursor
          // with no rows.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // COUNT never yields NULL, so _tmp gets the integer count, for example 0 when no card
            // state matches.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, since each recount reuses the statement.
        _statement.release();
      }
    });
  }
}
