/*
 * Callable that inserts one stored entity through the DAO's INSERT OR IGNORE adapter inside a
 * transaction and returns Unit.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.SendSocketMessageEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class SendSocketMessageDao_Impl$10 implements Callable<Unit> {
    SendSocketMessageDao_Impl dao;
    SendSocketMessageEntity entity;

    @Override
    public Unit call() {
        SendSocketMessageDao_Impl.getDatabase(dao).beginTransaction();
        try {
            SendSocketMessageDao_Impl.getInsertIgnoreAdapter(dao).insert(entity);
            // The transaction is marked successful only after the insert returns, so
            // endTransaction in the finally block commits it; if insert throws, the transaction is
            // left unmarked and rolled back.
            SendSocketMessageDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            SendSocketMessageDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
