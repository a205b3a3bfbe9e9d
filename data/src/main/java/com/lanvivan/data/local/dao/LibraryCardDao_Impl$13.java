/*
 * Applies the dao's UPDATE OR ABORT adapter to entity inside one transaction, matching the row by
 * uuid; if the update throws, endTransaction rolls it back before the exception leaves call().
 * Both fields must be assigned first.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.LibraryCardEntity;

import java.util.concurrent.Callable;

class LibraryCardDao_Impl$13 implements Callable<Void> {
    LibraryCardEntity entity;
    LibraryCardDao_Impl dao;

    LibraryCardDao_Impl$13() {
    }

    @Override
    public Void call() {
        LibraryCardDao_Impl.getDatabase(dao).beginTransaction();
        try {
            LibraryCardDao_Impl.getUpdateAdapter(dao).handle(entity);
            LibraryCardDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return null;
        } finally {
            LibraryCardDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
