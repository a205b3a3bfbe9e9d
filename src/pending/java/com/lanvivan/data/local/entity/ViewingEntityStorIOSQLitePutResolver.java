package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.d.a.c.b.d.a_2;
import com.d.a.c.c.b_2;
import com.d.a.c.c.e;

/**
 * Maps a ViewingEntity to the Viewing table. Keep the columns in step with
 * ViewingEntityStorIOSQLiteGetResolver.
 */
public class ViewingEntityStorIOSQLitePutResolver extends a_2<ViewingEntity> {
    @Override
    public b_2 mapToInsertQuery(ViewingEntity viewingEntity) {
        return b_2.d()
                .a("Viewing")
                .a();
    }

    @Override
    public e mapToUpdateQuery(ViewingEntity viewingEntity) {
        return e.e()
                .a("Viewing")
                .a("uuid = ?")
                .a(new String[]{viewingEntity.getUuid()})
                .a();
    }

    @Override
    public ContentValues mapToContentValues(ViewingEntity viewingEntity) {
        // The capacity of 7 matches the seven puts below.
        final ContentValues contentValues = new ContentValues(7);

        contentValues.put("uuid", viewingEntity.getUuid());
        contentValues.put("viewed_at", viewingEntity.getViewedAt());
        contentValues.put("position", viewingEntity.getPosition());
        contentValues.put("comicbook_uuid", viewingEntity.getComicbookUuid());
        contentValues.put("comic_card_uuid", viewingEntity.getComicCardUuid());
        contentValues.put("import_urn", viewingEntity.getImportUrn());
        // Status is written to column "local_status", matching the get resolver.
        contentValues.put("local_status", viewingEntity.getStatus());

        return contentValues;
    }
}
