/*
 * Inserts one ReadingEntity with the DAO's insert-ignore adapter, whose statement is INSERT OR
 * IGNORE, inside a transaction; a conflicting row leaves the table unchanged and call() still
 * returns Unit.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.ReadingEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class ReadingDao_Impl$10 implements Callable<Unit> {
  ReadingEntity entity;

  ReadingDao_Impl dao;

  @Override
  public Unit call() {
    ReadingDao_Impl.getDatabase(dao).beginTransaction();
    try {
      ReadingDao_Impl.getInsertIgnoreAdapter(dao).insert(entity);
      ReadingDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      ReadingDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
