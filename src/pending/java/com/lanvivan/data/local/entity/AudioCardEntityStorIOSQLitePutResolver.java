package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.d.a.c.b.d.a_2;
import com.d.a.c.c.b_2;
import com.d.a.c.c.e;

public class AudioCardEntityStorIOSQLitePutResolver extends a_2<AudioCardEntity> {

  /**
   * The insert names only the table. Its columns come entirely from mapToContentValues.
   */
  @Override
  public b_2 mapToInsertQuery(AudioCardEntity object) {
    return b_2.d()
      .a("AudioCards")
      .a();
  }

  /**
   * Matches rows whose card_uuid equals the entity's uuid, so an entity whose uuid has no stored
   * row updates nothing.
   */
  @Override
  public e mapToUpdateQuery(AudioCardEntity object) {
    return e.e()
      .a("AudioCards")
      .a("card_uuid = ?")
      .a(new String[]{object.getUuid()})
      .a();
  }

  @Override
  public ContentValues mapToContentValues(AudioCardEntity object) {
    // Capacity 9 equals the nine puts below. It is only a sizing hint, so adding a column without
    // raising it costs a resize.
    ContentValues contentValues = new ContentValues(9);
    contentValues.put("card_uuid", object.getUuid());
    contentValues.put("progress", object.getProgress());
    contentValues.put("state", object.getState());
    contentValues.put("local_status", object.getLocalStatus());
    // A Boolean is bound as 1 or 0, which the get resolver reads back with == 1.
    contentValues.put("is_hidden", object.isHidden());
    contentValues.put("changes_count", object.getChangesCount());
    contentValues.put("started_at", object.getStartedAt());
    contentValues.put("accessed_at", object.getAccessedAt());
    contentValues.put("finished_at", object.getFinishedAt());
    return contentValues;
  }
}
