/*
 * Builds the StorIO delete query for one audiobook, matching the Audiobooks row whose uuid equals
 * the entity's uuid.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class AudiobookEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AudiobookEntity> {

  @Override
  public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(AudiobookEntity object) {
    return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
      .table("Audiobooks")
      .where("uuid = ?")
      .whereArgs(new String[]{object.getUuid()})
      .build();
  }
}
