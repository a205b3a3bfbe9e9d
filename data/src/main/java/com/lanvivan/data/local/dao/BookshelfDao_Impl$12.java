package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.BookshelfEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Applies insertOrIgnoreAdapter.insert(entity) through the accessors. dao and entity must be set before
 * call(), or the first line throws NullPointerException.
 */
class BookshelfDao_Impl$12 implements Callable<Unit> {
    BookshelfEntity entity;
    BookshelfDao_Impl dao;

    @Override
    public Unit call() {
        BookshelfDao_Impl.accessDatabase(dao).beginTransaction();
        try {
            BookshelfDao_Impl.accessInsertOrIgnoreAdapter(dao).insert(entity);
            BookshelfDao_Impl.accessDatabase(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            BookshelfDao_Impl.accessDatabase(dao).endTransaction();
        }
    }
}
