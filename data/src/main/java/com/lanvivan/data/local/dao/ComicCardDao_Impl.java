/*
 * Reads and writes comic reading cards through an EntityWrites helper keyed by the uuid column.
 * Rows come back through read, list queries keep only rows whose local_status is pending, and
 * counts come from changes_count. Each write forwards to the helper, which runs it inside a
 * transaction.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.lanvivan.data.local.entity.table.ComicCardEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import static com.lanvivan.data.local.dao.EntityWrites.boolOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.intOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.longOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.longOrZero;
import static com.lanvivan.data.local.dao.EntityWrites.string;

/**
 * Room data access for the ComicCards table.
 */
public final class ComicCardDao_Impl extends ComicCardDao {
  private final EntityWrites<ComicCardEntity> writes;

  public ComicCardDao_Impl(RoomDatabase __db) {
    // uuid leads the column list because deletes match the first column; the getters in the value
    // array follow the names one for one.
    this.writes = new EntityWrites<ComicCardEntity>(__db, "ComicCards",
        new String[] {"uuid", "state", "started_at", "accessed_at", "finished_at", "is_hidden", "progress", "changes_count", "local_status", "preview_finished_at", "preview_finished_in_cycle"},
        value -> new Object[] {value.getUuid(), value.getState(), value.getStartedAt(), value.getAccessedAt(), value.getFinishedAt(), value.isHidden(), value.getProgress(), value.getChangesCount(), value.getLocalStatus(), value.getPreviewFinishedAt(), value.getPreviewFinishedInCycle()});
  }

  private static ComicCardEntity read(Cursor c) {
    // A NULL preview_finished_at reads as 0; the other nullable columns keep null.
    return new ComicCardEntity(string(c, "uuid"), string(c, "state"), longOrNull(c, "started_at"), longOrNull(c, "accessed_at"),
        longOrNull(c, "finished_at"), boolOrNull(c, "is_hidden"), intOrNull(c, "progress"), longOrNull(c, "changes_count"),
        string(c, "local_status"), longOrZero(c, "preview_finished_at"), string(c, "preview_finished_in_cycle"));
  }

  @Override
  public long countByUuid(final String uuid) {
    // 0 when no card has this uuid or its changes_count is NULL.
    return writes.number("SELECT changes_count FROM ComicCards WHERE uuid = ?", uuid);
  }

  @Override
  public List<ComicCardEntity> getByUuids(final List<String> uuids) {
    // The list argument expands (?) into one placeholder per uuid; rows that are not pending are
    // left out even when their uuid is listed.
    return writes.list(ComicCardDao_Impl::read, "SELECT * FROM ComicCards WHERE local_status = 'pending' AND uuid IN (?)", uuids);
  }

  @Override
  public void deleteByUuids(final List<String> uuid) {
    // Deletes every listed card whatever its state, in one transaction.
    writes.execute("DELETE FROM ComicCards WHERE uuid IN (?)", uuid);
  }

  @Override
  public long count() {
    // The largest changes_count in the table; an empty table gives NULL from max(), which reads as
    // 0.
    return writes.number("SELECT max(changes_count) FROM ComicCards");
  }

  @Override
  public List<ComicCardEntity> getAll() {
    return writes.list(ComicCardDao_Impl::read, "SELECT * FROM ComicCards WHERE local_status = 'pending'");
  }

  @Override
  public void deleteAll() {
    // Purges cards marked removed whose local status is updated; nothing else is touched.
    writes.execute("DELETE FROM ComicCards WHERE state = 'removed' AND local_status = 'updated'");
  }

  @Override
  public void update(final ComicCardEntity value) {
    // Removes the row whose uuid matches, through the helper's delete adapter.
    writes.update(value);
  }

  @Override
  public void updateAll(final List<ComicCardEntity> values) {
    writes.updateAll(values);
  }

  @Override
  public Completable deleteAsync(final ComicCardEntity value) {
    // Nothing runs until the Completable is subscribed.
    return writes.deleteAsync(value);
  }

  @Override
  public Completable upsertAsync(final ComicCardEntity value) {
    return writes.upsertAsync(value);
  }

  @Override
  public long upsertAndReturnId(final ComicCardEntity value) {
    return writes.upsertAndReturnId(value);
  }

  @Override
  public long insertAndReturnId(final ComicCardEntity value) {
    return writes.insertAndReturnId(value);
  }

  @Override
  public List<Long> insertAllAndReturnIds(final List<ComicCardEntity> values) {
    return writes.insertAllAndReturnIds(values);
  }

  @Override
  public Single<List<Long>> deleteAllSingle(final List<ComicCardEntity> values) {
    return writes.deleteAllSingle(values);
  }

  @Override
  public Object insertSuspend(final ComicCardEntity value, final Continuation<? super Unit> continuation) {
    return writes.insertSuspend(value, continuation);
  }

  @Override
  public Object deleteSuspend(final List<ComicCardEntity> values, final Continuation<? super Unit> continuation) {
    return writes.deleteSuspend(values, continuation);
  }

  public static List<Class<?>> emptyList() {
    // An immutable empty list of classes.
    return Collections.emptyList();
  }
}
