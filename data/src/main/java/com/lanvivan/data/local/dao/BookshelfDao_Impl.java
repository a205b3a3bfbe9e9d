/*
 * Reads and writes rows of the Bookshelf table through one RoomDatabase for Room, RxJava and
 * coroutine callers. The constructor builds two insert adapters (replace and ignore on conflict),
 * a delete-by-uuid adapter, an update adapter and two reusable delete statements, all sharing that
 * database. Each write method wraps its adapter or statement call in beginTransaction,
 * setTransactionSuccessful and endTransaction, so a thrown exception leaves the transaction
 * uncommitted. Each read method binds a pooled RoomSQLiteQuery, then maps cursor rows to
 * BookshelfEntity, with SQL NULL kept as Java null and booleans stored as 0/1 integers. Blocking
 * methods run at once on the caller's thread, while Rx and suspend variants hand a Callable to the
 * library and run only on subscription or resumption.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.BookshelfEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BookshelfDao_Impl extends BookshelfDao {
    /**
     * Shared by every adapter, statement and query below; every transaction in this class is
     * opened and closed on it.
     */
    private final RoomDatabase database;
    /**
     * Writes with INSERT OR REPLACE, so a row that clashes with a unique constraint of the table
     * is removed and the new one written in its place.
     */
    private final EntityInsertionAdapter<BookshelfEntity> insertionAdapter;
    /**
     * Writes with INSERT OR IGNORE, so a clashing row stays as it is and the new entity is dropped
     * without an error.
     */
    private final EntityInsertionAdapter<BookshelfEntity> insertOrIgnoreAdapter;
    /**
     * Deletes the row whose uuid equals the entity's uuid; no other field of the entity is read.
     */
    private final EntityDeletionOrUpdateAdapter<BookshelfEntity> deletionAdapter;
    /**
     * Rewrites every column of the row matched by the entity's uuid, binding 17 parameters in all.
     */
    private final EntityDeletionOrUpdateAdapter<BookshelfEntity> updateAdapter;
    /**
     * Reused prepared statement with no parameters; callers must pair acquire with release.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Reused prepared statement with one parameter, the uuid; callers must pair acquire with
     * release.
     */
    private final SharedSQLiteStatement deleteByUuidStatement;

    /**
     * Only builds the adapter and statement objects here; each one supplies its SQL through
     * createQuery and fills the placeholders in its bind method.
     */
    public BookshelfDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BookshelfEntity>(database) {
            @Override
            protected String createQuery() {
                // Placeholder positions 1 to 16 follow this column list, so bind must use the same
                // order; adding a column means changing the SQL text, bind and both insert
                // adapters together.
                return "INSERT OR REPLACE INTO `Bookshelf` (`uuid`,`title`,`cover`,`followers_count`,`books_count`,`posts_count`,`following`,`notifications_enabled`,`annotation`,`editable`,`last_document`,`topics`,`state`,`creator_id`,`authors`,`resource_creators`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, BookshelfEntity entity) {
                // A null getter value is bound as SQL NULL rather than skipped, because leaving a
                // placeholder unbound would keep a value from an earlier use of the same
                // statement.
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                // The cover column receives the already serialized string, so no type converter
                // runs here.
                if (entity.getSerializedCover() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSerializedCover());
                }
                if (entity.getFollowersCount() == null) {
                    statement.bindNull(4);
                } else {
                    // Counts are nullable Integers; intValue is widened to long for bindLong, and
                    // null is kept as SQL NULL instead of being turned into 0.
                    statement.bindLong(4, entity.getFollowersCount().intValue());
                }
                if (entity.getBooksCount() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getBooksCount().intValue());
                }
                if (entity.getPostsCount() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getPostsCount().intValue());
                }
                // Booleans are stored as integers: TRUE becomes 1, FALSE becomes 0 and null stays
                // NULL, which is the same mapping the read methods reverse.
                Boolean isFollowing = entity.getIsFollowing();
                // Stays null unless getIsEditable returns a value further down, so a null Boolean
                // reaches bindNull at placeholder 10.
                Integer editableValue = null;
                Integer followingValue = isFollowing == null ? null : Integer.valueOf(entity.getIsFollowing().booleanValue() ? 1 : 0);
                if (followingValue == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, followingValue.intValue());
                }
                Boolean notificationsEnabled = entity.getNotificationsEnabled();
                // Same 1/0/NULL mapping as the following flag, applied to notifications_enabled at
                // placeholder 8.
                Integer notificationsValue = notificationsEnabled == null ? null : Integer.valueOf(entity.getNotificationsEnabled().booleanValue() ? 1 : 0);
                if (notificationsValue == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, notificationsValue.intValue());
                }
                if (entity.getAnnotation() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getAnnotation());
                }
                // Only a non-null value replaces the null set earlier; for example FALSE gives 0
                // and is bound as 0, not as NULL.
                Boolean isEditable = entity.getIsEditable();
                if (isEditable != null) {
                    editableValue = Integer.valueOf(entity.getIsEditable().booleanValue() ? 1 : 0);
                }
                if (editableValue == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, editableValue.intValue());
                }
                // getLastPostAt fills the last_document column, the one observeAll sorts by.
                if (entity.getLastPostAt() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getLastPostAt());
                }
                if (entity.getTopics() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getTopics());
                }
                if (entity.getState() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getState());
                }
                // creator_id is bound as a long; a null id is stored as NULL.
                if (entity.getCreatorId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getCreatorId());
                }
                if (entity.getAuthors() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getAuthors());
                }
                // Placeholder 16 is the last one, matching the sixteenth column in the SQL text.
                if (entity.getResourceCreators() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getResourceCreators());
                }
            }
        };
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<BookshelfEntity>(database) {
            @Override
            protected String createQuery() {
                // Same column list and binding as the replacing adapter; the only difference is
                // that a clash keeps the existing row.
                return "INSERT OR IGNORE INTO `Bookshelf` (`uuid`,`title`,`cover`,`followers_count`,`books_count`,`posts_count`,`following`,`notifications_enabled`,`annotation`,`editable`,`last_document`,`topics`,`state`,`creator_id`,`authors`,`resource_creators`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binding is the same as in insertionAdapter, placeholder for placeholder.
            @Override
            protected void bind(SupportSQLiteStatement statement, BookshelfEntity entity) {
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getSerializedCover() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSerializedCover());
                }
                if (entity.getFollowersCount() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getFollowersCount().intValue());
                }
                if (entity.getBooksCount() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getBooksCount().intValue());
                }
                if (entity.getPostsCount() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getPostsCount().intValue());
                }
                Boolean isFollowing = entity.getIsFollowing();
                Integer editableValue = null;
                Integer followingValue = isFollowing == null ? null : Integer.valueOf(entity.getIsFollowing().booleanValue() ? 1 : 0);
                if (followingValue == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, followingValue.intValue());
                }
                Boolean notificationsEnabled = entity.getNotificationsEnabled();
                Integer notificationsValue = notificationsEnabled == null ? null : Integer.valueOf(entity.getNotificationsEnabled().booleanValue() ? 1 : 0);
                if (notificationsValue == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, notificationsValue.intValue());
                }
                if (entity.getAnnotation() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getAnnotation());
                }
                Boolean isEditable = entity.getIsEditable();
                if (isEditable != null) {
                    editableValue = Integer.valueOf(entity.getIsEditable().booleanValue() ? 1 : 0);
                }
                if (editableValue == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, editableValue.intValue());
                }
                if (entity.getLastPostAt() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getLastPostAt());
                }
                if (entity.getTopics() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getTopics());
                }
                if (entity.getState() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getState());
                }
                if (entity.getCreatorId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getCreatorId());
                }
                if (entity.getAuthors() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getAuthors());
                }
                if (entity.getResourceCreators() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getResourceCreators());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BookshelfEntity>(database) {
            @Override
            protected String createQuery() {
                // The only placeholder is the uuid of the WHERE clause.
                return "DELETE FROM `Bookshelf` WHERE `uuid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, BookshelfEntity entity) {
                // With a null uuid the SQL reads uuid = NULL, which is never true in SQL, so no
                // row is deleted.
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BookshelfEntity>(database) {
            @Override
            protected String createQuery() {
                // uuid appears twice: placeholder 1 sets it and placeholder 17 selects the row,
                // and both take the same getter, so the key itself never changes. OR ABORT makes a
                // constraint clash fail the statement with an exception.
                return "UPDATE OR ABORT `Bookshelf` SET `uuid` = ?,`title` = ?,`cover` = ?,`followers_count` = ?,`books_count` = ?,`posts_count` = ?,`following` = ?,`notifications_enabled` = ?,`annotation` = ?,`editable` = ?,`last_document` = ?,`topics` = ?,`state` = ?,`creator_id` = ?,`authors` = ?,`resource_creators` = ? WHERE `uuid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, BookshelfEntity entity) {
                // Declared without a value and assigned in both branches below, so every path
                // gives a defined value before the bind.
                Integer notificationsValue;
                Integer editableValue;
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getSerializedCover() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSerializedCover());
                }
                if (entity.getFollowersCount() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getFollowersCount().intValue());
                }
                if (entity.getBooksCount() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getBooksCount().intValue());
                }
                if (entity.getPostsCount() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getPostsCount().intValue());
                }
                // Same 1/0/NULL mapping as in the insert adapters, here for placeholder 7.
                Boolean isFollowing = entity.getIsFollowing();
                Integer followingValue = isFollowing == null ? null : Integer.valueOf(entity.getIsFollowing().booleanValue() ? 1 : 0);
                if (followingValue == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, followingValue.intValue());
                }
                Boolean notificationsEnabled = entity.getNotificationsEnabled();
                if (notificationsEnabled == null) {
                    notificationsValue = null;
                } else {
                    notificationsValue = Integer.valueOf(entity.getNotificationsEnabled().booleanValue() ? 1 : 0);
                }
                if (notificationsValue == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, notificationsValue.intValue());
                }
                if (entity.getAnnotation() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getAnnotation());
                }
                // TRUE gives 1, FALSE gives 0 and null stays null, bound at placeholder 10.
                Boolean isEditable = entity.getIsEditable();
                if (isEditable == null) {
                    editableValue = null;
                } else {
                    editableValue = Integer.valueOf(entity.getIsEditable().booleanValue() ? 1 : 0);
                }
                if (editableValue == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, editableValue.intValue());
                }
                if (entity.getLastPostAt() == null) {
                    statement.bindNull(11);
                } else {
                    // last_document receives getLastPostAt, as in both insert adapters.
                    statement.bindLong(11, entity.getLastPostAt());
                }
                if (entity.getTopics() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getTopics());
                }
                if (entity.getState() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getState());
                }
                if (entity.getCreatorId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getCreatorId());
                }
                if (entity.getAuthors() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getAuthors());
                }
                if (entity.getResourceCreators() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getResourceCreators());
                }
                // Placeholder 17 is the WHERE value; a null uuid matches no row, so the update
                // then changes nothing.
                if (entity.getUuid() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getUuid());
                }
            }
        };
        // Deletes every row of the table in one statement.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Bookshelf";
            }
        };
        // The uuid is bound by deleteByUuid after each acquire.
        this.deleteByUuidStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Bookshelf WHERE uuid = ?";
            }
        };
    }

    // Accessors for the callables that live outside this class.
    static RoomDatabase accessDatabase(BookshelfDao_Impl impl) {
        // Lets the callable classes outside this class reach the private database field, which the
        // accessor below does likewise for the adapters.
        return impl.database;
    }

    static EntityInsertionAdapter<BookshelfEntity> accessInsertOrIgnoreAdapter(BookshelfDao_Impl impl) {
        // Used by the separate insert-or-ignore callable to reach this private adapter.
        return impl.insertOrIgnoreAdapter;
    }

    static EntityDeletionOrUpdateAdapter<BookshelfEntity> accessUpdateAdapter(BookshelfDao_Impl impl) {
        // Used by the separate update callable to reach this private adapter.
        return impl.updateAdapter;
    }

    /**
     * Returns an empty list: every column here maps straight to a string or a number, so no type
     * converter is needed.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Runs insertionAdapter.insert, an INSERT OR REPLACE, on the given entity; nothing runs until
     * the Completable is subscribed, and each subscription repeats the write.
     */
    @Override
    public Completable deleteAsync(final BookshelfEntity entity) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // The transaction opens on whichever thread subscribes, because the callable body
                // runs there.
                BookshelfDao_Impl.this.database.beginTransaction();
                try {
                    BookshelfDao_Impl.this.insertionAdapter.insert(entity);
                    BookshelfDao_Impl.this.database.setTransactionSuccessful();
                    // Completable does not use the callable's result, so returning null here only
                    // completes the stream.
                    return null;
                } finally {
                    BookshelfDao_Impl.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * Inserts or replaces each element of the raw list in one transaction and emits their row ids;
     * a failure inside the transaction ends the Single with an error and nothing is committed.
     */
    @Override
    public Single<List<Long>> deleteAllSingle(final List list) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                BookshelfDao_Impl.this.database.beginTransaction();
                try {
                    // One id per element, in the list's order; for example a list of three
                    // entities gives three ids.
                    List<Long> ids = BookshelfDao_Impl.this.insertionAdapter.insertAndReturnIdsList(list);
                    BookshelfDao_Impl.this.database.setTransactionSuccessful();
                    return ids;
                } finally {
                    BookshelfDao_Impl.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * Blocking INSERT OR REPLACE of one entity, returning the row id that the insert produced.
     */
    @Override
    public long upsertAndReturnId(BookshelfEntity bookshelf) {
        // Room check that throws when a blocking call is made from a coroutine context taken over
        // from a suspending transaction, where the call could block that transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long l = this.insertionAdapter.insertAndReturnId(bookshelf);
            // Marked successful only after the insert returns, so an exception from
            // insertAndReturnId leaves the transaction rolled back by endTransaction.
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Blocking INSERT OR IGNORE; when an existing row blocks the insert, no row is written and
     * SQLite reports -1 as the id.
     */
    @Override
    public long insertAndReturnId(BookshelfEntity bookshelf) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long l = this.insertOrIgnoreAdapter.insertAndReturnId(bookshelf);
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs deletionAdapter.handle, which issues DELETE ... WHERE uuid = ? for the given entity;
     * the count of deleted rows that handle returns is discarded.
     */
    @Override
    public void update(BookshelfEntity bookshelf) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(bookshelf);
            // Reached only if handle did not throw; otherwise endTransaction rolls the delete
            // back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs INSERT OR IGNORE on subscription, so an existing row with a clashing key is left
     * untouched and the Completable still completes normally.
     */
    @Override
    public Completable upsertAsync(final BookshelfEntity bookshelf) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                BookshelfDao_Impl.this.database.beginTransaction();
                try {
                    BookshelfDao_Impl.this.insertOrIgnoreAdapter.insert(bookshelf);
                    BookshelfDao_Impl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    BookshelfDao_Impl.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * Runs INSERT OR REPLACE of one entity through CoroutinesRoom.execute; the true flag marks the
     * work as transactional, and the Object return follows Kotlin's suspend calling style, being
     * either the result or a suspension marker.
     */
    @Override
    public Object insertSuspend(final BookshelfEntity bookshelf, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BookshelfDao_Impl.this.database.beginTransaction();
                try {
                    // The body opens its own transaction as well; Room transactions nest, so the
                    // outer one decides the final commit.
                    BookshelfDao_Impl.this.insertionAdapter.insert(bookshelf);
                    BookshelfDao_Impl.this.database.setTransactionSuccessful();
                    // Unit.INSTANCE is the value the suspended caller resumes with.
                    return Unit.INSTANCE;
                } finally {
                    BookshelfDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts or replaces every entity of the list in one transaction via insertionAdapter; an
     * empty list writes nothing and still resumes with Unit.
     */
    @Override
    public Object deleteSuspend(final List<BookshelfEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BookshelfDao_Impl.this.database.beginTransaction();
                try {
                    // All elements share the same transaction, so one failing row rolls back the
                    // whole list.
                    BookshelfDao_Impl.this.insertionAdapter.insert(list);
                    BookshelfDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BookshelfDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Blocking twin of deleteAllSingle: INSERT OR REPLACE of each element with the ids returned in
     * list order.
     */
    @Override
    public List<Long> insertAllAndReturnIds(List entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> ids = this.insertionAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs deletionAdapter.handleMultiple, deleting each entity's row by uuid in one transaction;
     * an entity with a null uuid deletes nothing.
     */
    @Override
    public void updateAll(List entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The statement is acquired before the transaction and released in the outer finally, so it
     * returns to the shared slot even when the delete or the commit throws.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // acquire may hand back the cached compiled statement; if another caller already holds it,
        // a new one is prepared instead.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                // The count of deleted rows is discarded; an empty table simply deletes zero rows.
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllStatement.release(statement);
        }
    }

    /**
     * Deletes the single row whose uuid matches; the parameter is bound before the transaction
     * opens.
     */
    @Override
    public void deleteByUuid(String uuid) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByUuidStatement.acquire();
        // A null uuid is bound as NULL, and uuid = NULL never matches, so the call then deletes
        // nothing and does not fail.
        if (uuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uuid);
        }
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Releasing unbinds nothing here; the next caller overwrites placeholder 1 before
            // executing.
            this.deleteByUuidStatement.release(statement);
        }
    }

    /**
     * Binds the uuid once at call time, then reads on each subscription; the Maybe emits the
     * mapped entity, or completes with no value when the callable returns null because no row
     * matched.
     */
    @Override
    public Maybe<BookshelfEntity> getByUuid(String uuid) {
        // Pooled query with one argument slot; the bind below fills that slot.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Bookshelf WHERE uuid = ?", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        return Maybe.fromCallable(new Callable<BookshelfEntity>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public BookshelfEntity call() {
                Integer followingValue;
                Integer notificationsValue;
                Integer editableValue;
                // The false flag asks DBUtil not to copy the cursor into memory first, and null
                // means no cancellation signal.
                Cursor cursor = DBUtil.query(BookshelfDao_Impl.this.database, query, false, null);
                BookshelfEntity bookshelfEntity;
                try {
                    // Indexes are looked up by name, so the column order of SELECT * does not
                    // matter; a missing column throws IllegalArgumentException here.
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
                    int followersCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followers_count");
                    int booksCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "books_count");
                    int postsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posts_count");
                    int followingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "following");
                    int notificationsEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notifications_enabled");
                    int annotationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "annotation");
                    int editableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editable");
                    int lastDocumentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_document");
                    int topicsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topics");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int creatorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator_id");
                    int authorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
                    int resourceCreatorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resource_creators");
                    // Only the first row is read; with no row the result is null and the Maybe
                    // completes empty.
                    if (cursor.moveToFirst()) {
                        String bookshelfUuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String cover = cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex);
                        // isNull is checked first because getInt returns 0 for NULL, which would
                        // turn an unknown count into zero.
                        Integer followersCount = cursor.isNull(followersCountIndex) ? null : Integer.valueOf(cursor.getInt(followersCountIndex));
                        Integer booksCount = cursor.isNull(booksCountIndex) ? null : Integer.valueOf(cursor.getInt(booksCountIndex));
                        Integer postsCount = cursor.isNull(postsCountIndex) ? null : Integer.valueOf(cursor.getInt(postsCountIndex));
                        if (cursor.isNull(followingIndex)) {
                            followingValue = null;
                        } else {
                            followingValue = Integer.valueOf(cursor.getInt(followingIndex));
                        }
                        Boolean isEditable = null;
                        // Any non-zero integer reads as true; for example 1 or 2 gives TRUE, 0
                        // gives FALSE and NULL gives null.
                        Boolean isFollowing = followingValue == null ? null : Boolean.valueOf(followingValue.intValue() != 0);
                        if (cursor.isNull(notificationsEnabledIndex)) {
                            notificationsValue = null;
                        } else {
                            notificationsValue = Integer.valueOf(cursor.getInt(notificationsEnabledIndex));
                        }
                        Boolean notificationsEnabled = notificationsValue == null ? null : Boolean.valueOf(notificationsValue.intValue() != 0);
                        String annotation = cursor.isNull(annotationIndex) ? null : cursor.getString(annotationIndex);
                        if (cursor.isNull(editableIndex)) {
                            editableValue = null;
                        } else {
                            editableValue = Integer.valueOf(cursor.getInt(editableIndex));
                        }
                        if (editableValue != null) {
                            isEditable = Boolean.valueOf(editableValue.intValue() != 0);
                        }
                        // last_document is read as a Long and passed in the constructor slot that
                        // the insert adapters fill from getLastPostAt.
                        Long lastDocument = cursor.isNull(lastDocumentIndex) ? null : Long.valueOf(cursor.getLong(lastDocumentIndex));
                        String topics = cursor.isNull(topicsIndex) ? null : cursor.getString(topicsIndex);
                        String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                        Long creatorId = cursor.isNull(creatorIdIndex) ? null : Long.valueOf(cursor.getLong(creatorIdIndex));
                        String authors = cursor.isNull(authorsIndex) ? null : cursor.getString(authorsIndex);
                        String resourceCreators = cursor.isNull(resourceCreatorsIndex) ? null : cursor.getString(resourceCreatorsIndex);
                        // Constructor arguments follow the table's column order, so a new column
                        // needs a new argument here and in both list readers.
                        bookshelfEntity = new BookshelfEntity(bookshelfUuid, title, cover, followersCount, booksCount, postsCount, isFollowing, notificationsEnabled, annotation, isEditable, lastDocument, topics, state, creatorId, authors, resourceCreators);
                    } else {
                        bookshelfEntity = null;
                    }
                } finally {
                    // Closed in finally so a mapping exception does not leave the cursor open.
                    cursor.close();
                }
                return bookshelfEntity;
            }
        });
    }

    /**
     * RxRoom.createObservable reruns the callable and emits a fresh full list each time Room
     * reports a change to the Bookshelf table; false means the read is not wrapped in a
     * transaction.
     */
    @Override
    public Observable<List<BookshelfEntity>> observeAll() {
        // Sorted by last_document, largest first; SQLite treats NULL as smaller than any value, so
        // rows without it come last.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Bookshelf ORDER BY last_document DESC", 0);
        return RxRoom.createObservable(this.database, false, new String[]{"Bookshelf"}, new Callable<List<BookshelfEntity>>() {
            @Override
            protected void finalize() {
                // Same release on garbage collection as in getByUuid; the query has no arguments,
                // so it stays valid for every rerun.
                query.release();
            }

            @Override
            public List<BookshelfEntity> call() {
                Integer notificationsValue;
                Integer editableValue;
                Cursor cursor = DBUtil.query(BookshelfDao_Impl.this.database, query, false, null);
                try {
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
                    int followersCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followers_count");
                    int booksCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "books_count");
                    int postsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posts_count");
                    int followingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "following");
                    int notificationsEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notifications_enabled");
                    int annotationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "annotation");
                    int editableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editable");
                    int lastDocumentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_document");
                    int topicsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topics");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int creatorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator_id");
                    int authorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
                    int resourceCreatorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resource_creators");
                    // Presized to the row count, so adding rows never regrows the list.
                    List<BookshelfEntity> list = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row; with no rows the loop is skipped and
                    // an empty list is emitted, never null.
                    while (cursor.moveToNext()) {
                        Integer followingValue;
                        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String cover = cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex);
                        Integer followersCount = cursor.isNull(followersCountIndex) ? null : Integer.valueOf(cursor.getInt(followersCountIndex));
                        Integer booksCount = cursor.isNull(booksCountIndex) ? null : Integer.valueOf(cursor.getInt(booksCountIndex));
                        Integer postsCount = cursor.isNull(postsCountIndex) ? null : Integer.valueOf(cursor.getInt(postsCountIndex));
                        Boolean isEditable = null;
                        if (cursor.isNull(followingIndex)) {
                            followingValue = null;
                        } else {
                            followingValue = Integer.valueOf(cursor.getInt(followingIndex));
                        }
                        // Non-zero means TRUE, 0 means FALSE and NULL stays null, as in getByUuid.
                        Boolean isFollowing = followingValue == null ? null : Boolean.valueOf(followingValue.intValue() != 0);
                        if (cursor.isNull(notificationsEnabledIndex)) {
                            notificationsValue = null;
                        } else {
                            notificationsValue = Integer.valueOf(cursor.getInt(notificationsEnabledIndex));
                        }
                        Boolean notificationsEnabled = notificationsValue == null ? null : Boolean.valueOf(notificationsValue.intValue() != 0);
                        String annotation = cursor.isNull(annotationIndex) ? null : cursor.getString(annotationIndex);
                        if (cursor.isNull(editableIndex)) {
                            editableValue = null;
                        } else {
                            editableValue = Integer.valueOf(cursor.getInt(editableIndex));
                        }
                        if (editableValue != null) {
                            isEditable = Boolean.valueOf(editableValue.intValue() != 0);
                        }
                        // Read as Long so NULL can stay null instead of becoming 0.
                        Long lastDocument = cursor.isNull(lastDocumentIndex) ? null : Long.valueOf(cursor.getLong(lastDocumentIndex));
                        String topics = cursor.isNull(topicsIndex) ? null : cursor.getString(topicsIndex);
                        String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                        Long creatorId = cursor.isNull(creatorIdIndex) ? null : Long.valueOf(cursor.getLong(creatorIdIndex));
                        String authors = cursor.isNull(authorsIndex) ? null : cursor.getString(authorsIndex);
                        String resourceCreators = cursor.isNull(resourceCreatorsIndex) ? null : cursor.getString(resourceCreatorsIndex);
                        // Argument order matches the constructor call in getByUuid; both must
                        // change together.
                        BookshelfEntity bookshelfEntity = new BookshelfEntity(uuid, title, cover, followersCount, booksCount, postsCount, isFollowing, notificationsEnabled, annotation, isEditable, lastDocument, topics, state, creatorId, authors, resourceCreators);
                        list.add(bookshelfEntity);
                    }
                    return list;
                } finally {
                    // Closed on every path, including a thrown exception during mapping, before
                    // the next rerun opens a new cursor.
                    cursor.close();
                }
            }
        });
    }

    /**
     * Reads the whole table once per subscription, with no ORDER BY, so row order is whatever
     * SQLite returns.
     */
    @Override
    public Single<List<BookshelfEntity>> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Bookshelf", 0);
        // createSingle emits the list once; the list is never null, so an empty table yields an
        // empty list.
        return RxRoom.createSingle(new Callable<List<BookshelfEntity>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<BookshelfEntity> call() {
                // Same query options as the other readers: no in-memory copy and no cancellation
                // signal.
                Cursor cursor = DBUtil.query(BookshelfDao_Impl.this.database, query, false, null);
                try {
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
                    int followersCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followers_count");
                    int booksCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "books_count");
                    int postsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posts_count");
                    int followingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "following");
                    int notificationsEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notifications_enabled");
                    int annotationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "annotation");
                    int editableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editable");
                    int lastDocumentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_document");
                    int topicsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topics");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int creatorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator_id");
                    int authorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
                    int resourceCreatorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resource_creators");
                    // Sized from the cursor's row count before iterating.
                    List<BookshelfEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Integer followingValue;
                        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String cover = cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex);
                        Integer followersCount = cursor.isNull(followersCountIndex) ? null : Integer.valueOf(cursor.getInt(followersCountIndex));
                        Integer booksCount = cursor.isNull(booksCountIndex) ? null : Integer.valueOf(cursor.getInt(booksCountIndex));
                        Integer postsCount = cursor.isNull(postsCountIndex) ? null : Integer.valueOf(cursor.getInt(postsCountIndex));
                        Boolean isEditable = null;
                        if (cursor.isNull(followingIndex)) {
                            followingValue = null;
                        } else {
                            followingValue = Integer.valueOf(cursor.getInt(followingIndex));
                        }
                        Boolean isFollowing = followingValue == null ? null : Boolean.valueOf(followingValue.intValue() != 0);
                        // Single-line form of the same NULL check; getInt would return 0 for NULL
                        // otherwise.
                        Integer notificationsValue = cursor.isNull(notificationsEnabledIndex) ? null : Integer.valueOf(cursor.getInt(notificationsEnabledIndex));
                        Boolean notificationsEnabled = notificationsValue == null ? null : Boolean.valueOf(notificationsValue.intValue() != 0);
                        String annotation = cursor.isNull(annotationIndex) ? null : cursor.getString(annotationIndex);
                        // Stays null for NULL, and for a value the check below turns non-zero into
                        // TRUE and 0 into FALSE.
                        Integer editableValue = cursor.isNull(editableIndex) ? null : Integer.valueOf(cursor.getInt(editableIndex));
                        if (editableValue != null) {
                            isEditable = Boolean.valueOf(editableValue.intValue() != 0);
                        }
                        Long lastDocument = cursor.isNull(lastDocumentIndex) ? null : Long.valueOf(cursor.getLong(lastDocumentIndex));
                        String topics = cursor.isNull(topicsIndex) ? null : cursor.getString(topicsIndex);
                        String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                        Long creatorId = cursor.isNull(creatorIdIndex) ? null : Long.valueOf(cursor.getLong(creatorIdIndex));
                        String authors = cursor.isNull(authorsIndex) ? null : cursor.getString(authorsIndex);
                        String resourceCreators = cursor.isNull(resourceCreatorsIndex) ? null : cursor.getString(resourceCreatorsIndex);
                        // Built with the same argument order as in the other two readers.
                        BookshelfEntity bookshelfEntity = new BookshelfEntity(uuid, title, cover, followersCount, booksCount, postsCount, isFollowing, notificationsEnabled, annotation, isEditable, lastDocument, topics, state, creatorId, authors, resourceCreators);
                        list.add(bookshelfEntity);
                    }
                    // Returned inside try, so the finally still closes the cursor before the list
                    // reaches the Single.
                    return list;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
