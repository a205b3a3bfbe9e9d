/*
 * Inserts one TaskEntity through the DAO's insert-or-ignore adapter inside a transaction, and
 * reaches the DAO's private fields through its static accessors.
 */
package com.lanvivan.data.downloader.dao;

import com.lanvivan.data.downloader.entity.TaskEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertIgnoreTaskCallable implements Callable<Unit> {
  TaskEntity entity;
  TaskDao_Impl dao;

  InsertIgnoreTaskCallable(TaskDao_Impl dao, TaskEntity entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public Unit call() {
    TaskDao_Impl.database(dao).beginTransaction();
    try {
      // A row that breaks a uniqueness constraint is skipped rather than raised as an error.
      TaskDao_Impl.insertOrIgnoreAdapter(dao).insert(entity);
      TaskDao_Impl.database(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      TaskDao_Impl.database(dao).endTransaction();
    }
  }
}
