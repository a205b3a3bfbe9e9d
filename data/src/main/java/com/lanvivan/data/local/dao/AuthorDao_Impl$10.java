/*
 * Inserts one AuthorEntity into Authors with insert-or-ignore inside a single transaction,
 * returning Unit; both fields must be set before call runs.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.AuthorEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class AuthorDao_Impl$10 implements Callable<Unit> {
    AuthorEntity entity;

    AuthorDao_Impl owner;

    @Override
    public Unit call() {
        AuthorDao_Impl.getDatabase(owner).beginTransaction();
        try {
            AuthorDao_Impl.getInsertOrIgnoreAdapter(owner).insert(entity);
            AuthorDao_Impl.getDatabase(owner).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Runs even when insert throws, so the transaction commits only if
            // setTransactionSuccessful was reached and rolls back otherwise.
            AuthorDao_Impl.getDatabase(owner).endTransaction();
        }
    }
}
