/*
 * Writes a ComicCardEntity to the ComicCards table for StorIO's put. The put updates the row whose
 * uuid matches and inserts through mapToInsertQuery when there is none. mapToContentValues
 * supplies the nine columns for either case.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ComicCardEntityStorIOSQLitePutResolver extends DefaultPutResolver<ComicCardEntity> {

    @Override
    public InsertQuery mapToInsertQuery(ComicCardEntity comicCardEntity) {
        return InsertQuery.builder()
                .table("ComicCards")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ComicCardEntity comicCardEntity) {
        return UpdateQuery.builder()
                .table("ComicCards")
                .where("uuid = ?")
                .whereArgs(new String[]{comicCardEntity.getUuid()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ComicCardEntity comicCardEntity) {
        // The capacity of 9 matches the nine puts below and only presizes the map.
        ContentValues contentValues = new ContentValues(9);

        contentValues.put("uuid", comicCardEntity.getUuid());
        contentValues.put("state", comicCardEntity.getState());
        contentValues.put("started_at", comicCardEntity.getStartedAt());
        contentValues.put("accessed_at", comicCardEntity.getAccessedAt());
        contentValues.put("finished_at", comicCardEntity.getFinishedAt());
        // A hidden card is stored as 1 and a visible one as 0.
        contentValues.put("is_hidden", comicCardEntity.isHidden());
        contentValues.put("progress", comicCardEntity.getProgress());
        contentValues.put("changes_count", comicCardEntity.getChangesCount());
        contentValues.put("local_status", comicCardEntity.getLocalStatus());

        return contentValues;
    }
}
