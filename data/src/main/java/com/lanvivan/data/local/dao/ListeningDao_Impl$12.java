/*
 * Updates one ListeningEntity through the UPDATE OR ABORT adapter, which finds the row by uuid,
 * inside a transaction; it returns null because Callable<Void> requires it, and any exception
 * rolls the change back.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.ListeningEntity;

import java.util.concurrent.Callable;

class ListeningDao_Impl$12 implements Callable<Void> {
    ListeningEntity entity;
    ListeningDao_Impl dao;

    @Override
    public Void call() {
        ListeningDao_Impl.database(this.dao).beginTransaction();
        try {
            ListeningDao_Impl.updateAdapter(this.dao).handle(this.entity);
            ListeningDao_Impl.database(this.dao).setTransactionSuccessful();
            return null;
        } finally {
            ListeningDao_Impl.database(this.dao).endTransaction();
        }
    }
}
