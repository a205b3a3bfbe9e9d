/*
 * Runs a prepared Room query and maps every result row into a ListeningEntity, returning them as a
 * list in cursor order, or an empty list when nothing matches. The cursor is closed in finally
 * whether mapping succeeds or throws. The query goes back to Room's statement pool only when this
 * object is finalized, so call can run more than once while the object is reachable. Both fields
 * must be set before call runs.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.ListeningEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ListeningDao_Impl$13 implements Callable<List<ListeningEntity>> {
    /**
     * Query whose arguments are already bound; every call reads it, and only finalize releases it.
     */
    RoomSQLiteQuery query;
    ListeningDao_Impl dao;

    @Override
    public List<ListeningEntity> call() {
        // Passing false for maybeCopy and a null cancellation signal reads the cursor directly.
        Cursor _cursor = DBUtil.query(ListeningDao_Impl.database(this.dao), this.query, false, null);
        try {
            // Each column is looked up by name once, before the loop, so the mapping does not
            // depend on the SELECT column order; a missing column throws instead of giving -1.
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
            // Sized from the row count so the list never has to grow; a result with 0 rows starts
            // empty and is returned empty.
            List<ListeningEntity> _result = new ArrayList<ListeningEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
                // Each column is checked with isNull first because getString, getLong and getFloat
                // cannot report SQL NULL as a Java null; a row whose from_pos is NULL yields an
                // entity whose fromPos is null rather than a number.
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
                // type would still compile but would mix up the fields.
                _result.add(new ListeningEntity(_tmpUuid, _tmpListenedAt, _tmpFromPos, _tmpToPos, _tmpSpeedMultiplier, _tmpAudiobookUuid, _tmpAudioCardUuid, _tmpImportUrn, _tmpState, _tmpSubscriptionCountry));
            }
            return _result;
        } finally {
            // Frees the cursor even when a column lookup or a constructor call throws.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Returns the query to Room's pool once this callable is garbage-collected; the query must
        // not be used after that.
        this.query.release();
    }
}
