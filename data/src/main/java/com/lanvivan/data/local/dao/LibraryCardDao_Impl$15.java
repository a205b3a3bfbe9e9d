/*
 * Runs a prebuilt Room query against the dao's database and turns each result row into a
 * LibraryCardEntity, returning them in cursor order. The caller sets query and dao after the
 * no-argument constructor and then invokes call(), which reads the whole cursor on the thread
 * running it. Column indexes are resolved once by name. Each row is read field by field with null
 * checks, and the two flags are converted from Integer to Boolean. The cursor is closed in a
 * finally.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.LibraryCardEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * call() keeps no state between runs beyond the two fields, so calling it again re-runs query and
 * builds a new list.
 */
class LibraryCardDao_Impl$15 implements Callable<List<LibraryCardEntity>> {
    /**
     * Must be fully bound before call(), and its result must contain every column looked up below,
     * since a missing one throws IllegalArgumentException.
     */
    RoomSQLiteQuery query;
    /**
     * Supplies the database through LibraryCardDao_Impl.getDatabase; while it is null, call()
     * throws NullPointerException before any query runs.
     */
    LibraryCardDao_Impl dao;

    /**
     * Leaves both fields null; they are assigned afterwards, before call() is used.
     */
    LibraryCardDao_Impl$15() {
    }

    @Override
    public List<LibraryCardEntity> call() {
        // false skips copying the cursor into memory, so the cursor reads from the database until
        // it is closed, and null passes no cancellation signal.
        Cursor _cursor = DBUtil.query(LibraryCardDao_Impl.getDatabase(dao), query, false, null);
        try {
            // Each index is resolved once before the loop and reused on every row; lookup by name
            // keeps the mapping right whatever column order the SELECT produces.
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
            int _cursorIndexOfAccessedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_at");
            int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_at");
            int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfChangesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_count");
            // Column names don't all match entity names: local_status feeds status and chapter
            // feeds chapterUuid.
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
            int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "size_bytes");
            int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
            int _cursorIndexOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "fragment");
            int _cursorIndexOfCfi = CursorUtil.getColumnIndexOrThrow(_cursor, "cfi");
            int _cursorIndexOfCurrentEpisodeUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "current_episode_uuid");
            int _cursorIndexOfCurrentEpisodePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_episode_position");
            int _cursorIndexOfHasNewEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_new_episodes");
            int _cursorIndexOfPreviewFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_at");
            int _cursorIndexOfPreviewFinishedInCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_in_cycle");
            // Capacity comes from getCount so the list is sized once; a query with no rows returns
            // an empty list, never null.
            List<LibraryCardEntity> _result = new ArrayList(_cursor.getCount());
            // moveToNext begins before the first row and returns false after the last, so each row
            // is read once, in cursor order.
            while (_cursor.moveToNext()) {
                String _tmpUuid;
                // Every nullable column is tested with isNull first, because getLong and getInt
                // return primitives and have no way to report NULL.
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                Long _tmpStartedAt;
                if (_cursor.isNull(_cursorIndexOfStartedAt)) {
                    _tmpStartedAt = null;
                } else {
                    // Boxed with Long.valueOf only after the isNull test, so a SQL NULL stays null
                    // rather than turning into 0.
                    _tmpStartedAt = Long.valueOf(_cursor.getLong(_cursorIndexOfStartedAt));
                }
                Long _tmpAccessedAt;
                if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
                    _tmpAccessedAt = null;
                } else {
                    _tmpAccessedAt = Long.valueOf(_cursor.getLong(_cursorIndexOfAccessedAt));
                }
                Long _tmpFinishedAt;
                if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
                    _tmpFinishedAt = null;
                } else {
                    _tmpFinishedAt = Long.valueOf(_cursor.getLong(_cursorIndexOfFinishedAt));
                }
                Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                    _tmpIsPublic = null;
                } else {
                    _tmpIsPublic = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPublic));
                }
                // Integer to Boolean in three ways: NULL stays null, 0 gives false and any other
                // value gives true, so a stored 5 reads as true.
                Boolean _tmpIsPublic_1;
                if (_tmpIsPublic == null) {
                    _tmpIsPublic_1 = null;
                } else if (_tmpIsPublic.intValue() == 0) {
                    _tmpIsPublic_1 = Boolean.valueOf(false);
                } else {
                    _tmpIsPublic_1 = Boolean.valueOf(true);
                }
                Integer _tmpProgress;
                if (_cursor.isNull(_cursorIndexOfProgress)) {
                    _tmpProgress = null;
                } else {
                    _tmpProgress = Integer.valueOf(_cursor.getInt(_cursorIndexOfProgress));
                }
                Long _tmpChangesCount;
                if (_cursor.isNull(_cursorIndexOfChangesCount)) {
                    _tmpChangesCount = null;
                } else {
                    _tmpChangesCount = Long.valueOf(_cursor.getLong(_cursorIndexOfChangesCount));
                }
                String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                Long _tmpSizeBytes;
                if (_cursor.isNull(_cursorIndexOfSizeBytes)) {
                    _tmpSizeBytes = null;
                } else {
                    _tmpSizeBytes = Long.valueOf(_cursor.getLong(_cursorIndexOfSizeBytes));
                }
                String _tmpChapterUuid;
                if (_cursor.isNull(_cursorIndexOfChapterUuid)) {
                    _tmpChapterUuid = null;
                } else {
                    _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
                }
                String _tmpFragment;
                if (_cursor.isNull(_cursorIndexOfFragment)) {
                    _tmpFragment = null;
                } else {
                    _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
                }
                String _tmpCfi;
                if (_cursor.isNull(_cursorIndexOfCfi)) {
                    _tmpCfi = null;
                } else {
                    _tmpCfi = _cursor.getString(_cursorIndexOfCfi);
                }
                String _tmpCurrentEpisodeUuid;
                if (_cursor.isNull(_cursorIndexOfCurrentEpisodeUuid)) {
                    _tmpCurrentEpisodeUuid = null;
                } else {
                    _tmpCurrentEpisodeUuid = _cursor.getString(_cursorIndexOfCurrentEpisodeUuid);
                }
                Integer _tmpCurrentEpisodePosition;
                if (_cursor.isNull(_cursorIndexOfCurrentEpisodePosition)) {
                    _tmpCurrentEpisodePosition = null;
                } else {
                    _tmpCurrentEpisodePosition = Integer.valueOf(_cursor.getInt(_cursorIndexOfCurrentEpisodePosition));
                }
                Integer _tmpHasNewEpisodes;
                if (_cursor.isNull(_cursorIndexOfHasNewEpisodes)) {
                    _tmpHasNewEpisodes = null;
                } else {
                    _tmpHasNewEpisodes = Integer.valueOf(_cursor.getInt(_cursorIndexOfHasNewEpisodes));
                }
                // has_new_episodes goes through the same three-way mapping as is_public.
                Boolean _tmpHasNewEpisodes_1;
                if (_tmpHasNewEpisodes == null) {
                    _tmpHasNewEpisodes_1 = null;
                } else if (_tmpHasNewEpisodes.intValue() == 0) {
                    _tmpHasNewEpisodes_1 = Boolean.valueOf(false);
                } else {
                    _tmpHasNewEpisodes_1 = Boolean.valueOf(true);
                }
                // Read with no isNull test straight into a primitive long, so this column, unlike
                // the others, can't come back as null.
                long _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
                // Same null handling as the if/else blocks above, written as one conditional
                // expression.
                String _tmpPreviewFinishedInCycle = _cursor.isNull(_cursorIndexOfPreviewFinishedInCycle) ? null : _cursor.getString(_cursorIndexOfPreviewFinishedInCycle);
                // The 18 values are passed positionally in the entity constructor's order;
                // swapping two of the same type, such as two Long timestamps, would still compile
                // but fill the wrong fields.
                _result.add(new LibraryCardEntity(_tmpUuid, _tmpState, _tmpStartedAt, _tmpAccessedAt, _tmpFinishedAt, _tmpIsPublic_1, _tmpProgress, _tmpChangesCount, _tmpStatus, _tmpSizeBytes, _tmpChapterUuid, _tmpFragment, _tmpCfi, _tmpCurrentEpisodeUuid, _tmpCurrentEpisodePosition, _tmpHasNewEpisodes_1, _tmpPreviewFinishedAt, _tmpPreviewFinishedInCycle));
            }
            // Reached only after every row is read; an exception during the loop discards the
            // partial list.
            return _result;
        } finally {
            // Runs on both the return and the exception path, so the cursor is never left open by
            // call().
            _cursor.close();
        }
    }

    /**
     * query.release() is left to finalize. That runs only when the garbage collector reclaims this
     * object, at no set time, so query stays usable by call() until then.
     */
    @Override
    protected void finalize() {
        this.query.release();
    }
}
