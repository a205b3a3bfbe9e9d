package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class AudioCardEntityStorIOSQLiteDeleteResolver extends a_2<AudioCardEntity> {

  /**
   * Removes only the row whose card_uuid equals the entity's uuid.
   */
  @Override
  public com.d.a.c.c.a_2 mapToDeleteQuery(AudioCardEntity object) {
    return com.d.a.c.c.a_2.e()
      .a("AudioCards")
      .a("card_uuid = ?")
      .a(new String[]{object.getUuid()})
      .a();
  }
}
