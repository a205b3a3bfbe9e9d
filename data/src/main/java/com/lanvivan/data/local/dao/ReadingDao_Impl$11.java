/*
 * Rewrites the Readings row whose uuid equals the entity's uuid through the UPDATE OR ABORT
 * adapter inside a transaction; if no row matches, nothing changes and null is still returned.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.ReadingEntity;

import java.util.concurrent.Callable;

class ReadingDao_Impl$11 implements Callable<Void> {
  ReadingEntity entity;

  ReadingDao_Impl dao;

  @Override
  public Void call() {
    ReadingDao_Impl.getDatabase(dao).beginTransaction();
    try {
      ReadingDao_Impl.getUpdateAdapter(dao).handle(entity);
      ReadingDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return null;
    } finally {
      ReadingDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
