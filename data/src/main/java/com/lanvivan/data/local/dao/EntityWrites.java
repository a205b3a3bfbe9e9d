/*
 * Gives the hand-written DAOs one helper per table: the constructor builds INSERT OR REPLACE,
 * INSERT OR IGNORE and DELETE-by-key statements from a column list and a function that turns an
 * entity into one value per column. The static read helpers turn cursor columns back into boxed or
 * defaulted values. Queries go through acquire, which expands a List argument into as many
 * placeholders as it has items, and list, first and number read the rows. Every write runs inside
 * inTransaction, so a throwing step rolls back.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The writes and plain queries shared by the DAOs whose generated implementation the app lacks
 * (audio cards, comic cards, viewings, received socket messages, impressions). Each BaseDao write
 * uses the adapter that the generated DAOs use for it: update and updateAll delete, deleteAsync,
 * upsertAndReturnId, insertSuspend, insertAllAndReturnIds, deleteAllSingle and deleteSuspend write
 * with INSERT OR REPLACE, insertAndReturnId and upsertAsync with INSERT OR IGNORE.
 */
public final class EntityWrites<T> {
  /**
   * Turns an entity into one value per column, in the constructor's column order; item 0 must be
   * the key.
   */
  public interface Values<T> {
    Object[] of(T value);
  }

  /**
   * Builds one result from the cursor's current row; list calls it once per row.
   */
  public interface Reader<T> {
    T read(Cursor cursor);
  }

  public final RoomDatabase db;

  private final EntityInsertionAdapter<T> replaceAdapter;

  private final EntityInsertionAdapter<T> ignoreAdapter;

  private final EntityDeletionOrUpdateAdapter<T> deleteAdapter;

  /**
   * Example: table AudioCards with columns card_uuid and progress gives the shared tail INTO
   * `AudioCards` (`card_uuid`,`progress`) VALUES (?,?), which both insert adapters prefix with
   * their conflict clause.
   */
  public EntityWrites(RoomDatabase db, String table, String[] columns, final Values<T> values) {
    this.db = db;
    final StringBuilder names = new StringBuilder();
    final StringBuilder marks = new StringBuilder();
    for (String column : columns) {
      names.append(names.length() == 0 ? "`" : ",`").append(column).append('`');
      marks.append(marks.length() == 0 ? "?" : ",?");
    }
    final String insert = " INTO `" + table + "` (" + names + ") VALUES (" + marks + ")";
    this.replaceAdapter = new EntityInsertionAdapter<T>(db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE" + insert;
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, T value) {
        // values.of runs once per bound entity and bindAll binds its items at 1..n, so the array
        // must hold one value per column in order.
        bindAll(stmt, values.of(value));
      }
    };
    this.ignoreAdapter = new EntityInsertionAdapter<T>(db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE" + insert;
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, T value) {
        bindAll(stmt, values.of(value));
      }
    };
    // The key is the first column of every table these DAOs write.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<T>(db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `" + table + "` WHERE `" + columns[0] + "` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, T value) {
        // Only the key goes to the single placeholder; the rest of the array is built and dropped.
        bindValue(stmt, 1, values.of(value)[0]);
      }
    };
  }

  /**
   * Chooses the SQLite type from the runtime class: Boolean becomes 1 or 0, Float and Double a
   * double, any other Number a long; any other class fails the Number cast.
   */
  public static void bindValue(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof String) {
      stmt.bindString(index, (String) value);
    } else if (value instanceof Boolean) {
      stmt.bindLong(index, ((Boolean) value) ? 1 : 0);
    } else if (value instanceof Float || value instanceof Double) {
      stmt.bindDouble(index, ((Number) value).doubleValue());
    } else {
      stmt.bindLong(index, ((Number) value).longValue());
    }
  }

  public static void bindAll(SupportSQLiteStatement stmt, Object[] values) {
    for (int i = 0; i < values.length; i++) {
      bindValue(stmt, i + 1, values[i]);
    }
  }

  /**
   * getColumnIndexOrThrow throws when the column is missing from the result, so each name must
   * match the query's output.
   */
  public static String string(Cursor cursor, String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  public static Long longOrNull(Cursor cursor, String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }

  public static long longOrZero(Cursor cursor, String column) {
    final Long value = longOrNull(cursor, column);
    return value == null ? 0L : value;
  }

  /**
   * Reads a long and narrows it, so a stored value beyond the int range wraps.
   */
  public static Integer intOrNull(Cursor cursor, String column) {
    final Long value = longOrNull(cursor, column);
    return value == null ? null : value.intValue();
  }

  public static Boolean boolOrNull(Cursor cursor, String column) {
    final Long value = longOrNull(cursor, column);
    return value == null ? null : value != 0;
  }

  public static float floatOrZero(Cursor cursor, String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? 0f : cursor.getFloat(index);
  }

  /** Binds args in order; a List arg takes one placeholder for each item, where the SQL has "(?)". */
  public static RoomSQLiteQuery acquire(String sql, Object... args) {
    final StringBuilder builder = StringUtil.newStringBuilder();
    final List<Object> flat = new ArrayList<Object>();
    int from = 0;
    for (Object arg : args) {
      // Each arg consumes the next ?; the SQL needs at least one ? per arg, else indexOf gives -1
      // and the append throws.
      final int mark = sql.indexOf('?', from);
      builder.append(sql, from, mark);
      if (arg instanceof List) {
        // Example: "uuid IN (?)" with three uuids becomes "uuid IN (?,?,?)" and the three items
        // are bound at 1, 2 and 3; an empty list adds no placeholder.
        StringUtil.appendPlaceholders(builder, ((List<?>) arg).size());
        flat.addAll((List<?>) arg);
      } else {
        builder.append('?');
        flat.add(arg);
      }
      from = mark + 1;
    }
    builder.append(sql.substring(from));
    // Null binds NULL, any Number a long (a Float loses its fraction), and everything else,
    // Booleans included, its toString text.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), flat.size());
    for (int i = 0; i < flat.size(); i++) {
      final Object value = flat.get(i);
      if (value == null) {
        statement.bindNull(i + 1);
      } else if (value instanceof Number) {
        statement.bindLong(i + 1, ((Number) value).longValue());
      } else {
        statement.bindString(i + 1, value.toString());
      }
    }
    return statement;
  }

  public <R> List<R> list(Reader<R> reader, String sql, Object... args) {
    final RoomSQLiteQuery statement = acquire(sql, args);
    // The cursor is not copied into memory; it is read here and closed before returning.
    final Cursor cursor = DBUtil.query(db, statement, false, null);
    try {
      final List<R> result = new ArrayList<R>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(reader.read(cursor));
      }
      return result;
    } finally {
      // The statement goes back to Room's pool only after the cursor is closed.
      cursor.close();
      statement.release();
    }
  }

  public <R> R first(Reader<R> reader, String sql, Object... args) {
    final List<R> result = list(reader, sql, args);
    return result.isEmpty() ? null : result.get(0);
  }

  public long number(String sql, Object... args) {
    // Reads column 0 only; no row and a NULL value both end as 0, so max() over an empty table
    // gives 0.
    final Long result = first(cursor -> cursor.isNull(0) ? null : cursor.getLong(0), sql, args);
    return result == null ? 0L : result;
  }

  public void execute(String sql, Object... args) {
    // acquire is used for its expanded SQL text; the same args are bound again onto the compiled
    // statement with bindValue, which keeps Booleans as 1 or 0.
    final RoomSQLiteQuery query = acquire(sql, args);
    final SupportSQLiteStatement stmt = db.compileStatement(query.getSql());
    int index = 1;
    for (Object arg : args) {
      if (arg instanceof List) {
        for (Object item : (List<?>) arg) {
          bindValue(stmt, index++, item);
        }
      } else {
        bindValue(stmt, index++, arg);
      }
    }
    query.release();
    // The statement is compiled before the transaction starts and closed after it ends, whether or
    // not the update committed.
    db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      try {
        stmt.close();
      } catch (IOException ignored) {
        // The statement holds no buffered output, so a failed close loses nothing.
      }
    }
  }

  /**
   * Marks the transaction successful only after the body returns, so a throwing body rolls back;
   * checked exceptions are wrapped in RuntimeException and runtime ones pass through.
   */
  private <R> R inTransaction(Callable<R> body) {
    db.beginTransaction();
    try {
      final R result = body.call();
      db.setTransactionSuccessful();
      return result;
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      db.endTransaction();
    }
  }

  public void update(T value) {
    // Blocking calls throw here if a coroutine-based Room transaction is active.
    db.assertNotSuspendingTransaction();
    inTransaction(() -> {
      deleteAdapter.handle(value);
      return null;
    });
  }

  public void updateAll(List<T> values) {
    db.assertNotSuspendingTransaction();
    inTransaction(() -> deleteAdapter.handleMultiple(values));
  }

  public Completable deleteAsync(T value) {
    // Deferred: the callable, and so the transaction, run only on subscription, on whatever
    // scheduler subscribes.
    return Completable.fromCallable(() -> inTransaction(() -> {
      replaceAdapter.insert(value);
      return Unit.INSTANCE;
    }));
  }

  public Completable upsertAsync(T value) {
    return Completable.fromCallable(() -> inTransaction(() -> {
      ignoreAdapter.insert(value);
      return Unit.INSTANCE;
    }));
  }

  public long upsertAndReturnId(T value) {
    db.assertNotSuspendingTransaction();
    return inTransaction(() -> replaceAdapter.insertAndReturnId(value));
  }

  public long insertAndReturnId(T value) {
    db.assertNotSuspendingTransaction();
    return inTransaction(() -> ignoreAdapter.insertAndReturnId(value));
  }

  public List<Long> insertAllAndReturnIds(List<T> values) {
    db.assertNotSuspendingTransaction();
    // All rows share one transaction, so a failure on any of them rolls back the whole list; ids
    // come back in input order.
    return inTransaction(() -> replaceAdapter.insertAndReturnIdsList(values));
  }

  public Single<List<Long>> deleteAllSingle(List<T> values) {
    return Single.fromCallable(() -> inTransaction(() -> replaceAdapter.insertAndReturnIdsList(values)));
  }

  public Object insertSuspend(T value, Continuation<? super Unit> continuation) {
    // The true flag sends the callable to Room's transaction dispatcher, and inTransaction opens
    // the transaction itself.
    return CoroutinesRoom.execute(db, true, () -> inTransaction(() -> {
      replaceAdapter.insert(value);
      return Unit.INSTANCE;
    }), continuation);
  }

  public Object deleteSuspend(List<T> values, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, () -> inTransaction(() -> {
      replaceAdapter.insert(values);
      return Unit.INSTANCE;
    }), continuation);
  }
}
