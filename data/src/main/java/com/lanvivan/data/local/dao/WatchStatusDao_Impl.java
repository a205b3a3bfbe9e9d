/*
 * Implements WatchStatusDao over the WatchStatuses table with four statement adapters, built once
 * in the constructor and shared by every method: a replacing insert, an ignoring insert, a delete
 * by uuid and an update by uuid. Each write runs begin, adapter call, setTransactionSuccessful,
 * then endTransaction in finally, so a throw rolls the write back. Blocking methods first assert
 * they are not inside a suspending transaction. Rx methods defer the same work until subscription,
 * and suspend methods hand it to CoroutinesRoom. findLatest maps cursor rows from a pooled query
 * into WatchStatusEntity objects.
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

import com.lanvivan.data.local.entity.table.WatchStatusEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchStatusDao_Impl extends WatchStatusDao {
  // Every adapter below is bound to this database, and all transactions here begin and end on it.
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a uniqueness conflict replaces the stored row. Used by deleteAsync,
  // upsertAndReturnId, insertSuspend, insertAllAndReturnIds, deleteAllSingle and deleteSuspend.
  private final EntityInsertionAdapter<WatchStatusEntity> __insertionAdapterOfWatchStatusEntity;

  // INSERT OR IGNORE: on a conflict the existing row is kept and the new one is dropped. Used by
  // insertAndReturnId, upsertAsync and InsertIgnoreUnitCallable.
  private final EntityInsertionAdapter<WatchStatusEntity> __insertionAdapterOfWatchStatusEntity_1;

  // Deletes the row matching each entity's uuid. Used by update and updateAll.
  private final EntityDeletionOrUpdateAdapter<WatchStatusEntity> __deletionAdapterOfWatchStatusEntity;

  // Update by uuid, reached here only through getUpdateAdapter by UpdateVoidCallable.
  private final EntityDeletionOrUpdateAdapter<WatchStatusEntity> __updateAdapterOfWatchStatusEntity;

  public WatchStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchStatusEntity = new EntityInsertionAdapter<WatchStatusEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `WatchStatuses` (`uuid`,`resource_name`,`resource_uuid`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WatchStatusEntity value) {
        // Placeholders are 1-based and follow the column list: 1 uuid, 2 resource_name, 3
        // resource_uuid. A null getter result goes through bindNull, because bindString is for
        // non-null strings.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getResourceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceName());
        }
        if (value.getResourceUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResourceUuid());
        }
      }
    };
    this.__insertionAdapterOfWatchStatusEntity_1 = new EntityInsertionAdapter<WatchStatusEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `WatchStatuses` (`uuid`,`resource_name`,`resource_uuid`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WatchStatusEntity value) {
        // Binds exactly as the replacing adapter does, so both inserts accept the same entities
        // and differ only in conflict handling.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getResourceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceName());
        }
        if (value.getResourceUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResourceUuid());
        }
      }
    };
    this.__deletionAdapterOfWatchStatusEntity = new EntityDeletionOrUpdateAdapter<WatchStatusEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `WatchStatuses` WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WatchStatusEntity value) {
        // Only the uuid is bound, so the entity's other fields have no effect on which row is
        // deleted.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfWatchStatusEntity = new EntityDeletionOrUpdateAdapter<WatchStatusEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT: a constraint failure aborts this statement and handle throws, so the caller's
        // transaction is not marked successful.
        return "UPDATE OR ABORT `WatchStatuses` SET `uuid` = ?,`resource_name` = ?,`resource_uuid` = ? WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WatchStatusEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getResourceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceName());
        }
        if (value.getResourceUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResourceUuid());
        }
        // Slot 4 repeats the uuid for the WHERE clause, so the SET keeps the uuid the row was
        // found by; for example, an entity with uuid "a" rewrites only the row whose uuid is "a".
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
      }
    };
  }

  // All three columns bind and read as plain strings, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Accessors used by the standalone callables of this package.
  static RoomDatabase getDatabase(WatchStatusDao_Impl impl) {
    return impl.__db;
  }

  // Takes the instance explicitly, so the private field can be read from the package without
  // widening its access.
  static EntityInsertionAdapter<WatchStatusEntity> getInsertionOrIgnoreAdapter(WatchStatusDao_Impl impl) {
    return impl.__insertionAdapterOfWatchStatusEntity_1;
  }

  static EntityDeletionOrUpdateAdapter<WatchStatusEntity> getUpdateAdapter(WatchStatusDao_Impl impl) {
    return impl.__updateAdapterOfWatchStatusEntity;
  }

  // Despite its name, this deletes the row matching item's uuid. The assert throws if this thread
  // is inside a suspending transaction, where this blocking call is not allowed.
  @Override
  public void update(final WatchStatusEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWatchStatusEntity.handle(item);
      // Reached only if handle returned; if it threw, endTransaction in finally rolls the delete
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Does a lazy replacing insert of item: nothing runs until subscription, and each subscription
  // repeats the insert. This path makes no not-suspending assert.
  @Override
  public io.reactivex.Completable deleteAsync(final WatchStatusEntity item) {
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWatchStatusEntity.insert(item);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Does a replacing insert and returns the row id of the written row. SQLite's REPLACE removes a
  // conflicting row first, so the id can differ from the old row's.
  @Override
  public long upsertAndReturnId(final WatchStatusEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWatchStatusEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      // A return inside try still runs finally, so endTransaction commits after
      // setTransactionSuccessful.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Does an ignoring insert and returns the id reported by insertAndReturnId. On a conflict the
  // stored row stays unchanged.
  @Override
  public long insertAndReturnId(final WatchStatusEntity inn) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWatchStatusEntity_1.insertAndReturnId(inn);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred ignoring insert: if an entity's key already exists, the stored row stays as it was.
  @Override
  public io.reactivex.Completable upsertAsync(final WatchStatusEntity inn) {
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWatchStatusEntity_1.insert(inn);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Suspending replacing insert. The true flag makes CoroutinesRoom run the callable as a
  // transaction and resume the continuation when it finishes. The Object return follows Kotlin's
  // suspend-function convention.
  @Override
  public Object insertSuspend(final WatchStatusEntity item,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWatchStatusEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Does a replacing insert of every entity in one transaction and returns row ids in list order.
  // An empty list gives an empty result, and a throw on any element rolls back all of them.
  @Override
  public List<Long> insertAllAndReturnIds(final List<WatchStatusEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfWatchStatusEntity.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the given entities by uuid.
  @Override
  public void updateAll(final List<WatchStatusEntity> inn) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity inside this single transaction, so the
      // batch commits or rolls back as a whole.
      __deletionAdapterOfWatchStatusEntity.handleMultiple(inn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts (replacing) the given entities and emits their row ids.
  @Override
  public Single<List<Long>> deleteAllSingle(final List<WatchStatusEntity> list) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Ids come back in the list's order. A throw rolls back, then reaches the subscriber as
          // the Single's error.
          List<Long> _result = __insertionAdapterOfWatchStatusEntity.insertAndReturnIdsList(list);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Inserts (replacing) the given entities.
  @Override
  public Object deleteSuspend(final List<WatchStatusEntity> list,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert(list) writes every element with the replacing statement inside this one
          // transaction.
          __insertionAdapterOfWatchStatusEntity.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Emits at most limit rows in the order the query yields them. For example, limit 5 with 3
  // stored rows gives 3 entities, limit 0 gives an empty list, and a negative limit means no upper
  // bound in SQLite.
  @Override
  public Single<List<WatchStatusEntity>> findLatest(final int limit) {
    final String _sql = "SELECT * FROM WatchStatuses LIMIT ?";
    // Acquires a pooled query with one argument slot. It is bound once here and reused by every
    // subscription, so it must not be released after the first read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<WatchStatusEntity>>() {
      @Override
      public List<WatchStatusEntity> call() throws Exception {
        // Runs on each subscription. The cursor is read directly rather than copied, and no
        // cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once before the loop; a missing column throws instead of
          // reading the wrong slot.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfResourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_name");
          final int _cursorIndexOfResourceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uuid");
          // Sized to the row count, so the list does not grow during the loop.
          final List<WatchStatusEntity> _result = new ArrayList<WatchStatusEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WatchStatusEntity _item;
            final String _tmpUuid;
            // Each column is null-checked, so a SQL NULL becomes a null field instead of being
            // read through getString.
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpResourceName;
            if (_cursor.isNull(_cursorIndexOfResourceName)) {
              _tmpResourceName = null;
            } else {
              _tmpResourceName = _cursor.getString(_cursorIndexOfResourceName);
            }
            final String _tmpResourceUuid;
            if (_cursor.isNull(_cursorIndexOfResourceUuid)) {
              _tmpResourceUuid = null;
            } else {
              _tmpResourceUuid = _cursor.getString(_cursorIndexOfResourceUuid);
            }
            _item = new WatchStatusEntity(_tmpUuid,_tmpResourceName,_tmpResourceUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only once this callable is garbage-collected,
        // because later subscriptions still need the bound statement.
        _statement.release();
      }
    });
  }
}
