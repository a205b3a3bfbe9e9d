/*
 * Rebuilds one AudioCardEntity from the current cursor row of the AudioCards table, copying each
 * column into its setter.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class AudioCardEntityStorIOSQLiteGetResolver extends DefaultGetResolver<AudioCardEntity> {

  @Override
  public AudioCardEntity mapFromCursor(Cursor cursor) {
    AudioCardEntity audioCard = new AudioCardEntity();
    // Columns are found by name, so the order of columns in the query result does not matter, but
    // every name must be present.
    audioCard.setUuid(cursor.getString(cursor.getColumnIndex("card_uuid")));
    audioCard.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
    audioCard.setState(cursor.getString(cursor.getColumnIndex("state")));
    audioCard.setLocalStatus(cursor.getString(cursor.getColumnIndex("local_status")));
    // is_hidden is read as an integer: only 1 gives true, and 0 or any other value gives false.
    audioCard.setHidden(cursor.getInt(cursor.getColumnIndex("is_hidden")) == 1);
    audioCard.setChangesCount(cursor.getLong(cursor.getColumnIndex("changes_count")));
    audioCard.setStartedAt(cursor.getLong(cursor.getColumnIndex("started_at")));
    audioCard.setAccessedAt(cursor.getLong(cursor.getColumnIndex("accessed_at")));
    audioCard.setFinishedAt(cursor.getLong(cursor.getColumnIndex("finished_at")));
    return audioCard;
  }
}
