/*
 * Maps Viewing rows to and from ViewingEntity through one EntityWrites helper, set up in the
 * constructor with the table name, seven column names and a matching value function. Two queries
 * are written here: findByStatus, a deferred Single that selects rows by local_status, and
 * replaceUuid, which changes a row's uuid in place. The remaining methods pass their entity or
 * list straight to the helper and return what it returns.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.lanvivan.data.local.entity.table.ViewingEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import static com.lanvivan.data.local.dao.EntityWrites.intOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.longOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.string;

/**
 * Room data access for the Viewing table. A viewing's status is stored in local_status.
 */
public final class ViewingDao_Impl extends ViewingDao {
  private final EntityWrites<ViewingEntity> writes;

  public ViewingDao_Impl(RoomDatabase __db) {
    // Values follow the column list position by position; getStatus is the value written to
    // local_status, and read takes it back from that same column.
    this.writes = new EntityWrites<ViewingEntity>(__db, "Viewing",
        new String[] {"uuid", "viewed_at", "position", "comicbook_uuid", "comic_card_uuid", "import_urn", "local_status"},
        value -> new Object[] {value.getUuid(), value.getViewedAt(), value.getPosition(), value.getComicbookUuid(), value.getComicCardUuid(), value.getImportUrn(), value.getStatus()});
  }

  private static ViewingEntity read(Cursor c) {
    return new ViewingEntity(string(c, "uuid"), longOrNull(c, "viewed_at"), intOrNull(c, "position"), string(c, "comicbook_uuid"),
        string(c, "comic_card_uuid"), string(c, "import_urn"), string(c, "local_status"));
  }

  @Override
  public Single<List<ViewingEntity>> findByStatus(final String status, final int limit) {
    // The arguments fill the placeholders in order, status then limit, so a limit of 10 returns at
    // most ten matching rows. The query runs when the Single is subscribed, not when this method
    // is called.
    return Single.fromCallable(() -> writes.list(ViewingDao_Impl::read, "SELECT * FROM Viewing WHERE local_status = ? LIMIT ?", status, limit));
  }

  @Override
  public void replaceUuid(final String oldUuid, final String newUuid) {
    // newUuid comes first because it fills the SET placeholder and oldUuid fills the WHERE one;
    // swapping them would rename rows the other way. If no row has oldUuid, nothing changes.
    writes.execute("UPDATE Viewing SET uuid = ? WHERE uuid = ?", newUuid, oldUuid);
  }

  public static List<Class<?>> getEmptyList() {
    // Returns the shared immutable empty list, so callers cannot add to it.
    return Collections.emptyList();
  }

  @Override
  public void update(final ViewingEntity value) {
    writes.update(value);
  }

  @Override
  public void updateAll(final List<ViewingEntity> values) {
    writes.updateAll(values);
  }

  @Override
  public Completable deleteAsync(final ViewingEntity value) {
    return writes.deleteAsync(value);
  }

  @Override
  public Completable upsertAsync(final ViewingEntity value) {
    return writes.upsertAsync(value);
  }

  @Override
  public long upsertAndReturnId(final ViewingEntity value) {
    return writes.upsertAndReturnId(value);
  }

  @Override
  public long insertAndReturnId(final ViewingEntity value) {
    return writes.insertAndReturnId(value);
  }

  @Override
  public List<Long> insertAllAndReturnIds(final List<ViewingEntity> values) {
    return writes.insertAllAndReturnIds(values);
  }

  @Override
  public Single<List<Long>> deleteAllSingle(final List<ViewingEntity> values) {
    return writes.deleteAllSingle(values);
  }

  @Override
  public Object insertSuspend(final ViewingEntity value, final Continuation<? super Unit> continuation) {
    return writes.insertSuspend(value, continuation);
  }

  @Override
  public Object deleteSuspend(final List<ViewingEntity> values, final Continuation<? super Unit> continuation) {
    return writes.deleteSuspend(values, continuation);
  }

}
