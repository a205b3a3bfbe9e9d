package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class BookEntityStorIOSQLiteDeleteResolver extends a_2<BookEntity> {

  /**
   * Removes only the Books row whose uuid equals the entity's uuid.
   */
  @Override
  public com.d.a.c.c.a_2 mapToDeleteQuery(BookEntity object) {
    return com.d.a.c.c.a_2.e()
      .a("Books")
      .a("uuid = ?")
      .a(new String[]{object.getUuid()})
      .a();
  }
}
