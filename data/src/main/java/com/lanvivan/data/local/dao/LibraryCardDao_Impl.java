/*
 * Maps LibraryCardEntity objects to and from the LibraryCards table of one Room database. The
 * constructor builds four entity adapters and two shared statements over that database. Every
 * write method wraps its adapter or statement call in beginTransaction, setTransactionSuccessful
 * and endTransaction, so a throw before the success mark rolls the write back. The blocking
 * methods run on the calling thread after assertNotSuspendingTransaction. The methods that return
 * Single or Completable, or that take a Continuation, wrap the same kind of work in a Callable
 * that runs only on subscription or coroutine execution. Reads map each cursor row to an entity
 * column by column, turning stored 0 and 1 back into Booleans.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.LibraryCardEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every field is final and assigned once in the constructor; the unchecked suppression covers the
 * raw List casts in deleteByUuids and getByUuids.
 */
@SuppressWarnings("unchecked")
public final class LibraryCardDao_Impl extends LibraryCardDao {
  /**
   * Single database behind every adapter, shared statement and transaction here; since the
   * adapters were built on it too, their writes join the transaction the calling method has
   * opened.
   */
  private final RoomDatabase database;

  /**
   * INSERT OR REPLACE: when the new row conflicts with an existing one on a unique constraint,
   * SQLite removes the old row and inserts the new one, so all 18 columns are overwritten,
   * including any the entity leaves null.
   */
  private final EntityInsertionAdapter<LibraryCardEntity> insertionAdapter;

  /**
   * INSERT OR IGNORE with the same 18 bindings: a conflicting row is left exactly as it was and
   * the new entity is dropped without an exception.
   */
  private final EntityInsertionAdapter<LibraryCardEntity> insertOrIgnoreAdapter;

  /**
   * Binds only the entity's uuid, so no other field of the entity passed in affects which row is
   * deleted.
   */
  private final EntityDeletionOrUpdateAdapter<LibraryCardEntity> deletionAdapter;

  /**
   * UPDATE OR ABORT keyed on uuid: a constraint violation aborts the statement, undoes its changes
   * and throws, and a uuid matching no row updates nothing without error.
   */
  private final EntityDeletionOrUpdateAdapter<LibraryCardEntity> updateAdapter;

  /**
   * Parameterless shared statement; acquire hands out the cached compiled statement when it is
   * free and a new one otherwise, and each acquire has to be paired with release.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Shared statement with one placeholder, the uuid, which the caller binds after each acquire,
   * overwriting any earlier binding at that position.
   */
  private final SharedSQLiteStatement setHasNewEpisodesStatement;

  /**
   * Only stores the database and creates the adapter and statement objects; each SQL string is
   * compiled later, the first time its statement is acquired.
   */
  public LibraryCardDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<LibraryCardEntity>(__db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the placeholder positions used in bind: 1 is uuid, 9 is
        // local_status (the entity's status), 11 is chapter (the entity's chapterUuid), 17 is
        // preview_finished_at and 18 is preview_finished_in_cycle; a new column needs a new
        // placeholder and a binding at the matching position.
        return "INSERT OR REPLACE INTO `LibraryCards` (`uuid`,`state`,`started_at`,`accessed_at`,`finished_at`,`is_public`,`progress`,`changes_count`,`local_status`,`size_bytes`,`chapter`,`fragment`,`cfi`,`current_episode_uuid`,`current_episode_position`,`has_new_episodes`,`preview_finished_at`,`preview_finished_in_cycle`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LibraryCardEntity value) {
        // Nullable fields bind NULL when absent; for numeric ones this branch is required, since
        // bindLong takes a primitive and unboxing a null Long or Integer would throw
        // NullPointerException.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getState() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getState());
        }
        if (value.getStartedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStartedAt());
        }
        if (value.getAccessedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAccessedAt());
        }
        if (value.getFinishedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFinishedAt());
        }
        // Booleans are stored as integers: true binds 1, false binds 0 and null binds NULL, so all
        // three states survive a round trip through the read methods.
        final Integer _tmp;
        if (value.isPublic() == null) {
          _tmp = null;
        } else {
          _tmp = value.isPublic() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getProgress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getProgress());
        }
        if (value.getChangesCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getChangesCount());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getSizeBytes() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSizeBytes());
        }
        if (value.getChapterUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapterUuid());
        }
        if (value.getFragment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFragment());
        }
        if (value.getCfi() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCfi());
        }
        if (value.getCurrentEpisodeUuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCurrentEpisodeUuid());
        }
        if (value.getCurrentEpisodePosition() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCurrentEpisodePosition());
        }
        // has_new_episodes uses the same three-way encoding as is_public.
        final Integer _tmp_1;
        if (value.getHasNewEpisodes() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasNewEpisodes() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        // preview_finished_at is bound with no null branch, unlike every other column, so the
        // column always receives a number from this adapter.
        stmt.bindLong(17, value.getPreviewFinishedAt());
        if (value.getPreviewFinishedInCycle() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPreviewFinishedInCycle());
        }
      }
    };
    // Binds the same 18 positions in the same order as insertionAdapter; only the conflict clause
    // in the SQL differs, so a change to one bind method needs the same change in the other.
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<LibraryCardEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `LibraryCards` (`uuid`,`state`,`started_at`,`accessed_at`,`finished_at`,`is_public`,`progress`,`changes_count`,`local_status`,`size_bytes`,`chapter`,`fragment`,`cfi`,`current_episode_uuid`,`current_episode_position`,`has_new_episodes`,`preview_finished_at`,`preview_finished_in_cycle`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LibraryCardEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getState() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getState());
        }
        if (value.getStartedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStartedAt());
        }
        if (value.getAccessedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAccessedAt());
        }
        if (value.getFinishedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFinishedAt());
        }
        final Integer _tmp;
        if (value.isPublic() == null) {
          _tmp = null;
        } else {
          _tmp = value.isPublic() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getProgress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getProgress());
        }
        if (value.getChangesCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getChangesCount());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getSizeBytes() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSizeBytes());
        }
        if (value.getChapterUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapterUuid());
        }
        if (value.getFragment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFragment());
        }
        if (value.getCfi() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCfi());
        }
        if (value.getCurrentEpisodeUuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCurrentEpisodeUuid());
        }
        if (value.getCurrentEpisodePosition() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCurrentEpisodePosition());
        }
        final Integer _tmp_1;
        if (value.getHasNewEpisodes() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasNewEpisodes() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        stmt.bindLong(17, value.getPreviewFinishedAt());
        if (value.getPreviewFinishedInCycle() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPreviewFinishedInCycle());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LibraryCardEntity>(__db) {
      @Override
      protected String createQuery() {
        // A null uuid binds NULL, and since uuid = NULL is never true in SQL, such an entity
        // deletes nothing; the same holds for a uuid that matches no row.
        return "DELETE FROM `LibraryCards` WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LibraryCardEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<LibraryCardEntity>(__db) {
      @Override
      protected String createQuery() {
        // Positions 1 to 18 set the new values in the insert order and position 19 is the WHERE
        // uuid; both uuids come from the same getter, so a row is matched and rewritten by its own
        // uuid.
        return "UPDATE OR ABORT `LibraryCards` SET `uuid` = ?,`state` = ?,`started_at` = ?,`accessed_at` = ?,`finished_at` = ?,`is_public` = ?,`progress` = ?,`changes_count` = ?,`local_status` = ?,`size_bytes` = ?,`chapter` = ?,`fragment` = ?,`cfi` = ?,`current_episode_uuid` = ?,`current_episode_position` = ?,`has_new_episodes` = ?,`preview_finished_at` = ?,`preview_finished_in_cycle` = ? WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LibraryCardEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getState() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getState());
        }
        if (value.getStartedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStartedAt());
        }
        if (value.getAccessedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAccessedAt());
        }
        if (value.getFinishedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFinishedAt());
        }
        final Integer _tmp;
        if (value.isPublic() == null) {
          _tmp = null;
        } else {
          _tmp = value.isPublic() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getProgress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getProgress());
        }
        if (value.getChangesCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getChangesCount());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getSizeBytes() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSizeBytes());
        }
        if (value.getChapterUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapterUuid());
        }
        if (value.getFragment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFragment());
        }
        if (value.getCfi() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCfi());
        }
        if (value.getCurrentEpisodeUuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCurrentEpisodeUuid());
        }
        if (value.getCurrentEpisodePosition() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCurrentEpisodePosition());
        }
        final Integer _tmp_1;
        if (value.getHasNewEpisodes() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasNewEpisodes() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        stmt.bindLong(17, value.getPreviewFinishedAt());
        if (value.getPreviewFinishedInCycle() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPreviewFinishedInCycle());
        }
        // Position 19 repeats the uuid for the WHERE clause and has to stay last to line up with
        // the query.
        if (value.getUuid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUuid());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows meeting both conditions are removed, so a row with state 'removed' but
        // local_status 'pending' stays in the table.
        final String _query = "DELETE FROM LibraryCards WHERE state = 'removed' AND local_status = 'updated'";
        return _query;
      }
    };
    this.setHasNewEpisodesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes 0 to has_new_episodes of the row with the bound uuid; no other column and no
        // other row changes.
        final String _query = "UPDATE LibraryCards SET has_new_episodes = 0 WHERE uuid = ?";
        return _query;
      }
    };
  }

  // Accessors used by the callable classes of this package.
  static SharedSQLiteStatement getSetHasNewEpisodesStatement(LibraryCardDao_Impl dao) {
    return dao.setHasNewEpisodesStatement;
  }

  static EntityDeletionOrUpdateAdapter<LibraryCardEntity> getUpdateAdapter(LibraryCardDao_Impl dao) {
    return dao.updateAdapter;
  }

  public static List getEmptyList() {
    // Returns the shared immutable empty list from Collections, so adding to it throws
    // UnsupportedOperationException.
    return Collections.EMPTY_LIST;
  }

  static RoomDatabase getDatabase(LibraryCardDao_Impl dao) {
    return dao.database;
  }

  static EntityInsertionAdapter<LibraryCardEntity> getInsertionAdapter(LibraryCardDao_Impl dao) {
    return dao.insertionAdapter;
  }

  static EntityInsertionAdapter<LibraryCardEntity> getInsertOrIgnoreAdapter(LibraryCardDao_Impl dao) {
    return dao.insertOrIgnoreAdapter;
  }

  /**
   * Writes entity with INSERT OR REPLACE and returns the SQLite row id of the written row; when
   * the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally rolls
   * the transaction back.
   */
  @Override
  public long upsertAndReturnId(final LibraryCardEntity entity) {
    long _result;
    // Throws when called from inside a suspending Room transaction, before any work starts.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      _result = insertionAdapter.insertAndReturnId(entity);
      // Marked successful only after the insert returns; endTransaction commits only when this
      // mark was set.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  /**
   * Writes entity with INSERT OR IGNORE; the result is the new row id, or -1 when a conflict makes
   * SQLite skip the row, which lets a caller tell an ignored insert from a written one.
   */
  @Override
  public long insertAndReturnId(final LibraryCardEntity entity) {
    long _result;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      _result = insertOrIgnoreAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  /**
   * Writes every entity with INSERT OR REPLACE in one transaction and returns their row ids in
   * list order, so three entities give three ids. A throw on any element rolls back the whole
   * batch, and an empty list returns an empty list.
   */
  @Override
  public List insertAllAndReturnIds(final List entities) {
    List<Long> _result;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The raw list is passed unchecked; each element must be a LibraryCardEntity, since the
      // adapter's bind treats it as one.
      _result = insertionAdapter.insertAndReturnIdsList(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  /**
   * Runs deletionAdapter on entity, which deletes the row whose uuid equals entity's uuid; no
   * other field of entity is written to the table.
   */
  @Override
  public void update(final LibraryCardEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded here.
      deletionAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs deletionAdapter for each listed entity in one transaction, deleting rows by uuid; a throw
   * part-way rolls back the rows already deleted in this call.
   */
  @Override
  public void updateAll(final List updatedEntities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handleMultiple(updatedEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns every row whose local_status is 'pending' as entities; other rows are left out, and a
   * table with no such row gives an empty list.
   */
  @Override
  public List getAll() {
    final String _sql = "SELECT * FROM LibraryCards WHERE local_status = 'pending'";
    // Acquired with 0 arguments because the SQL has no placeholders; it comes from a shared pool
    // and goes back through release in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, so it reads from the database until
    // closed, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each index is looked up once by name before the loop; a column missing from the result
      // throws IllegalArgumentException here instead of reading the wrong slot later.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
      final int _cursorIndexOfAccessedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_at");
      final int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_at");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfChangesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_count");
      // The local_status column fills the entity's status and the chapter column fills
      // chapterUuid; the other names map directly.
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
      final int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "size_bytes");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "fragment");
      final int _cursorIndexOfCfi = CursorUtil.getColumnIndexOrThrow(_cursor, "cfi");
      final int _cursorIndexOfCurrentEpisodeUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "current_episode_uuid");
      final int _cursorIndexOfCurrentEpisodePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_episode_position");
      final int _cursorIndexOfHasNewEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_new_episodes");
      final int _cursorIndexOfPreviewFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_at");
      final int _cursorIndexOfPreviewFinishedInCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_in_cycle");
      // Sized from getCount so the list need not grow while rows are added.
      final List<LibraryCardEntity> _result = new ArrayList<LibraryCardEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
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
          // Auto-boxed to Long only after the isNull check, so a SQL NULL stays null rather than
          // becoming 0.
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
        final Integer _tmpIsPublic;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmpIsPublic = null;
        } else {
          _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        final Boolean _tmpIsPublic_1;
        if (_tmpIsPublic == null) {
          _tmpIsPublic_1 = null;
        } else {
          // Any non-zero integer reads as true: a stored 2 gives true, 0 gives false and NULL
          // stays null.
          _tmpIsPublic_1 = _tmpIsPublic != 0;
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final Long _tmpSizeBytes;
        if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
          _tmpSizeBytes = null;
        } else {
          _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
        }
        final String _tmpChapterUuid;
        if (_cursor.isNull(_cursorIndexOfChapterUuid)) {
          _tmpChapterUuid = null;
        } else {
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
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
        final String _tmpCurrentEpisodeUuid;
        if (_cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)) {
          _tmpCurrentEpisodeUuid = null;
        } else {
          _tmpCurrentEpisodeUuid = _cursor.getString(_cursorIndexOfCurrentEpisodeUuid);
        }
        final Integer _tmpCurrentEpisodePosition;
        if (_cursor.isNull(_cursorIndexOfCurrentEpisodePosition)) {
          _tmpCurrentEpisodePosition = null;
        } else {
          _tmpCurrentEpisodePosition = _cursor.getInt(_cursorIndexOfCurrentEpisodePosition);
        }
        final Integer _tmpHasNewEpisodes;
        if (_cursor.isNull(_cursorIndexOfHasNewEpisodes)) {
          _tmpHasNewEpisodes = null;
        } else {
          _tmpHasNewEpisodes = _cursor.getInt(_cursorIndexOfHasNewEpisodes);
        }
        final Boolean _tmpHasNewEpisodes_1;
        if (_tmpHasNewEpisodes == null) {
          _tmpHasNewEpisodes_1 = null;
        } else {
          _tmpHasNewEpisodes_1 = _tmpHasNewEpisodes != 0;
        }
        final long _tmpPreviewFinishedAt;
        // Read straight into a primitive long with no isNull check, the one column here handled
        // that way.
        _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
        final String _tmpPreviewFinishedInCycle;
        if (_cursor.isNull(_cursorIndexOfPreviewFinishedInCycle)) {
          _tmpPreviewFinishedInCycle = null;
        } else {
          _tmpPreviewFinishedInCycle = _cursor.getString(_cursorIndexOfPreviewFinishedInCycle);
        }
        // All 18 values go to LibraryCardEntity's constructor positionally, so their order must
        // match its parameters; two swapped Long timestamps would still compile.
        _result.add(new LibraryCardEntity(_tmpUuid,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsPublic_1,_tmpProgress,_tmpChangesCount,_tmpStatus,_tmpSizeBytes,_tmpChapterUuid,_tmpFragment,_tmpCfi,_tmpCurrentEpisodeUuid,_tmpCurrentEpisodePosition,_tmpHasNewEpisodes_1,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle));
      }
      return _result;
    } finally {
      // The cursor is closed on every path, including a throw while mapping a row, and
      // _statement.release() follows it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes only rows with state 'removed' and local_status 'updated', not the whole table, inside
   * one transaction.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the shared statement
    // goes back even when the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        // The count of deleted rows that executeUpdateDelete returns is not used.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Deletes every row whose uuid is in the list, in one transaction. For three uuids,
   * appendPlaceholders makes the SQL DELETE FROM LibraryCards WHERE uuid IN (?,?,?), and the uuids
   * bind to positions 1, 2 and 3 in list order.
   */
  @Override
  public void deleteByUuids(final List uuids) {
    database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM LibraryCards WHERE uuid IN (");
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text changes with the list size, so it is compiled on each call rather than taken
    // from a shared statement.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : (List<String>) uuids) {
      // A null item binds NULL, which never equals any uuid, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction opens; only the execution runs
    // inside it.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the largest changes_count across all rows of LibraryCards, read as a long from column
   * 0 of the first row.
   */
  @Override
  public long count() {
    final String _sql = "SELECT max(changes_count) FROM LibraryCards";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      // moveToFirst is false when the cursor has no row, and the result then falls back to 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the changes_count of the row with this uuid, or 0 when no row matches; if several rows
   * matched, only the first one the cursor returns would be read.
   */
  @Override
  public long countByUuid(final String uuid) {
    final String _sql = "SELECT changes_count FROM LibraryCards WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL; uuid = NULL is never true, so the query returns no row and the
    // result is 0.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose uuid is in the list and whose local_status is 'pending'. A uuid with no
   * such row is just absent, so the result can be shorter than the input, and its order comes from
   * the database, not the list.
   */
  @Override
  public List getByUuids(final List uuids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM LibraryCards WHERE uuid in (");
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND local_status = 'pending'");
    final String _sql = _stringBuilder.toString();
    // One argument per uuid and none for the fixed 'pending' literal, so for two uuids the pooled
    // query is acquired with room for 2 bindings.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : (List<String>) uuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Checked after binding but before the query runs, the same rule as in getAll.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
      final int _cursorIndexOfAccessedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_at");
      final int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_at");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfChangesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_count");
      // As in getAll, local_status feeds status and chapter feeds chapterUuid.
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
      final int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "size_bytes");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "fragment");
      final int _cursorIndexOfCfi = CursorUtil.getColumnIndexOrThrow(_cursor, "cfi");
      final int _cursorIndexOfCurrentEpisodeUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "current_episode_uuid");
      final int _cursorIndexOfCurrentEpisodePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_episode_position");
      final int _cursorIndexOfHasNewEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_new_episodes");
      final int _cursorIndexOfPreviewFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_at");
      final int _cursorIndexOfPreviewFinishedInCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_in_cycle");
      final List<LibraryCardEntity> _result = new ArrayList<LibraryCardEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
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
        final Integer _tmpIsPublic;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmpIsPublic = null;
        } else {
          _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        final Boolean _tmpIsPublic_1;
        if (_tmpIsPublic == null) {
          _tmpIsPublic_1 = null;
        } else {
          // Non-zero reads as true, 0 as false and NULL as null, matching how the adapters encode
          // the flag.
          _tmpIsPublic_1 = _tmpIsPublic != 0;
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final Long _tmpSizeBytes;
        if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
          _tmpSizeBytes = null;
        } else {
          _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
        }
        final String _tmpChapterUuid;
        if (_cursor.isNull(_cursorIndexOfChapterUuid)) {
          _tmpChapterUuid = null;
        } else {
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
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
        final String _tmpCurrentEpisodeUuid;
        if (_cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)) {
          _tmpCurrentEpisodeUuid = null;
        } else {
          _tmpCurrentEpisodeUuid = _cursor.getString(_cursorIndexOfCurrentEpisodeUuid);
        }
        final Integer _tmpCurrentEpisodePosition;
        if (_cursor.isNull(_cursorIndexOfCurrentEpisodePosition)) {
          _tmpCurrentEpisodePosition = null;
        } else {
          _tmpCurrentEpisodePosition = _cursor.getInt(_cursorIndexOfCurrentEpisodePosition);
        }
        final Integer _tmpHasNewEpisodes;
        if (_cursor.isNull(_cursorIndexOfHasNewEpisodes)) {
          _tmpHasNewEpisodes = null;
        } else {
          _tmpHasNewEpisodes = _cursor.getInt(_cursorIndexOfHasNewEpisodes);
        }
        final Boolean _tmpHasNewEpisodes_1;
        if (_tmpHasNewEpisodes == null) {
          _tmpHasNewEpisodes_1 = null;
        } else {
          _tmpHasNewEpisodes_1 = _tmpHasNewEpisodes != 0;
        }
        final long _tmpPreviewFinishedAt;
        // No isNull check here either, so this column always yields a primitive long.
        _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
        final String _tmpPreviewFinishedInCycle;
        if (_cursor.isNull(_cursorIndexOfPreviewFinishedInCycle)) {
          _tmpPreviewFinishedInCycle = null;
        } else {
          _tmpPreviewFinishedInCycle = _cursor.getString(_cursorIndexOfPreviewFinishedInCycle);
        }
        // Same positional constructor call as in getAll; both argument lists must change together.
        _result.add(new LibraryCardEntity(_tmpUuid,_tmpState,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpIsPublic_1,_tmpProgress,_tmpChangesCount,_tmpStatus,_tmpSizeBytes,_tmpChapterUuid,_tmpFragment,_tmpCfi,_tmpCurrentEpisodeUuid,_tmpCurrentEpisodePosition,_tmpHasNewEpisodes_1,_tmpPreviewFinishedAt,_tmpPreviewFinishedInCycle));
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back after the cursor closes, on both the return and the exception
      // path.
      _statement.release();
    }
  }

  /**
   * Returns a Single that, on each subscription, writes every entity with INSERT OR REPLACE in one
   * transaction and emits their row ids; no row is deleted, and nothing is written until something
   * subscribes.
   */
  @Override
  public Single deleteAllSingle(final List entities) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List call() throws Exception {
        // Runs on whichever thread subscribes unless a scheduler moves it.
        database.beginTransaction();
        try {
          final List<Long> _result = insertionAdapter.insertAndReturnIdsList(entities);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Returns a Completable that, on subscription, writes entity with INSERT OR REPLACE in one
   * transaction; if the insert throws, endTransaction rolls back and the exception reaches the
   * subscriber as an error.
   */
  @Override
  public Completable deleteAsync(final LibraryCardEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(entity);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Returns a Completable that, on subscription, writes entity with INSERT OR IGNORE, so an
   * existing conflicting row keeps its values and the Completable still completes normally.
   */
  @Override
  public Completable upsertAsync(final LibraryCardEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertOrIgnoreAdapter.insert(entity);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Returns a Completable that, on subscription, sets has_new_episodes to 0 on the row with this
   * uuid; no row is deleted, and a uuid matching nothing still completes.
   */
  @Override
  public Completable deleteByUuid(final String uuid) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Each subscription acquires the shared statement and binds position 1, the WHERE uuid,
        // anew, so repeated subscriptions each run the update.
        final SupportSQLiteStatement _stmt = setHasNewEpisodesStatement.acquire();
        if (uuid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, uuid);
        }
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Returns the shared statement after the transaction ends, whether the update completed
          // or threw.
          setHasNewEpisodesStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Suspending insert-or-replace of one entity; the Object result follows the Kotlin convention of
   * returning either the Unit result or the suspension marker.
   */
  @Override
  public Object insertSuspend(final LibraryCardEntity entity,
      final Continuation<? super Unit> continuation) {
    // CoroutinesRoom.execute runs the Callable for the continuation, and true marks the work as
    // transactional; the Callable still opens its own transaction around the insert.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspending write of the whole list with INSERT OR REPLACE in one transaction; rows are added
   * or overwritten, none are removed, and an empty list writes nothing.
   */
  @Override
  public Object deleteSuspend(final List<LibraryCardEntity> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // insert with a list runs the adapter once per entity; a throw on any one leaves
          // setTransactionSuccessful unreached, so the entities already written roll back too.
          insertionAdapter.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
