/*
 * Inserts entity into LibraryCards through the dao's insert-or-ignore adapter inside one
 * transaction and returns Unit, so a conflicting row is skipped without error; dao and entity must
 * be assigned before call() runs.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.LibraryCardEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class LibraryCardDao_Impl$12 implements Callable<Unit> {
    LibraryCardEntity entity;
    LibraryCardDao_Impl dao;

    LibraryCardDao_Impl$12() {
    }

    @Override
    public Unit call() {
        LibraryCardDao_Impl.getDatabase(dao).beginTransaction();
        try {
            LibraryCardDao_Impl.getInsertOrIgnoreAdapter(dao).insert(entity);
            LibraryCardDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            LibraryCardDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
