/*
 * Inserts one QuoteEntity inside a database transaction using the DAO's insert-ignore adapter, and
 * returns Kotlin's Unit to code that expects a Unit result.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.QuoteEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class QuoteDao_Impl$11 implements Callable<Unit> {
  QuoteEntity entity;

  QuoteDao_Impl dao;

  @Override
  public Unit call() {
    QuoteDao_Impl.getDb(dao).beginTransaction();
    try {
      QuoteDao_Impl.getInsertIgnoreAdapter(dao).insert(entity);
      QuoteDao_Impl.getDb(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      QuoteDao_Impl.getDb(dao).endTransaction();
    }
  }
}
