/*
 * Updates one comic row, matched by uuid, through the outer DAO's UPDATE OR ABORT adapter inside a
 * transaction.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.ComicbookEntity;

import java.util.concurrent.Callable;

class ComicbookDao_ImplUpdateCallable implements Callable<Void> {
  /**
   * Both fields must be set before call, because nothing here assigns them.
   */
  ComicbookEntity entity;

  ComicbookDao_Impl outer;

  @Override
  public Void call() throws Exception {
    ComicbookDao_Impl.getDb(outer).beginTransaction();
    try {
      ComicbookDao_Impl.getUpdateAdapterOfComicbookEntity(outer).handle(entity);
      ComicbookDao_Impl.getDb(outer).setTransactionSuccessful();
      return null;
    } finally {
      ComicbookDao_Impl.getDb(outer).endTransaction();
    }
  }
}
