package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.d.a.c.b.d.a_2;
import com.d.a.c.c.b_2;
import com.d.a.c.c.e;

/**
 * Maps a ReadingEntity to the Readings table. Keep the columns in step with
 * ReadingEntityStorIOSQLiteGetResolver.
 */
public class ReadingEntityStorIOSQLitePutResolver extends a_2<ReadingEntity> {
    @Override
    public b_2 mapToInsertQuery(ReadingEntity readingEntity) {
        return b_2.d()
                .a("Readings")
                .a();
    }

    @Override
    public e mapToUpdateQuery(ReadingEntity readingEntity) {
        return e.e()
                .a("Readings")
                .a("uuid = ?")
                .a(new String[]{readingEntity.getUuid()})
                .a();
    }

    @Override
    public ContentValues mapToContentValues(ReadingEntity readingEntity) {
        // The capacity of 8 matches the eight puts below.
        final ContentValues contentValues = new ContentValues(8);

        contentValues.put("uuid", readingEntity.getUuid());
        contentValues.put("book_uuid", readingEntity.getBookUuid());
        contentValues.put("item_uuid", readingEntity.getItemUuid());
        contentValues.put("timestamp", readingEntity.getTimestamp());
        contentValues.put("from_progress", readingEntity.getFrom());
        contentValues.put("to_progress", readingEntity.getTo());
        contentValues.put("size", readingEntity.getSize());
        // Local status is written to column "status", not "local_status".
        contentValues.put("status", readingEntity.getLocalStatus());

        return contentValues;
    }
}
