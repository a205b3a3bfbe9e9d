/*
 * Inserts one comic through the outer DAO's INSERT OR IGNORE adapter inside a transaction and
 * returns Unit; a conflicting stored row is kept unchanged.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.ComicbookEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class ComicbookDao_ImplUpsertCallable implements Callable<Unit> {
  /**
   * Must be set, along with outer, before call, because nothing here assigns either.
   */
  ComicbookEntity entity;

  ComicbookDao_Impl outer;

  @Override
  public Unit call() throws Exception {
    ComicbookDao_Impl.getDb(outer).beginTransaction();
    try {
      ComicbookDao_Impl.getInsertionAdapterOfComicbookEntity_1(outer).insert(entity);
      ComicbookDao_Impl.getDb(outer).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      ComicbookDao_Impl.getDb(outer).endTransaction();
    }
  }
}
