/*
 * Maps ReceiveSocketMessageTable rows to and from ReceiveSocketMessageEntity, and runs every
 * operation through one shared EntityWrites helper. The constructor gives the helper the table
 * name, its column names and a function that turns an entity into column values. read turns a
 * cursor row back into an entity. The one query, findByUuids, is written here; each write method
 * passes its argument straight to the helper and returns what the helper returns.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.lanvivan.data.local.entity.table.ReceiveSocketMessageEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import static com.lanvivan.data.local.dao.EntityWrites.longOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.string;

/**
 * Room data access for the ReceiveSocketMessageTable table: the uuids of the socket messages
 * already received, with the time they came.
 */
public final class ReceiveSocketMessageDao_Impl extends ReceiveSocketMessageDao {
  /**
   * Created once in the constructor and used by every method, so all of them address the same
   * database and table.
   */
  private final EntityWrites<ReceiveSocketMessageEntity> writes;

  public ReceiveSocketMessageDao_Impl(RoomDatabase __db) {
    // The values lambda lists uuid then timestamp, the same order as the column names beside it; a
    // new column must go at the same position in both arrays.
    this.writes = new EntityWrites<ReceiveSocketMessageEntity>(__db, "ReceiveSocketMessageTable",
        new String[] {"uuid", "timestamp"}, value -> new Object[] {value.getUuid(), value.getTimestamp()});
  }

  private static ReceiveSocketMessageEntity read(Cursor c) {
    // Builds an entity from the cursor's current row, naming each column, so the order of columns
    // in the query does not matter.
    return new ReceiveSocketMessageEntity(string(c, "uuid"), longOrNull(c, "timestamp"));
  }

  @Override
  public Single<List<ReceiveSocketMessageEntity>> findByUuids(final List<String> uuids) {
    // Nothing runs until subscription, and each subscriber runs the SELECT again against the uuids
    // list captured here.
    return Single.fromCallable(() -> writes.list(ReceiveSocketMessageDao_Impl::read, "SELECT * FROM ReceiveSocketMessageTable WHERE uuid IN (?)", uuids));
  }

  @Override
  public void update(final ReceiveSocketMessageEntity value) {
    writes.update(value);
  }

  @Override
  public void updateAll(final List<ReceiveSocketMessageEntity> values) {
    writes.updateAll(values);
  }

  @Override
  public Completable deleteAsync(final ReceiveSocketMessageEntity value) {
    return writes.deleteAsync(value);
  }

  @Override
  public Completable upsertAsync(final ReceiveSocketMessageEntity value) {
    return writes.upsertAsync(value);
  }

  @Override
  public long upsertAndReturnId(final ReceiveSocketMessageEntity value) {
    return writes.upsertAndReturnId(value);
  }

  @Override
  public long insertAndReturnId(final ReceiveSocketMessageEntity value) {
    return writes.insertAndReturnId(value);
  }

  @Override
  public List<Long> insertAllAndReturnIds(final List<ReceiveSocketMessageEntity> values) {
    return writes.insertAllAndReturnIds(values);
  }

  @Override
  public Single<List<Long>> deleteAllSingle(final List<ReceiveSocketMessageEntity> values) {
    return writes.deleteAllSingle(values);
  }

  @Override
  public Object insertSuspend(final ReceiveSocketMessageEntity value, final Continuation<? super Unit> continuation) {
    return writes.insertSuspend(value, continuation);
  }

  @Override
  public Object deleteSuspend(final List<ReceiveSocketMessageEntity> values, final Continuation<? super Unit> continuation) {
    return writes.deleteSuspend(values, continuation);
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
