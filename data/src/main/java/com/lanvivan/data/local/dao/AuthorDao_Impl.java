/*
 * Carries out all reads and writes of the Authors table against one shared RoomDatabase. Four
 * statement adapters are created once in the constructor and reused: three bind an AuthorEntity's
 * eight fields in column order, while the delete adapter binds only uuid. Blocking methods check
 * that no suspending transaction is active and then wrap their single adapter call in begin,
 * mark-successful and end, so a throw rolls the work back; the Rx and coroutine methods use the
 * same pattern but defer it until subscription or coroutine execution. Read methods LEFT JOIN
 * Authors with Images, build AuthorWithImage objects from the cursor, and the observable ones
 * re-run when Room reports a change to the listed tables. Static accessors expose the private
 * fields to the separate Callable classes that live beside this one.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.AuthorWithImage;
import com.lanvivan.data.local.entity.table.AuthorEntity;
import com.lanvivan.domain.model.Image;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AuthorDao_Impl extends AuthorDao {
    /**
     * Shared by every adapter, transaction and query here; the companion Callable classes reach it
     * through getDatabase.
     */
    private final RoomDatabase database;

    /**
     * Writes with INSERT OR REPLACE; backs deleteAsync, upsertAndReturnId, insertSuspend,
     * insertAllAndReturnIds, deleteAllSingle and deleteSuspend.
     */
    private final EntityInsertionAdapter insertOrReplaceAdapter;

    /**
     * Writes with INSERT OR IGNORE; backs insertAndReturnId, upsertAsync and the separate Callable
     * that uses getInsertOrIgnoreAdapter.
     */
    private final EntityInsertionAdapter insertOrIgnoreAdapter;

    /**
     * Removes a row by uuid; backs update and updateAll.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Rewrites all columns of the row matching uuid; backs updateAsCompletable.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public AuthorDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<AuthorEntity>(database) {
            @Override
            protected String createQuery() {
                // On a unique-constraint conflict SQLite deletes the existing row and inserts this
                // one; placeholders 1 to 8 follow the listed column order.
                return "INSERT OR REPLACE INTO `Authors` (`uuid`,`name`,`image_id`,`works_count`,`about`,`born_at`,`died_at`,`following`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AuthorEntity value) {
                // Each bind position must match the placeholder order in createQuery; a null
                // string is bound as SQL NULL rather than skipped.
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // Primitive fields have no null case and are bound directly as integers.
                stmt.bindLong(3, value.getImageId());
                stmt.bindLong(4, value.getWorksCount());
                if (value.getAbout() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAbout());
                }
                if (value.getBornAt() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBornAt());
                }
                if (value.getDiedAt() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDiedAt());
                }
                // The nullable Boolean is stored as an integer: true becomes 1, false becomes 0,
                // and null becomes SQL NULL.
                final Integer _tmp;
                if (value.getFollowing() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getFollowing() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
            }
        };
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<AuthorEntity>(database) {
            @Override
            protected String createQuery() {
                // On a conflict the new row is skipped without an error and the stored row is left
                // as it was.
                return "INSERT OR IGNORE INTO `Authors` (`uuid`,`name`,`image_id`,`works_count`,`about`,`born_at`,`died_at`,`following`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AuthorEntity value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.getImageId());
                stmt.bindLong(4, value.getWorksCount());
                if (value.getAbout() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAbout());
                }
                if (value.getBornAt() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBornAt());
                }
                if (value.getDiedAt() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDiedAt());
                }
                final Integer _tmp;
                if (value.getFollowing() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getFollowing() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AuthorEntity>(database) {
            @Override
            protected String createQuery() {
                // A null uuid binds NULL, and because "= NULL" is never true in SQL such a call
                // deletes nothing.
                return "DELETE FROM `Authors` WHERE `uuid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AuthorEntity value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AuthorEntity>(database) {
            @Override
            protected String createQuery() {
                // Nine placeholders: the eight SET values followed by uuid again for the WHERE
                // clause; a constraint violation aborts the statement with an error.
                return "UPDATE OR ABORT `Authors` SET `uuid` = ?,`name` = ?,`image_id` = ?,`works_count` = ?,`about` = ?,`born_at` = ?,`died_at` = ?,`following` = ? WHERE `uuid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AuthorEntity value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.getImageId());
                stmt.bindLong(4, value.getWorksCount());
                if (value.getAbout() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAbout());
                }
                if (value.getBornAt() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBornAt());
                }
                if (value.getDiedAt() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDiedAt());
                }
                final Integer _tmp;
                if (value.getFollowing() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getFollowing() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
                // Position 9 is the WHERE key and is taken from the same getter as position 1, so
                // the uuid column is rewritten to its current value and only rows with that uuid
                // change.
                if (value.getUuid() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUuid());
                }
            }
        };
    }

    /**
     * Static accessors let classes outside this one, such as the Callable that inserts with
     * insert-or-ignore, read these private fields.
     */
    static EntityInsertionAdapter getInsertOrIgnoreAdapter(AuthorDao_Impl impl) {
        return impl.insertOrIgnoreAdapter;
    }

    static EntityDeletionOrUpdateAdapter getUpdateAdapter(AuthorDao_Impl impl) {
        return impl.updateAdapter;
    }

    /**
     * Hands out the shared immutable empty list as a raw List; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    static RoomDatabase getDatabase(AuthorDao_Impl impl) {
        return impl.database;
    }

    static EntityInsertionAdapter getInsertOrReplaceAdapter(AuthorDao_Impl impl) {
        return impl.insertOrReplaceAdapter;
    }

    @Override
    public void update(final AuthorEntity entity) {
        // Room check that this blocking call is not made from inside a coroutine-based
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            // In finally, so the delete commits only when setTransactionSuccessful ran; a throw
            // from handle leaves the table unchanged.
            this.database.endTransaction();
        }
    }

    @Override
    public Completable deleteAsync(final AuthorEntity entity) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    insertOrReplaceAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public long upsertAndReturnId(final AuthorEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result = this.insertOrReplaceAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertAndReturnId(final AuthorEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // When a conflict makes SQLite skip the row, the reported id is -1 rather than the id
            // of the existing row.
            long _result = this.insertOrIgnoreAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Completable upsertAsync(final AuthorEntity entity) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    insertOrIgnoreAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Object insertSuspend(final AuthorEntity entity, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertOrReplaceAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Completable updateAsCompletable(final AuthorEntity entity) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    updateAdapter.handle(entity);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public List<Long> insertAllAndReturnIds(final List<AuthorEntity> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> _result = this.insertOrReplaceAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<AuthorEntity> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single deleteAllSingle(final List<AuthorEntity> entities) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                database.beginTransaction();
                try {
                    List<Long> _result = insertOrReplaceAdapter.insertAndReturnIdsList(entities);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Object deleteSuspend(final List<AuthorEntity> entities, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertOrReplaceAdapter.insert(entities);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Observable observeAll() {
        // LEFT JOIN keeps authors that have no matching image, filling the image columns with NULL
        // for them.
        final String _sql = "SELECT Authors.*, Images.* FROM Authors LEFT JOIN Images ON Authors.image_id = Images.id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query is not wrapped in a transaction; the table array decides which
        // changes trigger a re-query.
        return RxRoom.createObservable(database, false, new String[] {"Authors", "Images"}, new Callable<List<AuthorWithImage>>() {
            @Override
            public List<AuthorWithImage> call() {
                final RoomSQLiteQuery tmp = _statement;

                final Cursor _cursor = DBUtil.query(AuthorDao_Impl.this.database, tmp, false, null);
                try {
                    // Indexes are looked up by name on every run, so a missing column throws
                    // before any row is mapped.
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
                    final int _cursorIndexOfWorksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "works_count");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfBornAt = CursorUtil.getColumnIndexOrThrow(_cursor, "born_at");
                    final int _cursorIndexOfDiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "died_at");
                    final int _cursorIndexOfFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "following");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "small");
                    final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "large");
                    final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
                    final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
                    final int _cursorIndexOfBackgroundColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColorHex");
                    final List<AuthorWithImage> _result = new ArrayList<AuthorWithImage>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final AuthorWithImage _item;
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final long _tmpImageId;
                        // No null check here, so a NULL image_id or works_count reads as 0.
                        _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        final int _tmpWorksCount;
                        _tmpWorksCount = _cursor.getInt(_cursorIndexOfWorksCount);
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpBornAt;
                        if (_cursor.isNull(_cursorIndexOfBornAt)) {
                            _tmpBornAt = null;
                        } else {
                            _tmpBornAt = _cursor.getString(_cursorIndexOfBornAt);
                        }
                        final String _tmpDiedAt;
                        if (_cursor.isNull(_cursorIndexOfDiedAt)) {
                            _tmpDiedAt = null;
                        } else {
                            _tmpDiedAt = _cursor.getString(_cursorIndexOfDiedAt);
                        }
                        final Integer _tmpFollowing;
                        if (_cursor.isNull(_cursorIndexOfFollowing)) {
                            _tmpFollowing = null;
                        } else {
                            _tmpFollowing = _cursor.getInt(_cursorIndexOfFollowing);
                        }
                        final Boolean _tmp;
                        // Same mapping as on write: 0 gives false, any non-zero value gives true,
                        // NULL gives null.
                        _tmp = _tmpFollowing == null ? null : _tmpFollowing != 0;
                        final Image _tmpImage;
                        // An image is built unless all six image columns are NULL, which is what a
                        // LEFT JOIN miss produces: an author with image_id 7 and no Images row
                        // with id 7 gets a null image while keeping image_id 7.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSmall) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfPlaceholder) && _cursor.isNull(_cursorIndexOfRatio) && _cursor.isNull(_cursorIndexOfBackgroundColorHex)) {
                            _tmpImage = null;
                        } else {
                            final long _tmpId;
                            // Once the image branch is taken, a NULL id or ratio reads as 0 and
                            // 0.0 because they are fetched without a null check.
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpSmall;
                            if (_cursor.isNull(_cursorIndexOfSmall)) {
                                _tmpSmall = null;
                            } else {
                                _tmpSmall = _cursor.getString(_cursorIndexOfSmall);
                            }
                            final String _tmpLarge;
                            if (_cursor.isNull(_cursorIndexOfLarge)) {
                                _tmpLarge = null;
                            } else {
                                _tmpLarge = _cursor.getString(_cursorIndexOfLarge);
                            }
                            final String _tmpPlaceholder;
                            if (_cursor.isNull(_cursorIndexOfPlaceholder)) {
                                _tmpPlaceholder = null;
                            } else {
                                _tmpPlaceholder = _cursor.getString(_cursorIndexOfPlaceholder);
                            }
                            final double _tmpRatio;
                            _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
                            final String _tmpBackgroundColorHex;
                            if (_cursor.isNull(_cursorIndexOfBackgroundColorHex)) {
                                _tmpBackgroundColorHex = null;
                            } else {
                                _tmpBackgroundColorHex = _cursor.getString(_cursorIndexOfBackgroundColorHex);
                            }
                            // The constructor takes the id last, not in column order.
                            _tmpImage = new Image(_tmpSmall,_tmpLarge,_tmpPlaceholder,_tmpRatio,_tmpBackgroundColorHex,_tmpId);
                        }
                        // The author's image_id comes from the Authors row and is kept even when
                        // the joined image is null.
                        _item = new AuthorWithImage(_tmpUuid,_tmpName,_tmpImageId,_tmpWorksCount,_tmpAbout,_tmpBornAt,_tmpDiedAt,_tmp,_tmpImage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement goes back to Room's pool only when this Callable is garbage
                // collected, not after each emission.
                _statement.release();
            }
        });
    }

    @Override
    public Single getByUuid(final String uuid) {
        final String _sql = "SELECT Authors.*, Images.* FROM Authors LEFT JOIN Images ON Authors.image_id = Images.id WHERE Authors.uuid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uuid binds NULL, which "uuid=?" never matches, so such a Single always fails with
        // EmptyResultSetException.
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        return RxRoom.createSingle(new Callable<AuthorWithImage>() {
            @Override
            public AuthorWithImage call() {
                final RoomSQLiteQuery tmp = _statement;
                final Cursor _cursor = DBUtil.query(AuthorDao_Impl.this.database, tmp, false, null);
                try {
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
                    final int _cursorIndexOfWorksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "works_count");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfBornAt = CursorUtil.getColumnIndexOrThrow(_cursor, "born_at");
                    final int _cursorIndexOfDiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "died_at");
                    final int _cursorIndexOfFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "following");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "small");
                    final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "large");
                    final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
                    final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
                    final int _cursorIndexOfBackgroundColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColorHex");
                    final AuthorWithImage _result;
                    // Only the first row is mapped; any further rows are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final long _tmpImageId;
                        _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        final int _tmpWorksCount;
                        _tmpWorksCount = _cursor.getInt(_cursorIndexOfWorksCount);
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpBornAt;
                        if (_cursor.isNull(_cursorIndexOfBornAt)) {
                            _tmpBornAt = null;
                        } else {
                            _tmpBornAt = _cursor.getString(_cursorIndexOfBornAt);
                        }
                        final String _tmpDiedAt;
                        if (_cursor.isNull(_cursorIndexOfDiedAt)) {
                            _tmpDiedAt = null;
                        } else {
                            _tmpDiedAt = _cursor.getString(_cursorIndexOfDiedAt);
                        }
                        final Integer _tmpFollowing;
                        if (_cursor.isNull(_cursorIndexOfFollowing)) {
                            _tmpFollowing = null;
                        } else {
                            _tmpFollowing = _cursor.getInt(_cursorIndexOfFollowing);
                        }
                        final Boolean _tmp;
                        _tmp = _tmpFollowing == null ? null : _tmpFollowing != 0;
                        final Image _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSmall) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfPlaceholder) && _cursor.isNull(_cursorIndexOfRatio) && _cursor.isNull(_cursorIndexOfBackgroundColorHex)) {
                            _tmpImage = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpSmall;
                            if (_cursor.isNull(_cursorIndexOfSmall)) {
                                _tmpSmall = null;
                            } else {
                                _tmpSmall = _cursor.getString(_cursorIndexOfSmall);
                            }
                            final String _tmpLarge;
                            if (_cursor.isNull(_cursorIndexOfLarge)) {
                                _tmpLarge = null;
                            } else {
                                _tmpLarge = _cursor.getString(_cursorIndexOfLarge);
                            }
                            final String _tmpPlaceholder;
                            if (_cursor.isNull(_cursorIndexOfPlaceholder)) {
                                _tmpPlaceholder = null;
                            } else {
                                _tmpPlaceholder = _cursor.getString(_cursorIndexOfPlaceholder);
                            }
                            final double _tmpRatio;
                            _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
                            final String _tmpBackgroundColorHex;
                            if (_cursor.isNull(_cursorIndexOfBackgroundColorHex)) {
                                _tmpBackgroundColorHex = null;
                            } else {
                                _tmpBackgroundColorHex = _cursor.getString(_cursorIndexOfBackgroundColorHex);
                            }
                            _tmpImage = new Image(_tmpSmall,_tmpLarge,_tmpPlaceholder,_tmpRatio,_tmpBackgroundColorHex,_tmpId);
                        }
                        _result = new AuthorWithImage(_tmpUuid,_tmpName,_tmpImageId,_tmpWorksCount,_tmpAbout,_tmpBornAt,_tmpDiedAt,_tmp,_tmpImage);
                    } else {
                        _result = null;
                    }
                    // An empty result becomes an error carrying the SQL text instead of a null
                    // success value.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + tmp.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Observable observeAllSorted() {
        final String _sql = "SELECT COUNT(*) FROM Authors";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createObservable(database, false, new String[]{"Authors"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) always yields exactly one non-NULL row, so for this query the null
                    // branches are not reached.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the shared statement to Room's pool once the Callable is collected.
                _statement.release();
            }
        });
    }
}
