package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.d.a.c.b.d.a_2;
import com.d.a.c.c.b_2;
import com.d.a.c.c.e;

public class ComicCardEntityStorIOSQLitePutResolver extends a_2<ComicCardEntity> {

    @Override
    public b_2 mapToInsertQuery(ComicCardEntity comicCardEntity) {
        return b_2.d()
                .a("ComicCards")
                .a();
    }

    @Override
    public e mapToUpdateQuery(ComicCardEntity comicCardEntity) {
        // The update matches on uuid, so an entity whose uuid is not in the table updates no row.
        return e.e()
                .a("ComicCards")
                .a("uuid = ?")
                .a(new String[]{comicCardEntity.getUuid()})
                .a();
    }

    @Override
    public ContentValues mapToContentValues(ComicCardEntity comicCardEntity) {
        // A capacity of 9 equals the nine columns written below. These are the same nine the get
        // resolver reads.
        ContentValues contentValues = new ContentValues(9);

        contentValues.put("uuid", comicCardEntity.getUuid());
        contentValues.put("state", comicCardEntity.getState());
        contentValues.put("started_at", comicCardEntity.getStartedAt());
        contentValues.put("accessed_at", comicCardEntity.getAccessedAt());
        contentValues.put("finished_at", comicCardEntity.getFinishedAt());
        contentValues.put("is_hidden", comicCardEntity.isHidden());
        contentValues.put("progress", comicCardEntity.getProgress());
        contentValues.put("changes_count", comicCardEntity.getChangesCount());
        contentValues.put("local_status", comicCardEntity.getLocalStatus());

        return contentValues;
    }
}
