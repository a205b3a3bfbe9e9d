/*
 * Builds the StorIO delete query for one audio card, matching the AudioCards row whose card_uuid
 * equals the entity's uuid.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class AudioCardEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AudioCardEntity> {

  @Override
  public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(AudioCardEntity object) {
    return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
      .table("AudioCards")
      .where("card_uuid = ?")
      .whereArgs(new String[]{object.getUuid()})
      .build();
  }
}
