/*
 * Builds a ComicbookEntity from the current cursor row of the Comicbooks table, copying twenty-two
 * columns by name into setters. The column names and types match
 * ComicbookEntityStorIOSQLitePutResolver, so both must change together when a column is added or
 * renamed.
 */
package com.lanvivan.data.local.entity;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ComicbookEntityStorIOSQLiteGetResolver extends DefaultGetResolver<ComicbookEntity> {

    @Override
    public ComicbookEntity mapFromCursor(Cursor cursor) {
        ComicbookEntity comicbookEntity = new ComicbookEntity();

        // The cursor must include every column named in this method, because getColumnIndex
        // returns -1 for a name it lacks.
        comicbookEntity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        comicbookEntity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        comicbookEntity.setAuthors(cursor.getString(cursor.getColumnIndex("authors")));
        comicbookEntity.setPublishers(cursor.getString(cursor.getColumnIndex("publishers")));
        comicbookEntity.setTranslators(cursor.getString(cursor.getColumnIndex("translators")));
        comicbookEntity.setIllustrators(cursor.getString(cursor.getColumnIndex("illustrators")));
        comicbookEntity.setSeries(cursor.getString(cursor.getColumnIndex("series")));
        comicbookEntity.setAnnotation(cursor.getString(cursor.getColumnIndex("annotation")));
        comicbookEntity.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        // The cover column holds the cover as a serialized string, which is passed as is to
        // setSerializedCover.
        comicbookEntity.setSerializedCover(cursor.getString(cursor.getColumnIndex("cover")));
        // byte_size is read as a long, so sizes above the int range survive the round trip.
        comicbookEntity.setByteSize(cursor.getLong(cursor.getColumnIndex("byte_size")));
        comicbookEntity.setLabels(cursor.getString(cursor.getColumnIndex("labels")));
        comicbookEntity.setTopics(cursor.getString(cursor.getColumnIndex("topics")));
        // Only a stored 1 makes the comicbook available; 0 or NULL leaves it false.
        comicbookEntity.setAvailable(cursor.getInt(cursor.getColumnIndex("is_available")) == 1);
        comicbookEntity.setSubscriptionLevel(cursor.getString(cursor.getColumnIndex("subscription_level")));
        comicbookEntity.setPagesCount(cursor.getInt(cursor.getColumnIndex("pages_count")));
        comicbookEntity.setReadersCount(cursor.getInt(cursor.getColumnIndex("readers_count")));
        comicbookEntity.setBookshelvesCount(cursor.getInt(cursor.getColumnIndex("bookshelves_count")));
        // The uuid columns are read as strings, and a NULL stays null instead of becoming an empty
        // string.
        comicbookEntity.setComicCardUuid(cursor.getString(cursor.getColumnIndex("comic_card_uuid")));
        comicbookEntity.setFromBookshelfUuid(cursor.getString(cursor.getColumnIndex("from_bookshelf_uuid")));
        comicbookEntity.setNextComicbookUuid(cursor.getString(cursor.getColumnIndex("next_comicbook_uuid")));
        comicbookEntity.setImpressionsCount(cursor.getInt(cursor.getColumnIndex("impressions_count")));

        return comicbookEntity;
    }
}
