/*
 * Runs a prepared Readings query and returns at most one ReadingEntity. It resolves the same eight
 * columns as the list query but reads only the first row: extra rows are ignored, and an empty
 * result makes call() return null because _result starts as null and is set only when moveToFirst
 * succeeds.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.ReadingEntity;

import java.util.concurrent.Callable;

class ReadingDao_Impl$13 implements Callable<ReadingEntity> {
  RoomSQLiteQuery query;

  ReadingDao_Impl dao;

  @Override
  public ReadingEntity call() {
    // Stays null unless a row exists, so callers must handle a null result.
    ReadingEntity _result = null;
    final Cursor _cursor = DBUtil.query(ReadingDao_Impl.getDatabase(dao), query, false, null);
    try {
      // getColumnIndexOrThrow throws before any row is read if the query does not return a column
      // with one of these names, for instance when it selects only uuid.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
      final int _cursorIndexOfItemUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "item_uuid");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_progress");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_progress");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // moveToFirst is used instead of a loop, so for a query returning three rows only the first
      // one is mapped.
      if (_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpBookUuid;
        if (_cursor.isNull(_cursorIndexOfBookUuid)) {
          _tmpBookUuid = null;
        } else {
          _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        }
        final String _tmpItemUuid;
        if (_cursor.isNull(_cursorIndexOfItemUuid)) {
          _tmpItemUuid = null;
        } else {
          _tmpItemUuid = _cursor.getString(_cursorIndexOfItemUuid);
        }
        final Long _tmpTimestamp;
        // isNull is checked before getLong and getDouble because those return 0 for NULL, and 0
        // would be taken as a real timestamp or progress value.
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Double _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getDouble(_cursorIndexOfFrom);
        }
        final Double _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getDouble(_cursorIndexOfTo);
        }
        final Integer _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        }
        final String _tmpLocalStatus;
        if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
          _tmpLocalStatus = null;
        } else {
          _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
        }
        _result = new ReadingEntity(_tmpUuid,_tmpBookUuid,_tmpItemUuid,_tmpTimestamp,_tmpFrom,_tmpTo,_tmpSize,_tmpLocalStatus);
      }
      return _result;
    } finally {
      // Closes the cursor whether or not mapping throws.
      _cursor.close();
    }
  }

  /**
   * query.release() waits for this callable's collection, so call() can be repeated with the same query.
   */
  @Override
  protected void finalize() {
    query.release();
  }
}
