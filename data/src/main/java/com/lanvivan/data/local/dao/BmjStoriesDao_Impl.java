/*
 * Stores and reads story rows in the BmjStories table through Room's SQLite wrapper, all on the
 * calling thread. The constructor builds one insert adapter and two reusable statements, each tied
 * to the same database. saveAll, updateReadByUser and deleteAll each run inside their own
 * transaction, so a failure leaves the table unchanged. getByLocale reads once, while
 * observeByLocale wraps the same SELECT in a Flow that re-runs its mapping callable whenever
 * BmjStories changes, including after writes made through this class. Both read paths map each
 * cursor row to a StoriesEntity, turning NULL columns into null and readByUser from an integer
 * into a boolean.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.StoriesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Concrete implementation of BmjStoriesDao; every method goes through __db, so all calls on one
 * instance hit the same database and share its transaction and invalidation tracking.
 */
public final class BmjStoriesDao_Impl extends BmjStoriesDao {
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused for every saveAll call; it owns the INSERT SQL and
     * the entity-to-parameter binding.
     */
    private final EntityInsertionAdapter<StoriesEntity> __insertionAdapterOfStoriesEntity;
    /**
     * Shared statements hand out one compiled statement through acquire and take it back through
     * release, so each use must pair the two calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfUpdateReadByUser;
    
    public BmjStoriesDao_Impl(@NonNull
    RoomDatabase __db) {
        super();
        this.__db = __db;
        // The anonymous adapter supplies the SQL and the bind order; EntityInsertionAdapter runs
        // this pair once per entity when insert is given a list.
        this.__insertionAdapterOfStoriesEntity = new EntityInsertionAdapter<StoriesEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE means a new row that clashes with an existing row on a unique or
                // primary key deletes the old row first, so saving a story that is already stored
                // overwrites it rather than throwing. The 15 placeholders are filled by bind in
                // exactly this column order.
                return "INSERT OR REPLACE INTO `BmjStories` (`uuid`,`backgroundColor`,`backgroundImageUrl`,`backgroundVideoUrl`,`contentImageUrl`,`durationSeconds`,`layout`,`readByUser`,`subTitle`,`textColor`,`thumbnailImageUrl`,`title`,`buttonText`,`buttonLink`,`locale`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            
            @Override
            protected void bind(@NonNull
            SupportSQLiteStatement statement, StoriesEntity entity) {
                // Each nullable getter binds SQL NULL when the value is null and its text
                // otherwise; index 1 here matches `uuid`, the first column in the INSERT list, and
                // every later index keeps that pairing.
                if (entity.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUuid());
                }
                if (entity.getBackgroundColor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getBackgroundColor());
                }
                if (entity.getBackgroundImageUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getBackgroundImageUrl());
                }
                if (entity.getBackgroundVideoUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBackgroundVideoUrl());
                }
                if (entity.getContentImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getContentImageUrl());
                }
                if (entity.getDurationSeconds() == null) {
                    statement.bindNull(6);
                } else {
                    // durationSeconds is a nullable Integer bound through bindLong, so a story
                    // lasting 15 seconds stores 15 and a missing duration stays NULL instead of
                    // becoming 0.
                    statement.bindLong(6, entity.getDurationSeconds().intValue());
                }
                if (entity.getLayout() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getLayout());
                }
                // readByUser is a primitive boolean, so it has no null branch and is always
                // written as 1 for true or 0 for false.
                final int tmp = entity.getReadByUser() ? 1 : 0;
                statement.bindLong(8, tmp);
                if (entity.getSubTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getSubTitle());
                }
                if (entity.getTextColor() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTextColor());
                }
                if (entity.getThumbnailImageUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getThumbnailImageUrl());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getTitle());
                }
                if (entity.getButtonText() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getButtonText());
                }
                if (entity.getButtonLink() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getButtonLink());
                }
                if (entity.getLocale() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getLocale());
                }
            }
        };
        // The DELETE has no WHERE clause, so running it empties the whole table regardless of
        // locale.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM BmjStories";
                return _query;
            }
        };
        // Placeholder 1 is the new readByUser flag and placeholder 2 selects the row by uuid;
        // updateReadByUser binds them in that order.
        this.__preparedStmtOfUpdateReadByUser = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE BmjStories SET readByUser = ? WHERE uuid = ?";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
    
    @Override
    public void saveAll(@NonNull
    final List<StoriesEntity> storiesEntities) {
        // Throws if called from inside a suspending Room transaction, because this blocking call
        // would run outside that transaction's connection.
        __db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction: if any row fails, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of this batch. An empty list commits
        // with no rows written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfStoriesEntity.insert(storiesEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
    
    @Override
    public void updateReadByUser(@NonNull
    final String uuid, final boolean isRead) {
        __db.assertNotSuspendingTransaction();
        // Binding happens on the shared statement before the try, and the outer finally returns it
        // to the pool once the update is done.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadByUser.acquire();
        // true is stored as 1 and false as 0, the same encoding the insert adapter uses.
        final int _tmp = isRead ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        // A null uuid binds NULL, and `uuid = NULL` matches no row in SQL, so nothing would be
        // updated.
        if (uuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, uuid);
        }
        try {
            __db.beginTransaction();
            try {
                // The count of affected rows is ignored, so an unknown uuid updates zero rows with
                // no error reported.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released in the outer finally so the statement goes back to the pool even when the
            // transaction throws.
            __preparedStmtOfUpdateReadByUser.release(_stmt);
        }
    }
    
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Same acquire, transaction and release sequence as updateReadByUser, with no parameters
        // to bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Every row is removed in one statement; observers of BmjStories are notified
                // after the transaction ends.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
    
    @Override
    @NonNull
    public List<StoriesEntity> getByLocale(@NonNull
    final String currentLocale) {
        // Returns only rows whose locale equals the argument exactly, so a story saved with a
        // different or NULL locale is never returned.
        final String _sql = "SELECT * FROM BmjStories WHERE locale = ?";
        // Takes a pooled query object sized for one argument; it is released in the finally below,
        // so it must not be kept after return.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (currentLocale == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, currentLocale);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query synchronously on the caller's thread and returns a cursor over the whole
        // result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once before the loop, so the SELECT * column
            // order does not matter; if a named column is missing, getColumnIndexOrThrow throws
            // before any row is read.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
            final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImageUrl");
            final int _cursorIndexOfBackgroundVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundVideoUrl");
            final int _cursorIndexOfContentImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentImageUrl");
            final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
            final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
            final int _cursorIndexOfReadByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "readByUser");
            final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
            final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
            final int _cursorIndexOfThumbnailImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailImageUrl");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonText");
            final int _cursorIndexOfButtonLink = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonLink");
            final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
            // The list is presized to the row count, and a locale with no rows yields an empty
            // list, never null.
            final List<StoriesEntity> _result = new ArrayList<StoriesEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StoriesEntity _item;
                final String _tmpUuid;
                // Every String column goes through isNull first, so a NULL column becomes a null
                // field rather than an empty string.
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpBackgroundColor;
                if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                    _tmpBackgroundColor = null;
                } else {
                    _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                }
                final String _tmpBackgroundImageUrl;
                if (_cursor.isNull(_cursorIndexOfBackgroundImageUrl)) {
                    _tmpBackgroundImageUrl = null;
                } else {
                    _tmpBackgroundImageUrl = _cursor.getString(_cursorIndexOfBackgroundImageUrl);
                }
                final String _tmpBackgroundVideoUrl;
                if (_cursor.isNull(_cursorIndexOfBackgroundVideoUrl)) {
                    _tmpBackgroundVideoUrl = null;
                } else {
                    _tmpBackgroundVideoUrl = _cursor.getString(_cursorIndexOfBackgroundVideoUrl);
                }
                final String _tmpContentImageUrl;
                if (_cursor.isNull(_cursorIndexOfContentImageUrl)) {
                    _tmpContentImageUrl = null;
                } else {
                    _tmpContentImageUrl = _cursor.getString(_cursorIndexOfContentImageUrl);
                }
                // Kept as a nullable Integer so a NULL duration reads back as null and not as 0.
                final Integer _tmpDurationSeconds;
                if (_cursor.isNull(_cursorIndexOfDurationSeconds)) {
                    _tmpDurationSeconds = null;
                } else {
                    _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
                }
                final String _tmpLayout;
                if (_cursor.isNull(_cursorIndexOfLayout)) {
                    _tmpLayout = null;
                } else {
                    _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
                }
                final boolean _tmpReadByUser;
                final int _tmp;
                // Read without an isNull check, because the entity field is a primitive boolean.
                _tmp = _cursor.getInt(_cursorIndexOfReadByUser);
                // Any non-zero value reads as true: a stored 1 gives true and 0 gives false.
                _tmpReadByUser = _tmp != 0;
                final String _tmpSubTitle;
                if (_cursor.isNull(_cursorIndexOfSubTitle)) {
                    _tmpSubTitle = null;
                } else {
                    _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
                }
                final String _tmpTextColor;
                if (_cursor.isNull(_cursorIndexOfTextColor)) {
                    _tmpTextColor = null;
                } else {
                    _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
                }
                final String _tmpThumbnailImageUrl;
                if (_cursor.isNull(_cursorIndexOfThumbnailImageUrl)) {
                    _tmpThumbnailImageUrl = null;
                } else {
                    _tmpThumbnailImageUrl = _cursor.getString(_cursorIndexOfThumbnailImageUrl);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpButtonText;
                if (_cursor.isNull(_cursorIndexOfButtonText)) {
                    _tmpButtonText = null;
                } else {
                    _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
                }
                final String _tmpButtonLink;
                if (_cursor.isNull(_cursorIndexOfButtonLink)) {
                    _tmpButtonLink = null;
                } else {
                    _tmpButtonLink = _cursor.getString(_cursorIndexOfButtonLink);
                }
                final String _tmpLocale;
                if (_cursor.isNull(_cursorIndexOfLocale)) {
                    _tmpLocale = null;
                } else {
                    _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                }
                // Arguments must follow the StoriesEntity constructor order; the String fields
                // share one type, so swapping two would compile and silently mix up the data.
                _item = new StoriesEntity(_tmpUuid,_tmpBackgroundColor,_tmpBackgroundImageUrl,_tmpBackgroundVideoUrl,_tmpContentImageUrl,_tmpDurationSeconds,_tmpLayout,_tmpReadByUser,_tmpSubTitle,_tmpTextColor,_tmpThumbnailImageUrl,_tmpTitle,_tmpButtonText,_tmpButtonLink,_tmpLocale);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query both happen in finally, so an exception
            // while mapping does not leak either one.
            _cursor.close();
            _statement.release();
        }
    }
    
    @Override
    @NonNull
    public Flow<List<StoriesEntity>> observeByLocale(@NonNull
    final String currentLocale) {
        // The argument is bound once here, outside the callable, so every later re-run of the Flow
        // uses the same locale.
        final String _sql = "SELECT * FROM BmjStories WHERE locale = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (currentLocale == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, currentLocale);
        }
        // The second argument is false, so each read runs outside a transaction; listing
        // BmjStories makes the Flow re-run call() and emit a new list after every commit that
        // changes that table, such as saveAll, updateReadByUser or deleteAll.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"BmjStories"}, new Callable<List<StoriesEntity>>() {
            @Override
            @NonNull
            public List<StoriesEntity> call() throws Exception {
                // Each emission opens a fresh cursor over the same bound statement.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are resolved again on every run because each run gets a new cursor.
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
                    final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImageUrl");
                    final int _cursorIndexOfBackgroundVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundVideoUrl");
                    final int _cursorIndexOfContentImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentImageUrl");
                    final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
                    final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
                    final int _cursorIndexOfReadByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "readByUser");
                    final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
                    final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
                    final int _cursorIndexOfThumbnailImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailImageUrl");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonText");
                    final int _cursorIndexOfButtonLink = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonLink");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    // Row mapping matches getByLocale field for field, so a change to one read
                    // path must be repeated in the other.
                    final List<StoriesEntity> _result = new ArrayList<StoriesEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final StoriesEntity _item;
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpBackgroundColor;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                            _tmpBackgroundColor = null;
                        } else {
                            _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                        }
                        final String _tmpBackgroundImageUrl;
                        if (_cursor.isNull(_cursorIndexOfBackgroundImageUrl)) {
                            _tmpBackgroundImageUrl = null;
                        } else {
                            _tmpBackgroundImageUrl = _cursor.getString(_cursorIndexOfBackgroundImageUrl);
                        }
                        final String _tmpBackgroundVideoUrl;
                        if (_cursor.isNull(_cursorIndexOfBackgroundVideoUrl)) {
                            _tmpBackgroundVideoUrl = null;
                        } else {
                            _tmpBackgroundVideoUrl = _cursor.getString(_cursorIndexOfBackgroundVideoUrl);
                        }
                        final String _tmpContentImageUrl;
                        if (_cursor.isNull(_cursorIndexOfContentImageUrl)) {
                            _tmpContentImageUrl = null;
                        } else {
                            _tmpContentImageUrl = _cursor.getString(_cursorIndexOfContentImageUrl);
                        }
                        final Integer _tmpDurationSeconds;
                        if (_cursor.isNull(_cursorIndexOfDurationSeconds)) {
                            _tmpDurationSeconds = null;
                        } else {
                            // A NULL duration stays null here as well, matching the single-shot
                            // read.
                            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
                        }
                        final String _tmpLayout;
                        if (_cursor.isNull(_cursorIndexOfLayout)) {
                            _tmpLayout = null;
                        } else {
                            _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
                        }
                        final boolean _tmpReadByUser;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfReadByUser);
                        // Same conversion as in getByLocale: 0 gives false, any other value gives
                        // true.
                        _tmpReadByUser = _tmp != 0;
                        final String _tmpSubTitle;
                        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
                            _tmpSubTitle = null;
                        } else {
                            _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
                        }
                        final String _tmpTextColor;
                        if (_cursor.isNull(_cursorIndexOfTextColor)) {
                            _tmpTextColor = null;
                        } else {
                            _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
                        }
                        final String _tmpThumbnailImageUrl;
                        if (_cursor.isNull(_cursorIndexOfThumbnailImageUrl)) {
                            _tmpThumbnailImageUrl = null;
                        } else {
                            _tmpThumbnailImageUrl = _cursor.getString(_cursorIndexOfThumbnailImageUrl);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpButtonText;
                        if (_cursor.isNull(_cursorIndexOfButtonText)) {
                            _tmpButtonText = null;
                        } else {
                            _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
                        }
                        final String _tmpButtonLink;
                        if (_cursor.isNull(_cursorIndexOfButtonLink)) {
                            _tmpButtonLink = null;
                        } else {
                            _tmpButtonLink = _cursor.getString(_cursorIndexOfButtonLink);
                        }
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        // Same constructor order as in getByLocale.
                        _item = new StoriesEntity(_tmpUuid,_tmpBackgroundColor,_tmpBackgroundImageUrl,_tmpBackgroundVideoUrl,_tmpContentImageUrl,_tmpDurationSeconds,_tmpLayout,_tmpReadByUser,_tmpSubTitle,_tmpTextColor,_tmpThumbnailImageUrl,_tmpTitle,_tmpButtonText,_tmpButtonLink,_tmpLocale);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement must stay bound for the
                    // next run.
                    _cursor.close();
                }
            }
            
            // The query is reused on every emission, so it is only released once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
