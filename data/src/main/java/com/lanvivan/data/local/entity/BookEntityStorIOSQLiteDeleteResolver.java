/*
 * Builds the StorIO delete query for one book, matching the Books row whose uuid equals the
 * entity's uuid.
 */
package com.lanvivan.data.local.entity;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;

public class BookEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<BookEntity> {

  @Override
  public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(BookEntity object) {
    return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
      .table("Books")
      .where("uuid = ?")
      .whereArgs(new String[]{object.getUuid()})
      .build();
  }
}
