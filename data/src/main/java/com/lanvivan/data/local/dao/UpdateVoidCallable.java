/*
 * Runs the DAO's update adapter on one entity inside a transaction, so the row is matched by the
 * entity's own uuid. If the update throws, setTransactionSuccessful is skipped and endTransaction
 * rolls back. The call returns null, as Void requires.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.WatchStatusEntity;

import java.util.concurrent.Callable;

class UpdateVoidCallable implements Callable<Void> {

    WatchStatusDao_Impl dao;
    WatchStatusEntity update;

    UpdateVoidCallable(WatchStatusDao_Impl dao, WatchStatusEntity entity) {
        this.dao = dao;
        this.update = entity;
    }

    public Void call() {
        WatchStatusDao_Impl.getDatabase(this.dao).beginTransaction();

        try {
            WatchStatusDao_Impl.getUpdateAdapter(this.dao).handle(this.update);
            WatchStatusDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
        } finally {
            WatchStatusDao_Impl.getDatabase(this.dao).endTransaction();
        }

        return null;
    }
}
