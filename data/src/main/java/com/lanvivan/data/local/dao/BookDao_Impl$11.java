/*
 * Applies BookDao_Impl's update adapter to one BookEntity inside a transaction and returns null;
 * entity and dao must be set before call, and an exception skips the commit so endTransaction
 * rolls back.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.BookEntity;

import java.util.concurrent.Callable;

class BookDao_Impl$11 implements Callable<Void> {
    BookEntity entity;
    BookDao_Impl dao;

    @Override
    public Void call() {
        BookDao_Impl.getDatabase(dao).beginTransaction();
        try {
            BookDao_Impl.getUpdateAdapter(dao).handle(entity);
            BookDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return null;
        } finally {
            BookDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
