/*
 * Runs a prepared Room query against the owner's database and turns every result row into an
 * AuthorEntity, returning them in cursor order. The query and owner fields are read only when call
 * runs, so both must be assigned first; the database is reached through the static accessor on
 * AuthorDao_Impl because its field is private. Each column index is resolved once by name before
 * the row loop, and nullable text and the following flag keep SQL NULL as Java null. The pooled
 * query is handed back only from finalize, so one instance can be called several times before it
 * is collected.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.AuthorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AuthorDao_Impl$12 implements Callable<List<AuthorEntity>> {
    /**
     * Already bound query; it is executed as given, so its SELECT must return all eight Authors
     * columns named below.
     */
    RoomSQLiteQuery query;

    AuthorDao_Impl owner;

    @Override
    public List<AuthorEntity> call() {
        final RoomSQLiteQuery tmp = query;

        // Executes without copying the cursor and without a cancellation signal; the cursor stays
        // open until the finally block closes it.
        final Cursor _cursor = DBUtil.query(AuthorDao_Impl.getDatabase(owner), tmp, false, null);
        try {
            // Throws when a named column is absent from the result, so a query that leaves one out
            // fails here before any row is read.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            final int _cursorIndexOfWorksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "works_count");
            final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
            final int _cursorIndexOfBornAt = CursorUtil.getColumnIndexOrThrow(_cursor, "born_at");
            final int _cursorIndexOfDiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "died_at");
            final int _cursorIndexOfFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "following");
            // Sized from the row count up front; zero rows give an empty list, never null.
            final List<AuthorEntity> _result = new ArrayList<AuthorEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AuthorEntity _item;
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
                // Read without a null check, so a NULL image_id or works_count comes back as 0.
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
                // Stored as an integer: 0 maps to false, any other value (1, or 2) to true, and
                // NULL stays null.
                _tmp = _tmpFollowing == null ? null : _tmpFollowing != 0;
                _item = new AuthorEntity(_tmpUuid,_tmpName,_tmpImageId,_tmpWorksCount,_tmpAbout,_tmpBornAt,_tmpDiedAt,_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally so the cursor is released even when a column lookup or constructor
            // throws.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Returns the query to Room's shared pool only when this object is garbage collected, not
        // after each call.
        query.release();
    }
}
