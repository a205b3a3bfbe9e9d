/*
 * Reads and writes audiobook listening cards for Room through one EntityWrites helper, which
 * builds the insert and delete statements from the column list below and runs every query. Rows
 * are mapped by read; both list queries keep only rows whose local_status is pending, and the
 * audiobook lookups join through BY_AUDIOBOOK. The blocking calls run on the caller's thread,
 * while the coroutine and Flow variants hand the same query to CoroutinesRoom.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.lanvivan.data.local.entity.table.AudioCardEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import static com.lanvivan.data.local.dao.EntityWrites.boolOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.floatOrZero;
import static com.lanvivan.data.local.dao.EntityWrites.intOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.longOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.longOrZero;
import static com.lanvivan.data.local.dao.EntityWrites.string;

/**
 * Room data access for the AudioCards table, keyed by card_uuid. An audiobook reaches its card
 * through Audiobooks.audio_card_uuid.
 */
public final class AudioCardDao_Impl extends AudioCardDao {
  /**
   * Ends with the audiobook placeholder so deleteByAudiobookUuid can append further conditions to
   * its WHERE clause.
   */
  private static final String BY_AUDIOBOOK = "SELECT AudioCards.* FROM AudioCards INNER JOIN Audiobooks ON Audiobooks.audio_card_uuid = AudioCards.card_uuid WHERE Audiobooks.uuid = ?";

  private final EntityWrites<AudioCardEntity> writes;

  public AudioCardDao_Impl(RoomDatabase __db) {
    // card_uuid comes first because EntityWrites deletes by the first column, and the value array
    // must list the getters in the same order as the names.
    this.writes = new EntityWrites<AudioCardEntity>(__db, "AudioCards",
        new String[] {"card_uuid", "progress", "speed", "state", "local_status", "is_hidden", "changes_count", "started_at", "accessed_at", "finished_at", "preview_finished_at", "preview_finished_in_cycle"},
        value -> new Object[] {value.getUuid(), value.getProgress(), value.getSpeed(), value.getState(), value.getLocalStatus(), value.isHidden(), value.getChangesCount(), value.getStartedAt(), value.getAccessedAt(), value.getFinishedAt(), value.getPreviewFinishedAt(), value.getPreviewFinishedInCycle()});
  }

  private static AudioCardEntity read(Cursor c) {
    // A NULL speed reads as 0 and a NULL preview_finished_at as 0; the other nullable columns stay
    // null.
    return new AudioCardEntity(string(c, "card_uuid"), intOrNull(c, "progress"), floatOrZero(c, "speed"), string(c, "state"),
        string(c, "local_status"), boolOrNull(c, "is_hidden"), longOrNull(c, "changes_count"), longOrNull(c, "started_at"),
        longOrNull(c, "accessed_at"), longOrNull(c, "finished_at"), longOrZero(c, "preview_finished_at"),
        string(c, "preview_finished_in_cycle"));
  }

  @Override
  public AudioCardEntity getByUuid(final String uuid) {
    return writes.first(AudioCardDao_Impl::read, "SELECT * FROM AudioCards WHERE card_uuid = ?", uuid);
  }

  @Override
  public List<AudioCardEntity> getByUuids(final List<String> uuids) {
    // The list fills the (?) with one placeholder per uuid, so three uuids become IN (?,?,?); only
    // pending cards among them come back.
    return writes.list(AudioCardDao_Impl::read, "SELECT * FROM AudioCards WHERE local_status = 'pending' AND card_uuid IN (?)", uuids);
  }

  @Override
  public void deleteByUuids(final List<String> uuids) {
    writes.execute("DELETE FROM AudioCards WHERE card_uuid IN (?)", uuids);
  }

  @Override
  public void deleteAll() {
    // Removes only cards both marked removed and already updated; every other row stays.
    writes.execute("DELETE FROM AudioCards WHERE state = 'removed' AND local_status = 'updated'");
  }

  @Override
  public long countByUuid(final String uuid) {
    // Returns 0 both for a missing card and for a NULL changes_count.
    return writes.number("SELECT changes_count FROM AudioCards WHERE card_uuid = ?", uuid);
  }

  @Override
  public long count() {
    // Highest changes_count over all cards, or 0 when the table is empty, since max() then yields
    // NULL.
    return writes.number("SELECT max(changes_count) FROM AudioCards");
  }

  @Override
  public List<AudioCardEntity> getAll() {
    return writes.list(AudioCardDao_Impl::read, "SELECT * FROM AudioCards WHERE local_status = 'pending'");
  }

  @Override
  public Object getByAudiobookUuid(final String audiobookUuid, final Continuation<? super AudioCardEntity> continuation) {
    // Runs outside a transaction under CoroutinesRoom and resumes with the first joined card, or
    // null when none matches.
    return CoroutinesRoom.execute(writes.db, false, () -> writes.first(AudioCardDao_Impl::read, BY_AUDIOBOOK, audiobookUuid), continuation);
  }

  @Override
  public Flow<AudioCardEntity> observeByAudiobookUuid(final String audiobookUuid) {
    // The Flow reruns the query whenever AudioCards or Audiobooks change, since either side of the
    // join can alter the result.
    return CoroutinesRoom.createFlow(writes.db, false, new String[] {"AudioCards", "Audiobooks"},
        () -> writes.first(AudioCardDao_Impl::read, BY_AUDIOBOOK, audiobookUuid));
  }

  // Whether the audiobook has a card that is not removed.
  @Override
  public Object deleteByAudiobookUuid(final String audiobookUuid, final Continuation<? super Boolean> continuation) {
    // EXISTS gives 1 or 0, so the comparison turns it into a Boolean; the added condition lands
    // after the audiobook placeholder.
    return CoroutinesRoom.execute(writes.db, false,
        () -> writes.number("SELECT EXISTS (" + BY_AUDIOBOOK + " AND AudioCards.state != 'removed')", audiobookUuid) != 0, continuation);
  }

  @Override
  public void update(final AudioCardEntity value) {
    writes.update(value);
  }

  @Override
  public void updateAll(final List<AudioCardEntity> values) {
    writes.updateAll(values);
  }

  @Override
  public Completable deleteAsync(final AudioCardEntity value) {
    return writes.deleteAsync(value);
  }

  @Override
  public Completable upsertAsync(final AudioCardEntity value) {
    return writes.upsertAsync(value);
  }

  @Override
  public long upsertAndReturnId(final AudioCardEntity value) {
    return writes.upsertAndReturnId(value);
  }

  @Override
  public long insertAndReturnId(final AudioCardEntity value) {
    return writes.insertAndReturnId(value);
  }

  @Override
  public List<Long> insertAllAndReturnIds(final List<AudioCardEntity> values) {
    return writes.insertAllAndReturnIds(values);
  }

  @Override
  public Single<List<Long>> deleteAllSingle(final List<AudioCardEntity> values) {
    return writes.deleteAllSingle(values);
  }

  @Override
  public Object insertSuspend(final AudioCardEntity value, final Continuation<? super Unit> continuation) {
    return writes.insertSuspend(value, continuation);
  }

  @Override
  public Object deleteSuspend(final List<AudioCardEntity> values, final Continuation<? super Unit> continuation) {
    return writes.deleteSuspend(values, continuation);
  }

  /**
   * An immutable empty list; callers cannot add to it.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
