/*
 * Adapter that turns a SendSocketMessageEntity into the four positional parameters of an INSERT OR
 * REPLACE into SendSocketMessages. Room calls createQuery once to compile the statement and then
 * bind for each entity before executing it. Any null field is bound as SQL NULL instead of a
 * value.
 */
package com.lanvivan.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.SendSocketMessageEntity;

class SendSocketMessageDao_Impl$1 extends EntityInsertionAdapter<SendSocketMessageEntity> {
    @Override
    protected String createQuery() {
        // With OR REPLACE, a row that collides on a unique constraint is deleted and the new row
        // written in its place. The column order here fixes the bind indexes 1 to 4 used below.
        return "INSERT OR REPLACE INTO `SendSocketMessages` (`uuid`,`timestamp`,`message_type`,`content`) VALUES (?,?,?,?)";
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
            // The boxed Long is unboxed only after the null check, so a missing timestamp cannot
            // throw here.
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

    protected SendSocketMessageDao_Impl$1() {
        super(null);
    }
}
