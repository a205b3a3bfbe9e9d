/*
 * Builds a ListeningEntity from the current row of a cursor over the Listening table, reading each
 * column by name; these names must match the ones the put resolver writes.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ListeningEntityStorIOSQLiteGetResolver extends DefaultGetResolver<ListeningEntity> {
    @Override
    public ListeningEntity mapFromCursor(Cursor cursor) {
        final ListeningEntity object = new ListeningEntity();

        // getColumnIndex returns -1 for a column absent from the query's projection, and the read
        // then fails, so queries need every column below.
        object.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        object.setAudiobookUuid(cursor.getString(cursor.getColumnIndex("audiobook_uuid")));
        object.setAudioCardUuid(cursor.getString(cursor.getColumnIndex("audio_card_uuid")));
        object.setImportUrn(cursor.getString(cursor.getColumnIndex("import_urn")));
        object.setSubscriptionCountry(cursor.getString(cursor.getColumnIndex("subscription_country")));
        // Positions are stored under from_pos and to_pos, not from and to.
        object.setFrom(cursor.getLong(cursor.getColumnIndex("from_pos")));
        object.setTo(cursor.getLong(cursor.getColumnIndex("to_pos")));
        object.setListenedAt(cursor.getLong(cursor.getColumnIndex("listened_at")));
        object.setSpeedMultiplier(cursor.getFloat(cursor.getColumnIndex("speed_multiplier")));
        object.setStatus(cursor.getString(cursor.getColumnIndex("state")));

        return object;
    }
}
