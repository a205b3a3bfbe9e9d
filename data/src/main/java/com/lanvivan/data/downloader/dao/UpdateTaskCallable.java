package com.lanvivan.data.downloader.dao;

import com.lanvivan.data.downloader.entity.TaskEntity;

import java.util.concurrent.Callable;

/**
 * Runs the update adapter inside a transaction. An exception from handle() propagates after
 * endTransaction() has run.
 */
class UpdateTaskCallable implements Callable<Void> {
  TaskEntity entity;
  TaskDao_Impl dao;

  UpdateTaskCallable(TaskDao_Impl dao, TaskEntity entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public Void call() {
    TaskDao_Impl.database(dao).beginTransaction();
    try {
      TaskDao_Impl.updateAdapter(dao).handle(entity);
      TaskDao_Impl.database(dao).setTransactionSuccessful();
    } finally {
      TaskDao_Impl.database(dao).endTransaction();
    }
    // null is returned only after endTransaction() has run, to satisfy Callable<Void>.
    return null;
  }
}
