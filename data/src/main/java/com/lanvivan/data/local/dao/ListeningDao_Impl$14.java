/*
 * Runs a prepared Room query and maps only its first row into a ListeningEntity, returning null
 * when the query yields no rows; any further rows are ignored. The cursor is closed in finally
 * whether mapping succeeds or throws. The query goes back to Room's pool only in finalize, so the
 * same object can be called again while it is reachable, provided both fields were set first.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.ListeningEntity;

import java.util.concurrent.Callable;

class ListeningDao_Impl$14 implements Callable<ListeningEntity> {
    /**
     * Query whose arguments are already bound; each call reads it, and only finalize releases it.
     */
    RoomSQLiteQuery query;
    ListeningDao_Impl dao;

    @Override
    public ListeningEntity call() {
        // Passing false for maybeCopy and a null cancellation signal reads the cursor directly.
        Cursor _cursor = DBUtil.query(ListeningDao_Impl.database(this.dao), this.query, false, null);
        try {
            // Columns are looked up by name before any row is read, so the SELECT column order
            // does not matter; a missing column throws rather than giving -1.
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfListenedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "listened_at");
            int _cursorIndexOfFromPos = CursorUtil.getColumnIndexOrThrow(_cursor, "from_pos");
            int _cursorIndexOfToPos = CursorUtil.getColumnIndexOrThrow(_cursor, "to_pos");
            int _cursorIndexOfSpeedMultiplier = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_multiplier");
            int _cursorIndexOfAudiobookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobook_uuid");
            int _cursorIndexOfAudioCardUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_card_uuid");
            int _cursorIndexOfImportUrn = CursorUtil.getColumnIndexOrThrow(_cursor, "import_urn");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            int _cursorIndexOfSubscriptionCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_country");
            // Stays null when moveToFirst finds no row, which is how callers learn that nothing
            // matched.
            ListeningEntity _result = null;
            // moveToFirst rather than a loop: if three rows match, only the first in cursor order
            // becomes the result.
            if (_cursor.moveToFirst()) {
                String _tmpUuid;
                Long _tmpListenedAt;
                Long _tmpFromPos;
                Long _tmpToPos;
                Float _tmpSpeedMultiplier;
                String _tmpAudiobookUuid;
                String _tmpAudioCardUuid;
                String _tmpImportUrn;
                String _tmpState;
                String _tmpSubscriptionCountry;
                // Each column is tested with isNull before it is read, because the typed getters
                // cannot return a Java null; a NULL speed_multiplier therefore gives a null
                // speedMultiplier, not a number.
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfListenedAt)) {
                    _tmpListenedAt = null;
                } else {
                    _tmpListenedAt = Long.valueOf(_cursor.getLong(_cursorIndexOfListenedAt));
                }
                if (_cursor.isNull(_cursorIndexOfFromPos)) {
                    _tmpFromPos = null;
                } else {
                    _tmpFromPos = Long.valueOf(_cursor.getLong(_cursorIndexOfFromPos));
                }
                if (_cursor.isNull(_cursorIndexOfToPos)) {
                    _tmpToPos = null;
                } else {
                    _tmpToPos = Long.valueOf(_cursor.getLong(_cursorIndexOfToPos));
                }
                if (_cursor.isNull(_cursorIndexOfSpeedMultiplier)) {
                    _tmpSpeedMultiplier = null;
                } else {
                    _tmpSpeedMultiplier = Float.valueOf(_cursor.getFloat(_cursorIndexOfSpeedMultiplier));
                }
                if (_cursor.isNull(_cursorIndexOfAudiobookUuid)) {
                    _tmpAudiobookUuid = null;
                } else {
                    _tmpAudiobookUuid = _cursor.getString(_cursorIndexOfAudiobookUuid);
                }
                if (_cursor.isNull(_cursorIndexOfAudioCardUuid)) {
                    _tmpAudioCardUuid = null;
                } else {
                    _tmpAudioCardUuid = _cursor.getString(_cursorIndexOfAudioCardUuid);
                }
                if (_cursor.isNull(_cursorIndexOfImportUrn)) {
                    _tmpImportUrn = null;
                } else {
                    _tmpImportUrn = _cursor.getString(_cursorIndexOfImportUrn);
                }
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                if (_cursor.isNull(_cursorIndexOfSubscriptionCountry)) {
                    _tmpSubscriptionCountry = null;
                } else {
                    _tmpSubscriptionCountry = _cursor.getString(_cursorIndexOfSubscriptionCountry);
                }
                // Arguments follow the constructor's parameter order; swapping two of the same
                // type would compile but would mix up the fields.
                _result = new ListeningEntity(_tmpUuid, _tmpListenedAt, _tmpFromPos, _tmpToPos, _tmpSpeedMultiplier, _tmpAudiobookUuid, _tmpAudioCardUuid, _tmpImportUrn, _tmpState, _tmpSubscriptionCountry);
            }
            return _result;
        } finally {
            // Frees the cursor even when a column lookup throws.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Returns the query to Room's pool once this callable is garbage-collected; the query must
        // not be used afterwards.
        this.query.release();
    }
}
