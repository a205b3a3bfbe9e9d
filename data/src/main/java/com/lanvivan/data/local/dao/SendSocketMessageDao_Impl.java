/*
 * Room-style data access for the SendSocketMessages table. One RoomDatabase is shared by four
 * statement adapters: two insert variants that differ only in their conflict clause, a delete by
 * uuid and an update keyed on uuid. The public methods run these adapters, or SQL built by hand,
 * against that database. Blocking methods run on the caller's thread, while the Rx and coroutine
 * variants wrap the same kind of work in a Callable that runs only when it is subscribed to or
 * dispatched. Write paths bracket their statement with beginTransaction, setTransactionSuccessful
 * and endTransaction in a finally block, so a thrown exception leaves the transaction unmarked and
 * it rolls back.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.SendSocketMessageEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SendSocketMessageDao_Impl extends SendSocketMessageDao {
    private RoomDatabase __db;
    /**
     * Adapter that uses the INSERT OR REPLACE statement.
     */
    private EntityInsertionAdapter<SendSocketMessageEntity> __insertionAdapterOfSendSocketMessageEntity;
    /**
     * Adapter that uses the INSERT OR IGNORE statement; the _1 suffix is the only thing that tells
     * it apart from the field above.
     */
    private EntityInsertionAdapter<SendSocketMessageEntity> __insertionAdapterOfSendSocketMessageEntity_1;
    private EntityDeletionOrUpdateAdapter<SendSocketMessageEntity> __deletionAdapterOfSendSocketMessageEntity;
    private EntityDeletionOrUpdateAdapter<SendSocketMessageEntity> __updateAdapterOfSendSocketMessageEntity;

    public SendSocketMessageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Both insertion adapters come from one template, and only the verb passed in differs, so
        // the column list and bind order stay identical between them.
        this.__insertionAdapterOfSendSocketMessageEntity = insertionAdapter(__db, "INSERT OR REPLACE");
        this.__insertionAdapterOfSendSocketMessageEntity_1 = insertionAdapter(__db, "INSERT OR IGNORE");
        this.__deletionAdapterOfSendSocketMessageEntity = new EntityDeletionOrUpdateAdapter<SendSocketMessageEntity>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `SendSocketMessages` WHERE `uuid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SendSocketMessageEntity value) {
                // Only the key is bound, matching the single placeholder of the DELETE.
                stmt.bindString(1, value.getUuid());
            }
        };
        this.__updateAdapterOfSendSocketMessageEntity = new EntityDeletionOrUpdateAdapter<SendSocketMessageEntity>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `SendSocketMessages` SET `uuid` = ?,`timestamp` = ?,`message_type` = ?,`content` = ? WHERE `uuid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SendSocketMessageEntity value) {
                // bindEntity fills the SET parameters 1 to 4, and the uuid is then bound again at
                // 5 for the WHERE clause, so the row is matched by its current key.
                bindEntity(stmt, value);
                stmt.bindString(5, value.getUuid());
            }
        };
    }

    /**
     * Builds the SQL by concatenating the verb with a fixed tail: for "INSERT OR IGNORE" the
     * result is "INSERT OR IGNORE INTO `SendSocketMessages`
     * (`uuid`,`timestamp`,`message_type`,`content`) VALUES (?,?,?,?)". The verb must be a complete
     * conflict phrase, because nothing else supplies "INSERT".
     */
    private static EntityInsertionAdapter<SendSocketMessageEntity> insertionAdapter(RoomDatabase __db, final String verb) {
        return new EntityInsertionAdapter<SendSocketMessageEntity>(__db) {
            @Override
            protected String createQuery() {
                return verb + " INTO `SendSocketMessages` (`uuid`,`timestamp`,`message_type`,`content`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SendSocketMessageEntity value) {
                bindEntity(stmt, value);
            }
        };
    }

    /**
     * Shared binder for the insert and update adapters. Indexes 1 to 4 must match the column order
     * in their SQL: uuid, timestamp, message_type, content. Only timestamp has a null branch, and
     * its boxed Long is unboxed by the bindLong call.
     */
    private static void bindEntity(SupportSQLiteStatement stmt, SendSocketMessageEntity value) {
        stmt.bindString(1, value.getUuid());
        if (value.getTimestamp() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getTimestamp());
        }
        stmt.bindString(3, value.getType());
        stmt.bindString(4, value.getContent());
    }

    // Accessors for the callables declared outside this class.
    static EntityDeletionOrUpdateAdapter<SendSocketMessageEntity> getUpdateAdapter(SendSocketMessageDao_Impl impl) {
        return impl.__updateAdapterOfSendSocketMessageEntity;
    }

    /**
     * Returns the shared immutable empty list from Collections, which is also raw and unchecked;
     * callers must not add to it.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    static RoomDatabase getDatabase(SendSocketMessageDao_Impl impl) {
        return impl.__db;
    }

    static EntityInsertionAdapter<SendSocketMessageEntity> getInsertionAdapter(SendSocketMessageDao_Impl impl) {
        return impl.__insertionAdapterOfSendSocketMessageEntity;
    }

    static EntityInsertionAdapter<SendSocketMessageEntity> getInsertIgnoreAdapter(SendSocketMessageDao_Impl impl) {
        return impl.__insertionAdapterOfSendSocketMessageEntity_1;
    }

    @Override
    public void update(SendSocketMessageEntity sendSocketMessageEntity) {
        // Room check that stops this blocking call from running inside a coroutine-based
        // transaction on the same thread. The Rx and suspend variants below skip this check.
        this.__db.assertNotSuspendingTransaction();
        // beginTransaction is called before try so that endTransaction in finally runs only for a
        // transaction that was actually opened.
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfSendSocketMessageEntity.handle(sendSocketMessageEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Completable deleteAsync(final SendSocketMessageEntity sendSocketMessageEntity) {
        // Completable.fromCallable defers the work until subscription. A thrown exception becomes
        // an onError signal, and a normal return completes the Completable.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSendSocketMessageEntity.insert(sendSocketMessageEntity);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public long upsertAndReturnId(SendSocketMessageEntity sendSocketMessageEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId yields the rowid that SQLite assigns to the written row, and the
            // value is returned only after the transaction is marked successful.
            long rowId = this.__insertionAdapterOfSendSocketMessageEntity.insertAndReturnId(sendSocketMessageEntity);
            this.__db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insertAndReturnId(SendSocketMessageEntity sendSocketMessageEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same pattern as upsertAndReturnId, but it goes through the INSERT OR IGNORE adapter,
            // so a row whose key already exists is left as it is.
            long rowId = this.__insertionAdapterOfSendSocketMessageEntity_1.insertAndReturnId(sendSocketMessageEntity);
            this.__db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Completable upsertAsync(final SendSocketMessageEntity sendSocketMessageEntity) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSendSocketMessageEntity_1.insert(sendSocketMessageEntity);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Object insertSuspend(final SendSocketMessageEntity sendSocketMessageEntity, Continuation<? super Unit> continuation) {
        // The true argument tells Room to run the callable as a transaction on its transaction
        // executor. Following the Kotlin suspend convention, the returned Object is either the
        // result or a marker meaning the caller will be resumed through the continuation.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSendSocketMessageEntity.insert(sendSocketMessageEntity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public List<Long> insertAllAndReturnIds(List<SendSocketMessageEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns one rowid per entity in the order of the input list, and all of them are
            // written under this single transaction.
            List<Long> ids = this.__insertionAdapterOfSendSocketMessageEntity.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return ids;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAll(List<SendSocketMessageEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfSendSocketMessageEntity.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Single<List<Long>> deleteAllSingle(final List<SendSocketMessageEntity> list) {
        // Single.fromCallable emits the id list when subscribed to and emits an error if the
        // callable throws; the transaction then rolls back in finally.
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                __db.beginTransaction();
                try {
                    List<Long> ids = __insertionAdapterOfSendSocketMessageEntity.insertAndReturnIdsList(list);
                    __db.setTransactionSuccessful();
                    return ids;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Object deleteSuspend(final List<SendSocketMessageEntity> list, Continuation<? super Unit> continuation) {
        // Runs the whole list in one transaction on Room's transaction executor, so a failure on
        // any element rolls back the rows already written in this call.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSendSocketMessageEntity.insert(list);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Completable deleteByUuids(final List<String> list) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // The IN list is built at run time because its length depends on the input: for
                // three uuids, appendPlaceholders produces "DELETE FROM SendSocketMessages WHERE
                // uuid IN (?,?,?)". An empty list leaves the parentheses empty.
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM SendSocketMessages WHERE uuid IN (");
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                String sql = builder.toString();
                SupportSQLiteStatement statement = __db.compileStatement(sql);
                // SQLite bind indexes start at 1, and each uuid takes the next placeholder in list
                // order. A null uuid binds NULL, which matches no row in an IN test.
                int index = 1;
                for (String uuid : list) {
                    if (uuid == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindString(index, uuid);
                    }
                    index++;
                }
                // The statement is compiled and bound outside the transaction, and only its
                // execution is wrapped in it.
                __db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Single<List<SendSocketMessageEntity>> findAll() {
        // The query takes no arguments, so 0 bind slots are acquired. The one pooled query object
        // is reused each time the Single is subscribed to.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SendSocketMessages", 0);
        return RxRoom.createSingle(new Callable<List<SendSocketMessageEntity>>() {
            @Override
            public List<SendSocketMessageEntity> call() {
                // The false argument skips cancellation-signal support, and the null argument
                // means no CancellationSignal is passed.
                Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    // Column indexes are looked up by name once per query rather than once per
                    // row; a missing column throws, which surfaces as an error on the Single.
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    // The list is presized to the row count so that it does not grow while rows
                    // are read.
                    List<SendSocketMessageEntity> entities = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isNull is checked before each getter so that SQL NULL becomes a Java
                        // null rather than 0 or an empty value.
                        entities.add(new SendSocketMessageEntity(cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(timestampIndex) ? null : Long.valueOf(cursor.getLong(timestampIndex)), cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex)));
                    }
                    return entities;
                } finally {
                    // Closing the cursor in finally releases it even when the mapping throws
                    // partway through.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is returned to Room's pool only when this Callable is
                // garbage-collected, not after each run, which is why it can be reused across
                // subscriptions.
                query.release();
            }
        });
    }
}
