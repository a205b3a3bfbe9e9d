/*
 * Callable that applies the DAO's UPDATE adapter to one stored entity inside a transaction and
 * yields null as its Void result.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.SendSocketMessageEntity;

import java.util.concurrent.Callable;

class SendSocketMessageDao_Impl$11 implements Callable<Void> {
    SendSocketMessageDao_Impl dao;
    SendSocketMessageEntity entity;

    @Override
    public Void call() {
        SendSocketMessageDao_Impl.getDatabase(dao).beginTransaction();
        try {
            // handle returns the number of rows changed, which is discarded here. An exception
            // skips setTransactionSuccessful, so the finally block rolls back.
            SendSocketMessageDao_Impl.getUpdateAdapter(dao).handle(entity);
            SendSocketMessageDao_Impl.getDatabase(dao).setTransactionSuccessful();
        } finally {
            SendSocketMessageDao_Impl.getDatabase(dao).endTransaction();
        }
        return null;
    }
}
