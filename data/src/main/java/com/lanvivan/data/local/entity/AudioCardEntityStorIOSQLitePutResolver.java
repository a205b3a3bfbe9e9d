/*
 * Maps AudioCardEntity onto the AudioCards table for StorIO puts. The update query targets the row
 * with the entity's card_uuid, the insert query names only the table, and both write the same
 * content values. DefaultPutResolver chooses between the two.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class AudioCardEntityStorIOSQLitePutResolver extends DefaultPutResolver<AudioCardEntity> {

  @Override
  public InsertQuery mapToInsertQuery(AudioCardEntity object) {
    return InsertQuery.builder()
      .table("AudioCards")
      .build();
  }

  @Override
  public UpdateQuery mapToUpdateQuery(AudioCardEntity object) {
    return UpdateQuery.builder()
      .table("AudioCards")
      .where("card_uuid = ?")
      .whereArgs(new String[]{object.getUuid()})
      .build();
  }

  @Override
  public ContentValues mapToContentValues(AudioCardEntity object) {
    // Capacity 9 matches the nine columns put below.
    ContentValues contentValues = new ContentValues(9);
    contentValues.put("card_uuid", object.getUuid());
    contentValues.put("progress", object.getProgress());
    contentValues.put("state", object.getState());
    contentValues.put("local_status", object.getLocalStatus());
    // The boolean is written as a Boolean, which SQLite keeps as 1 or 0; the get resolver turns it
    // back with == 1.
    contentValues.put("is_hidden", object.isHidden());
    contentValues.put("changes_count", object.getChangesCount());
    contentValues.put("started_at", object.getStartedAt());
    contentValues.put("accessed_at", object.getAccessedAt());
    contentValues.put("finished_at", object.getFinishedAt());
    return contentValues;
  }
}
