/*
 * Room-style data access for the Listening table. The constructor builds four entity adapters and
 * one shared statement over the same RoomDatabase. Each write method picks one of them and runs it
 * inside a beginTransaction, setTransactionSuccessful, endTransaction block, so an exception rolls
 * the write back. Blocking methods first assert they are not inside a coroutine transaction, while
 * the Rx and suspend variants defer the same work into a Callable run by RxJava or CoroutinesRoom.
 * The static accessors let the numbered Callable classes in this package reuse the database and
 * adapters from outside.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.ListeningEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ListeningDao_Impl extends ListeningDao {
  /**
   * Database shared by every adapter and statement below; the numbered Callable classes reach it
   * through database().
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter: a row that clashes with a uniqueness constraint is deleted and
   * replaced by the new one. deleteAsync, upsertAndReturnId, insertSuspend, insertAllAndReturnIds,
   * deleteAllSingle and deleteSuspend use it, and insertAdapter exposes it.
   */
  private final EntityInsertionAdapter<ListeningEntity> __insertAdapterOfListeningEntity;

  /**
   * INSERT OR IGNORE adapter: a clashing row is left untouched and the new values are dropped.
   * insertAndReturnId and upsertAsync use it, and insertIgnoreAdapter exposes it.
   */
  private final EntityInsertionAdapter<ListeningEntity> __insertAdapterOfListeningEntity_1;

  /**
   * Deletes by uuid alone; no other field of the entity passed in is read. update and updateAll
   * use it.
   */
  private final EntityDeletionOrUpdateAdapter<ListeningEntity> __deletionAdapterOfListeningEntity;

  /**
   * Rewrites all ten columns of the row whose uuid matches; OR ABORT makes a constraint clash fail
   * the statement and undo its changes. Within this class it is reached only through
   * updateAdapter.
   */
  private final EntityDeletionOrUpdateAdapter<ListeningEntity> __updateAdapterOfListeningEntity;

  /**
   * Statement reused across replaceUuid calls; each acquire must be paired with a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCardUuid;

  public ListeningDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfListeningEntity = new EntityInsertionAdapter<ListeningEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Listening` (`uuid`,`listened_at`,`from_pos`,`to_pos`,`speed_multiplier`,`audiobook_uuid`,`audio_card_uuid`,`import_urn`,`state`,`subscription_country`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ListeningEntity value) {
        // Placeholders are bound by 1-based position in the INSERT's column order, so adding a
        // column means changing the SQL and every index after it; null fields are bound as SQL
        // NULL rather than skipped.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getListenedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getListenedAt());
        }
        if (value.getFromPos() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFromPos());
        }
        if (value.getToPos() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getToPos());
        }
        if (value.getSpeedMultiplier() == null) {
          stmt.bindNull(5);
        } else {
          // SQLite stores floating values as doubles, so the Float multiplier is widened here;
          // getFloat narrows it again on read, and a value such as 1.25 round-trips exactly.
          stmt.bindDouble(5, value.getSpeedMultiplier());
        }
        if (value.getAudiobookUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAudiobookUuid());
        }
        if (value.getAudioCardUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAudioCardUuid());
        }
        if (value.getImportUrn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImportUrn());
        }
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getState());
        }
        if (value.getSubscriptionCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubscriptionCountry());
        }
      }
    };
    // Binds exactly like the replace adapter; only the conflict clause in the SQL differs.
    this.__insertAdapterOfListeningEntity_1 = new EntityInsertionAdapter<ListeningEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Listening` (`uuid`,`listened_at`,`from_pos`,`to_pos`,`speed_multiplier`,`audiobook_uuid`,`audio_card_uuid`,`import_urn`,`state`,`subscription_country`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ListeningEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getListenedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getListenedAt());
        }
        if (value.getFromPos() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFromPos());
        }
        if (value.getToPos() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getToPos());
        }
        if (value.getSpeedMultiplier() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getSpeedMultiplier());
        }
        if (value.getAudiobookUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAudiobookUuid());
        }
        if (value.getAudioCardUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAudioCardUuid());
        }
        if (value.getImportUrn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImportUrn());
        }
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getState());
        }
        if (value.getSubscriptionCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubscriptionCountry());
        }
      }
    };
    this.__deletionAdapterOfListeningEntity = new EntityDeletionOrUpdateAdapter<ListeningEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Listening` WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ListeningEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfListeningEntity = new EntityDeletionOrUpdateAdapter<ListeningEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `Listening` SET `uuid` = ?,`listened_at` = ?,`from_pos` = ?,`to_pos` = ?,`speed_multiplier` = ?,`audiobook_uuid` = ?,`audio_card_uuid` = ?,`import_urn` = ?,`state` = ?,`subscription_country` = ? WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ListeningEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getListenedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getListenedAt());
        }
        if (value.getFromPos() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFromPos());
        }
        if (value.getToPos() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getToPos());
        }
        if (value.getSpeedMultiplier() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getSpeedMultiplier());
        }
        if (value.getAudiobookUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAudiobookUuid());
        }
        if (value.getAudioCardUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAudioCardUuid());
        }
        if (value.getImportUrn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImportUrn());
        }
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getState());
        }
        if (value.getSubscriptionCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubscriptionCountry());
        }
        // The uuid is bound a second time for the WHERE clause, so the row is found by the
        // entity's own uuid and its key is set to that same value.
        if (value.getUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfUpdateCardUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // newUuid goes into the first placeholder and oldUuid into the second; replaceUuid binds
        // them in that order.
        final String _query = "UPDATE Listening SET audio_card_uuid = ? WHERE audio_card_uuid = ?";
        return _query;
      }
    };
  }

  /**
   * Static accessors let the separate Callable classes in this package reach the private fields.
   */
  static EntityDeletionOrUpdateAdapter<ListeningEntity> updateAdapter(ListeningDao_Impl impl) {
    return impl.__updateAdapterOfListeningEntity;
  }

  /**
   * Empty list: none of this DAO's columns needs a type converter.
   */
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  static RoomDatabase database(ListeningDao_Impl impl) {
    return impl.__db;
  }

  static EntityInsertionAdapter<ListeningEntity> insertAdapter(ListeningDao_Impl impl) {
    return impl.__insertAdapterOfListeningEntity;
  }

  static EntityInsertionAdapter<ListeningEntity> insertIgnoreAdapter(ListeningDao_Impl impl) {
    return impl.__insertAdapterOfListeningEntity_1;
  }

  @Override
  public void update(final ListeningEntity item) {
    // Fails fast when the caller is inside a coroutine transaction, where this blocking call must
    // not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete-by-uuid adapter for item inside one transaction, and discards the
      // affected-row count that handle returns.
      __deletionAdapterOfListeningEntity.handle(item);
      // Only reaching this line before endTransaction commits; if handle throws, this line is
      // skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteAsync(final ListeningEntity entity) {
    // Nothing runs until the Completable is subscribed, and every subscription repeats the write
    // through the replace adapter.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfListeningEntity.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public long upsertAndReturnId(final ListeningEntity listeningEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The replace adapter returns the rowid of the row it wrote; when a clashing row is
      // replaced, this is the rowid of the new row.
      long _result = __insertAdapterOfListeningEntity.insertAndReturnId(listeningEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertAndReturnId(final ListeningEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR IGNORE, an entity that clashes with an existing row is not inserted and the
      // returned id is -1, so callers can tell a fresh insert from a skipped one.
      long _result = __insertAdapterOfListeningEntity_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable upsertAsync(final ListeningEntity entity) {
    // Deferred until subscription like deleteAsync, but through the ignore adapter, so an existing
    // clashing row keeps its values.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfListeningEntity_1.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Object insertSuspend(final ListeningEntity entity,
      Continuation<? super Unit> continuation) {
    // The true flag marks the work as transactional, so Room runs the callable on its transaction
    // executor and resumes the continuation once it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfListeningEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public List<Long> insertAllAndReturnIds(final List<ListeningEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All inserts share one transaction, so one failure rolls back the whole list; ids come back
      // in input order, and an empty list gives an empty result.
      List<Long> _result = __insertAdapterOfListeningEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<ListeningEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity by uuid within one transaction; an entity whose uuid matches no row
      // changes nothing, and the combined count is discarded.
      __deletionAdapterOfListeningEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Single<List<Long>> deleteAllSingle(final List<ListeningEntity> entities) {
    // Once subscribed, writes the list through the replace adapter in one transaction and emits
    // the rowids in input order; each subscription repeats the write.
    return io.reactivex.Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertAdapterOfListeningEntity.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Object deleteSuspend(final List<ListeningEntity> entities,
      Continuation<? super Unit> continuation) {
    // Suspend variant that writes the whole list through the replace adapter in one transaction on
    // Room's transaction executor and returns Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfListeningEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Single<List<ListeningEntity>> getByStatus(final String state, final int limit) {
    // With state null the clause becomes state = NULL, which SQL never treats as true, so no rows
    // come back; limit 0 returns an empty list, and a negative limit removes the cap in SQLite.
    final String _sql = "SELECT * FROM Listening WHERE state = ? LIMIT ?";
    // Borrowed from Room's pool with two argument slots and returned only by finalize below, not
    // after the query runs, because the Single may be subscribed again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<ListeningEntity>>() {
      @Override
      public List<ListeningEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfListenedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "listened_at");
          final int _cursorIndexOfFromPos = CursorUtil.getColumnIndexOrThrow(_cursor, "from_pos");
          final int _cursorIndexOfToPos = CursorUtil.getColumnIndexOrThrow(_cursor, "to_pos");
          final int _cursorIndexOfSpeedMultiplier = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_multiplier");
          final int _cursorIndexOfAudiobookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobook_uuid");
          final int _cursorIndexOfAudioCardUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_card_uuid");
          final int _cursorIndexOfImportUrn = CursorUtil.getColumnIndexOrThrow(_cursor, "import_urn");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSubscriptionCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_country");
          final List<ListeningEntity> _result = new ArrayList<ListeningEntity>(_cursor.getCount());
          // Each row becomes one entity; with no ORDER BY in the query, the list keeps whatever
          // order SQLite returns.
          while(_cursor.moveToNext()) {
            final ListeningEntity _item;
            final String _tmpUuid;
            // Each column is checked with isNull first, because the typed getters cannot return a
            // Java null for a NULL column.
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final Long _tmpListenedAt;
            if (_cursor.isNull(_cursorIndexOfListenedAt)) {
              _tmpListenedAt = null;
            } else {
              _tmpListenedAt = _cursor.getLong(_cursorIndexOfListenedAt);
            }
            final Long _tmpFromPos;
            if (_cursor.isNull(_cursorIndexOfFromPos)) {
              _tmpFromPos = null;
            } else {
              _tmpFromPos = _cursor.getLong(_cursorIndexOfFromPos);
            }
            final Long _tmpToPos;
            if (_cursor.isNull(_cursorIndexOfToPos)) {
              _tmpToPos = null;
            } else {
              _tmpToPos = _cursor.getLong(_cursorIndexOfToPos);
            }
            final Float _tmpSpeedMultiplier;
            if (_cursor.isNull(_cursorIndexOfSpeedMultiplier)) {
              _tmpSpeedMultiplier = null;
            } else {
              _tmpSpeedMultiplier = _cursor.getFloat(_cursorIndexOfSpeedMultiplier);
            }
            final String _tmpAudiobookUuid;
            if (_cursor.isNull(_cursorIndexOfAudiobookUuid)) {
              _tmpAudiobookUuid = null;
            } else {
              _tmpAudiobookUuid = _cursor.getString(_cursorIndexOfAudiobookUuid);
            }
            final String _tmpAudioCardUuid;
            if (_cursor.isNull(_cursorIndexOfAudioCardUuid)) {
              _tmpAudioCardUuid = null;
            } else {
              _tmpAudioCardUuid = _cursor.getString(_cursorIndexOfAudioCardUuid);
            }
            final String _tmpImportUrn;
            if (_cursor.isNull(_cursorIndexOfImportUrn)) {
              _tmpImportUrn = null;
            } else {
              _tmpImportUrn = _cursor.getString(_cursorIndexOfImportUrn);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpSubscriptionCountry;
            if (_cursor.isNull(_cursorIndexOfSubscriptionCountry)) {
              _tmpSubscriptionCountry = null;
            } else {
              _tmpSubscriptionCountry = _cursor.getString(_cursorIndexOfSubscriptionCountry);
            }
            _item = new ListeningEntity(_tmpUuid,_tmpListenedAt,_tmpFromPos,_tmpToPos,_tmpSpeedMultiplier,_tmpAudiobookUuid,_tmpAudioCardUuid,_tmpImportUrn,_tmpState,_tmpSubscriptionCountry);
            _result.add(_item);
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

  @Override
  public void replaceUuid(final String oldUuid, final String newUuid) {
    __db.assertNotSuspendingTransaction();
    // acquire borrows the shared statement; the outer finally gives it back even if
    // beginTransaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardUuid.acquire();
    int _argIndex = 1;
    // The order matters: index 1 is the SET value and index 2 the WHERE value, so swapping the two
    // bindings would move rows from newUuid to oldUuid.
    if (newUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newUuid);
    }
    _argIndex = 2;
    if (oldUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldUuid);
    }
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded; a call that matches no rows still commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCardUuid.release(_stmt);
    }
  }
}
