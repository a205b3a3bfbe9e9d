/*
 * Inserts one BookEntity through the adapter returned by BookDao_Impl.getInsertOrIgnoreAdapter,
 * inside a transaction, and returns Unit. Both fields must be set before call, or the static
 * accessors receive a null dao.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.BookEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class BookDao_Impl$10 implements Callable<Unit> {
    BookEntity entity;
    BookDao_Impl dao;

    @Override
    public Unit call() {
        BookDao_Impl.getDatabase(dao).beginTransaction();
        try {
            BookDao_Impl.getInsertOrIgnoreAdapter(dao).insert(entity);
            BookDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            BookDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
