/*
 * Maps Impressions rows to and from ImpressionEntity through one EntityWrites helper and adds the
 * table's own queries on top. Most reads filter on local_status or is_removed: findByUuids and
 * getAll return only 'pending' rows, observeAll and exists look only at rows with is_removed 0,
 * and deleteAll clears only rows that are both removed and 'updated'. Some queries return plain
 * values on the caller's thread; others wrap the same helper calls in a Maybe or an RxRoom
 * Observable and run later. Write methods pass through to the helper unchanged.
 */
package com.lanvivan.data.local.dao.impression;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import com.lanvivan.data.local.dao.EntityWrites;
import com.lanvivan.data.local.entity.table.ImpressionEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import static com.lanvivan.data.local.dao.EntityWrites.boolOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.intOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.longOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.string;

/**
 * Room data access for the Impressions table.
 */
public final class ImpressionDao_Impl extends ImpressionDao {
  private final EntityWrites<ImpressionEntity> writes;

  public ImpressionDao_Impl(RoomDatabase __db) {
    // Thirteen columns, matched by position to the thirteen values; is_removed and liked are
    // written from booleans and read back with boolOrNull.
    this.writes = new EntityWrites<ImpressionEntity>(__db, "Impressions",
        new String[] {"uuid", "content", "is_removed", "local_status", "created_at", "likes_count", "liked", "comments_count", "changes_count", "emotions", "creator_id", "resource_type", "resource_uuid"},
        value -> new Object[] {value.getUuid(), value.getContent(), value.isRemoved(), value.getLocalStatus(), value.getCreatedAt(), value.getLikesCount(), value.getLiked(), value.getCommentsCount(), value.getChangesCount(), value.getEmotions(), value.getCreatorId(), value.getResourceType(), value.getResourceUuid()});
  }

  private static ImpressionEntity read(Cursor c) {
    return new ImpressionEntity(string(c, "uuid"), string(c, "content"), boolOrNull(c, "is_removed"), string(c, "local_status"),
        longOrNull(c, "created_at"), intOrNull(c, "likes_count"), boolOrNull(c, "liked"), intOrNull(c, "comments_count"),
        longOrNull(c, "changes_count"), string(c, "emotions"), longOrNull(c, "creator_id"), string(c, "resource_type"),
        string(c, "resource_uuid"));
  }

  @Override
  public List<ImpressionEntity> findByUuids(final List<String> uuids) {
    // A row must match both conditions, so a uuid whose row is not 'pending' is left out of the
    // result.
    return writes.list(ImpressionDao_Impl::read, "SELECT * FROM Impressions WHERE local_status = 'pending' AND uuid IN (?)", uuids);
  }

  // Emits the number of impressions that are not removed, again after every write to Impressions.
  @Override
  public Observable<Integer> observeAll() {
    return RxRoom.createObservable(writes.db, false, new String[] {"Impressions"},
        (Callable<Integer>) () -> (int) writes.number("SELECT COUNT(*) FROM Impressions WHERE is_removed = 0"));
  }

  @Override
  public List<ImpressionEntity> getAll() {
    return writes.list(ImpressionDao_Impl::read, "SELECT * FROM Impressions WHERE local_status = 'pending'");
  }

  @Override
  public void deleteAll() {
    // Only rows with is_removed = 1 and local_status 'updated' are deleted; other rows, pending
    // ones included, stay.
    writes.execute("DELETE FROM Impressions WHERE is_removed = 1 AND local_status = 'updated'");
  }

  @Override
  public long count() {
    // Returns the largest changes_count over all rows, not a row count; rows holding 3, 7 and 5
    // give 7.
    return writes.number("SELECT max(changes_count) FROM Impressions");
  }

  @Override
  public long countByUuid(final String uuid) {
    return writes.number("SELECT changes_count FROM Impressions WHERE uuid = ?", uuid);
  }

  @Override
  public boolean exists(final String resourceUuid, final String resourceType) {
    // SELECT EXISTS yields 1 or 0, turned into a boolean here; a removed impression on the
    // resource does not count.
    return writes.number("SELECT EXISTS (SELECT uuid FROM Impressions WHERE resource_uuid = ? AND resource_type = ? AND is_removed = 0)", resourceUuid, resourceType) != 0;
  }

  @Override
  public void deleteByUuids(final List<String> listUuid) {
    writes.execute("DELETE FROM Impressions WHERE uuid IN (?)", listUuid);
  }

  @Override
  public Maybe<ImpressionEntity> findByUuid(final String uuid) {
    // Deferred until subscription; if the lookup gives null, the Maybe completes empty instead of
    // emitting.
    return Maybe.fromCallable(() -> writes.first(ImpressionDao_Impl::read, "SELECT * FROM Impressions WHERE uuid = ?", uuid));
  }

  // The changes count of the impression with this uuid; empty when there is none.
  @Override
  public Maybe<Long> findByResourceUuid(final String uuid) {
    // A row whose changes_count is NULL maps to null as well, so it also gives an empty Maybe
    // rather than an error.
    return Maybe.fromCallable(() -> writes.first(c -> c.isNull(0) ? null : c.getLong(0), "SELECT changes_count FROM Impressions WHERE uuid = ?", uuid));
  }

  @Override
  public void update(final ImpressionEntity value) {
    writes.update(value);
  }

  @Override
  public void updateAll(final List<ImpressionEntity> values) {
    writes.updateAll(values);
  }

  @Override
  public Completable deleteAsync(final ImpressionEntity value) {
    return writes.deleteAsync(value);
  }

  @Override
  public Completable upsertAsync(final ImpressionEntity value) {
    return writes.upsertAsync(value);
  }

  @Override
  public long upsertAndReturnId(final ImpressionEntity value) {
    return writes.upsertAndReturnId(value);
  }

  @Override
  public long insertAndReturnId(final ImpressionEntity value) {
    return writes.insertAndReturnId(value);
  }

  @Override
  public List<Long> insertAllAndReturnIds(final List<ImpressionEntity> values) {
    return writes.insertAllAndReturnIds(values);
  }

  @Override
  public Single<List<Long>> deleteAllSingle(final List<ImpressionEntity> values) {
    return writes.deleteAllSingle(values);
  }

  @Override
  public Object insertSuspend(final ImpressionEntity value, final Continuation<? super Unit> continuation) {
    // Kotlin calls this as a suspend function; the returned Object is either the result or the
    // suspension marker from writes, passed back unchanged.
    return writes.insertSuspend(value, continuation);
  }

  @Override
  public Object deleteSuspend(final List<ImpressionEntity> values, final Continuation<? super Unit> continuation) {
    return writes.deleteSuspend(values, continuation);
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
