/*
 * Reads comic-book impressions from the local Room database by joining each Impressions row that
 * is not removed with its Comicbooks row and, when one exists, the ComicCards row the comic book
 * points at. Every query method uses the same 47-column select, binds its argument once into a
 * pooled RoomSQLiteQuery, and wraps the read in an RxJava type: a Single list ordered newest
 * first, two Maybe lookups, and an Observable that re-reads whenever any of the three tables
 * changes. Each cursor row is split by column position into an ImpressionEntity, a ComicbookEntity
 * and a nullable ComicCardEntity, which together form one ComicbookFullImpression. A pooled
 * statement goes back to Room only when the callable holding it is finalized.
 */
package com.lanvivan.data.local.dao.impression;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.ComicCardEntity;
import com.lanvivan.data.local.entity.table.ComicbookEntity;
import com.lanvivan.data.local.entity.table.ImpressionEntity;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ComicbookImpressionDao_Impl extends ComicbookImpressionDao {
  // Database that every callable below queries. Calling a method here does not read anything; the
  // query runs only when a subscriber triggers the returned stream.
  private final RoomDatabase database;

  // Only stores the database; no query is prepared or run at construction.
  public ComicbookImpressionDao_Impl(RoomDatabase database) {
    this.database = database;
  }

  // The list is empty because no type converters are needed. Every column is read with a plain
  // Cursor getter, and the four 0/1 flag columns are turned into Boolean inline in each method.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns every impression that is not removed and has a matching comic book, sorted newest
  // created_at first. The callable runs on each subscription rather than when this method is
  // called, and no matching rows gives an empty list, not an error.
  @Override
  public Single<List<ComicbookImpressionDao.ComicbookFullImpression>> findAll() {
    // The select order fixes the cursor indexes used below: impression fields are 0–12, comic book
    // fields 13–35 and card fields 36–46. The inner JOIN drops impressions whose resource_uuid
    // matches no Comicbooks.uuid. The LEFT JOIN keeps rows that have no card and fills columns
    // 36–46 with NULL. Adding, removing or reordering a selected column shifts every later index,
    // and that shift must be carried into the reads in all four methods.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            Impressions.uuid as impression_uuid,\n"
            + "            Impressions.content as impression_content,\n"
            + "            Impressions.is_removed as impression_is_removed,\n"
            + "            Impressions.local_status as impression_local_status,\n"
            + "            Impressions.created_at as impression_created_at,\n"
            + "            Impressions.likes_count as impression_likes_count,\n"
            + "            Impressions.liked as impression_liked,\n"
            + "            Impressions.comments_count as impression_comments_count,\n"
            + "            Impressions.changes_count as impression_changes_count,\n"
            + "            Impressions.emotions as impression_emotions,\n"
            + "            Impressions.creator_id as impression_creator_id,\n"
            + "            Impressions.resource_type as impression_resource_type,\n"
            + "            Impressions.resource_uuid as impression_resource_uuid,\n"
            + "\n"
            + "            Comicbooks.uuid as resource_uuid,\n"
            + "            Comicbooks.title as resource_title,\n"
            + "            Comicbooks.owner_catalog_title as resource_owner_catalog_title,\n"
            + "            Comicbooks.authors as resource_authors,\n"
            + "            Comicbooks.publishers as resource_publishers,\n"
            + "            Comicbooks.translators as resource_translators,\n"
            + "            Comicbooks.illustrators as resource_illustrators,\n"
            + "            Comicbooks.original_year as resource_original_year,\n"
            + "            Comicbooks.series as resource_series,\n"
            + "            Comicbooks.annotation as resource_annotation,\n"
            + "            Comicbooks.language as resource_language,\n"
            + "            Comicbooks.cover as resource_cover,\n"
            + "            Comicbooks.byte_size as resource_byte_size,\n"
            + "            Comicbooks.labels as resource_labels,\n"
            + "            Comicbooks.topics as resource_topics,\n"
            + "            Comicbooks.is_available as resource_is_available,\n"
            + "            Comicbooks.access_restrictions as resource_access_restrictions,\n"
            + "            Comicbooks.pages_count as resource_pages_count,\n"
            + "            Comicbooks.readers_count as resource_readers_count,\n"
            + "            Comicbooks.bookshelves_count as resource_bookshelves_count,\n"
            + "            Comicbooks.comic_card_uuid as resource_comic_card_uuid,\n"
            + "            Comicbooks.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n"
            + "            Comicbooks.impressions_count as resource_impressions_count,\n"
            + "\n"
            + "            ComicCards.uuid as card_uuid,\n"
            + "            ComicCards.state as card_state,\n"
            + "            ComicCards.started_at as card_started_at,\n"
            + "            ComicCards.accessed_at as card_accessed_at,\n"
            + "            ComicCards.finished_at as card_finished_at,\n"
            + "            ComicCards.is_hidden as card_is_hidden,\n"
            + "            ComicCards.progress as card_progress,\n"
            + "            ComicCards.changes_count as card_changes_count,\n"
            + "            ComicCards.local_status as card_local_status,\n"
            + "            ComicCards.preview_finished_at as card_preview_finished_at,\n"
            + "            ComicCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n"
            + "        FROM\n"
            + "            Impressions\n"
            + "        JOIN\n"
            + "            Comicbooks ON Comicbooks.uuid = Impressions.resource_uuid\n"
            + "        LEFT JOIN\n"
            + "            ComicCards ON ComicCards.uuid = Comicbooks.comic_card_uuid\n"
            + "        WHERE\n"
            + "            Impressions.is_removed = 0\n"
            + "        ORDER BY Impressions.created_at DESC\n"
            + "    ";
    // This query has no bind arguments. The query object comes from Room's pool and is not
    // released after the read, because the same instance is reused on every subscription. The
    // finalize override below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Single runs the callable on each subscribe. Because the same unbound statement is used
    // each time, repeated subscriptions see the current table contents.
    return RxRoom.createSingle(new Callable<List<ComicbookImpressionDao.ComicbookFullImpression>>() {
      @Override
      public List<ComicbookImpressionDao.ComicbookFullImpression> call() throws Exception {
        // No copy of the cursor is made and no cancellation signal is passed. The cursor is closed
        // in the finally block even if a read or a constructor throws halfway through a row.
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        try {
          // getCount only sizes the list. The loop appends one item per row in cursor order, which
          // is the created_at DESC order from the query. For example, impressions created at 300,
          // 100 and 200 come out as 300, 200, 100.
          final List<ComicbookImpressionDao.ComicbookFullImpression> _result = new ArrayList<ComicbookImpressionDao.ComicbookFullImpression>(cursor.getCount());
          while(cursor.moveToNext()) {
            final ComicbookImpressionDao.ComicbookFullImpression _item;
            // SQLite has no boolean type, so flags come back as integers. NULL stays null, 0
            // becomes false and any other value becomes true. Column 2 is is_removed, and the
            // WHERE clause keeps only rows where it equals 0, so it converts to false for every
            // row returned here.
            final Integer _tmpRemovedValue;
            if (cursor.isNull(2)) {
              _tmpRemovedValue = null;
            } else {
              _tmpRemovedValue = cursor.getInt(2);
            }
            final Boolean _tmp;
            if (_tmpRemovedValue == null) {
              _tmp = null;
            } else {
              _tmp = _tmpRemovedValue != 0;
            }
            // Column 6 is the liked flag. It uses the same conversion: a stored 1 or 2 gives true,
            // 0 gives false, and NULL gives null rather than false.
            final Integer _tmpLikedValue;
            if (cursor.isNull(6)) {
              _tmpLikedValue = null;
            } else {
              _tmpLikedValue = cursor.getInt(6);
            }
            final Boolean _tmp_1;
            if (_tmpLikedValue == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpLikedValue != 0;
            }
            final ImpressionEntity _tmpImpression;
            // The arguments follow the constructor's positional order, which matches columns 0–12.
            // Each nullable read checks isNull first, so a SQL NULL reaches the entity as a Java
            // null instead of going through getString, getLong or getInt.
            _tmpImpression = new ImpressionEntity(cursor.isNull(0) ? null : cursor.getString(0),cursor.isNull(1) ? null : cursor.getString(1),_tmp,cursor.isNull(3) ? null : cursor.getString(3),cursor.isNull(4) ? null : cursor.getLong(4),cursor.isNull(5) ? null : cursor.getInt(5),_tmp_1,cursor.isNull(7) ? null : cursor.getInt(7),cursor.isNull(8) ? null : cursor.getLong(8),cursor.isNull(9) ? null : cursor.getString(9),cursor.isNull(10) ? null : cursor.getLong(10),cursor.isNull(11) ? null : cursor.getString(11),cursor.isNull(12) ? null : cursor.getString(12));
            // Column 28 is the comic book's is_available flag. It is decoded with the same
            // null-preserving 0/1 rule before the ComicbookEntity is built.
            final Integer _tmp_3;
            if (cursor.isNull(28)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = cursor.getInt(28);
            }
            final Boolean _tmp_4;
            if (_tmp_3 == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmp_3 != 0;
            }
            final ComicbookEntity _tmpResource;
            // Columns 13–35 map to the constructor in order. The converted is_available value is
            // the sixteenth argument and takes the place of a direct read of column 28, so the
            // order of the surrounding reads skips from 27 to 29.
            _tmpResource = new ComicbookEntity(cursor.isNull(13) ? null : cursor.getString(13),cursor.isNull(14) ? null : cursor.getString(14),cursor.isNull(15) ? null : cursor.getString(15),cursor.isNull(16) ? null : cursor.getString(16),cursor.isNull(17) ? null : cursor.getString(17),cursor.isNull(18) ? null : cursor.getString(18),cursor.isNull(19) ? null : cursor.getString(19),cursor.isNull(20) ? null : cursor.getInt(20),cursor.isNull(21) ? null : cursor.getString(21),cursor.isNull(22) ? null : cursor.getString(22),cursor.isNull(23) ? null : cursor.getString(23),cursor.isNull(24) ? null : cursor.getString(24),cursor.isNull(25) ? null : cursor.getLong(25),cursor.isNull(26) ? null : cursor.getString(26),cursor.isNull(27) ? null : cursor.getString(27),_tmp_4,cursor.isNull(29) ? null : cursor.getString(29),cursor.isNull(30) ? null : cursor.getInt(30),cursor.isNull(31) ? null : cursor.getInt(31),cursor.isNull(32) ? null : cursor.getInt(32),cursor.isNull(33) ? null : cursor.getString(33),cursor.isNull(34) ? null : cursor.getString(34),cursor.isNull(35) ? null : cursor.getInt(35));
            final ComicCardEntity _tmpCard;
            // When the LEFT JOIN finds no card, all eleven card columns are NULL. The card is
            // therefore built only if at least one of columns 36–46 has a value; otherwise the
            // item gets a null card. For example, a comic book with comic_card_uuid NULL, or one
            // pointing at a missing ComicCards row, gives all NULLs here and a null card.
            if (! (cursor.isNull(36) && cursor.isNull(37) && cursor.isNull(38) && cursor.isNull(39) && cursor.isNull(40) && cursor.isNull(41) && cursor.isNull(42) && cursor.isNull(43) && cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46))) {
              final Integer _tmp_5;
              // Column 41 is the card's is_hidden flag. It is decoded like the other flags and
              // passed as the sixth constructor argument.
              if (cursor.isNull(41)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(41);
              }
              final Boolean _tmp_6;
              if (_tmp_5 == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmp_5 != 0;
              }
              // Card columns 36–46 map in order, with the decoded is_hidden in place of column 41.
              // Column 45 is read with getLong and no isNull check, so that argument always
              // receives a primitive long, unlike the nullable reads around it.
              _tmpCard = new ComicCardEntity(cursor.isNull(36) ? null : cursor.getString(36),cursor.isNull(37) ? null : cursor.getString(37),cursor.isNull(38) ? null : cursor.getLong(38),cursor.isNull(39) ? null : cursor.getLong(39),cursor.isNull(40) ? null : cursor.getLong(40),_tmp_6,cursor.isNull(42) ? null : cursor.getInt(42),cursor.isNull(43) ? null : cursor.getLong(43),cursor.isNull(44) ? null : cursor.getString(44),cursor.getLong(45),cursor.isNull(46) ? null : cursor.getString(46));
            }  else  {
              _tmpCard = null;
            }
            // Each row produces a new wrapper. When one comic book has several live impressions,
            // each of those items carries its own ComicbookEntity built from identical column
            // values.
            _item = new ComicbookImpressionDao.ComicbookFullImpression(_tmpImpression,_tmpResource,_tmpCard);
            _result.add(_item);
          }
          // Returned as filled. An empty Impressions table, or one where every row is removed,
          // yields an empty list.
          return _result;
        } finally {
          cursor.close();
        }
      }

      // Returns the pooled query to Room only when this callable is garbage-collected. This keeps
      // the statement usable for every re-subscription of the returned stream, and the release
      // timing is left to the collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one impression that is not removed by its own uuid, using the same joins and row
  // mapping as findAll. The Maybe completes empty if the impression is missing, is removed, or has
  // no matching Comicbooks row.
  @Override
  public Maybe<ComicbookImpressionDao.ComicbookFullImpression> findByImpressionUuid(
      final String impressionUuid) {
    // This query has the same select list and joins as findAll, so the column indexes are
    // identical. Only the WHERE clause differs, adding a uuid match, and there is no ORDER BY.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            Impressions.uuid as impression_uuid,\n"
            + "            Impressions.content as impression_content,\n"
            + "            Impressions.is_removed as impression_is_removed,\n"
            + "            Impressions.local_status as impression_local_status,\n"
            + "            Impressions.created_at as impression_created_at,\n"
            + "            Impressions.likes_count as impression_likes_count,\n"
            + "            Impressions.liked as impression_liked,\n"
            + "            Impressions.comments_count as impression_comments_count,\n"
            + "            Impressions.changes_count as impression_changes_count,\n"
            + "            Impressions.emotions as impression_emotions,\n"
            + "            Impressions.creator_id as impression_creator_id,\n"
            + "            Impressions.resource_type as impression_resource_type,\n"
            + "            Impressions.resource_uuid as impression_resource_uuid,\n"
            + "\n"
            + "            Comicbooks.uuid as resource_uuid,\n"
            + "            Comicbooks.title as resource_title,\n"
            + "            Comicbooks.owner_catalog_title as resource_owner_catalog_title,\n"
            + "            Comicbooks.authors as resource_authors,\n"
            + "            Comicbooks.publishers as resource_publishers,\n"
            + "            Comicbooks.translators as resource_translators,\n"
            + "            Comicbooks.illustrators as resource_illustrators,\n"
            + "            Comicbooks.original_year as resource_original_year,\n"
            + "            Comicbooks.series as resource_series,\n"
            + "            Comicbooks.annotation as resource_annotation,\n"
            + "            Comicbooks.language as resource_language,\n"
            + "            Comicbooks.cover as resource_cover,\n"
            + "            Comicbooks.byte_size as resource_byte_size,\n"
            + "            Comicbooks.labels as resource_labels,\n"
            + "            Comicbooks.topics as resource_topics,\n"
            + "            Comicbooks.is_available as resource_is_available,\n"
            + "            Comicbooks.access_restrictions as resource_access_restrictions,\n"
            + "            Comicbooks.pages_count as resource_pages_count,\n"
            + "            Comicbooks.readers_count as resource_readers_count,\n"
            + "            Comicbooks.bookshelves_count as resource_bookshelves_count,\n"
            + "            Comicbooks.comic_card_uuid as resource_comic_card_uuid,\n"
            + "            Comicbooks.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n"
            + "            Comicbooks.impressions_count as resource_impressions_count,\n"
            + "\n"
            + "            ComicCards.uuid as card_uuid,\n"
            + "            ComicCards.state as card_state,\n"
            + "            ComicCards.started_at as card_started_at,\n"
            + "            ComicCards.accessed_at as card_accessed_at,\n"
            + "            ComicCards.finished_at as card_finished_at,\n"
            + "            ComicCards.is_hidden as card_is_hidden,\n"
            + "            ComicCards.progress as card_progress,\n"
            + "            ComicCards.changes_count as card_changes_count,\n"
            + "            ComicCards.local_status as card_local_status,\n"
            + "            ComicCards.preview_finished_at as card_preview_finished_at,\n"
            + "            ComicCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n"
            + "        FROM\n"
            + "            Impressions\n"
            + "        JOIN\n"
            + "            Comicbooks ON Comicbooks.uuid = Impressions.resource_uuid\n"
            + "        LEFT JOIN\n"
            + "            ComicCards ON ComicCards.uuid = Comicbooks.comic_card_uuid\n"
            + "        WHERE\n"
            + "            Impressions.is_removed = 0 AND\n"
            + "            Impressions.uuid = ?\n"
            + "    ";
    // One bind argument, placed at index 1 because SQLite parameter positions start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid is bound as SQL NULL. Since NULL = NULL is not true in SQL, such a lookup
    // matches no row and the Maybe completes empty.
    if (impressionUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, impressionUuid);
    }
    // Maybe.fromCallable treats a null return as completion without a value, which is how the
    // no-match case below reaches subscribers. The argument was bound before this point, so every
    // subscription queries the same uuid.
    return Maybe.fromCallable(new Callable<ComicbookImpressionDao.ComicbookFullImpression>() {
      @Override
      public ComicbookImpressionDao.ComicbookFullImpression call() throws Exception {
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        try {
          final ComicbookImpressionDao.ComicbookFullImpression _result;
          // Only the first row is read; any further rows sharing the uuid are ignored. The mapping
          // from here to the card test repeats findAll exactly, so a change to how a column is
          // read must be made in all four methods.
          if(cursor.moveToFirst()) {
            final Integer _tmpRemovedValue;
            if (cursor.isNull(2)) {
              _tmpRemovedValue = null;
            } else {
              _tmpRemovedValue = cursor.getInt(2);
            }
            final Boolean _tmp;
            if (_tmpRemovedValue == null) {
              _tmp = null;
            } else {
              _tmp = _tmpRemovedValue != 0;
            }
            final Integer _tmpLikedValue;
            if (cursor.isNull(6)) {
              _tmpLikedValue = null;
            } else {
              _tmpLikedValue = cursor.getInt(6);
            }
            final Boolean _tmp_1;
            if (_tmpLikedValue == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpLikedValue != 0;
            }
            final ImpressionEntity _tmpImpression;
            _tmpImpression = new ImpressionEntity(cursor.isNull(0) ? null : cursor.getString(0),cursor.isNull(1) ? null : cursor.getString(1),_tmp,cursor.isNull(3) ? null : cursor.getString(3),cursor.isNull(4) ? null : cursor.getLong(4),cursor.isNull(5) ? null : cursor.getInt(5),_tmp_1,cursor.isNull(7) ? null : cursor.getInt(7),cursor.isNull(8) ? null : cursor.getLong(8),cursor.isNull(9) ? null : cursor.getString(9),cursor.isNull(10) ? null : cursor.getLong(10),cursor.isNull(11) ? null : cursor.getString(11),cursor.isNull(12) ? null : cursor.getString(12));
            final Integer _tmp_3;
            if (cursor.isNull(28)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = cursor.getInt(28);
            }
            final Boolean _tmp_4;
            if (_tmp_3 == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmp_3 != 0;
            }
            final ComicbookEntity _tmpResource;
            _tmpResource = new ComicbookEntity(cursor.isNull(13) ? null : cursor.getString(13),cursor.isNull(14) ? null : cursor.getString(14),cursor.isNull(15) ? null : cursor.getString(15),cursor.isNull(16) ? null : cursor.getString(16),cursor.isNull(17) ? null : cursor.getString(17),cursor.isNull(18) ? null : cursor.getString(18),cursor.isNull(19) ? null : cursor.getString(19),cursor.isNull(20) ? null : cursor.getInt(20),cursor.isNull(21) ? null : cursor.getString(21),cursor.isNull(22) ? null : cursor.getString(22),cursor.isNull(23) ? null : cursor.getString(23),cursor.isNull(24) ? null : cursor.getString(24),cursor.isNull(25) ? null : cursor.getLong(25),cursor.isNull(26) ? null : cursor.getString(26),cursor.isNull(27) ? null : cursor.getString(27),_tmp_4,cursor.isNull(29) ? null : cursor.getString(29),cursor.isNull(30) ? null : cursor.getInt(30),cursor.isNull(31) ? null : cursor.getInt(31),cursor.isNull(32) ? null : cursor.getInt(32),cursor.isNull(33) ? null : cursor.getString(33),cursor.isNull(34) ? null : cursor.getString(34),cursor.isNull(35) ? null : cursor.getInt(35));
            final ComicCardEntity _tmpCard;
            // The same all-NULL test decides whether a card exists: for example, a card row whose
            // every listed column is NULL would also come out as a null card.
            if (! (cursor.isNull(36) && cursor.isNull(37) && cursor.isNull(38) && cursor.isNull(39) && cursor.isNull(40) && cursor.isNull(41) && cursor.isNull(42) && cursor.isNull(43) && cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46))) {
              final Integer _tmp_5;
              if (cursor.isNull(41)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(41);
              }
              final Boolean _tmp_6;
              if (_tmp_5 == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmp_5 != 0;
              }
              _tmpCard = new ComicCardEntity(cursor.isNull(36) ? null : cursor.getString(36),cursor.isNull(37) ? null : cursor.getString(37),cursor.isNull(38) ? null : cursor.getLong(38),cursor.isNull(39) ? null : cursor.getLong(39),cursor.isNull(40) ? null : cursor.getLong(40),_tmp_6,cursor.isNull(42) ? null : cursor.getInt(42),cursor.isNull(43) ? null : cursor.getLong(43),cursor.isNull(44) ? null : cursor.getString(44),cursor.getLong(45),cursor.isNull(46) ? null : cursor.getString(46));
            }  else  {
              _tmpCard = null;
            }
            // The three parts are wrapped in the same order as in findAll: impression, comic book,
            // then the card or null.
            _result = new ComicbookImpressionDao.ComicbookFullImpression(_tmpImpression,_tmpResource,_tmpCard);
          } else {
            // Reached when the cursor has no rows. Returning null here makes the Maybe finish
            // without emitting anything.
            _result = null;
          }
          return _result;
        } finally {
          cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Finds an impression that is not removed and is attached to the given comic book uuid. There is
  // no ORDER BY, so if several live impressions share the resource, SQLite's row order decides
  // which one is returned, not created_at.
  @Override
  public Maybe<ComicbookImpressionDao.ComicbookFullImpression> findByResourceUuid(
      final String resourceUuid) {
    // This differs from the uuid lookup only in filtering on Impressions.resource_uuid. The JOIN
    // already equates that column with Comicbooks.uuid, so the filter in effect selects by the
    // comic book's uuid.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            Impressions.uuid as impression_uuid,\n"
            + "            Impressions.content as impression_content,\n"
            + "            Impressions.is_removed as impression_is_removed,\n"
            + "            Impressions.local_status as impression_local_status,\n"
            + "            Impressions.created_at as impression_created_at,\n"
            + "            Impressions.likes_count as impression_likes_count,\n"
            + "            Impressions.liked as impression_liked,\n"
            + "            Impressions.comments_count as impression_comments_count,\n"
            + "            Impressions.changes_count as impression_changes_count,\n"
            + "            Impressions.emotions as impression_emotions,\n"
            + "            Impressions.creator_id as impression_creator_id,\n"
            + "            Impressions.resource_type as impression_resource_type,\n"
            + "            Impressions.resource_uuid as impression_resource_uuid,\n"
            + "\n"
            + "            Comicbooks.uuid as resource_uuid,\n"
            + "            Comicbooks.title as resource_title,\n"
            + "            Comicbooks.owner_catalog_title as resource_owner_catalog_title,\n"
            + "            Comicbooks.authors as resource_authors,\n"
            + "            Comicbooks.publishers as resource_publishers,\n"
            + "            Comicbooks.translators as resource_translators,\n"
            + "            Comicbooks.illustrators as resource_illustrators,\n"
            + "            Comicbooks.original_year as resource_original_year,\n"
            + "            Comicbooks.series as resource_series,\n"
            + "            Comicbooks.annotation as resource_annotation,\n"
            + "            Comicbooks.language as resource_language,\n"
            + "            Comicbooks.cover as resource_cover,\n"
            + "            Comicbooks.byte_size as resource_byte_size,\n"
            + "            Comicbooks.labels as resource_labels,\n"
            + "            Comicbooks.topics as resource_topics,\n"
            + "            Comicbooks.is_available as resource_is_available,\n"
            + "            Comicbooks.access_restrictions as resource_access_restrictions,\n"
            + "            Comicbooks.pages_count as resource_pages_count,\n"
            + "            Comicbooks.readers_count as resource_readers_count,\n"
            + "            Comicbooks.bookshelves_count as resource_bookshelves_count,\n"
            + "            Comicbooks.comic_card_uuid as resource_comic_card_uuid,\n"
            + "            Comicbooks.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n"
            + "            Comicbooks.impressions_count as resource_impressions_count,\n"
            + "\n"
            + "            ComicCards.uuid as card_uuid,\n"
            + "            ComicCards.state as card_state,\n"
            + "            ComicCards.started_at as card_started_at,\n"
            + "            ComicCards.accessed_at as card_accessed_at,\n"
            + "            ComicCards.finished_at as card_finished_at,\n"
            + "            ComicCards.is_hidden as card_is_hidden,\n"
            + "            ComicCards.progress as card_progress,\n"
            + "            ComicCards.changes_count as card_changes_count,\n"
            + "            ComicCards.local_status as card_local_status,\n"
            + "            ComicCards.preview_finished_at as card_preview_finished_at,\n"
            + "            ComicCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n"
            + "        FROM\n"
            + "            Impressions\n"
            + "        JOIN\n"
            + "            Comicbooks ON Comicbooks.uuid = Impressions.resource_uuid\n"
            + "        LEFT JOIN\n"
            + "            ComicCards ON ComicCards.uuid = Comicbooks.comic_card_uuid\n"
            + "        WHERE\n"
            + "            Impressions.is_removed = 0 AND\n"
            + "            Impressions.resource_uuid = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null gives an empty result, just as in findByImpressionUuid, because the equality
    // test never holds for NULL.
    if (resourceUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resourceUuid);
    }
    // The returned Maybe emits at most one item, even when the filter matches several rows.
    return Maybe.fromCallable(new Callable<ComicbookImpressionDao.ComicbookFullImpression>() {
      @Override
      public ComicbookImpressionDao.ComicbookFullImpression call() throws Exception {
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        try {
          final ComicbookImpressionDao.ComicbookFullImpression _result;
          // Rows after the first are dropped. For example, with two live impressions on one comic
          // book the cursor holds two rows and only one is mapped.
          if(cursor.moveToFirst()) {
            final Integer _tmpRemovedValue;
            if (cursor.isNull(2)) {
              _tmpRemovedValue = null;
            } else {
              _tmpRemovedValue = cursor.getInt(2);
            }
            final Boolean _tmp;
            if (_tmpRemovedValue == null) {
              _tmp = null;
            } else {
              _tmp = _tmpRemovedValue != 0;
            }
            final Integer _tmpLikedValue;
            if (cursor.isNull(6)) {
              _tmpLikedValue = null;
            } else {
              _tmpLikedValue = cursor.getInt(6);
            }
            final Boolean _tmp_1;
            if (_tmpLikedValue == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpLikedValue != 0;
            }
            final ImpressionEntity _tmpImpression;
            _tmpImpression = new ImpressionEntity(cursor.isNull(0) ? null : cursor.getString(0),cursor.isNull(1) ? null : cursor.getString(1),_tmp,cursor.isNull(3) ? null : cursor.getString(3),cursor.isNull(4) ? null : cursor.getLong(4),cursor.isNull(5) ? null : cursor.getInt(5),_tmp_1,cursor.isNull(7) ? null : cursor.getInt(7),cursor.isNull(8) ? null : cursor.getLong(8),cursor.isNull(9) ? null : cursor.getString(9),cursor.isNull(10) ? null : cursor.getLong(10),cursor.isNull(11) ? null : cursor.getString(11),cursor.isNull(12) ? null : cursor.getString(12));
            final Integer _tmp_3;
            if (cursor.isNull(28)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = cursor.getInt(28);
            }
            final Boolean _tmp_4;
            if (_tmp_3 == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmp_3 != 0;
            }
            final ComicbookEntity _tmpResource;
            _tmpResource = new ComicbookEntity(cursor.isNull(13) ? null : cursor.getString(13),cursor.isNull(14) ? null : cursor.getString(14),cursor.isNull(15) ? null : cursor.getString(15),cursor.isNull(16) ? null : cursor.getString(16),cursor.isNull(17) ? null : cursor.getString(17),cursor.isNull(18) ? null : cursor.getString(18),cursor.isNull(19) ? null : cursor.getString(19),cursor.isNull(20) ? null : cursor.getInt(20),cursor.isNull(21) ? null : cursor.getString(21),cursor.isNull(22) ? null : cursor.getString(22),cursor.isNull(23) ? null : cursor.getString(23),cursor.isNull(24) ? null : cursor.getString(24),cursor.isNull(25) ? null : cursor.getLong(25),cursor.isNull(26) ? null : cursor.getString(26),cursor.isNull(27) ? null : cursor.getString(27),_tmp_4,cursor.isNull(29) ? null : cursor.getString(29),cursor.isNull(30) ? null : cursor.getInt(30),cursor.isNull(31) ? null : cursor.getInt(31),cursor.isNull(32) ? null : cursor.getInt(32),cursor.isNull(33) ? null : cursor.getString(33),cursor.isNull(34) ? null : cursor.getString(34),cursor.isNull(35) ? null : cursor.getInt(35));
            final ComicCardEntity _tmpCard;
            if (! (cursor.isNull(36) && cursor.isNull(37) && cursor.isNull(38) && cursor.isNull(39) && cursor.isNull(40) && cursor.isNull(41) && cursor.isNull(42) && cursor.isNull(43) && cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46))) {
              final Integer _tmp_5;
              if (cursor.isNull(41)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(41);
              }
              final Boolean _tmp_6;
              if (_tmp_5 == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmp_5 != 0;
              }
              _tmpCard = new ComicCardEntity(cursor.isNull(36) ? null : cursor.getString(36),cursor.isNull(37) ? null : cursor.getString(37),cursor.isNull(38) ? null : cursor.getLong(38),cursor.isNull(39) ? null : cursor.getLong(39),cursor.isNull(40) ? null : cursor.getLong(40),_tmp_6,cursor.isNull(42) ? null : cursor.getInt(42),cursor.isNull(43) ? null : cursor.getLong(43),cursor.isNull(44) ? null : cursor.getString(44),cursor.getLong(45),cursor.isNull(46) ? null : cursor.getString(46));
            }  else  {
              _tmpCard = null;
            }
            _result = new ComicbookImpressionDao.ComicbookFullImpression(_tmpImpression,_tmpResource,_tmpCard);
          } else {
            // Returning null for an empty cursor makes this Maybe complete without a value.
            _result = null;
          }
          return _result;
        } finally {
          cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The streaming form of findByResourceUuid uses the same query and first-row mapping. It
  // re-reads and re-emits each time Room reports a change to Impressions, Comicbooks or
  // ComicCards.
  @Override
  public Observable<ComicbookImpressionDao.ComicbookFullImpression> observeByResourceUuid(
      final String resourceUuid) {
    final String _sql = "\n"
            + "        SELECT\n"
            + "            Impressions.uuid as impression_uuid,\n"
            + "            Impressions.content as impression_content,\n"
            + "            Impressions.is_removed as impression_is_removed,\n"
            + "            Impressions.local_status as impression_local_status,\n"
            + "            Impressions.created_at as impression_created_at,\n"
            + "            Impressions.likes_count as impression_likes_count,\n"
            + "            Impressions.liked as impression_liked,\n"
            + "            Impressions.comments_count as impression_comments_count,\n"
            + "            Impressions.changes_count as impression_changes_count,\n"
            + "            Impressions.emotions as impression_emotions,\n"
            + "            Impressions.creator_id as impression_creator_id,\n"
            + "            Impressions.resource_type as impression_resource_type,\n"
            + "            Impressions.resource_uuid as impression_resource_uuid,\n"
            + "\n"
            + "            Comicbooks.uuid as resource_uuid,\n"
            + "            Comicbooks.title as resource_title,\n"
            + "            Comicbooks.owner_catalog_title as resource_owner_catalog_title,\n"
            + "            Comicbooks.authors as resource_authors,\n"
            + "            Comicbooks.publishers as resource_publishers,\n"
            + "            Comicbooks.translators as resource_translators,\n"
            + "            Comicbooks.illustrators as resource_illustrators,\n"
            + "            Comicbooks.original_year as resource_original_year,\n"
            + "            Comicbooks.series as resource_series,\n"
            + "            Comicbooks.annotation as resource_annotation,\n"
            + "            Comicbooks.language as resource_language,\n"
            + "            Comicbooks.cover as resource_cover,\n"
            + "            Comicbooks.byte_size as resource_byte_size,\n"
            + "            Comicbooks.labels as resource_labels,\n"
            + "            Comicbooks.topics as resource_topics,\n"
            + "            Comicbooks.is_available as resource_is_available,\n"
            + "            Comicbooks.access_restrictions as resource_access_restrictions,\n"
            + "            Comicbooks.pages_count as resource_pages_count,\n"
            + "            Comicbooks.readers_count as resource_readers_count,\n"
            + "            Comicbooks.bookshelves_count as resource_bookshelves_count,\n"
            + "            Comicbooks.comic_card_uuid as resource_comic_card_uuid,\n"
            + "            Comicbooks.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n"
            + "            Comicbooks.impressions_count as resource_impressions_count,\n"
            + "\n"
            + "            ComicCards.uuid as card_uuid,\n"
            + "            ComicCards.state as card_state,\n"
            + "            ComicCards.started_at as card_started_at,\n"
            + "            ComicCards.accessed_at as card_accessed_at,\n"
            + "            ComicCards.finished_at as card_finished_at,\n"
            + "            ComicCards.is_hidden as card_is_hidden,\n"
            + "            ComicCards.progress as card_progress,\n"
            + "            ComicCards.changes_count as card_changes_count,\n"
            + "            ComicCards.local_status as card_local_status,\n"
            + "            ComicCards.preview_finished_at as card_preview_finished_at,\n"
            + "            ComicCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n"
            + "        FROM\n"
            + "            Impressions\n"
            + "        JOIN\n"
            + "            Comicbooks ON Comicbooks.uuid = Impressions.resource_uuid\n"
            + "        LEFT JOIN\n"
            + "            ComicCards ON ComicCards.uuid = Comicbooks.comic_card_uuid\n"
            + "        WHERE\n"
            + "            Impressions.is_removed = 0 AND\n"
            + "            Impressions.resource_uuid = ?\n"
            + "    ";
    // The argument is bound once, here, so every re-run triggered by a table change filters on the
    // same resourceUuid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (resourceUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resourceUuid);
    }
    // The table array has to name every table the query reads, because only changes to these three
    // trigger a re-read. The false argument means the read is not wrapped in a transaction. Room
    // runs the callable through a Maybe, so a null result emits nothing for that change rather
    // than signalling an error.
    return RxRoom.createObservable(database, false, new String[]{"Impressions","Comicbooks","ComicCards"}, new Callable<ComicbookImpressionDao.ComicbookFullImpression>() {
      @Override
      public ComicbookImpressionDao.ComicbookFullImpression call() throws Exception {
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        try {
          final ComicbookImpressionDao.ComicbookFullImpression _result;
          // Any write to one of the three tables re-runs this callable, even a write to an
          // unrelated row. A new wrapper can therefore be emitted with the same values as the
          // previous one.
          if(cursor.moveToFirst()) {
            final Integer _tmpRemovedValue;
            if (cursor.isNull(2)) {
              _tmpRemovedValue = null;
            } else {
              _tmpRemovedValue = cursor.getInt(2);
            }
            final Boolean _tmp;
            if (_tmpRemovedValue == null) {
              _tmp = null;
            } else {
              _tmp = _tmpRemovedValue != 0;
            }
            final Integer _tmpLikedValue;
            if (cursor.isNull(6)) {
              _tmpLikedValue = null;
            } else {
              _tmpLikedValue = cursor.getInt(6);
            }
            final Boolean _tmp_1;
            if (_tmpLikedValue == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpLikedValue != 0;
            }
            final ImpressionEntity _tmpImpression;
            _tmpImpression = new ImpressionEntity(cursor.isNull(0) ? null : cursor.getString(0),cursor.isNull(1) ? null : cursor.getString(1),_tmp,cursor.isNull(3) ? null : cursor.getString(3),cursor.isNull(4) ? null : cursor.getLong(4),cursor.isNull(5) ? null : cursor.getInt(5),_tmp_1,cursor.isNull(7) ? null : cursor.getInt(7),cursor.isNull(8) ? null : cursor.getLong(8),cursor.isNull(9) ? null : cursor.getString(9),cursor.isNull(10) ? null : cursor.getLong(10),cursor.isNull(11) ? null : cursor.getString(11),cursor.isNull(12) ? null : cursor.getString(12));
            final Integer _tmp_3;
            if (cursor.isNull(28)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = cursor.getInt(28);
            }
            final Boolean _tmp_4;
            if (_tmp_3 == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmp_3 != 0;
            }
            final ComicbookEntity _tmpResource;
            _tmpResource = new ComicbookEntity(cursor.isNull(13) ? null : cursor.getString(13),cursor.isNull(14) ? null : cursor.getString(14),cursor.isNull(15) ? null : cursor.getString(15),cursor.isNull(16) ? null : cursor.getString(16),cursor.isNull(17) ? null : cursor.getString(17),cursor.isNull(18) ? null : cursor.getString(18),cursor.isNull(19) ? null : cursor.getString(19),cursor.isNull(20) ? null : cursor.getInt(20),cursor.isNull(21) ? null : cursor.getString(21),cursor.isNull(22) ? null : cursor.getString(22),cursor.isNull(23) ? null : cursor.getString(23),cursor.isNull(24) ? null : cursor.getString(24),cursor.isNull(25) ? null : cursor.getLong(25),cursor.isNull(26) ? null : cursor.getString(26),cursor.isNull(27) ? null : cursor.getString(27),_tmp_4,cursor.isNull(29) ? null : cursor.getString(29),cursor.isNull(30) ? null : cursor.getInt(30),cursor.isNull(31) ? null : cursor.getInt(31),cursor.isNull(32) ? null : cursor.getInt(32),cursor.isNull(33) ? null : cursor.getString(33),cursor.isNull(34) ? null : cursor.getString(34),cursor.isNull(35) ? null : cursor.getInt(35));
            final ComicCardEntity _tmpCard;
            if (! (cursor.isNull(36) && cursor.isNull(37) && cursor.isNull(38) && cursor.isNull(39) && cursor.isNull(40) && cursor.isNull(41) && cursor.isNull(42) && cursor.isNull(43) && cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46))) {
              final Integer _tmp_5;
              if (cursor.isNull(41)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(41);
              }
              final Boolean _tmp_6;
              if (_tmp_5 == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmp_5 != 0;
              }
              _tmpCard = new ComicCardEntity(cursor.isNull(36) ? null : cursor.getString(36),cursor.isNull(37) ? null : cursor.getString(37),cursor.isNull(38) ? null : cursor.getLong(38),cursor.isNull(39) ? null : cursor.getLong(39),cursor.isNull(40) ? null : cursor.getLong(40),_tmp_6,cursor.isNull(42) ? null : cursor.getInt(42),cursor.isNull(43) ? null : cursor.getLong(43),cursor.isNull(44) ? null : cursor.getString(44),cursor.getLong(45),cursor.isNull(46) ? null : cursor.getString(46));
            }  else  {
              _tmpCard = null;
            }
            _result = new ComicbookImpressionDao.ComicbookFullImpression(_tmpImpression,_tmpResource,_tmpCard);
          } else {
            // A null here means no item for this particular change. The stream stays open, and a
            // later change that makes a row match will emit.
            _result = null;
          }
          return _result;
        } finally {
          cursor.close();
        }
      }

      // Releases the pooled query only once this callable is collected, so the statement stays
      // bound for every re-read the Observable performs while it is in use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
