/*
 * Inserts one ListeningEntity through the INSERT OR IGNORE adapter inside a transaction on the
 * dao's database and returns Unit; endTransaction in finally rolls back unless
 * setTransactionSuccessful was reached.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.ListeningEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class ListeningDao_Impl$11 implements Callable<Unit> {
    ListeningEntity entity;
    ListeningDao_Impl dao;

    @Override
    public Unit call() {
        ListeningDao_Impl.database(this.dao).beginTransaction();
        try {
            ListeningDao_Impl.insertIgnoreAdapter(this.dao).insert(this.entity);
            ListeningDao_Impl.database(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            ListeningDao_Impl.database(this.dao).endTransaction();
        }
    }
}
