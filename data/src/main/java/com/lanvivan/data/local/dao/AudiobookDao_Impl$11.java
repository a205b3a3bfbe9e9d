/*
 * Applies the dao's UPDATE OR ABORT adapter to entity inside a transaction; a thrown constraint
 * error skips setTransactionSuccessful, so endTransaction in finally rolls the update back.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.AudiobookEntity;

import java.util.concurrent.Callable;

class AudiobookDao_Impl$11 implements Callable<Void> {
    AudiobookEntity entity;

    AudiobookDao_Impl dao;

    @Override
    public Void call() throws Exception {
        AudiobookDao_Impl.getDb(dao).beginTransaction();
        try {
            // handle reports how many rows changed; that count is dropped here.
            AudiobookDao_Impl.getUpdateAdapterOfAudiobookEntity(dao).handle(entity);
            AudiobookDao_Impl.getDb(dao).setTransactionSuccessful();
            return null;
        } finally {
            AudiobookDao_Impl.getDb(dao).endTransaction();
        }
    }
}
