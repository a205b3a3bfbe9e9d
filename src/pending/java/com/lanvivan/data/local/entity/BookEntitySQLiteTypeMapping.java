package com.lanvivan.data.local.entity;

import com.d.a.c.b_2;

/**
 * Pairs the put, get and delete resolvers. All three use table Books, keyed by uuid.
 */
public class BookEntitySQLiteTypeMapping extends b_2<BookEntity> {
  public BookEntitySQLiteTypeMapping() {
    super(new BookEntityStorIOSQLitePutResolver(),
      new BookEntityStorIOSQLiteGetResolver(),
      new BookEntityStorIOSQLiteDeleteResolver());
  }
}
