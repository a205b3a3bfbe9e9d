/*
 * Runs updateAdapter.handle(entity) inside one transaction on the DAO's database, committing only
 * if handle returns; dao and entity must both be set before call() or the first line throws
 * NullPointerException.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.BookshelfEntity;

import java.util.concurrent.Callable;

class BookshelfDao_Impl$13 implements Callable<Void> {
    BookshelfEntity entity;
    BookshelfDao_Impl dao;

    @Override
    public Void call() {
        BookshelfDao_Impl.accessDatabase(dao).beginTransaction();
        try {
            BookshelfDao_Impl.accessUpdateAdapter(dao).handle(entity);
            BookshelfDao_Impl.accessDatabase(dao).setTransactionSuccessful();
        } finally {
            BookshelfDao_Impl.accessDatabase(dao).endTransaction();
        }

        return null;
    }
}
