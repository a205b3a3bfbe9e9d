/*
 * Adapter that turns a SendSocketMessageEntity into the four positional parameters of an INSERT OR
 * IGNORE into SendSocketMessages. It binds exactly as the REPLACE variant does; only the conflict
 * clause differs. Null fields are bound as SQL NULL.
 */
package com.lanvivan.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.SendSocketMessageEntity;

class SendSocketMessageDao_Impl$2 extends EntityInsertionAdapter<SendSocketMessageEntity> {
    @Override
    protected String createQuery() {
        // With OR IGNORE, a row that collides on a unique constraint is skipped and the existing
        // row is kept unchanged. Bind indexes 1 to 4 follow the column order listed here.
        return "INSERT OR IGNORE INTO `SendSocketMessages` (`uuid`,`timestamp`,`message_type`,`content`) VALUES (?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement supportSQLiteStatement, SendSocketMessageEntity sendSocketMessageEntity) {
        if (sendSocketMessageEntity.getUuid() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, sendSocketMessageEntity.getUuid());
        }
        if (sendSocketMessageEntity.getTimestamp() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            // Unboxed only after the null check, so a null timestamp binds NULL instead of
            // throwing.
            supportSQLiteStatement.bindLong(2, sendSocketMessageEntity.getTimestamp().longValue());
        }
        if (sendSocketMessageEntity.getType() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, sendSocketMessageEntity.getType());
        }
        if (sendSocketMessageEntity.getContent() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, sendSocketMessageEntity.getContent());
        }
    }

    protected SendSocketMessageDao_Impl$2() {
        super(null);
    }
}
