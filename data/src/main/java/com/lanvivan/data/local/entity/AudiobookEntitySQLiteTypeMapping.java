/*
 * Bundles the put, get and delete resolvers for AudiobookEntity into one StorIO type mapping for
 * that class.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class AudiobookEntitySQLiteTypeMapping extends SQLiteTypeMapping<AudiobookEntity> {
  public AudiobookEntitySQLiteTypeMapping() {
    super(new AudiobookEntityStorIOSQLitePutResolver(),
      new AudiobookEntityStorIOSQLiteGetResolver(),
      new AudiobookEntityStorIOSQLiteDeleteResolver());
  }
}
