package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class AudiobookEntityStorIOSQLiteDeleteResolver extends a_2<AudiobookEntity> {

  /**
   * Removes only the Audiobooks row whose uuid equals the entity's uuid.
   */
  @Override
  public com.d.a.c.c.a_2 mapToDeleteQuery(AudiobookEntity object) {
    return com.d.a.c.c.a_2.e()
      .a("Audiobooks")
      .a("uuid = ?")
      .a(new String[]{object.getUuid()})
      .a();
  }
}
