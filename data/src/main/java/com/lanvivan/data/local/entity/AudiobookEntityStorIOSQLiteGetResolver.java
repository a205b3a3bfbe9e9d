/*
 * Rebuilds one AudiobookEntity from the current cursor row of the Audiobooks table. Each column is
 * looked up by name and passed to the matching setter, so only the column names must match what
 * the put resolver writes.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class AudiobookEntityStorIOSQLiteGetResolver extends DefaultGetResolver<AudiobookEntity> {

  @Override
  public AudiobookEntity mapFromCursor(Cursor cursor) {
    AudiobookEntity audiobook = new AudiobookEntity();
    audiobook.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
    audiobook.setTitle(cursor.getString(cursor.getColumnIndex("title")));
    audiobook.setAuthors(cursor.getString(cursor.getColumnIndex("authors")));
    audiobook.setAnnotation(cursor.getString(cursor.getColumnIndex("annotation")));
    audiobook.setLabels(cursor.getString(cursor.getColumnIndex("labels")));
    audiobook.setTopics(cursor.getString(cursor.getColumnIndex("topics")));
    // The image column holds one string that goes straight into setSerializedImage; this resolver
    // does not parse it.
    audiobook.setSerializedImage(cursor.getString(cursor.getColumnIndex("image")));
    audiobook.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
    // The column is named narrator while the property is narrators; the put resolver writes the
    // same column name, so the two stay in step.
    audiobook.setNarrators(cursor.getString(cursor.getColumnIndex("narrator")));
    audiobook.setTranslators(cursor.getString(cursor.getColumnIndex("translators")));
    audiobook.setShareLink(cursor.getString(cursor.getColumnIndex("share_link")));
    audiobook.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
    audiobook.setListenersCount(cursor.getInt(cursor.getColumnIndex("listeners_count")));
    // is_available is read as an integer: only 1 gives true, and any other stored value gives
    // false.
    audiobook.setAvailable(cursor.getInt(cursor.getColumnIndex("is_available")) == 1);
    audiobook.setSubscriptionLevel(cursor.getString(cursor.getColumnIndex("subscription_level")));
    audiobook.setAudioCardUuid(cursor.getString(cursor.getColumnIndex("audio_card_uuid")));
    audiobook.setFromBookshelfUuid(cursor.getString(cursor.getColumnIndex("from_bookshelf_uuid")));
    audiobook.setImpressionsCount(cursor.getInt(cursor.getColumnIndex("impressions_count")));
    return audiobook;
  }
}
