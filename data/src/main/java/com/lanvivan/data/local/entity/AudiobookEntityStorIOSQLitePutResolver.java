/*
 * Maps AudiobookEntity onto the Audiobooks table for StorIO puts. The update query selects the row
 * by the entity's uuid and the insert query names only the table. DefaultPutResolver picks between
 * them, and both write the eighteen content values built here.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class AudiobookEntityStorIOSQLitePutResolver extends DefaultPutResolver<AudiobookEntity> {

  @Override
  public InsertQuery mapToInsertQuery(AudiobookEntity object) {
    return InsertQuery.builder()
      .table("Audiobooks")
      .build();
  }

  @Override
  public UpdateQuery mapToUpdateQuery(AudiobookEntity object) {
    return UpdateQuery.builder()
      .table("Audiobooks")
      .where("uuid = ?")
      .whereArgs(new String[]{object.getUuid()})
      .build();
  }

  @Override
  public ContentValues mapToContentValues(AudiobookEntity object) {
    // Capacity 18 matches the eighteen columns put below; a new column needs a put here and a read
    // in the get resolver.
    ContentValues contentValues = new ContentValues(18);
    contentValues.put("uuid", object.getUuid());
    contentValues.put("title", object.getTitle());
    contentValues.put("authors", object.getAuthors());
    contentValues.put("annotation", object.getAnnotation());
    contentValues.put("labels", object.getLabels());
    contentValues.put("topics", object.getTopics());
    // The serialized image string is stored as is in the image column, which the get resolver
    // passes back to setSerializedImage.
    contentValues.put("image", object.getSerializedImage());
    contentValues.put("language", object.getLanguage());
    // getNarrators goes into the singular narrator column; renaming either side breaks the round
    // trip with the get resolver.
    contentValues.put("narrator", object.getNarrators());
    contentValues.put("translators", object.getTranslators());
    contentValues.put("share_link", object.getShareLink());
    contentValues.put("duration", object.getDuration());
    contentValues.put("listeners_count", object.getListenersCount());
    // The boolean is stored as 1 or 0 and read back by comparing with 1.
    contentValues.put("is_available", object.isAvailable());
    contentValues.put("subscription_level", object.getSubscriptionLevel());
    contentValues.put("audio_card_uuid", object.getAudioCardUuid());
    contentValues.put("from_bookshelf_uuid", object.getFromBookshelfUuid());
    contentValues.put("impressions_count", object.getImpressionsCount());
    return contentValues;
  }
}
