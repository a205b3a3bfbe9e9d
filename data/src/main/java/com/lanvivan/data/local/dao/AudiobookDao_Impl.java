/*
 * Implements AudiobookDao with Room for the Audiobooks table and its join with AudioCards. The
 * constructor builds four statement adapters on one RoomDatabase (insert-or-replace,
 * insert-or-ignore, delete by uuid, update by uuid), and each write method runs one of them
 * between beginTransaction, setTransactionSuccessful and endTransaction so a failure rolls the
 * whole call back. Reads build SQL, bind the arguments into a RoomSQLiteQuery and map cursor rows
 * into AudiobookEntity, or into AudiobookWithCard pairing it with an AudioCardEntity. Blocking
 * methods work on the caller's thread, while the Rx and coroutine methods wrap the same work in a
 * Callable that runs on subscription or suspension.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvivan.data.local.entity.table.AudioCardEntity;
import com.lanvivan.data.local.entity.table.AudiobookEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every field is final and set once in the constructor, and the methods keep no other state, so
 * one instance serves every call; the package-level accessors below hand these private fields to
 * the callable classes in this package.
 */
public final class AudiobookDao_Impl extends AudiobookDao {
    /**
     * Supplies transactions, the cursor queries and the invalidation tracking that the Rx
     * observables listen to.
     */
    private final RoomDatabase __db;
    /**
     * Writes with INSERT OR REPLACE: when a row already violates a uniqueness constraint for the
     * new values, SQLite deletes it and inserts the new one, so every column ends up holding the
     * entity's values.
     */
    private final EntityInsertionAdapter<AudiobookEntity> __insertionAdapterOfAudiobookEntity;

    /**
     * Same 23-column insert but INSERT OR IGNORE: a conflicting existing row is left untouched and
     * the new entity is dropped without raising an error.
     */
    private final EntityInsertionAdapter<AudiobookEntity> __insertionAdapterOfAudiobookEntity_1;

    /**
     * Deletes by uuid alone; none of the passed entity's other 22 fields are read.
     */
    private final EntityDeletionOrUpdateAdapter<AudiobookEntity> __deletionAdapterOfAudiobookEntity;

    /**
     * Rewrites all 23 columns of the row whose uuid equals the entity's uuid; UPDATE OR ABORT
     * makes a constraint violation throw and undoes only that statement's changes.
     */
    private final EntityDeletionOrUpdateAdapter<AudiobookEntity> __updateAdapterOfAudiobookEntity;

    /**
     * Only builds the adapter objects; no SQL runs until one of the methods below uses an adapter.
     */
    public AudiobookDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAudiobookEntity = new EntityInsertionAdapter<AudiobookEntity>(__db) {
            @Override
            protected String createQuery() {
                // The column list fixes placeholder positions 1 to 23 that bind() has to follow;
                // for example position 5 is authors, position 9 is image and position 16 is
                // is_available.
                return "INSERT OR REPLACE INTO `Audiobooks` (`uuid`,`title`,`owner_catalog_title`,`publishers`,`authors`,`annotation`,`labels`,`topics`,`image`,`language`,`narrator`,`translators`,`share_link`,`duration`,`listeners_count`,`is_available`,`access_restrictions`,`audio_card_uuid`,`from_bookshelf_uuid`,`impressions_count`,`bookshelves_count`,`variants_count`,`series`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called for each entity before the statement executes; every position is rebound, so
            // no value carries over from a previous entity.
            @Override
            protected void bind(final SupportSQLiteStatement statement, final AudiobookEntity value) {
                // Each nullable field binds NULL explicitly when it is null, because bindString
                // and bindLong take a value and cannot express NULL.
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getOwnerCatalogTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOwnerCatalogTitle());
                }
                if (value.getPublishers() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPublishers());
                }
                // The authors column takes getAuthorName(); column and property names differ, so
                // both sides must change together.
                if (value.getAuthorName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAuthorName());
                }
                if (value.getAnnotation() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAnnotation());
                }
                if (value.getLabels() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLabels());
                }
                if (value.getTopics() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTopics());
                }
                // The image column stores getSerializedImage() as plain text; no decoding happens
                // in this class.
                if (value.getSerializedImage() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSerializedImage());
                }
                if (value.getLanguage() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getLanguage());
                }
                // The singular narrator column receives getNarrators().
                if (value.getNarrators() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getNarrators());
                }
                if (value.getTranslators() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getTranslators());
                }
                if (value.getShareLink() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getShareLink());
                }
                // Integer values are widened to long for bindLong, so a duration of 3600 binds as
                // 3600L and SQLite stores it as an INTEGER.
                if (value.getDuration() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getDuration());
                }
                if (value.getListenersCount() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.getListenersCount());
                }
                // The Boolean passes through a nullable Integer so null survives: true binds 1,
                // false binds 0, null binds NULL; the read side turns any nonzero value back into
                // true.
                final Integer _tmp;
                if (value.isAvailable() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isAvailable() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp);
                }
                if (value.getAccessRestrictions() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getAccessRestrictions());
                }
                // audio_card_uuid is the value the join queries compare with AudioCards.card_uuid;
                // a null here keeps the audiobook out of every join result, since NULL never
                // equals anything.
                if (value.getAudioCardUuid() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getAudioCardUuid());
                }
                if (value.getFromBookshelfUuid() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getFromBookshelfUuid());
                }
                if (value.getImpressionsCount() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getImpressionsCount());
                }
                if (value.getBookshelvesCount() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getBookshelvesCount());
                }
                if (value.getVariantsCount() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.getVariantsCount());
                }
                // Position 23 is the last placeholder; a new column needs both another placeholder
                // in createQuery and a bind call at the next index, in all three adapters that
                // write every column.
                if (value.getSeries() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getSeries());
                }
            }
        };
        // Second insert adapter with identical binding; only the conflict clause in createQuery
        // differs, so both bind bodies have to stay in step whenever columns change.
        this.__insertionAdapterOfAudiobookEntity_1 = new EntityInsertionAdapter<AudiobookEntity>(__db) {
            @Override
            protected String createQuery() {
                // With OR IGNORE, a conflicting row means nothing is written, and
                // insertAndReturnId then reports -1 instead of a rowid.
                return "INSERT OR IGNORE INTO `Audiobooks` (`uuid`,`title`,`owner_catalog_title`,`publishers`,`authors`,`annotation`,`labels`,`topics`,`image`,`language`,`narrator`,`translators`,`share_link`,`duration`,`listeners_count`,`is_available`,`access_restrictions`,`audio_card_uuid`,`from_bookshelf_uuid`,`impressions_count`,`bookshelves_count`,`variants_count`,`series`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Same 23-position binding as the replace adapter, including the column-to-getter
            // pairs that differ in name.
            @Override
            protected void bind(final SupportSQLiteStatement statement, final AudiobookEntity value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getOwnerCatalogTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOwnerCatalogTitle());
                }
                if (value.getPublishers() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPublishers());
                }
                if (value.getAuthorName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAuthorName());
                }
                if (value.getAnnotation() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAnnotation());
                }
                if (value.getLabels() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLabels());
                }
                if (value.getTopics() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTopics());
                }
                if (value.getSerializedImage() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSerializedImage());
                }
                if (value.getLanguage() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getLanguage());
                }
                if (value.getNarrators() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getNarrators());
                }
                if (value.getTranslators() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getTranslators());
                }
                if (value.getShareLink() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getShareLink());
                }
                if (value.getDuration() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getDuration());
                }
                if (value.getListenersCount() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.getListenersCount());
                }
                // Same conversion as above: true to 1, false to 0, null to NULL.
                final Integer _tmp;
                if (value.isAvailable() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isAvailable() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp);
                }
                if (value.getAccessRestrictions() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getAccessRestrictions());
                }
                if (value.getAudioCardUuid() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getAudioCardUuid());
                }
                if (value.getFromBookshelfUuid() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getFromBookshelfUuid());
                }
                if (value.getImpressionsCount() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getImpressionsCount());
                }
                if (value.getBookshelvesCount() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getBookshelvesCount());
                }
                if (value.getVariantsCount() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.getVariantsCount());
                }
                if (value.getSeries() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getSeries());
                }
            }
        };
        // Room's EntityDeletionOrUpdateAdapter serves both DELETE and UPDATE statements; handle()
        // runs the statement for one entity and returns how many rows it changed.
        this.__deletionAdapterOfAudiobookEntity = new EntityDeletionOrUpdateAdapter<AudiobookEntity>(__db) {
            @Override
            protected String createQuery() {
                // Only uuid is matched, so two entities with the same uuid but different fields
                // delete the same row.
                return "DELETE FROM `Audiobooks` WHERE `uuid` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final AudiobookEntity value) {
                // A null uuid binds NULL, and uuid = NULL is never true in SQL, so nothing is
                // deleted and handle returns 0.
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
            }
        };
        // Binds 24 parameters: the 23 SET values followed by the uuid for the WHERE clause.
        this.__updateAdapterOfAudiobookEntity = new EntityDeletionOrUpdateAdapter<AudiobookEntity>(__db) {
            @Override
            protected String createQuery() {
                // SET includes uuid itself, bound to the same value as the WHERE clause, so the
                // matched row keeps its uuid while every other column is overwritten, including
                // with NULLs for null fields.
                return "UPDATE OR ABORT `Audiobooks` SET `uuid` = ?,`title` = ?,`owner_catalog_title` = ?,`publishers` = ?,`authors` = ?,`annotation` = ?,`labels` = ?,`topics` = ?,`image` = ?,`language` = ?,`narrator` = ?,`translators` = ?,`share_link` = ?,`duration` = ?,`listeners_count` = ?,`is_available` = ?,`access_restrictions` = ?,`audio_card_uuid` = ?,`from_bookshelf_uuid` = ?,`impressions_count` = ?,`bookshelves_count` = ?,`variants_count` = ?,`series` = ? WHERE `uuid` = ?";
            }

            // Positions 1 to 23 mirror the insert adapters exactly; position 24 is the only
            // addition.
            @Override
            protected void bind(final SupportSQLiteStatement statement, final AudiobookEntity value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getOwnerCatalogTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOwnerCatalogTitle());
                }
                if (value.getPublishers() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPublishers());
                }
                if (value.getAuthorName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAuthorName());
                }
                if (value.getAnnotation() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAnnotation());
                }
                if (value.getLabels() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLabels());
                }
                if (value.getTopics() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTopics());
                }
                if (value.getSerializedImage() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSerializedImage());
                }
                if (value.getLanguage() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getLanguage());
                }
                if (value.getNarrators() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getNarrators());
                }
                if (value.getTranslators() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getTranslators());
                }
                if (value.getShareLink() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getShareLink());
                }
                if (value.getDuration() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getDuration());
                }
                if (value.getListenersCount() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.getListenersCount());
                }
                // Same true to 1, false to 0, null to NULL conversion as in the insert adapters.
                final Integer _tmp;
                if (value.isAvailable() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isAvailable() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp);
                }
                if (value.getAccessRestrictions() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getAccessRestrictions());
                }
                if (value.getAudioCardUuid() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getAudioCardUuid());
                }
                if (value.getFromBookshelfUuid() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getFromBookshelfUuid());
                }
                if (value.getImpressionsCount() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getImpressionsCount());
                }
                if (value.getBookshelvesCount() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getBookshelvesCount());
                }
                if (value.getVariantsCount() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.getVariantsCount());
                }
                if (value.getSeries() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getSeries());
                }
                // Position 24 feeds WHERE uuid = ?; an entity with uuid "a" updates only the row
                // whose uuid is "a", and a null uuid matches no row, so handle returns 0.
                if (value.getUuid() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getUuid());
                }
            }
        };
    }

    // Accessors used by the callable classes declared in their own files.
    static RoomDatabase getDb(AudiobookDao_Impl impl) {
        return impl.__db;
    }

    static EntityInsertionAdapter<AudiobookEntity> getInsertionAdapterOfAudiobookEntity(AudiobookDao_Impl impl) {
        return impl.__insertionAdapterOfAudiobookEntity;
    }

    /**
     * Hands AudiobookDao_Impl$10 the insert-or-ignore adapter.
     */
    static EntityInsertionAdapter<AudiobookEntity> getInsertionAdapterOfAudiobookEntity_1(AudiobookDao_Impl impl) {
        return impl.__insertionAdapterOfAudiobookEntity_1;
    }

    /**
     * Hands AudiobookDao_Impl$11 the update adapter.
     */
    static EntityDeletionOrUpdateAdapter<AudiobookEntity> getUpdateAdapterOfAudiobookEntity(AudiobookDao_Impl impl) {
        return impl.__updateAdapterOfAudiobookEntity;
    }

    /**
     * Returns the shared immutable Collections.EMPTY_LIST as a raw List; any attempt to add to it
     * throws UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Emits the joined audiobooks and cards whose card state is in states, then emits again each
     * time Audiobooks or AudioCards change; subscribers get a fresh list per emission.
     */
    @Override
    public Observable<List<AudiobookWithCard>> observeWithCardStates(final List<String> states) {
        // The SQL is assembled per call because the IN clause needs one placeholder for each state
        // in the list.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT");
        _stringBuilder.append("\n");
        _stringBuilder.append("            *");
        _stringBuilder.append("\n");
        _stringBuilder.append("        FROM ");
        _stringBuilder.append("\n");
        _stringBuilder.append("            Audiobooks");
        _stringBuilder.append("\n");
        _stringBuilder.append("        JOIN ");
        _stringBuilder.append("\n");
        _stringBuilder.append("            AudioCards ON Audiobooks.audio_card_uuid = AudioCards.card_uuid");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE");
        _stringBuilder.append("\n");
        _stringBuilder.append("            AudioCards.state IN (");
        final int _inputSize = states.size();
        // With states ["A", "B"], appendPlaceholders writes "?,?" and the clause becomes IN (?,?);
        // an empty list leaves IN (), which SQLite accepts and which matches no rows.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the number of placeholders written above, so acquire sizes the
        // binding slots exactly.
        final int _argCount = 0 + _inputSize;
        // acquire takes a query object from Room's shared pool; it is handed back in the
        // callable's finalize, not at the end of this method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite parameters are 1-based, so the first state binds at index 1 and the last at
        // states.size().
        int _argIndex = 1;
        for (String _item : states) {
            // A null state binds NULL, which an IN test never matches, so that entry contributes
            // no rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The table array tells Room's invalidation tracker what to watch: a write to either table
        // re-runs call() and emits a new list; false means the read is not wrapped in a
        // transaction.
        return RxRoom.createObservable(__db, false, new String[]{"Audiobooks", "AudioCards"}, new Callable<List<AudiobookWithCard>>() {
            @Override
            public List<AudiobookWithCard> call() throws Exception {
                // Every re-run reads through the same bound _statement; its arguments are fixed
                // once this method returns, so later changes to the states list do not affect the
                // query.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // SELECT * over the join returns columns of both tables; indices are looked up
                    // by name because their positions depend on each table's column order.
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfOwnerCatalogTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_catalog_title");
                    final int _cursorIndexOfPublishers = CursorUtil.getColumnIndexOrThrow(_cursor, "publishers");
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
                    // card_uuid is the AudioCards key; for every joined row it equals
                    // audio_card_uuid because of the ON condition, yet each is read into its own
                    // entity.
                    final int _cursorIndexOfAudioCardUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_uuid");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
                    final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
                    final int _cursorIndexOfChangesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_count");
                    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
                    final int _cursorIndexOfAccessedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_at");
                    final int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_at");
                    final int _cursorIndexOfPreviewFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_at");
                    final int _cursorIndexOfPreviewFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_in_cycle");
                    // A state filter with no matches produces an empty list, which the observable
                    // still emits.
                    final List<AudiobookWithCard> _result = new ArrayList<AudiobookWithCard>(_cursor.getCount());
                    // Each joined row becomes one AudiobookWithCard; the inner JOIN leaves out any
                    // audiobook whose audio_card_uuid is null or has no matching card.
                    while (_cursor.moveToNext()) {
                        final AudiobookEntity _item_1;
                        final String _tmpUuid;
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
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
                        }
                        final Boolean _tmpIsAvailable;
                        if (_tmp == null) {
                            _tmpIsAvailable = null;
                        } else {
                            // Nonzero maps to true: a stored 1 gives true, 0 gives false, and NULL
                            // stays null.
                            _tmpIsAvailable = _tmp != 0;
                        }
                        final String _tmpAccessRestrictions;
                        if (_cursor.isNull(_cursorIndexOfAccessRestrictions)) {
                            _tmpAccessRestrictions = null;
                        } else {
                            _tmpAccessRestrictions = _cursor.getString(_cursorIndexOfAccessRestrictions);
                        }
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
                        // The 23 arguments are positional and must follow AudiobookEntity's
                        // constructor order; two String values swapped here would compile and
                        // silently exchange fields.
                        _item_1 = new AudiobookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpAnnotation,_tmpLabels,_tmpTopics,_tmpSerializedImage,_tmpLanguage,_tmpNarrators,_tmpTranslators,_tmpShareLink,_tmpDuration,_tmpListenersCount,_tmpIsAvailable,_tmpAccessRestrictions,_tmpAudioCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpSeries);
                        final AudioCardEntity _item_2;
                        final String _tmpAudioCardUuid_1;
                        if (_cursor.isNull(_cursorIndexOfAudioCardUuid_1)) {
                            _tmpAudioCardUuid_1 = null;
                        } else {
                            _tmpAudioCardUuid_1 = _cursor.getString(_cursorIndexOfAudioCardUuid_1);
                        }
                        final Integer _tmpProgress;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmpProgress = null;
                        } else {
                            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        // speed is read as a primitive float with no isNull test, so
                        // AudioCardEntity always receives a number for it.
                        final float _tmpSpeed;
                        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        final String _tmpState;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmpState = null;
                        } else {
                            _tmpState = _cursor.getString(_cursorIndexOfState);
                        }
                        final String _tmpLocalStatus;
                        if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
                            _tmpLocalStatus = null;
                        } else {
                            _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
                        }
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsHidden)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
                        }
                        final Boolean _tmpIsHidden;
                        if (_tmp_1 == null) {
                            _tmpIsHidden = null;
                        } else {
                            // is_hidden follows the same rule as is_available: nonzero is true, 0
                            // is false, NULL is null.
                            _tmpIsHidden = _tmp_1 != 0;
                        }
                        // changes_count and the started, accessed and finished times are nullable
                        // Long read through getLong, keeping the full 64-bit range.
                        final Long _tmpChangesCount;
                        if (_cursor.isNull(_cursorIndexOfChangesCount)) {
                            _tmpChangesCount = null;
                        } else {
                            _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
                        }
                        final Long _tmpStartedAt;
                        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null;
                        } else {
                            _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                        }
                        final Long _tmpAccessedAt;
                        if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
                            _tmpAccessedAt = null;
                        } else {
                            _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
                        }
                        final Long _tmpFinishedAt;
                        if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
                            _tmpFinishedAt = null;
                        } else {
                            _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
                        }
                        // preview_finished_at is a primitive long read without an isNull test,
                        // unlike the other time columns.
                        final long _tmpPreviewFinishedAt;
                        _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
                        final String _tmpPreviewFinished;
                        if (_cursor.isNull(_cursorIndexOfPreviewFinished)) {
                            _tmpPreviewFinished = null;
                        } else {
                            _tmpPreviewFinished = _cursor.getString(_cursorIndexOfPreviewFinished);
                        }
                        // AudioCardEntity arguments are positional too: card uuid, progress,
                        // speed, state, local status, hidden flag, changes count, the started,
                        // accessed and finished times, preview_finished_at and
                        // preview_finished_in_cycle.
                        _item_2 = new AudioCardEntity(_tmpAudioCardUuid_1,_tmpProgress,_tmpSpeed,_tmpState,_tmpLocalStatus,_tmpIsHidden,_tmpChangesCount,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpPreviewFinishedAt,_tmpPreviewFinished);
                        _result.add(new AudiobookWithCard(_item_1,_item_2));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed; _statement has to stay valid for the next
                    // invalidation-driven re-run.
                    _cursor.close();
                }
            }

            // The pooled statement goes back only when this callable is garbage-collected, after
            // the observable no longer references it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs the delete-by-uuid adapter for audiobook inside a transaction on the calling thread, so
     * the row whose uuid matches the entity's is removed and the entity's other fields play no
     * part.
     */
    @Override
    public void update(final AudiobookEntity audiobook) {
        // Blocking DAO calls are not allowed while a suspending Room transaction is active; Room
        // throws here in that case instead of letting the call block.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally
            // rolls back the delete.
            __deletionAdapterOfAudiobookEntity.handle(audiobook);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns a Completable that, on subscription, writes audiobook with the INSERT OR REPLACE
     * adapter inside a transaction; nothing runs until a subscriber arrives, and the subscriber's
     * scheduler decides the thread.
     */
    @Override
    public Completable deleteAsync(final AudiobookEntity audiobook) {
        // Each subscription runs the Callable again, so subscribing twice writes the entity twice,
        // the second replacing the first.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfAudiobookEntity.insert(audiobook);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Writes with INSERT OR REPLACE and returns the rowid of the inserted row; because REPLACE
     * deletes a conflicting row before inserting, the returned rowid can differ from the one the
     * old row had.
     */
    @Override
    public long upsertAndReturnId(final AudiobookEntity audiobook) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfAudiobookEntity.insertAndReturnId(audiobook);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes with INSERT OR IGNORE and returns the inserted rowid, or -1 when a conflicting row
     * already existed and nothing was written, so callers can tell a new row from an existing one.
     */
    @Override
    public long insertAndReturnId(final AudiobookEntity audiobook) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfAudiobookEntity_1.insertAndReturnId(audiobook);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Completable that, on subscription, runs the INSERT OR IGNORE adapter in a transaction; a
     * conflicting existing row stays as it was and the Completable still completes normally.
     */
    @Override
    public Completable upsertAsync(final AudiobookEntity audiobook) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfAudiobookEntity_1.insert(audiobook);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Suspending insert with the INSERT OR REPLACE adapter; CoroutinesRoom.execute runs the
     * Callable away from the caller and resumes continuation with Unit, and the Object return
     * follows Kotlin's suspend calling convention.
     */
    @Override
    public Object insertSuspend(final AudiobookEntity audiobook,
            final Continuation<? super Unit> continuation) {
        // true makes Room pick its transaction dispatcher for the Callable; the transaction itself
        // is opened inside call() by beginTransaction.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfAudiobookEntity.insert(audiobook);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts every entity with INSERT OR REPLACE in one transaction and returns their rowids in
     * input order: three entities give a three-element list, and an empty input gives an empty
     * list.
     */
    @Override
    public List<Long> insertAllAndReturnIds(final List<AudiobookEntity> audiobooks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One statement is rebound for each entity in turn; an exception on any entity skips
            // setTransactionSuccessful, so the rows written before it are rolled back too.
            final List<Long> _result = __insertionAdapterOfAudiobookEntity.insertAndReturnIdsList(audiobooks);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the delete-by-uuid adapter for each entity in the list inside one transaction; entities
     * whose uuid matches no row are passed over without error, and an empty list changes nothing.
     */
    @Override
    public void updateAll(final List<AudiobookEntity> audiobooks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple executes the statement once per entity; all of them commit together
            // or, on an exception, none do.
            __deletionAdapterOfAudiobookEntity.handleMultiple(audiobooks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Single that, on subscription, writes every entity with the INSERT OR REPLACE adapter in one
     * transaction and emits their rowids in input order.
     */
    @Override
    public Single<List<Long>> deleteAllSingle(final List<AudiobookEntity> audiobooks) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    // The returned ids come from the replace adapter, so a replaced row reports
                    // the rowid of its newly inserted copy.
                    final List<Long> _result = __insertionAdapterOfAudiobookEntity.insertAndReturnIdsList(audiobooks);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Suspending write of the whole list with the INSERT OR REPLACE adapter in one transaction,
     * resuming with Unit; the Iterable overload of insert returns nothing, so no rowids are
     * produced.
     */
    @Override
    public Object deleteSuspend(final List<AudiobookEntity> audiobooks,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfAudiobookEntity.insert(audiobooks);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same join and state filter as observeWithCardStates, but as a Single: the query runs once
     * per subscription and does not react to later changes in either table.
     */
    @Override
    public Single<List<AudiobookWithCard>> getByCardStates(final List<String> state) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT");
        _stringBuilder.append("\n");
        _stringBuilder.append("            *");
        _stringBuilder.append("\n");
        _stringBuilder.append("        FROM ");
        _stringBuilder.append("\n");
        _stringBuilder.append("            Audiobooks");
        _stringBuilder.append("\n");
        _stringBuilder.append("        JOIN ");
        _stringBuilder.append("\n");
        _stringBuilder.append("            AudioCards ON Audiobooks.audio_card_uuid = AudioCards.card_uuid");
        _stringBuilder.append("\n");
        // The SQL text differs from observeWithCardStates only in whitespace, and the IN
        // placeholders and bindings are built the same way, e.g. two states give IN (?,?) bound at
        // indices 1 and 2.
        _stringBuilder.append("        WHERE AudioCards.state IN (");
        final int _inputSize = state.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : state) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // createSingle calls the Callable on subscription; this Callable always returns a list,
        // possibly empty, so the Single does not fail for lack of rows.
        return RxRoom.createSingle(new Callable<List<AudiobookWithCard>>() {
            @Override
            public List<AudiobookWithCard> call() throws Exception {
                // The statement is only read here, not released, so a later subscription to the
                // same Single can run it again.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfOwnerCatalogTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_catalog_title");
                    final int _cursorIndexOfPublishers = CursorUtil.getColumnIndexOrThrow(_cursor, "publishers");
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
                    final int _cursorIndexOfAudioCardUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_uuid");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
                    final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
                    final int _cursorIndexOfChangesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_count");
                    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
                    final int _cursorIndexOfAccessedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_at");
                    final int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_at");
                    final int _cursorIndexOfPreviewFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_at");
                    final int _cursorIndexOfPreviewFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_in_cycle");
                    // Rows map into AudiobookWithCard exactly as in observeWithCardStates; an
                    // empty match emits an empty list.
                    final List<AudiobookWithCard> _result = new ArrayList<AudiobookWithCard>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AudiobookEntity _item_1;
                        final String _tmpUuid;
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
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
                        }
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
                        // Positional constructor call; its argument order must stay identical to
                        // the other mapping blocks in this class.
                        _item_1 = new AudiobookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpAnnotation,_tmpLabels,_tmpTopics,_tmpSerializedImage,_tmpLanguage,_tmpNarrators,_tmpTranslators,_tmpShareLink,_tmpDuration,_tmpListenersCount,_tmpIsAvailable,_tmpAccessRestrictions,_tmpAudioCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpSeries);
                        final AudioCardEntity _item_2;
                        final String _tmpAudioCardUuid_1;
                        if (_cursor.isNull(_cursorIndexOfAudioCardUuid_1)) {
                            _tmpAudioCardUuid_1 = null;
                        } else {
                            _tmpAudioCardUuid_1 = _cursor.getString(_cursorIndexOfAudioCardUuid_1);
                        }
                        final Integer _tmpProgress;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmpProgress = null;
                        } else {
                            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final float _tmpSpeed;
                        // Primitive float read with no NULL test, as in the other join mappings.
                        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        final String _tmpState;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmpState = null;
                        } else {
                            _tmpState = _cursor.getString(_cursorIndexOfState);
                        }
                        final String _tmpLocalStatus;
                        if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
                            _tmpLocalStatus = null;
                        } else {
                            _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
                        }
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsHidden)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
                        }
                        final Boolean _tmpIsHidden;
                        if (_tmp_1 == null) {
                            _tmpIsHidden = null;
                        } else {
                            _tmpIsHidden = _tmp_1 != 0;
                        }
                        final Long _tmpChangesCount;
                        if (_cursor.isNull(_cursorIndexOfChangesCount)) {
                            _tmpChangesCount = null;
                        } else {
                            _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
                        }
                        final Long _tmpStartedAt;
                        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null;
                        } else {
                            _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                        }
                        final Long _tmpAccessedAt;
                        if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
                            _tmpAccessedAt = null;
                        } else {
                            _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
                        }
                        final Long _tmpFinishedAt;
                        if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
                            _tmpFinishedAt = null;
                        } else {
                            _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
                        }
                        final long _tmpPreviewFinishedAt;
                        // Primitive long read with no NULL test, matching the other join mappings.
                        _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
                        final String _tmpPreviewFinished;
                        if (_cursor.isNull(_cursorIndexOfPreviewFinished)) {
                            _tmpPreviewFinished = null;
                        } else {
                            _tmpPreviewFinished = _cursor.getString(_cursorIndexOfPreviewFinished);
                        }
                        _item_2 = new AudioCardEntity(_tmpAudioCardUuid_1,_tmpProgress,_tmpSpeed,_tmpState,_tmpLocalStatus,_tmpIsHidden,_tmpChangesCount,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpPreviewFinishedAt,_tmpPreviewFinished);
                        // Each row yields a fresh pair; nothing is shared between rows of the
                        // result.
                        _result.add(new AudiobookWithCard(_item_1,_item_2));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releasing on finalization keeps _statement valid for every subscription made while
            // the Single is still referenced.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup of the audiobook whose audio_card_uuid equals cardUuid, returning the entity
     * alone without its card, or null when no row matches.
     */
    @Override
    public AudiobookEntity getByCardUuid(final String cardUuid) {
        final String _sql = "SELECT * FROM Audiobooks WHERE audio_card_uuid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null cardUuid binds NULL, and audio_card_uuid = NULL matches nothing, so the method
        // returns null.
        if (cardUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cardUuid);
        }
        __db.assertNotSuspendingTransaction();
        // The query runs on the calling thread; Room's query path rejects the main thread unless
        // the database was built to allow main-thread queries.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfOwnerCatalogTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_catalog_title");
            final int _cursorIndexOfPublishers = CursorUtil.getColumnIndexOrThrow(_cursor, "publishers");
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
            final AudiobookEntity _result;
            // Only the first row is mapped; if several audiobooks share the card uuid, which one
            // comes back depends on SQLite's row order, as the SQL has no ORDER BY.
            if (_cursor.moveToFirst()) {
                final String _tmpUuid;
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
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
                }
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
                // Same positional AudiobookEntity construction as in the list queries.
                _result = new AudiobookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpAnnotation,_tmpLabels,_tmpTopics,_tmpSerializedImage,_tmpLanguage,_tmpNarrators,_tmpTranslators,_tmpShareLink,_tmpDuration,_tmpListenersCount,_tmpIsAvailable,_tmpAccessRestrictions,_tmpAudioCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpSeries);
            } else {
                // No matching row yields null, so callers must be ready for a missing audiobook.
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the pooled statement are released here because this query runs
            // exactly once.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspending lookup of one audiobook and its card by Audiobooks.uuid; resumes with null when
     * the audiobook is missing or has no matching card.
     */
    @Override
    public Object getByUuid(final String uuid,
            final Continuation<? super AudiobookWithCard> continuation) {
        // The inner JOIN drops an audiobook whose audio_card_uuid is null or refers to no card, so
        // such a book reads as absent here even though its Audiobooks row exists.
        final String _sql = "\n        SELECT\n            *\n        FROM \n            Audiobooks\n        JOIN \n            AudioCards ON Audiobooks.audio_card_uuid = AudioCards.card_uuid\n        WHERE Audiobooks.uuid = ?\n    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        // The cancellation signal lets Room abort the running query when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks a plain read, so Room uses its query dispatcher rather than its transaction
        // dispatcher.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AudiobookWithCard>() {
            @Override
            public AudiobookWithCard call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfOwnerCatalogTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_catalog_title");
                    final int _cursorIndexOfPublishers = CursorUtil.getColumnIndexOrThrow(_cursor, "publishers");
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
                    final int _cursorIndexOfAudioCardUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_uuid");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
                    final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
                    final int _cursorIndexOfChangesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_count");
                    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
                    final int _cursorIndexOfAccessedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_at");
                    final int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_at");
                    final int _cursorIndexOfPreviewFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_at");
                    final int _cursorIndexOfPreviewFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_in_cycle");
                    final AudiobookWithCard _result;
                    // Takes the first joined row; any further rows for the same uuid are ignored.
                    if (_cursor.moveToFirst()) {
                        final AudiobookEntity _tmpAudiobook;
                        final String _tmpUuid;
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
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
                        }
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
                        _tmpAudiobook = new AudiobookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpAnnotation,_tmpLabels,_tmpTopics,_tmpSerializedImage,_tmpLanguage,_tmpNarrators,_tmpTranslators,_tmpShareLink,_tmpDuration,_tmpListenersCount,_tmpIsAvailable,_tmpAccessRestrictions,_tmpAudioCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpSeries);
                        final AudioCardEntity _tmpAudioCard;
                        final String _tmpAudioCardUuid_1;
                        if (_cursor.isNull(_cursorIndexOfAudioCardUuid_1)) {
                            _tmpAudioCardUuid_1 = null;
                        } else {
                            _tmpAudioCardUuid_1 = _cursor.getString(_cursorIndexOfAudioCardUuid_1);
                        }
                        final Integer _tmpProgress;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmpProgress = null;
                        } else {
                            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final float _tmpSpeed;
                        // Primitive float read with no NULL test, as elsewhere.
                        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        final String _tmpState;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmpState = null;
                        } else {
                            _tmpState = _cursor.getString(_cursorIndexOfState);
                        }
                        final String _tmpLocalStatus;
                        if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
                            _tmpLocalStatus = null;
                        } else {
                            _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
                        }
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsHidden)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
                        }
                        final Boolean _tmpIsHidden;
                        if (_tmp_1 == null) {
                            _tmpIsHidden = null;
                        } else {
                            _tmpIsHidden = _tmp_1 != 0;
                        }
                        final Long _tmpChangesCount;
                        if (_cursor.isNull(_cursorIndexOfChangesCount)) {
                            _tmpChangesCount = null;
                        } else {
                            _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
                        }
                        final Long _tmpStartedAt;
                        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null;
                        } else {
                            _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                        }
                        final Long _tmpAccessedAt;
                        if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
                            _tmpAccessedAt = null;
                        } else {
                            _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
                        }
                        final Long _tmpFinishedAt;
                        if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
                            _tmpFinishedAt = null;
                        } else {
                            _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
                        }
                        final long _tmpPreviewFinishedAt;
                        // Primitive long read with no NULL test, as elsewhere.
                        _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
                        final String _tmpPreviewFinished;
                        if (_cursor.isNull(_cursorIndexOfPreviewFinished)) {
                            _tmpPreviewFinished = null;
                        } else {
                            _tmpPreviewFinished = _cursor.getString(_cursorIndexOfPreviewFinished);
                        }
                        _tmpAudioCard = new AudioCardEntity(_tmpAudioCardUuid_1,_tmpProgress,_tmpSpeed,_tmpState,_tmpLocalStatus,_tmpIsHidden,_tmpChangesCount,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpPreviewFinishedAt,_tmpPreviewFinished);
                        // Pairs the audiobook and card read from the same row.
                        _result = new AudiobookWithCard(_tmpAudiobook,_tmpAudioCard);
                    } else {
                        // Null when the uuid matched nothing, the uuid argument was null, or the
                        // join found no card.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released in finally because a suspend read runs once; afterwards the pooled
                    // object may serve another query.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Suspending read of joined audiobooks whose uuid is in uuids and whose card state is in
     * states, returned as a list.
     */
    @Override
    public Object getByUuidsAndCardStates(final List<String> uuids, final String[] states,
            final Continuation<? super List<AudiobookWithCard>> continuation) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT");
        _stringBuilder.append("\n");
        _stringBuilder.append("            *");
        _stringBuilder.append("\n");
        _stringBuilder.append("        FROM ");
        _stringBuilder.append("\n");
        _stringBuilder.append("            Audiobooks");
        _stringBuilder.append("\n");
        _stringBuilder.append("        JOIN ");
        _stringBuilder.append("\n");
        _stringBuilder.append("            AudioCards ON Audiobooks.audio_card_uuid = AudioCards.card_uuid");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE ");
        _stringBuilder.append("\n");
        _stringBuilder.append("            Audiobooks.uuid IN (");
        final int _inputSize = uuids.size();
        // The uuid placeholders come first in the SQL, then the state placeholders, and the
        // binding loops below follow that same order.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" AND AudioCards.state IN (");
        // states is an array, so its length gives the count; an empty array leaves IN () and the
        // result is an empty list.
        final int _inputSize_1 = states.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // For example 2 uuids and 3 states give an argument count of 5, with the uuids bound at 1
        // and 2 and the states at 3, 4 and 5.
        final int _argCount = 0 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : uuids) {
            if (_item == null) {
                // A null uuid binds NULL, which never satisfies the IN test, so it adds no rows.
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // State binding starts right after the last uuid, at 1 + uuids.size().
        _argIndex = 1 + _inputSize;
        for (String _item_1 : states) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item_1);
            }
            _argIndex++;
        }
        // Lets Room abort the query when the caller's coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AudiobookWithCard>>() {
            @Override
            public List<AudiobookWithCard> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfOwnerCatalogTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_catalog_title");
                    final int _cursorIndexOfPublishers = CursorUtil.getColumnIndexOrThrow(_cursor, "publishers");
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
                    final int _cursorIndexOfAudioCardUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_uuid");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "local_status");
                    final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
                    final int _cursorIndexOfChangesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "changes_count");
                    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
                    final int _cursorIndexOfAccessedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "accessed_at");
                    final int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_at");
                    final int _cursorIndexOfPreviewFinishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_at");
                    final int _cursorIndexOfPreviewFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_finished_in_cycle");
                    // Result order follows SQLite's join output, not the order of uuids; uuids
                    // with no matching row, or whose card state is not listed, are simply absent.
                    final List<AudiobookWithCard> _result = new ArrayList<AudiobookWithCard>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AudiobookEntity _item_1;
                        final String _tmpUuid;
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
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
                        }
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
                        _item_1 = new AudiobookEntity(_tmpUuid,_tmpTitle,_tmpOwnerCatalogTitle,_tmpPublishers,_tmpAuthorName,_tmpAnnotation,_tmpLabels,_tmpTopics,_tmpSerializedImage,_tmpLanguage,_tmpNarrators,_tmpTranslators,_tmpShareLink,_tmpDuration,_tmpListenersCount,_tmpIsAvailable,_tmpAccessRestrictions,_tmpAudioCardUuid,_tmpFromBookshelfUuid,_tmpImpressionsCount,_tmpBookshelvesCount,_tmpVariantsCount,_tmpSeries);
                        final AudioCardEntity _item_2;
                        final String _tmpAudioCardUuid_1;
                        if (_cursor.isNull(_cursorIndexOfAudioCardUuid_1)) {
                            _tmpAudioCardUuid_1 = null;
                        } else {
                            _tmpAudioCardUuid_1 = _cursor.getString(_cursorIndexOfAudioCardUuid_1);
                        }
                        final Integer _tmpProgress;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmpProgress = null;
                        } else {
                            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final float _tmpSpeed;
                        // Primitive float read with no NULL test, like the other join mappings.
                        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        final String _tmpState;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmpState = null;
                        } else {
                            _tmpState = _cursor.getString(_cursorIndexOfState);
                        }
                        final String _tmpLocalStatus;
                        if (_cursor.isNull(_cursorIndexOfLocalStatus)) {
                            _tmpLocalStatus = null;
                        } else {
                            _tmpLocalStatus = _cursor.getString(_cursorIndexOfLocalStatus);
                        }
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsHidden)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
                        }
                        final Boolean _tmpIsHidden;
                        if (_tmp_1 == null) {
                            _tmpIsHidden = null;
                        } else {
                            _tmpIsHidden = _tmp_1 != 0;
                        }
                        final Long _tmpChangesCount;
                        if (_cursor.isNull(_cursorIndexOfChangesCount)) {
                            _tmpChangesCount = null;
                        } else {
                            _tmpChangesCount = _cursor.getLong(_cursorIndexOfChangesCount);
                        }
                        final Long _tmpStartedAt;
                        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null;
                        } else {
                            _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                        }
                        final Long _tmpAccessedAt;
                        if (_cursor.isNull(_cursorIndexOfAccessedAt)) {
                            _tmpAccessedAt = null;
                        } else {
                            _tmpAccessedAt = _cursor.getLong(_cursorIndexOfAccessedAt);
                        }
                        final Long _tmpFinishedAt;
                        if (_cursor.isNull(_cursorIndexOfFinishedAt)) {
                            _tmpFinishedAt = null;
                        } else {
                            _tmpFinishedAt = _cursor.getLong(_cursorIndexOfFinishedAt);
                        }
                        final long _tmpPreviewFinishedAt;
                        // Primitive long read with no NULL test, like the other join mappings.
                        _tmpPreviewFinishedAt = _cursor.getLong(_cursorIndexOfPreviewFinishedAt);
                        final String _tmpPreviewFinished;
                        if (_cursor.isNull(_cursorIndexOfPreviewFinished)) {
                            _tmpPreviewFinished = null;
                        } else {
                            _tmpPreviewFinished = _cursor.getString(_cursorIndexOfPreviewFinished);
                        }
                        _item_2 = new AudioCardEntity(_tmpAudioCardUuid_1,_tmpProgress,_tmpSpeed,_tmpState,_tmpLocalStatus,_tmpIsHidden,_tmpChangesCount,_tmpStartedAt,_tmpAccessedAt,_tmpFinishedAt,_tmpPreviewFinishedAt,_tmpPreviewFinished);
                        // One AudiobookWithCard per joined row, appended in cursor order.
                        _result.add(new AudiobookWithCard(_item_1,_item_2));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Both the cursor and the pooled statement are released after the single run.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Emits how many joined audiobook and card rows have a card state in state, counting again
     * whenever either table changes.
     */
    @Override
    public Observable<Integer> observeByCardStates(final List<String> state) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT ");
        _stringBuilder.append("\n");
        // COUNT(*) over the inner join counts only audiobooks that have a matching card, so a book
        // without a card never adds to the total.
        _stringBuilder.append("            COUNT(*)");
        _stringBuilder.append("\n");
        _stringBuilder.append("        FROM ");
        _stringBuilder.append("\n");
        _stringBuilder.append("            Audiobooks");
        _stringBuilder.append("\n");
        _stringBuilder.append("        JOIN ");
        _stringBuilder.append("\n");
        _stringBuilder.append("            AudioCards ON Audiobooks.audio_card_uuid = AudioCards.card_uuid");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE ");
        _stringBuilder.append("\n");
        _stringBuilder.append("            AudioCards.state IN (");
        final int _inputSize = state.size();
        // Placeholders are built as in the list queries: three states give IN (?,?,?), and an
        // empty list gives IN () with a count of 0.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : state) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Both tables are watched, since changing a card's state can change the count without
        // touching Audiobooks.
        return RxRoom.createObservable(__db, false, new String[]{"Audiobooks", "AudioCards"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) with no GROUP BY returns exactly one row, so the first row holds
                    // the count: two matching rows emit 2, none emit 0.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // COUNT(*) is the only column, so index 0 is read directly instead of by a
                        // name lookup.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement goes back when the callable is garbage-collected, after the
            // observable no longer references it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
