/*
 * Gives StorIO what it needs to put a ViewingEntity into the Viewing table. That means an update
 * of the row with the same uuid, an insert when the update changes no row, and the seven column
 * values both use.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ViewingEntityStorIOSQLitePutResolver extends DefaultPutResolver<ViewingEntity> {
    @Override
    public InsertQuery mapToInsertQuery(ViewingEntity viewingEntity) {
        return InsertQuery.builder()
                .table("Viewing")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ViewingEntity viewingEntity) {
        // Matching on uuid means a second put of the same viewing overwrites its viewed_at and
        // position rather than adding a row.
        return UpdateQuery.builder()
                .table("Viewing")
                .where("uuid = ?")
                .whereArgs(new String[]{viewingEntity.getUuid()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ViewingEntity viewingEntity) {
        final ContentValues contentValues = new ContentValues(7);

        contentValues.put("uuid", viewingEntity.getUuid());
        contentValues.put("viewed_at", viewingEntity.getViewedAt());
        contentValues.put("position", viewingEntity.getPosition());
        contentValues.put("comicbook_uuid", viewingEntity.getComicbookUuid());
        contentValues.put("comic_card_uuid", viewingEntity.getComicCardUuid());
        contentValues.put("import_urn", viewingEntity.getImportUrn());
        // status is written under local_status, and the get resolver reads the same name back.
        contentValues.put("local_status", viewingEntity.getStatus());

        return contentValues;
    }
}
