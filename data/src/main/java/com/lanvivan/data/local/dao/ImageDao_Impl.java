/*
 * Data access object for the Images table: the constructor builds four statement adapters over one
 * RoomDatabase, and each public method wraps one adapter call in a begin, mark-successful, end
 * transaction. Blocking methods run on the caller's thread after asserting no suspending
 * transaction is active, Rx methods defer the same work into Completable or Single callables, and
 * suspend-style methods hand it to CoroutinesRoom.execute with a Continuation. The static getters
 * let the separate Callable classes of this package reach the database and adapters and repeat the
 * same transaction pattern. The two insert statements differ only in conflict handling, replace
 * versus ignore.
 */
package com.lanvivan.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.ImageEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ImageDao_Impl extends ImageDao {
    /**
     * Shared by all adapters; every public write method here runs inside a transaction on this
     * instance.
     */
    private final RoomDatabase database;
    /**
     * INSERT OR REPLACE statement: a row holding the same id is replaced by the new values.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * INSERT OR IGNORE statement: on a conflicting id the insert is skipped and the stored row is
     * left unchanged.
     */
    private final EntityInsertionAdapter insertIgnoreAdapter;
    /**
     * UPDATE keyed on id; when no row has the entity's id nothing changes.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * DELETE keyed on id only; the entity's other fields are not bound.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    public ImageDao_Impl(RoomDatabase room) {
        super();
        this.database = room;
        this.insertAdapter = new EntityInsertionAdapter<ImageEntity>(room) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) binds NULL instead of 0 for the id, so an entity with id 0 is
                // inserted without that id, while an entity with id 5 is bound as 5 and replaces
                // any existing row 5.
                return "INSERT OR REPLACE INTO `Images` (`id`,`small`,`large`,`placeholder`,`ratio`,`backgroundColorHex`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, ImageEntity imageEntity) {
                // Indexes are 1-based and follow the column order in createQuery; each nullable
                // string goes through bindNull when null, since a null cannot be passed to
                // bindString.
                supportSQLiteStatement.bindLong(1, imageEntity.getId());
                if (imageEntity.getSmall() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, imageEntity.getSmall());
                }

                if (imageEntity.getLarge() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, imageEntity.getLarge());
                }

                if (imageEntity.getPlaceholder() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, imageEntity.getPlaceholder());
                }

                // ratio is a primitive double, so it is always bound directly with no null branch.
                supportSQLiteStatement.bindDouble(5, imageEntity.getRatio());
                if (imageEntity.getBackgroundColorHex() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, imageEntity.getBackgroundColorHex());
                }

            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<ImageEntity>(room) {
            @Override
            protected String createQuery() {
                // Binding is the same as in the replace adapter; only the conflict clause differs.
                return "INSERT OR IGNORE INTO `Images` (`id`,`small`,`large`,`placeholder`,`ratio`,`backgroundColorHex`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, ImageEntity imageEntity) {
                supportSQLiteStatement.bindLong(1, imageEntity.getId());
                if (imageEntity.getSmall() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, imageEntity.getSmall());
                }

                if (imageEntity.getLarge() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, imageEntity.getLarge());
                }

                if (imageEntity.getPlaceholder() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, imageEntity.getPlaceholder());
                }

                supportSQLiteStatement.bindDouble(5, imageEntity.getRatio());
                if (imageEntity.getBackgroundColorHex() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, imageEntity.getBackgroundColorHex());
                }

            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ImageEntity>(room) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation fail the statement and undo its change.
                return "UPDATE OR ABORT `Images` SET `id` = ?,`small` = ?,`large` = ?,`placeholder` = ?,`ratio` = ?,`backgroundColorHex` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, ImageEntity imageEntity) {
                supportSQLiteStatement.bindLong(1, imageEntity.getId());
                if (imageEntity.getSmall() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, imageEntity.getSmall());
                }

                if (imageEntity.getLarge() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, imageEntity.getLarge());
                }

                if (imageEntity.getPlaceholder() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, imageEntity.getPlaceholder());
                }

                supportSQLiteStatement.bindDouble(5, imageEntity.getRatio());
                if (imageEntity.getBackgroundColorHex() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, imageEntity.getBackgroundColorHex());
                }

                // Parameter 7 fills the WHERE clause with the same id as parameter 1, so the row
                // is found by id and keeps that id.
                supportSQLiteStatement.bindLong(7, imageEntity.getId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ImageEntity>(room) {
            @Override
            protected String createQuery() {
                // Only the id is bound, so any entity with a matching id removes the row whatever
                // its other fields hold.
                return "DELETE FROM `Images` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, ImageEntity imageEntity) {
                supportSQLiteStatement.bindLong(1, imageEntity.getId());
            }
        };
    }

    /**
     * Every column maps straight to a long, double or String, so no type converters are listed.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    // Accessors for the callables declared in their own files.
    static RoomDatabase getDatabase(ImageDao_Impl dao) {
        return dao.database;
    }

    static EntityInsertionAdapter getInsertAdapter(ImageDao_Impl dao) {
        return dao.insertAdapter;
    }

    static EntityInsertionAdapter getInsertIgnoreAdapter(ImageDao_Impl dao) {
        return dao.insertIgnoreAdapter;
    }

    static EntityDeletionOrUpdateAdapter getUpdateAdapter(ImageDao_Impl dao) {
        return dao.updateAdapter;
    }

    /**
     * Deferred until subscription: runs the replace-insert adapter for the entity in a transaction
     * on the subscribing thread, completing on commit or erroring if the insert throws.
     */
    @Override
    public Completable deleteAsync(final ImageEntity entity) {
        return Completable.fromCallable(() -> {
            ImageDao_Impl.this.database.beginTransaction();
            try {
                ImageDao_Impl.this.insertAdapter.insert(entity);
                ImageDao_Impl.this.database.setTransactionSuccessful();
                return null;
            } finally {
                ImageDao_Impl.this.database.endTransaction();
            }
        });
    }

    /**
     * Blocking replace insert that returns the row id from insertAndReturnId; the assertion first
     * rejects calls from inside a suspending transaction, and the id is returned only after the
     * transaction is marked successful.
     */
    @Override
    public long upsertAndReturnId(final ImageEntity imageEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long t = this.insertAdapter.insertAndReturnId(imageEntity);
            this.database.setTransactionSuccessful();
            return t;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same flow as upsertAndReturnId but through the ignore adapter, so an existing row with the
     * entity's id keeps its stored values.
     */
    @Override
    public long insertAndReturnId(final ImageEntity imageEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long t = this.insertIgnoreAdapter.insertAndReturnId(imageEntity);
            this.database.setTransactionSuccessful();
            return t;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Completable that runs an insert-or-ignore of the entity when subscribed; a row already
     * holding that id is not overwritten.
     */
    @Override
    public Completable upsertAsync(final ImageEntity entity) {
        return Completable.fromCallable(() -> {
            ImageDao_Impl.this.database.beginTransaction();
            try {
                ImageDao_Impl.this.insertIgnoreAdapter.insert(entity);
                ImageDao_Impl.this.database.setTransactionSuccessful();
                return null;
            } finally {
                ImageDao_Impl.this.database.endTransaction();
            }
        });
    }

    /**
     * Single emitting one row id per entity, in input order, from replace-inserting the whole list
     * in one transaction; if any insert throws, the transaction ends unmarked and the Single
     * errors.
     */
    @Override
    public Single deleteAllSingle(final List entity) {
        return Single.fromCallable(() -> {
            ImageDao_Impl.this.database.beginTransaction();
            try {
                final List list = ImageDao_Impl.this.insertAdapter.insertAndReturnIdsList(entity);
                ImageDao_Impl.this.database.setTransactionSuccessful();
                return list;
            } finally {
                ImageDao_Impl.this.database.endTransaction();
            }
        });
    }

    @Override
    public Object insertSuspend(final ImageEntity entity, final Continuation continuation) {
        // The true argument asks Room to run the block as a transaction, and the explicit begin
        // and end inside nest within it; the continuation resumes with Unit.
        return CoroutinesRoom.execute(this.database, true, () -> {
            ImageDao_Impl.this.database.beginTransaction();
            try {
                ImageDao_Impl.this.insertAdapter.insert(entity);
                ImageDao_Impl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                ImageDao_Impl.this.database.endTransaction();
            }
        }, continuation);
    }

    /**
     * Replace-inserts every entity of the list through the Iterable overload within one
     * transaction, so either all rows are written or none.
     */
    @Override
    public Object deleteSuspend(final List entity, final Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                this.insertAdapter.insert(entity);
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }

    /**
     * Blocking list insert: returns one id per input entity, in input order, with all rows
     * committed together.
     */
    @Override
    public List insertAllAndReturnIds(final List imageEntityList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List list = this.insertAdapter.insertAndReturnIdsList(imageEntityList);
            this.database.setTransactionSuccessful();
            return list;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the id-keyed delete once per entity in a single transaction; handleMultiple reports the
     * total rows affected, but that count is dropped here.
     */
    @Override
    public void updateAll(final List imageEntityList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(imageEntityList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the id-keyed delete for one entity in a transaction; when no row has that id no rows
     * change and no error is raised.
     */
    @Override
    public void update(final ImageEntity imageEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(imageEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
