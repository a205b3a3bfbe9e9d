package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

/**
 * Pairs the put, get and delete resolvers. All three use table AudioCards, keyed by card_uuid.
 */
public class AudioCardEntitySQLiteTypeMapping extends b_2<AudioCardEntity> {
  public AudioCardEntitySQLiteTypeMapping() {
    super(new AudioCardEntityStorIOSQLitePutResolver(),
      new AudioCardEntityStorIOSQLiteGetResolver(),
      new AudioCardEntityStorIOSQLiteDeleteResolver());
  }
}
