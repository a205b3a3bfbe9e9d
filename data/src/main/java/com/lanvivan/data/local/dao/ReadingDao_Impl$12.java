/*
 * Executes a prepared query on the Readings table and maps each row to a ReadingEntity, returning
 * the list in cursor order. call() resolves the eight column positions once, reads each row's
 * values with null checks so NULL stays distinct from 0, and closes the cursor in a finally block;
 * the query object stays with this callable.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.ReadingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ReadingDao_Impl$12 implements Callable<List<ReadingEntity>> {
  RoomSQLiteQuery query;

  ReadingDao_Impl dao;

  @Override
  public List<ReadingEntity> call() {
    // Rows are read from the live cursor rather than a copy, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(ReadingDao_Impl.getDatabase(dao), query, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
      final int _cursorIndexOfItemUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "item_uuid");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Column names differ from the entity's property names here: from_progress and to_progress
      // feed the from and to values, and status feeds the local status.
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_progress");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_progress");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // A query with no rows gives an empty list, not null.
      final List<ReadingEntity> _result = new ArrayList<ReadingEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReadingEntity _item;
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
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        // Progress bounds are read as doubles, so a fraction such as 0.375 is kept rather than
        // rounded to an integer.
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
        // Constructor arguments are positional; their order must match ReadingEntity's
        // constructor, and swapping from and to would compile yet invert the range.
        _item = new ReadingEntity(_tmpUuid,_tmpBookUuid,_tmpItemUuid,_tmpTimestamp,_tmpFrom,_tmpTo,_tmpSize,_tmpLocalStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * query.release() is tied to collection of this callable, not to call(), so call() may repeat with the
   * same query.
   */
  @Override
  protected void finalize() {
    query.release();
  }
}
