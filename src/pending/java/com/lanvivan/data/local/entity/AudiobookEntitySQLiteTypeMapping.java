package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

/**
 * Pairs the put, get and delete resolvers. All three use table Audiobooks, keyed by uuid.
 */
public class AudiobookEntitySQLiteTypeMapping extends b_2<AudiobookEntity> {
  public AudiobookEntitySQLiteTypeMapping() {
    super(new AudiobookEntityStorIOSQLitePutResolver(),
      new AudiobookEntityStorIOSQLiteGetResolver(),
      new AudiobookEntityStorIOSQLiteDeleteResolver());
  }
}
