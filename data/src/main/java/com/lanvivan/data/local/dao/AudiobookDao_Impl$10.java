/*
 * Runs one INSERT OR IGNORE of entity through the dao's insert-or-ignore adapter inside a
 * transaction, returning Unit for Kotlin callers.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.AudiobookEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class AudiobookDao_Impl$10 implements Callable<Unit> {
    /**
     * dao and entity must both be assigned before call(); nothing in this class assigns them.
     */
    AudiobookEntity entity;

    AudiobookDao_Impl dao;

    @Override
    public Unit call() throws Exception {
        AudiobookDao_Impl.getDb(dao).beginTransaction();
        try {
            AudiobookDao_Impl.getInsertionAdapterOfAudiobookEntity_1(dao).insert(entity);
            AudiobookDao_Impl.getDb(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            AudiobookDao_Impl.getDb(dao).endTransaction();
        }
    }
}
