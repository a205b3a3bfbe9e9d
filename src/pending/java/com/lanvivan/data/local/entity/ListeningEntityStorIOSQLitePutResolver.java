package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.d.a.c.b.d.a_2;
import com.d.a.c.c.b_2;
import com.d.a.c.c.e;

/**
 * Maps a ListeningEntity to the Listening table. Column names must stay in step with
 * ListeningEntityStorIOSQLiteGetResolver.
 */
public class ListeningEntityStorIOSQLitePutResolver extends a_2<ListeningEntity> {
    @Override
    public b_2 mapToInsertQuery(ListeningEntity listeningEntity) {
        return b_2.d()
                .a("Listening")
                .a();
    }

    @Override
    public e mapToUpdateQuery(ListeningEntity listeningEntity) {
        return e.e()
                .a("Listening")
                .a("uuid = ?")
                .a(new String[]{listeningEntity.getUuid()})
                .a();
    }

    @Override
    public ContentValues mapToContentValues(ListeningEntity listeningEntity) {
        // The capacity of 10 matches the ten puts below and should grow with them.
        final ContentValues contentValues = new ContentValues(10);

        contentValues.put("uuid", listeningEntity.getUuid());
        contentValues.put("audiobook_uuid", listeningEntity.getAudiobookUuid());
        contentValues.put("audio_card_uuid", listeningEntity.getAudioCardUuid());
        contentValues.put("import_urn", listeningEntity.getImportUrn());
        contentValues.put("subscription_country", listeningEntity.getSubscriptionCountry());
        // from and to go to from_pos and to_pos. Status is written below to column "state".
        contentValues.put("from_pos", listeningEntity.getFrom());
        contentValues.put("to_pos", listeningEntity.getTo());
        contentValues.put("listened_at", listeningEntity.getListenedAt());
        contentValues.put("speed_multiplier", listeningEntity.getSpeedMultiplier());
        contentValues.put("state", listeningEntity.getStatus());

        return contentValues;
    }
}
