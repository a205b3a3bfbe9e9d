package com.lanvivan.data.downloader.dao;

import com.lanvivan.data.downloader.entity.TaskEntity;

import java.util.concurrent.Callable;

/**
 * Runs the update adapter inside the g()/l() block. An exception from j() propagates after l() has
 * run.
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
    TaskDao_Impl.database(dao).g();
    try {
      TaskDao_Impl.updateAdapter(dao).j(entity);
      TaskDao_Impl.database(dao).I();
    } finally {
      TaskDao_Impl.database(dao).l();
    }
    // null is returned only after l() has run, to satisfy Callable<Void>.
    return null;
  }
}
