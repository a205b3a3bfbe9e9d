/*
 * Bundles the put, get and delete resolvers for AudioCardEntity into one StorIO type mapping for
 * that class.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class AudioCardEntitySQLiteTypeMapping extends SQLiteTypeMapping<AudioCardEntity> {
  public AudioCardEntitySQLiteTypeMapping() {
    super(new AudioCardEntityStorIOSQLitePutResolver(),
      new AudioCardEntityStorIOSQLiteGetResolver(),
      new AudioCardEntityStorIOSQLiteDeleteResolver());
  }
}
