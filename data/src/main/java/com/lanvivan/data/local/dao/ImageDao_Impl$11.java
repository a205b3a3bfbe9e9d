/*
 * Applies the dao's id-keyed update adapter to one image inside a transaction, rewriting the row
 * whose id matches the entity; returns null only because the result type is Void.
 */
package com.lanvivan.data.local.dao;

import com.lanvivan.data.local.entity.table.ImageEntity;

import java.util.concurrent.Callable;

class ImageDao_Impl$11 implements Callable<Void> {
    
    ImageEntity entity;
    ImageDao_Impl dao;
    
    @Override
    public Void call() {
        ImageDao_Impl.getDatabase(dao).beginTransaction();
        try {
            ImageDao_Impl.getUpdateAdapter(dao).handle(entity);
            ImageDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return null;
        } finally {
            ImageDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
