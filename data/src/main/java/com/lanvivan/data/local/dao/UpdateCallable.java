/*
 * Rewrites one stored bookmark matched by uuid through the DAO's update adapter, inside a
 * transaction.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.UserBookmarkEntity;

import java.util.concurrent.Callable;

class UpdateCallable implements Callable<Void> {
    UserBookmarkEntity entity;
    BookmarkDao_Impl dao;

    @Override
    public Void call() {
      BookmarkDao_Impl.getDb(dao).beginTransaction();
      try {
        // A constraint conflict aborts the update and throws, so success is never marked and the
        // transaction rolls back.
        BookmarkDao_Impl.getUpdateAdapter(dao).handle(entity);
        BookmarkDao_Impl.getDb(dao).setTransactionSuccessful();
        return null;
      } finally {
        BookmarkDao_Impl.getDb(dao).endTransaction();
      }
    }
}
