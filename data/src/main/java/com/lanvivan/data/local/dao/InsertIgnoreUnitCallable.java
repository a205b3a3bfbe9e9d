/*
 * Runs one INSERT OR IGNORE of a WatchStatusEntity as a Callable that returns Unit.INSTANCE. It
 * reaches the DAO's private database and ignoring adapter through the static accessors. The insert
 * sits in a transaction that commits only if it returns; if it throws, endTransaction rolls back.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.WatchStatusEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertIgnoreUnitCallable implements Callable<Unit> {

    WatchStatusDao_Impl dao;
    WatchStatusEntity insert;

    InsertIgnoreUnitCallable(WatchStatusDao_Impl dao, WatchStatusEntity entity) {
        this.dao = dao;
        this.insert = entity;
    }

    public Unit call() {
        WatchStatusDao_Impl.getDatabase(this.dao).beginTransaction();

        Unit result;
        try {
            WatchStatusDao_Impl.getInsertionOrIgnoreAdapter(this.dao).insert(this.insert);
            WatchStatusDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            result = Unit.INSTANCE;
        } finally {
            WatchStatusDao_Impl.getDatabase(this.dao).endTransaction();
        }

        return result;
    }
}
