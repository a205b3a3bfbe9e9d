/*
 * Adapter for an UPDATE OR ABORT that rewrites all four columns of the row whose uuid matches the
 * entity's. Parameters 1 to 4 feed the SET list in column order, and parameter 5 feeds the WHERE
 * clause. Because both take the same uuid, the key is written back unchanged and only timestamp,
 * type and content can differ.
 */
package com.lanvivan.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.SendSocketMessageEntity;

class SendSocketMessageDao_Impl$4 extends EntityDeletionOrUpdateAdapter<SendSocketMessageEntity> {
    @Override
    protected String createQuery() {
        // OR ABORT makes a constraint violation fail this one statement and undo its changes while
        // still raising the error.
        return "UPDATE OR ABORT `SendSocketMessages` SET `uuid` = ?,`timestamp` = ?,`message_type` = ?,`content` = ? WHERE `uuid` = ?";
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
        // The uuid is bound a second time because placeholder 5 belongs to the WHERE clause; if it
        // is null, nothing matches and nothing is updated.
        if (sendSocketMessageEntity.getUuid() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, sendSocketMessageEntity.getUuid());
        }
    }

    protected SendSocketMessageDao_Impl$4() {
        super(null);
    }
}
