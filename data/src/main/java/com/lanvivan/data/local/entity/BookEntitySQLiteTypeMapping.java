/*
 * Bundles the put, get and delete resolvers for BookEntity into one StorIO type mapping for that
 * class.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class BookEntitySQLiteTypeMapping extends SQLiteTypeMapping<BookEntity> {
  public BookEntitySQLiteTypeMapping() {
    super(new BookEntityStorIOSQLitePutResolver(),
      new BookEntityStorIOSQLiteGetResolver(),
      new BookEntityStorIOSQLiteDeleteResolver());
  }
}
