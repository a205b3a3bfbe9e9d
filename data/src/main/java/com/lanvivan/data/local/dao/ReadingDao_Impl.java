/*
 * Implements the reading-record DAO on a Room database with four statement adapters prepared in
 * the constructor: insert-or-replace, insert-or-ignore, delete by uuid and update by uuid.
 * Blocking methods first check they are not inside a suspending transaction, then wrap the adapter
 * call in begin, success and end, so a thrown exception rolls the write back. Asynchronous
 * variants defer the same kind of work into RxJava Completable or Single objects or Room's
 * coroutine executor, which run it only when subscribed or resumed.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.ReadingEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ReadingDao_Impl extends ReadingDao {
  /**
   * The one database all adapters were built for; each write opens and ends its transaction on it.
   */
  private final RoomDatabase database;

  /**
   * Writes with INSERT OR REPLACE: a row that violates a uniqueness constraint is removed and the
   * new values are written instead.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Writes with INSERT OR IGNORE: a conflicting row is skipped and the existing data kept.
   */
  private final EntityInsertionAdapter insertIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Writes every column of the row matched by uuid.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public ReadingDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ReadingEntity>(database) {
      @Override
      protected String createQuery() {
        // The eight columns here fix the bind positions below, from 1 for uuid through 8 for
        // status.
        return "INSERT OR REPLACE INTO `Readings` (`uuid`,`book_uuid`,`item_uuid`,`timestamp`,`from_progress`,`to_progress`,`size`,`status`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ReadingEntity value) {
        // bindNull is called explicitly for a null field because SQLite keeps a parameter's
        // earlier binding until it is replaced or cleared, and the statement is reused across
        // entities.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getBookUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookUuid());
        }
        if (value.getItemUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemUuid());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimestamp());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getTo());
        }
        // size is an Integer but is bound with bindLong, which widens it, since the statement
        // offers no int bind; 42 is stored as the integer 42.
        if (value.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSize());
        }
        if (value.getLocalStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalStatus());
        }
      }
    };
    // Binds exactly like insertAdapter and only the conflict clause differs, so any column change
    // must be made in both bind methods.
    this.insertIgnoreAdapter = new EntityInsertionAdapter<ReadingEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Readings` (`uuid`,`book_uuid`,`item_uuid`,`timestamp`,`from_progress`,`to_progress`,`size`,`status`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ReadingEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getBookUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookUuid());
        }
        if (value.getItemUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemUuid());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimestamp());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getTo());
        }
        if (value.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSize());
        }
        if (value.getLocalStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalStatus());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ReadingEntity>(database) {
      @Override
      protected String createQuery() {
        // Only uuid is bound, so rows are matched by uuid alone and every other field of the
        // entity is ignored.
        return "DELETE FROM `Readings` WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ReadingEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ReadingEntity>(database) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw and undo that statement's changes.
        // There are nine placeholders: eight SET values plus the uuid in WHERE.
        return "UPDATE OR ABORT `Readings` SET `uuid` = ?,`book_uuid` = ?,`item_uuid` = ?,`timestamp` = ?,`from_progress` = ?,`to_progress` = ?,`size` = ?,`status` = ? WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ReadingEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getBookUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookUuid());
        }
        if (value.getItemUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemUuid());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimestamp());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getTo());
        }
        if (value.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSize());
        }
        if (value.getLocalStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalStatus());
        }
        // Position 9 feeds the WHERE clause; since the same uuid is also written into position 1,
        // this adapter cannot change a row's uuid: an entity with uuid "r1" rewrites only the row
        // already keyed "r1".
        if (value.getUuid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUuid());
        }
      }
    };
  }

  /**
   * No type converters are needed, because every ReadingEntity field binds directly as text,
   * integer or real.
   */
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  // Accessors used by the separately compiled callable classes.
  static RoomDatabase getDatabase(ReadingDao_Impl dao) {
    return dao.database;
  }

  static EntityInsertionAdapter getInsertAdapter(ReadingDao_Impl dao) {
    return dao.insertAdapter;
  }

  static EntityInsertionAdapter getInsertIgnoreAdapter(ReadingDao_Impl dao) {
    return dao.insertIgnoreAdapter;
  }

  static EntityDeletionOrUpdateAdapter getUpdateAdapter(ReadingDao_Impl dao) {
    return dao.updateAdapter;
  }

  @Override
  public void update(final ReadingEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable deleteAsync(final ReadingEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        database.beginTransaction();
        try {
          insertAdapter.insert(entity);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Uses the replace adapter, so an entity that conflicts with an existing row replaces it, and
   * the row id of the written row is returned.
   */
  @Override
  public long upsertAndReturnId(final ReadingEntity entity) {
    // Guards this blocking method against being called from another context while a suspending
    // Room transaction is open; Room throws rather than running outside that transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Uses the ignore adapter, so a conflicting entity leaves the existing row untouched instead of
   * failing.
   */
  @Override
  public long insertAndReturnId(final ReadingEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertIgnoreAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable upsertAsync(final ReadingEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        database.beginTransaction();
        try {
          insertIgnoreAdapter.insert(entity);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Compiled form of a suspend function: the Continuation carries the caller's coroutine, and the
   * Object result is either Unit or the suspension marker. Passing true marks the work as
   * transactional, so Room runs it on its transaction executor unless the caller is already inside
   * a transaction; the write uses the replace adapter.
   */
  @Override
  public Object insertSuspend(final ReadingEntity reading, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          insertAdapter.insert(reading);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * All entities are inserted with the replace adapter in one transaction, so the returned ids
   * follow the input order and a failure on any entity rolls back the whole list.
   */
  @Override
  public List insertAllAndReturnIds(final List entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      List _result = insertAdapter.insertAndReturnIdsList(entities);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateAll(final List entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single deleteAllSingle(final List entities) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          List _result = insertAdapter.insertAndReturnIdsList(entities);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Object deleteSuspend(final List<ReadingEntity> readings, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          insertAdapter.insert(readings);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Binds status and limit into a pooled query and returns a Single that runs it on subscription.
   * A null status binds NULL, and since status = NULL is never true in SQL, that yields an empty
   * list; a negative limit means no upper bound in SQLite, so -1 returns every match.
   */
  @Override
  public Single findByStatusLimited(final String status, final int limit) {
    final String _sql = "SELECT * FROM Readings WHERE status = ? LIMIT ?";
    // 2 is the number of ? placeholders and must match the bind positions 1 and 2 used below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<ReadingEntity>>() {
      @Override
      public List<ReadingEntity> call() {
        // Each subscription opens a fresh cursor over the same bound statement.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // SELECT * supplies all eight columns, so these lookups succeed as long as the table
          // keeps these names.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
          final int _cursorIndexOfItemUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "item_uuid");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_progress");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_progress");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<ReadingEntity> _result = new ArrayList<ReadingEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReadingEntity _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpBookUuid;
            if (_cursor.isNull(_cursorIndexOfBookUuid)) {
              _tmpBookUuid = null;
            } else {
              _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
            }
            final String _tmpItemUuid;
            if (_cursor.isNull(_cursorIndexOfItemUuid)) {
              _tmpItemUuid = null;
            } else {
              _tmpItemUuid = _cursor.getString(_cursorIndexOfItemUuid);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final Double _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getDouble(_cursorIndexOfFrom);
            }
            final Double _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getDouble(_cursorIndexOfTo);
            }
            final Integer _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            }
            final String _tmpLocalStatus;
            if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
              _tmpLocalStatus = null;
            } else {
              _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
            }
            // Same positional mapping as the other Readings readers; the order must match
            // ReadingEntity's constructor.
            _item = new ReadingEntity(_tmpUuid,_tmpBookUuid,_tmpItemUuid,_tmpTimestamp,_tmpFrom,_tmpTo,_tmpSize,_tmpLocalStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement.release() waits for this callable's collection, because the Single may run call() on
      // every subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
