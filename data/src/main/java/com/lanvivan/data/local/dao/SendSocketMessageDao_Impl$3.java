/*
 * Adapter for a DELETE keyed on the uuid column. Only the uuid is bound, so the other fields of
 * the entity have no effect on which row is removed.
 */
package com.lanvivan.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.SendSocketMessageEntity;

class SendSocketMessageDao_Impl$3 extends EntityDeletionOrUpdateAdapter<SendSocketMessageEntity> {
    @Override
    protected String createQuery() {
        return "DELETE FROM `SendSocketMessages` WHERE `uuid` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement supportSQLiteStatement, SendSocketMessageEntity sendSocketMessageEntity) {
        if (sendSocketMessageEntity.getUuid() == null) {
            // A null uuid binds NULL, and `uuid = NULL` is never true in SQL, so no row is deleted
            // in that case.
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, sendSocketMessageEntity.getUuid());
        }
    }

    protected SendSocketMessageDao_Impl$3() {
        super(null);
    }
}
