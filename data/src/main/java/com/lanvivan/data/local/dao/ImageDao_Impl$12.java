/*
 * Runs a prepared image query and maps each result row into an ImageEntity, returning them as a
 * list. Column positions are looked up by name once before the loop, so the query may select
 * columns in any order but must include all six, or getColumnIndexOrThrow throws. The statement is
 * released in finalize rather than after call, so the same query object stays usable across calls
 * until this callable is collected.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.ImageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ImageDao_Impl$12 implements Callable<List<ImageEntity>> {
    
    RoomSQLiteQuery statement;
    ImageDao_Impl dao;
    
    @Override
    public List<ImageEntity> call() {
        // false asks DBUtil not to copy the cursor, and no cancellation signal is passed, so the
        // query runs to completion.
        Cursor query = DBUtil.query(ImageDao_Impl.getDatabase(dao), statement, false, (CancellationSignal) null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "small");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "large");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "placeholder");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ratio");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "backgroundColorHex");
            // Capacity comes from the row count so the list need not grow while filling; an empty
            // result gives an empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long l = query.getLong(columnIndexOrThrow);
                // Text columns are checked with isNull first so SQL NULL becomes a Java null
                // instead of going through getString.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                // ratio, like id, is read as a primitive with no null check, unlike the text
                // columns.
                double d = query.getDouble(columnIndexOrThrow5);
                String string4 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                arrayList.add(new ImageEntity(l, string, string2, string3, d, string4));
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or row read throws.
            query.close();
        }
    }
    
    @Override
    protected void finalize() {
        statement.release();
    }
}
