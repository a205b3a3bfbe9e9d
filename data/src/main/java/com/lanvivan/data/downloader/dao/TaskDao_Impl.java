/*
 * Maps TaskEntity objects to and from rows of the DownloaderTask table. The constructor builds
 * four entity adapters and one shared delete statement against the given RoomDatabase, and the
 * write methods reuse these, apart from deleteByUuids, which compiles SQL sized to its list.
 * getByDataType acquires a pooled query instead. Blocking methods run at once on the caller's
 * thread, the Completable and Single methods wait until subscription, and the suspend methods hand
 * a Callable to CoroutinesRoom.execute. Package-level static accessors expose the database and two
 * adapters, so callables in other classes of this package can run the same transactional writes.
 */
package com.lanvivan.data.downloader.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import com.lanvivan.data.downloader.entity.TaskEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the DownloaderTask table. Every write runs between beginTransaction() and
 * endTransaction(). setTransactionSuccessful() is reached only when the work returns normally, and
 * endTransaction() sits in finally so it runs on every path.
 */
public final class TaskDao_Impl implements TaskDao {
  /**
   * Every adapter and statement below is bound to this database, and every transaction in this
   * class begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter with REPLACE conflict handling, used by insert, insertCompletable,
   * insertSuspend and every insertAll variant.
   */
  private final EntityInsertionAdapter<TaskEntity> __insertionAdapterOfTaskEntity;

  /**
   * Insert adapter with IGNORE conflict handling, used by insertIgnore, insertIgnoreCompletable
   * and InsertIgnoreTaskCallable.
   */
  private final EntityInsertionAdapter<TaskEntity> __insertOrIgnoreAdapterOfTaskEntity;

  /**
   * Deletes by uuid, used by delete and deleteAll.
   */
  private final EntityDeletionOrUpdateAdapter<TaskEntity> __deletionAdapterOfTaskEntity;

  /**
   * Reached only through updateAdapter(), which UpdateTaskCallable calls.
   */
  private final EntityDeletionOrUpdateAdapter<TaskEntity> __updateAdapterOfTaskEntity;

  /**
   * A single reusable delete-by-type statement, so acquire and release must be paired as
   * deleteByType does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskEntity = new EntityInsertionAdapter<TaskEntity>(__db) {
      @Override
      protected String createQuery() {
        // On a conflict SQLite removes the existing row and inserts this one, so a second insert
        // with the same key replaces the stored fields instead of failing.
        return "INSERT OR REPLACE INTO `DownloaderTask` (`uuid`,`data_uuid`,`data_type`,`use_cellular`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TaskEntity value) {
        // Bind positions follow the column list in the SQL: getUuid() goes to uuid, getDataUuid() to
        // data_uuid, getDataType() to data_type and getUseCellular() to use_cellular.
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        if (value.getDataUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDataUuid());
        }
        if (value.getDataType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDataType());
        }
        // use_cellular is stored as 0/1
        final Integer _tmp;
        // A null Boolean is bound as NULL rather than 0, which keeps unknown and false apart in
        // the column. For example, true binds 1, false binds 0 and null binds NULL.
        if (value.getUseCellular() == null) {
          _tmp = null;
        } else {
          _tmp = value.getUseCellular() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    this.__insertOrIgnoreAdapterOfTaskEntity = new EntityInsertionAdapter<TaskEntity>(__db) {
      @Override
      protected String createQuery() {
        // Uses the same columns and binding as the REPLACE adapter, but a conflicting row is
        // dropped and the stored row is left unchanged.
        return "INSERT OR IGNORE INTO `DownloaderTask` (`uuid`,`data_uuid`,`data_type`,`use_cellular`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TaskEntity value) {
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        if (value.getDataUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDataUuid());
        }
        if (value.getDataType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDataType());
        }
        final Integer _tmp;
        if (value.getUseCellular() == null) {
          _tmp = null;
        } else {
          _tmp = value.getUseCellular() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      protected String createQuery() {
        // Matches on uuid only, so the entity's other fields play no part. An entity whose getUuid() is
        // null deletes nothing, because uuid = NULL is never true in SQL.
        return "DELETE FROM `DownloaderTask` WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TaskEntity value) {
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      protected String createQuery() {
        // Position 1 sets uuid to the entity's own uuid, so the key of the matched row stays the
        // same. OR ABORT makes a constraint violation fail the statement and surface as an
        // exception.
        return "UPDATE OR ABORT `DownloaderTask` SET `uuid` = ?,`data_uuid` = ?,`data_type` = ?,`use_cellular` = ? WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TaskEntity value) {
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        if (value.getDataUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDataUuid());
        }
        if (value.getDataType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDataType());
        }
        final Integer _tmp;
        if (value.getUseCellular() == null) {
          _tmp = null;
        } else {
          _tmp = value.getUseCellular() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        // getUuid() is bound a second time here, as the WHERE key at position 5, after being bound as
        // the new uuid at position 1.
        if (value.getUuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no entity binding, so the caller binds data_type at position 1 each time it acquires
        // the statement.
        final String _query = "DELETE FROM DownloaderTask WHERE data_type = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because the adapters and the query code map the Boolean field
    // to 0/1 inline.
    return Collections.emptyList();
  }

  // Accessors for the callables declared outside this class
  static RoomDatabase database(TaskDao_Impl dao) {
    // These accessors are static and package-level, so callables outside the class can read the
    // private fields without the fields being widened.
    return dao.__db;
  }

  static EntityInsertionAdapter<TaskEntity> insertOrIgnoreAdapter(TaskDao_Impl dao) {
    return dao.__insertOrIgnoreAdapterOfTaskEntity;
  }

  static EntityDeletionOrUpdateAdapter<TaskEntity> updateAdapter(TaskDao_Impl dao) {
    return dao.__updateAdapterOfTaskEntity;
  }

  @Override
  public void delete(final TaskEntity entity) {
    // Room rejects this blocking call when the calling thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count from handle() is discarded, so deleting a uuid that has no row
      // completes silently.
      __deletionAdapterOfTaskEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertCompletable(final TaskEntity entity) {
    // Nothing runs until the Completable is subscribed, and each subscription repeats the insert.
    // Unlike the blocking methods, it does not call assertNotSuspendingTransaction.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTaskEntity.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public long insert(final TaskEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id comes from the REPLACE insert, so it belongs to the newly inserted row even when an
      // older row with the same key was replaced.
      long _result = __insertionAdapterOfTaskEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(final TaskEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When the row is skipped nothing is inserted, so this value does not identify a new row.
      long _result = __insertOrIgnoreAdapterOfTaskEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertIgnoreCompletable(final TaskEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // insert() drops the id, so subscribers cannot tell an ignored row from an inserted one.
          __insertOrIgnoreAdapterOfTaskEntity.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Object insertSuspend(final TaskEntity entity, Continuation<? super Unit> continuation) {
    // The true flag marks the block as transactional, so Room runs it on its transaction executor.
    // The Callable still opens its own transaction inside.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTaskEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByDataType(final String dataType, Continuation<? super List<TaskEntity>> continuation) {
    final String _sql = "SELECT * FROM DownloaderTask WHERE data_type = ?";
    // The pooled query holds one bind slot and is released in the finally block after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null dataType binds NULL, and data_type = NULL matches no row, so the result is an empty
    // list.
    if (dataType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read runs without a transaction, and the cancellation signal lets Room
    // cancel the running query when the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskEntity>>() {
      @Override
      public List<TaskEntity> call() throws Exception {
        // false asks for the cursor without first copying it into memory, so rows are read during
        // iteration.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once per query, and a missing column throws instead of a
          // wrong field being read.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDataUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "data_uuid");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
          final int _cursorIndexOfUseCellular = CursorUtil.getColumnIndexOrThrow(_cursor, "use_cellular");
          // getCount() sizes the list up front, and one TaskEntity is built per row, in cursor
          // order.
          final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskEntity _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpData_uuid;
            if (_cursor.isNull(_cursorIndexOfDataUuid)) {
              _tmpData_uuid = null;
            } else {
              _tmpData_uuid = _cursor.getString(_cursorIndexOfDataUuid);
            }
            final String _tmpData_type;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpData_type = null;
            } else {
              _tmpData_type = _cursor.getString(_cursorIndexOfDataType);
            }
            final Boolean _tmpUse_cellular;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfUseCellular)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfUseCellular);
            }
            // Any nonzero integer reads as true, so a stored 2 becomes true, while NULL stays null
            // instead of becoming false.
            _tmpUse_cellular = _tmp == null ? null : _tmp != 0;
            _item = new TaskEntity(_tmpUuid,_tmpData_uuid,_tmpData_type,_tmpUse_cellular);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<Long> insertAll(final List<TaskEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per entity in list order, so two entities give two ids. If one row fails,
      // the whole batch is rolled back because setTransactionSuccessful is never reached.
      List<Long> _result = __insertionAdapterOfTaskEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<TaskEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its uuid, and an entity with no matching row is passed over
      // without error.
      __deletionAdapterOfTaskEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Long>> insertAllSingle(final List<TaskEntity> entities) {
    // Does the same work as insertAll, but waits until subscription and skips the
    // suspending-transaction check.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfTaskEntity.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Object insertAllSuspend(final List<TaskEntity> entities,
      Continuation<? super Unit> continuation) {
    // insert() is used here with no per-row results, unlike insertAll, which returns
    // insertAndReturnIdsList()'s list.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTaskEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByUuids(final List<String> uuids, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM DownloaderTask WHERE uuid in (");
        // The placeholder count follows the list size, so the SQL is rebuilt on each call. For
        // example, three uuids give uuid in (?,?,?).
        final int _inputSize = uuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on every call because its text changes with the list length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : uuids) {
          // A null element binds NULL, which uuid in (...) never matches, so it deletes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // The SQL is built and compiled before beginTransaction(), so only execution sits inside
        // the transaction.
        __db.beginTransaction();
        try {
          // The number of deleted rows is ignored, so uuids that have no row are not reported.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByType(final String dataType, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This statement is shared across calls. It must be handed back through release in the
        // outer finally, even if beginTransaction() or execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        int _argIndex = 1;
        if (dataType == null) {
          // As in getByDataType, a null dataType binds NULL and deletes no row.
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, dataType);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Hands the shared statement back, so the next call can reuse it instead of compiling a
          // new one.
          __preparedStmtOfDeleteByType.release(_stmt);
        }
      }
    }, continuation);
  }
}
