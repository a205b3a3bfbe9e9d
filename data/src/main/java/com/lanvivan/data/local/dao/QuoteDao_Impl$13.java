/*
 * Runs a prepared query and turns every result row into a QuoteEntity, returning them as a list in
 * cursor order. The callable holds the query and the DAO; call() opens a cursor through DBUtil and
 * resolves all seventeen column positions by name once. It then walks the rows, reading each
 * column into a nullable Java value before calling the entity constructor, and closes the cursor
 * on every exit from call().
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.QuoteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class QuoteDao_Impl$13 implements Callable<List<QuoteEntity>> {
  /**
   * Arrives with its arguments already bound; call() only reads it and never rebinds it, so the
   * same query can run more than once.
   */
  RoomSQLiteQuery query;

  QuoteDao_Impl dao;

  @Override
  public List<QuoteEntity> call() {
    // false tells DBUtil not to copy the cursor and null passes no cancellation signal, so rows
    // are read from the live cursor that the finally block closes.
    Cursor _cursor=DBUtil.query(QuoteDao_Impl.getDb(dao),query,false,null);
    try {
    	// Positions are looked up once before the loop; getColumnIndexOrThrow throws if the result
    	// lacks any of these names, so the query must return all seventeen columns.
    	int _cursorIndexOfUuid=CursorUtil.getColumnIndexOrThrow(_cursor,"uuid");
    	int _cursorIndexOfContent=CursorUtil.getColumnIndexOrThrow(_cursor,"content");
    	int _cursorIndexOfComment=CursorUtil.getColumnIndexOrThrow(_cursor,"comment");
    	int _cursorIndexOfIsRemoved=CursorUtil.getColumnIndexOrThrow(_cursor,"is_removed");
    	int _cursorIndexOfLocalStatus=CursorUtil.getColumnIndexOrThrow(_cursor,"local_status");
    	int _cursorIndexOfCreatedAt=CursorUtil.getColumnIndexOrThrow(_cursor,"created_at");
    	int _cursorIndexOfLikesCount=CursorUtil.getColumnIndexOrThrow(_cursor,"likes_count");
    	int _cursorIndexOfLiked=CursorUtil.getColumnIndexOrThrow(_cursor,"liked");
    	int _cursorIndexOfCommentCount=CursorUtil.getColumnIndexOrThrow(_cursor,"comment_count");
    	int _cursorIndexOfCfi=CursorUtil.getColumnIndexOrThrow(_cursor,"cfi");
    	int _cursorIndexOfColor=CursorUtil.getColumnIndexOrThrow(_cursor,"color");
    	int _cursorIndexOfChangesCount=CursorUtil.getColumnIndexOrThrow(_cursor,"changes_count");
    	int _cursorIndexOfCreatorId=CursorUtil.getColumnIndexOrThrow(_cursor,"creator_id");
    	int _cursorIndexOfBookUuid=CursorUtil.getColumnIndexOrThrow(_cursor,"book_uuid");
    	int _cursorIndexOfSerialUuid=CursorUtil.getColumnIndexOrThrow(_cursor,"serial_uuid");
    	int _cursorIndexOfIsHidden=CursorUtil.getColumnIndexOrThrow(_cursor,"is_hidden");
    	int _cursorIndexOfProgress=CursorUtil.getColumnIndexOrThrow(_cursor,"progress");
      // Sized to the row count; a query with no rows gives an empty list, never null.
      final List<QuoteEntity> _result=new ArrayList<>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        String _tmpUuid;
        // Each column is checked with isNull first because getInt and getLong return 0 for SQL
        // NULL, so a missing value would look like a real zero; the string columns follow the same
        // pattern.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid=null;
        } else {
          _tmpUuid=_cursor.getString(_cursorIndexOfUuid);
        }
        String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent=null;
        } else {
          _tmpContent=_cursor.getString(_cursorIndexOfContent);
        }
        String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment=null;
        } else {
          _tmpComment=_cursor.getString(_cursorIndexOfComment);
        }
        Boolean _tmpIsRemoved;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRemoved)) {
          _tmp=null;
        } else {
          _tmp=_cursor.getInt(_cursorIndexOfIsRemoved);
        }
        // Booleans are stored as integers: 0 maps to false, any other value such as 1 or 5 maps to
        // true, and NULL stays null rather than becoming false.
        _tmpIsRemoved = _tmp == null ? null : _tmp != 0;
        String _tmpLocalStatus;
        if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
          _tmpLocalStatus=null;
        } else {
          _tmpLocalStatus=_cursor.getString(_cursorIndexOfLocalStatus);
        }
        // Read with getLong, so a value past the int range such as 3000000000 survives intact,
        // which getInt would not do.
        Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt=null;
        } else {
          _tmpCreatedAt=_cursor.getLong(_cursorIndexOfCreatedAt);
        }
        Integer _tmpLikesCount;
        if (_cursor.isNull(_cursorIndexOfLikesCount)) {
          _tmpLikesCount=null;
        } else {
          _tmpLikesCount=_cursor.getInt(_cursorIndexOfLikesCount);
        }
        Boolean _tmpLiked;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLiked)) {
          _tmp_1=null;
        } else {
          _tmp_1=_cursor.getInt(_cursorIndexOfLiked);
        }
        _tmpLiked = _tmp_1 == null ? null : _tmp_1 != 0;
        Integer _tmpCommentCount;
        if (_cursor.isNull(_cursorIndexOfCommentCount)) {
          _tmpCommentCount=null;
        } else {
          _tmpCommentCount=_cursor.getInt(_cursorIndexOfCommentCount);
        }
        String _tmpCfi;
        if (_cursor.isNull(_cursorIndexOfCfi)) {
          _tmpCfi=null;
        } else {
          _tmpCfi=_cursor.getString(_cursorIndexOfCfi);
        }
        Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor=null;
        } else {
          _tmpColor=_cursor.getInt(_cursorIndexOfColor);
        }
        Long _tmpChangesCount;
        if (_cursor.isNull(_cursorIndexOfChangesCount)) {
          _tmpChangesCount=null;
        } else {
          _tmpChangesCount=_cursor.getLong(_cursorIndexOfChangesCount);
        }
        Long _tmpCreatorId;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpCreatorId=null;
        } else {
          _tmpCreatorId=_cursor.getLong(_cursorIndexOfCreatorId);
        }
        String _tmpBookUuid;
        if (_cursor.isNull(_cursorIndexOfBookUuid)) {
          _tmpBookUuid=null;
        } else {
          _tmpBookUuid=_cursor.getString(_cursorIndexOfBookUuid);
        }
        String _tmpSerialUuid;
        if (_cursor.isNull(_cursorIndexOfSerialUuid)) {
          _tmpSerialUuid=null;
        } else {
          _tmpSerialUuid=_cursor.getString(_cursorIndexOfSerialUuid);
        }
        Boolean _tmpIsHidden;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsHidden)) {
          _tmp_2=null;
        } else {
          _tmp_2=_cursor.getInt(_cursorIndexOfIsHidden);
        }
        _tmpIsHidden = _tmp_2 == null ? null : _tmp_2 != 0;
        Integer _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress=null;
        } else {
          _tmpProgress=_cursor.getInt(_cursorIndexOfProgress);
        }
        // Arguments are passed by position, so their order must match the QuoteEntity constructor;
        // swapping two String columns such as content and comment would still compile but put
        // values in the wrong fields.
        _result.add(new QuoteEntity(_tmpUuid,_tmpContent,_tmpComment,_tmpIsRemoved,_tmpLocalStatus,_tmpCreatedAt,_tmpLikesCount,_tmpLiked,_tmpCommentCount,_tmpCfi,_tmpColor,_tmpChangesCount,_tmpCreatorId,_tmpBookUuid,_tmpSerialUuid,_tmpIsHidden,_tmpProgress));
      }
      return _result;
    } finally {
      // Runs even when a column lookup throws, so the cursor is closed on every exit path.
      _cursor.close();
    }
  }

  /**
   * query.release() is tied to this callable's collection, not to call(), so call() may run more than
   * once with the same query.
   */
  @Override
  protected void finalize() {
    query.release();
  }
}
