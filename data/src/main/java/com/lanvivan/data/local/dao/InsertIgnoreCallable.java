/*
 * Inserts one bookmark through the DAO's insert-or-ignore adapter inside a transaction, reaching
 * the database through package accessors.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.UserBookmarkEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertIgnoreCallable implements Callable<Unit> {
    /**
     * Both fields must be set before `call()`; a null `dao` throws at once.
     */
    UserBookmarkEntity entity;
    BookmarkDao_Impl dao;

    @Override
    public Unit call() {
      BookmarkDao_Impl.getDb(dao).beginTransaction();
      try {
        BookmarkDao_Impl.getInsertIgnoreAdapter(dao).insert(entity);
        BookmarkDao_Impl.getDb(dao).setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        BookmarkDao_Impl.getDb(dao).endTransaction();
      }
    }
}
