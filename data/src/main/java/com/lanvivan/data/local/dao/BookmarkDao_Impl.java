/*
 * Reads and writes bookmark rows in the Room `UserBookmarks` table on behalf of `BookmarkDao`. The
 * constructor builds four statement adapters (insert-or-replace, insert-or-ignore, delete by uuid,
 * full-row update by uuid) and one shared delete statement, and the DAO methods run these inside
 * begin/mark-successful/end transactions so that any throw rolls the write back. The synchronous
 * methods first assert they are not inside a suspending transaction; the Rx methods defer their
 * work until subscription, the coroutine methods go through `CoroutinesRoom.execute`, and
 * `observeByBookUuids` re-queries whenever the table changes. Every row read maps the nine columns
 * into the `UserBookmarkEntity` constructor, turning SQL NULL into null and `is_removed` into a
 * boolean. Package-level static accessors hand the database and two of the adapters to the
 * callables in this package.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.UserBookmarkEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDao_Impl implements BookmarkDao {
  // Database that compiles every statement here and owns the transactions that wrap each write.
  private final RoomDatabase __db;

  // Insert-or-replace adapter: a row that collides on a unique constraint is overwritten.
  // `deleteAsync`, `upsertAndReturnId`, `insertSuspend`, `insertAllAndReturnIds`,
  // `deleteAllSingle` and `deleteSuspend` use it.
  private final EntityInsertionAdapter<UserBookmarkEntity> __insertionAdapterOfUserBookmarkEntity;

  // Insert-or-ignore adapter: a colliding row is skipped and the stored row stays as it was.
  // `insertAndReturnId`, `upsertAsync` and `InsertIgnoreCallable` (through the accessor) use it.
  private final EntityInsertionAdapter<UserBookmarkEntity> __insertionAdapterOfUserBookmarkEntity_1;

  // Deletes the row whose uuid matches the entity's uuid; the other fields are not bound.
  // `updateAll` and `update` use it.
  private final EntityDeletionOrUpdateAdapter<UserBookmarkEntity> __deletionAdapterOfUserBookmarkEntity;

  // Rewrites all nine columns of the row matched by uuid. This class reaches it only through
  // `getUpdateAdapter`, and a constraint conflict aborts the statement with an exception.
  private final EntityDeletionOrUpdateAdapter<UserBookmarkEntity> __updateAdapterOfUserBookmarkEntity;

  // Shared, reusable delete statement that `deleteAll` acquires and releases around each run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRemoved;

  public BookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBookmarkEntity = new EntityInsertionAdapter<UserBookmarkEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UserBookmarks` (`uuid`,`content`,`cfi`,`created_at`,`is_removed`,`book_uuid`,`progress`,`changes_count`,`local_status`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserBookmarkEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getCfi() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCfi());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreatedAt());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers below turn it
        // back with `!= 0`.
        _tmp = value.isRemoved() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getBookUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBookUuid());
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
      }
    };
    this.__insertionAdapterOfUserBookmarkEntity_1 = new EntityInsertionAdapter<UserBookmarkEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `UserBookmarks` (`uuid`,`content`,`cfi`,`created_at`,`is_removed`,`book_uuid`,`progress`,`changes_count`,`local_status`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserBookmarkEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getCfi() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCfi());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreatedAt());
        }
        final int _tmp;
        _tmp = value.isRemoved() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getBookUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBookUuid());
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
      }
    };
    this.__deletionAdapterOfUserBookmarkEntity = new EntityDeletionOrUpdateAdapter<UserBookmarkEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UserBookmarks` WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserBookmarkEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfUserBookmarkEntity = new EntityDeletionOrUpdateAdapter<UserBookmarkEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `UserBookmarks` SET `uuid` = ?,`content` = ?,`cfi` = ?,`created_at` = ?,`is_removed` = ?,`book_uuid` = ?,`progress` = ?,`changes_count` = ?,`local_status` = ? WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserBookmarkEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getCfi() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCfi());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreatedAt());
        }
        final int _tmp;
        _tmp = value.isRemoved() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getBookUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBookUuid());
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
        // Placeholder 10 is the WHERE key, taken from the same uuid. An entity whose uuid has no
        // stored row therefore changes nothing, and a null uuid matches no row because `= NULL` is
        // never true.
        if (value.getUuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteRemoved = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows that are both flagged removed and marked 'updated'; rows in any other
        // state survive.
        final String _query = "DELETE FROM UserBookmarks WHERE is_removed = 1 AND local_status = 'updated'";
        return _query;
      }
    };
  }

  // Accessors used by the callables declared in this package.
  static RoomDatabase getDb(BookmarkDao_Impl dao) {
    return dao.__db;
  }

  // Gives `InsertIgnoreCallable` the ignore adapter, so a duplicate entity is skipped instead of
  // replacing the stored row.
  static EntityInsertionAdapter<UserBookmarkEntity> getInsertIgnoreAdapter(BookmarkDao_Impl dao) {
    return dao.__insertionAdapterOfUserBookmarkEntity_1;
  }

  // The only route to the update adapter, used by `UpdateCallable`.
  static EntityDeletionOrUpdateAdapter<UserBookmarkEntity> getUpdateAdapter(BookmarkDao_Impl dao) {
    return dao.__updateAdapterOfUserBookmarkEntity;
  }

  @Override
  public Completable deleteAsync(final UserBookmarkEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserBookmarkEntity.insert(entity);
          // Marking success before `endTransaction` commits the write. If the insert throws, this
          // is skipped and `endTransaction` in the finally block rolls back.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public long upsertAndReturnId(final UserBookmarkEntity entity) {
    // Stops this blocking call from running inside a coroutine-held transaction, where Room throws
    // instead of blocking.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserBookmarkEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertAndReturnId(final UserBookmarkEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserBookmarkEntity_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable upsertAsync(final UserBookmarkEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserBookmarkEntity_1.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Object insertSuspend(final UserBookmarkEntity entity, final Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserBookmarkEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteByUuids(final List<String> uuids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM UserBookmarks WHERE uuid IN (");
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens outside the transaction; only the delete itself runs inside it, so a failure
    // leaves the table unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllAndReturnIds(final List<UserBookmarkEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfUserBookmarkEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserBookmarkEntity> getAll() {
    final String _sql = "SELECT * FROM UserBookmarks WHERE local_status = 'pending'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // `false` means the cursor is read directly, not copied first, and no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before the loop, so the order of `SELECT *`
      // does not matter; a missing column throws.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCfi = CursorUtil.getColumnIndexOrThrow(_cursor, "cfi");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfIsRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_removed");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfChangesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_count");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
      // The list is presized to the row count to avoid regrowth.
      final List<UserBookmarkEntity> _result = new ArrayList<UserBookmarkEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserBookmarkEntity _item;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpCfi;
        if (_cursor.isNull(_cursorIndexOfCfi)) {
          _tmpCfi = null;
        } else {
          _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
        }
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final boolean _tmpIsRemoved;
        final int _tmp;
        // Read without a null check: a NULL `is_removed` reads as 0 and maps to false.
        _tmp = _cursor.getInt(_cursorIndexOfIsRemoved);
        _tmpIsRemoved = _tmp != 0;
        final String _tmpBookUuid;
        if (_cursor.isNull(_cursorIndexOfBookUuid)) {
          _tmpBookUuid = null;
        } else {
          _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        }
        final Integer _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          // `progress` is bound as a long when written but read back as an int.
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
        _item = new UserBookmarkEntity(_tmpUuid,_tmpContent,_tmpCfi,_tmpCreatedAt,_tmpIsRemoved,_tmpBookUuid,_tmpProgress,_tmpChangesCount,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query back to Room's pool both happen even if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRemoved.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The outer finally returns the shared statement even when the transaction fails, so the
      // next caller can acquire it.
      __preparedStmtOfDeleteRemoved.release(_stmt);
    }
  }

  @Override
  public void updateAll(final List<UserBookmarkEntity> userBookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserBookmarkEntity.handleMultiple(userBookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<UserBookmarkEntity>> observeByBookUuids(final List<String> bookUuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM UserBookmarks WHERE is_removed = 0 AND book_uuid in (");
    final int _inputSize = bookUuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY created_at DESC");
    final String _sql = _stringBuilder.toString();
    // Sized to the number of uuids, so the statement holds exactly as many arguments as
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : bookUuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Re-runs the callable each time Room invalidates `UserBookmarks`; `false` means the query is
    // not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"UserBookmarks"}, new Callable<List<UserBookmarkEntity>>() {
      @Override
      public List<UserBookmarkEntity> call() throws Exception {
        // Each emission reuses the same bound statement, so it is not released after the cursor
        // closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCfi = CursorUtil.getColumnIndexOrThrow(_cursor, "cfi");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfIsRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_removed");
          final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChangesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_count");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
          final List<UserBookmarkEntity> _result = new ArrayList<UserBookmarkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserBookmarkEntity _item_1;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCfi;
            if (_cursor.isNull(_cursorIndexOfCfi)) {
              _tmpCfi = null;
            } else {
              _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
            }
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final boolean _tmpIsRemoved;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRemoved);
            _tmpIsRemoved = _tmp != 0;
            final String _tmpBookUuid;
            if (_cursor.isNull(_cursorIndexOfBookUuid)) {
              _tmpBookUuid = null;
            } else {
              _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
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
            _item_1 = new UserBookmarkEntity(_tmpUuid,_tmpContent,_tmpCfi,_tmpCreatedAt,_tmpIsRemoved,_tmpBookUuid,_tmpProgress,_tmpChangesCount,_tmpStatus);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays bound for the Flowable's whole life, so it is released only when the
        // callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public long count() {
    final String _sql = "SELECT max(changes_count) FROM UserBookmarks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate always yields one row. On an empty table `max` is NULL, and `getLong` reads
      // that NULL as 0, so the result is 0 either way.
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

  @Override
  public Single<List<Long>> deleteAllSingle(final List<UserBookmarkEntity> entities) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfUserBookmarkEntity.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Object deleteSuspend(final List<UserBookmarkEntity> userBookmarks, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserBookmarkEntity.insert(userBookmarks);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public UserBookmarkEntity getByUuid(final String uuid) {
    final String _sql = "SELECT * FROM UserBookmarks WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCfi = CursorUtil.getColumnIndexOrThrow(_cursor, "cfi");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfIsRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_removed");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfChangesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_count");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
      final UserBookmarkEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpCfi;
        if (_cursor.isNull(_cursorIndexOfCfi)) {
          _tmpCfi = null;
        } else {
          _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
        }
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final boolean _tmpIsRemoved;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRemoved);
        _tmpIsRemoved = _tmp != 0;
        final String _tmpBookUuid;
        if (_cursor.isNull(_cursorIndexOfBookUuid)) {
          _tmpBookUuid = null;
        } else {
          _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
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
        _result = new UserBookmarkEntity(_tmpUuid,_tmpContent,_tmpCfi,_tmpCreatedAt,_tmpIsRemoved,_tmpBookUuid,_tmpProgress,_tmpChangesCount,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long countByUuid(final String uuid) {
    final String _sql = "SELECT changes_count FROM UserBookmarks WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  @Override
  public void update(final UserBookmarkEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserBookmarkEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every field maps straight to a String, Long, Integer
    // or boolean column.
    return Collections.emptyList();
  }
}
