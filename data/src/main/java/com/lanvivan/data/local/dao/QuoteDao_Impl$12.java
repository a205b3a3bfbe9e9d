/*
 * Runs the DAO's update adapter on one QuoteEntity inside a transaction; the row count that handle
 * returns is dropped, and call() yields null as Callable<Void> requires.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.QuoteEntity;

import java.util.concurrent.Callable;

class QuoteDao_Impl$12 implements Callable<Void> {
  QuoteEntity entity;

  QuoteDao_Impl dao;

  @Override
  public Void call() {
    QuoteDao_Impl.getDb(dao).beginTransaction();
    try {
      QuoteDao_Impl.getUpdateAdapter(dao).handle(entity);
      QuoteDao_Impl.getDb(dao).setTransactionSuccessful();
      return null;
    } finally {
      QuoteDao_Impl.getDb(dao).endTransaction();
    }
  }
}
