/*
 * Reads every row that query yields into a list of AudiobookEntity objects, one entity per row, in
 * cursor order. Column positions are looked up by name once before the loop, then each row's 23
 * columns are read with an isNull test first so SQL NULL reaches the entity as a Java null. The
 * cursor is closed on every exit path, while query stays acquired until this object is finalized,
 * so the same callable can run more than once.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.AudiobookEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AudiobookDao_Impl$12 implements Callable<List<AudiobookEntity>> {
    /**
     * Both fields must be assigned before call(); with either one null, call() fails with a
     * NullPointerException at its first use.
     */
    RoomSQLiteQuery query;

    /**
     * dao is used only to reach its RoomDatabase through the static getDb accessor.
     */
    AudiobookDao_Impl dao;

    @Override
    public List<AudiobookEntity> call() throws Exception {
        // false asks for the cursor as returned rather than an in-memory copy, and null means this
        // read cannot be stopped through a CancellationSignal.
        final Cursor _cursor = DBUtil.query(AudiobookDao_Impl.getDb(dao), query, false, null);
        try {
            // Each lookup throws IllegalArgumentException when the result set lacks that column,
            // so a renamed column fails on the first call instead of mapping wrong data.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfOwnerCatalogTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_catalog_title");
            final int _cursorIndexOfPublishers = CursorUtil.getColumnIndexOrThrow(_cursor, "publishers");
            // The authors column feeds the authorName constructor argument; image and narrator
            // likewise differ from serializedImage and narrators, so a rename has to change the
            // column string and the entity side together.
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
            final int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "annotation");
            final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
            final int _cursorIndexOfTopics = CursorUtil.getColumnIndexOrThrow(_cursor, "topics");
            final int _cursorIndexOfSerializedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfNarrators = CursorUtil.getColumnIndexOrThrow(_cursor, "narrator");
            final int _cursorIndexOfTranslators = CursorUtil.getColumnIndexOrThrow(_cursor, "translators");
            final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfListenersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "listeners_count");
            final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_available");
            final int _cursorIndexOfAccessRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "access_restrictions");
            final int _cursorIndexOfAudioCardUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_card_uuid");
            final int _cursorIndexOfFromBookshelfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_bookshelf_uuid");
            final int _cursorIndexOfImpressionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "impressions_count");
            final int _cursorIndexOfBookshelvesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bookshelves_count");
            final int _cursorIndexOfVariantsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "variants_count");
            final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
            // Sizing the list by getCount avoids regrowth while adding; a query with no rows
            // yields an empty list, never null.
            final List<AudiobookEntity> _result = new ArrayList<AudiobookEntity>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once and does
            // nothing when the cursor is empty.
            while (_cursor.moveToNext()) {
                final AudiobookEntity _item;
                final String _tmpUuid;
                // Testing isNull before reading is what keeps SQL NULL as a Java null instead of
                // leaving the outcome to getString or getInt on a NULL cell.
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpOwnerCatalogTitle;
                if (_cursor.isNull(_cursorIndexOfOwnerCatalogTitle)) {
                    _tmpOwnerCatalogTitle = null;
                } else {
                    _tmpOwnerCatalogTitle = _cursor.getString(_cursorIndexOfOwnerCatalogTitle);
                }
                final String _tmpPublishers;
                if (_cursor.isNull(_cursorIndexOfPublishers)) {
                    _tmpPublishers = null;
                } else {
                    _tmpPublishers = _cursor.getString(_cursorIndexOfPublishers);
                }
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmpAuthorName = null;
                } else {
                    _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final String _tmpAnnotation;
                if (_cursor.isNull(_cursorIndexOfAnnotation)) {
                    _tmpAnnotation = null;
                } else {
                    _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation);
                }
                final String _tmpLabels;
                if (_cursor.isNull(_cursorIndexOfLabels)) {
                    _tmpLabels = null;
                } else {
                    _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
                }
                final String _tmpTopics;
                if (_cursor.isNull(_cursorIndexOfTopics)) {
                    _tmpTopics = null;
                } else {
                    _tmpTopics = _cursor.getString(_cursorIndexOfTopics);
                }
                final String _tmpSerializedImage;
                if (_cursor.isNull(_cursorIndexOfSerializedImage)) {
                    _tmpSerializedImage = null;
                } else {
                    _tmpSerializedImage = _cursor.getString(_cursorIndexOfSerializedImage);
                }
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                final String _tmpNarrators;
                if (_cursor.isNull(_cursorIndexOfNarrators)) {
                    _tmpNarrators = null;
                } else {
                    _tmpNarrators = _cursor.getString(_cursorIndexOfNarrators);
                }
                final String _tmpTranslators;
                if (_cursor.isNull(_cursorIndexOfTranslators)) {
                    _tmpTranslators = null;
                } else {
                    _tmpTranslators = _cursor.getString(_cursorIndexOfTranslators);
                }
                final String _tmpShareLink;
                if (_cursor.isNull(_cursorIndexOfShareLink)) {
                    _tmpShareLink = null;
                } else {
                    _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
                }
                // Duration and the three counts are boxed Integer so a NULL column stays null
                // rather than becoming a number.
                final Integer _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                }
                final Integer _tmpListenersCount;
                if (_cursor.isNull(_cursorIndexOfListenersCount)) {
                    _tmpListenersCount = null;
                } else {
                    _tmpListenersCount = _cursor.getInt(_cursorIndexOfListenersCount);
                }
                // is_available is stored as an integer and read through a nullable Integer first,
                // so NULL can be told apart from 0.
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
                }
                // Any nonzero value maps to true: a stored 1 or 5 gives true, 0 gives false, and
                // NULL gives null.
                final Boolean _tmpIsAvailable;
                if (_tmp == null) {
                    _tmpIsAvailable = null;
                } else {
                    _tmpIsAvailable = _tmp != 0;
                }
                final String _tmpAccessRestrictions;
                if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
                    _tmpAccessRestrictions = null;
                } else {
                    _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
                }
                // audio_card_uuid is the value other queries join to AudioCards.card_uuid; here it
                // is only read as a nullable string.
                final String _tmpAudioCardUuid;
                if (_cursor.isNull(_cursorIndexOfAudioCardUuid)) {
                    _tmpAudioCardUuid = null;
                } else {
                    _tmpAudioCardUuid = _cursor.getString(_cursorIndexOfAudioCardUuid);
                }
                final String _tmpFromBookshelfUuid;
                if (_cursor.isNull(_cursorIndexOfFromBookshelfUuid)) {
                    _tmpFromBookshelfUuid = null;
                } else {
                    _tmpFromBookshelfUuid = _cursor.getString(_cursorIndexOfFromBookshelfUuid);
                }
                final Integer _tmpImpressionsCount;
                if (_cursor.isNull(_cursorIndexOfImpressionsCount)) {
                    _tmpImpressionsCount = null;
                } else {
                    _tmpImpressionsCount = _cursor.getInt(_cursorIndexOfImpressionsCount);
                }
                final Integer _tmpBookshelvesCount;
                if (_cursor.isNull(_cursorIndexOfBookshelvesCount)) {
                    _tmpBookshelvesCount = null;
                } else {
                    _tmpBookshelvesCount = _cursor.getInt(_cursorIndexOfBookshelvesCount);
                }
                final Integer _tmpVariantsCount;
                if (_cursor.isNull(_cursorIndexOfVariantsCount)) {
                    _tmpVariantsCount = null;
                } else {
                    _tmpVariantsCount = _cursor.getInt(_cursorIndexOfVariantsCount);
                }
                final String _tmpSeries;
                if (_cursor.isNull(_cursorIndexOfSeries)) {
                    _tmpSeries = null;
                } else {
                    _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
                }
                // Constructor arguments are positional and must follow AudiobookEntity's parameter
                // order exactly; swapping two String columns would still compile but exchange
                // their values.
                _item = new AudiobookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpAnnotation,_tmpLabels,_tmpTopics,_tmpSerializedImage,_tmpLanguage,_tmpNarrators,_tmpTranslators,_tmpShareLink,_tmpDuration,_tmpListenersCount,_tmpIsAvailable,_tmpAccessRestrictions,_tmpAudioCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpSeries);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or a read throws.
            _cursor.close();
        }
    }

    /**
     * release hands the query back to Room's shared query pool; doing it at finalization rather
     * than after call() keeps the bound query usable for repeated calls.
     */
    @Override
    protected void finalize() {
        query.release();
    }
}
