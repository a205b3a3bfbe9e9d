/*
 * Maps a ListeningEntity to the Listening table for StorIO puts. The update query targets the row
 * with the same uuid, and when that update changes no row the insert query adds one. Both are
 * filled from mapToContentValues.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ListeningEntityStorIOSQLitePutResolver extends DefaultPutResolver<ListeningEntity> {
    @Override
    public InsertQuery mapToInsertQuery(ListeningEntity listeningEntity) {
        return InsertQuery.builder()
                .table("Listening")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ListeningEntity listeningEntity) {
        // Keying on uuid means a repeated put of the same listening updates its one row instead of
        // adding a duplicate.
        return UpdateQuery.builder()
                .table("Listening")
                .where("uuid = ?")
                .whereArgs(new String[]{listeningEntity.getUuid()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ListeningEntity listeningEntity) {
        // Capacity 10 covers the ten columns below.
        final ContentValues contentValues = new ContentValues(10);

        contentValues.put("uuid", listeningEntity.getUuid());
        contentValues.put("audiobook_uuid", listeningEntity.getAudiobookUuid());
        contentValues.put("audio_card_uuid", listeningEntity.getAudioCardUuid());
        contentValues.put("import_urn", listeningEntity.getImportUrn());
        contentValues.put("subscription_country", listeningEntity.getSubscriptionCountry());
        // The from and to properties go to from_pos and to_pos, and status goes to a column named
        // state; the get resolver reads these same names.
        contentValues.put("from_pos", listeningEntity.getFrom());
        contentValues.put("to_pos", listeningEntity.getTo());
        contentValues.put("listened_at", listeningEntity.getListenedAt());
        contentValues.put("speed_multiplier", listeningEntity.getSpeedMultiplier());
        contentValues.put("state", listeningEntity.getStatus());

        return contentValues;
    }
}
