/*
 * Maps a ComicbookEntity onto the Comicbooks table for StorIO's put operation. StorIO uses the
 * uuid filter from mapToUpdateQuery to update a stored comicbook. When no row has that uuid, it
 * uses the table-only insert query. In both cases the written values are the twenty-two columns
 * from mapToContentValues.
 */
package com.lanvivan.data.local.entity;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ComicbookEntityStorIOSQLitePutResolver extends DefaultPutResolver<ComicbookEntity> {

    @Override
    public InsertQuery mapToInsertQuery(ComicbookEntity comicbookEntity) {
        // An insert needs only the table, because the values come from mapToContentValues.
        return InsertQuery.builder()
                .table("Comicbooks")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ComicbookEntity comicbookEntity) {
        return UpdateQuery.builder()
                .table("Comicbooks")
                .where("uuid = ?")
                .whereArgs(new String[]{comicbookEntity.getUuid()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ComicbookEntity comicbookEntity) {
        // 22 is the count of columns put below. It only presizes the map, so a new column works
        // without changing it.
        ContentValues contentValues = new ContentValues(22);

        contentValues.put("uuid", comicbookEntity.getUuid());
        contentValues.put("title", comicbookEntity.getTitle());
        contentValues.put("authors", comicbookEntity.getAuthors());
        contentValues.put("publishers", comicbookEntity.getPublishers());
        contentValues.put("translators", comicbookEntity.getTranslators());
        contentValues.put("illustrators", comicbookEntity.getIllustrators());
        contentValues.put("series", comicbookEntity.getSeries());
        contentValues.put("annotation", comicbookEntity.getAnnotation());
        contentValues.put("language", comicbookEntity.getLanguage());
        contentValues.put("cover", comicbookEntity.getSerializedCover());
        // byte_size keeps the long from getByteSize, so large sizes are not cut down to an int.
        contentValues.put("byte_size", comicbookEntity.getByteSize());
        contentValues.put("labels", comicbookEntity.getLabels());
        contentValues.put("topics", comicbookEntity.getTopics());
        // The boolean is stored as 1 or 0, which the get resolver compares with 1.
        contentValues.put("is_available", comicbookEntity.isAvailable());
        contentValues.put("subscription_level", comicbookEntity.getSubscriptionLevel());
        contentValues.put("pages_count", comicbookEntity.getPagesCount());
        contentValues.put("readers_count", comicbookEntity.getReadersCount());
        contentValues.put("bookshelves_count", comicbookEntity.getBookshelvesCount());
        contentValues.put("comic_card_uuid", comicbookEntity.getComicCardUuid());
        contentValues.put("from_bookshelf_uuid", comicbookEntity.getFromBookshelfUuid());
        contentValues.put("next_comicbook_uuid", comicbookEntity.getNextComicbookUuid());
        contentValues.put("impressions_count", comicbookEntity.getImpressionsCount());

        return contentValues;
    }
}
