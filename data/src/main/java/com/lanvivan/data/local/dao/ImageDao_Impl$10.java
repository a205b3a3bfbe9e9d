/*
 * Inserts one image row through the dao's insert-or-ignore adapter inside a transaction, so an
 * existing row with the same id keeps its values; entity and dao must be set before call.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.ImageEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class ImageDao_Impl$10 implements Callable<Unit> {
    
    ImageEntity entity;
    ImageDao_Impl dao;
    
    @Override
    public Unit call() {
        ImageDao_Impl.getDatabase(dao).beginTransaction();
        try {
            ImageDao_Impl.getInsertIgnoreAdapter(dao).insert(entity);
            ImageDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Ending in finally rolls the insert back if it threw, because
            // setTransactionSuccessful was then never reached.
            ImageDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
