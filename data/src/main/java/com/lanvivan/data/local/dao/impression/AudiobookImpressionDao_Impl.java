/*
 * Reads audiobook impressions from the local Room database and turns each joined row into an
 * AudiobookFullImpression, which holds the impression, its audiobook and, when there is one, the
 * audiobook's audio card. All four query methods run the same three-table SELECT: Impressions
 * inner-joined to Audiobooks, then left-joined to AudioCards, keeping only rows with is_removed =
 * 0. Each method wraps the cursor walk in an RxJava source, so the database is read only when a
 * subscriber runs the callable. Mapping relies on fixed column positions 0 to 47 that mirror the
 * SELECT list, so the SQL text and the index constants must change together in every method. The
 * only shared state is the RoomDatabase given to the constructor. Each query takes its own pooled
 * RoomSQLiteQuery and returns it to the pool when its callable is finalized.
 */
package com.lanvivan.data.local.dao.impression;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;

import com.lanvivan.data.local.entity.table.AudioCardEntity;
import com.lanvivan.data.local.entity.table.AudiobookEntity;
import com.lanvivan.data.local.entity.table.ImpressionEntity;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Keeps no state except the database reference. Each public method returns an Rx source whose
 * callable opens and closes its own cursor each time it runs.
 */
public final class AudiobookImpressionDao_Impl extends AudiobookImpressionDao {
  /**
   * Used by all four query methods. The callables read it only when a subscriber runs them, not
   * when the method that builds the source is called.
   */
  private final RoomDatabase database;

  /**
   * Stores the database without opening it or touching any table, so building the DAO does no I/O
   * until a query is subscribed.
   */
  public AudiobookImpressionDao_Impl(RoomDatabase database) {
    this.database = database;
  }

  /**
   * Returns an empty list because every column is mapped with plain Cursor getters (getString,
   * getInt, getLong, getFloat). The integer-to-Boolean step is also done inline, so no type
   * converter class is involved.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Emits one list of every non-removed audiobook impression, newest first, each joined with its
   * audiobook and optional audio card. When the query runs without error the Single succeeds with
   * a list. A table with no rows, or with only removed impressions, gives an empty list, never
   * null.
   */
  @Override
  public Single<List<AudiobookFullImpression>> findAll() {
    // The select list has three blocks that the index constants below copy by position: 13
    // Impressions columns at 0–12, 23 Audiobooks columns at 13–35 and 12 AudioCards columns at
    // 36–47. The inner JOIN drops any impression whose resource_uuid matches no Audiobooks row.
    // The LEFT JOIN keeps the row and fills the card columns with NULL when the audiobook has no
    // matching card.
    final String duration = "\n        SELECT \n            Impressions.uuid as impression_uuid,\n            Impressions.content as impression_content,\n            Impressions.is_removed as impression_is_removed,\n            Impressions.local_status as impression_local_status,\n            Impressions.created_at as impression_created_at,\n            Impressions.likes_count as impression_likes_count,\n            Impressions.liked as impression_liked,\n            Impressions.comments_count as impression_comments_count,\n            Impressions.changes_count as impression_changes_count,\n            Impressions.emotions as impression_emotions,\n            Impressions.creator_id as impression_creator_id,\n            Impressions.resource_type as impression_resource_type,\n            Impressions.resource_uuid as impression_resource_uuid,\n            \n            Audiobooks.uuid as resource_uuid,\n            Audiobooks.title as resource_title,\n            Audiobooks.owner_catalog_title as resource_owner_catalog_title,\n            Audiobooks.publishers as resource_publishers,\n            Audiobooks.authors as resource_authors,\n            Audiobooks.annotation as resource_annotation,\n            Audiobooks.labels as resource_labels,\n            Audiobooks.topics as resource_topics,\n            Audiobooks.image as resource_image,\n            Audiobooks.language as resource_language,\n            Audiobooks.narrator as resource_narrator,\n            Audiobooks.translators as resource_translators,\n            Audiobooks.share_link as resource_share_link,\n            Audiobooks.duration as resource_duration,\n            Audiobooks.listeners_count as resource_listeners_count,\n            Audiobooks.is_available as resource_is_available,\n            Audiobooks.access_restrictions as resource_access_restrictions,\n            Audiobooks.audio_card_uuid as resource_audio_card_uuid,\n            Audiobooks.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n            Audiobooks.impressions_count as resource_impressions_count,\n            Audiobooks.bookshelves_count as resource_bookshelves_count,\n            Audiobooks.variants_count as resource_variants_count,\n            Audiobooks.series as resource_series,\n            \n            AudioCards.card_uuid as card_card_uuid,\n            AudioCards.progress as card_progress,\n            AudioCards.speed as card_speed,\n            AudioCards.state as card_state,\n            AudioCards.local_status as card_local_status,\n            AudioCards.is_hidden as card_is_hidden,\n            AudioCards.changes_count as card_changes_count,\n            AudioCards.started_at as card_started_at,\n            AudioCards.accessed_at as card_accessed_at,\n            AudioCards.finished_at as card_finished_at,\n            AudioCards.preview_finished_at as card_preview_finished_at,\n            AudioCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n        FROM \n            Impressions\n        JOIN \n            Audiobooks ON Audiobooks.uuid = Impressions.resource_uuid\n        LEFT JOIN \n            AudioCards ON AudioCards.card_uuid = Audiobooks.audio_card_uuid\n        WHERE\n            Impressions.is_removed = 0\n        ORDER BY Impressions.created_at DESC\n    ";
    // Takes a query object from Room's pool with zero bind arguments, since this SQL has no ?
    // placeholder. The object is released in finalize below, not here, so it stays usable for
    // every subscription to the returned Single.
    final RoomSQLiteQuery count = RoomSQLiteQuery.acquire(duration, 0);
    // The callable runs once per subscription, so each subscriber triggers a fresh read of the
    // current tables and receives its own list.
    return RxRoom.createSingle(new Callable<List<AudiobookFullImpression>>() {
      @Override
      public List<AudiobookFullImpression> call() {
        // Runs the SQL against the shared database. false asks Room not to copy the cursor, and
        // null passes no cancellation signal, so the read runs to the end once started.
        final Cursor cursor = DBUtil.query(database, count, false, null);
        // The try covers all the mapping work, so the finally block closes the cursor even when a
        // getter or an entity constructor throws.
        try {
          // Indices are fixed numbers, not looked up by column name: 0 is impression_uuid only
          // because it is the first item in the SELECT. Inserting, removing or reordering a
          // selected column shifts every later position and misreads data. For example, dropping
          // impression_content would make index 1 read is_removed.
          final int cursorIndexOfUuid = 0;
          final int cursorIndexOfContent = 1;
          final int cursorIndexOfIsRemoved = 2;
          final int cursorIndexOfLocalStatus = 3;
          final int cursorIndexOfCreatedAt = 4;
          final int cursorIndexOfLikesCount = 5;
          final int cursorIndexOfLiked = 6;
          final int cursorIndexOfCommentsCount = 7;
          final int cursorIndexOfChangesCount = 8;
          final int cursorIndexOfEmotions = 9;
          final int cursorIndexOfCreatorId = 10;
          final int cursorIndexOfResourceType = 11;
          final int cursorIndexOfResourceUuid = 12;
          // Index 13 starts the audiobook block. Aliases such as impression_resource_uuid at 12
          // and resource_uuid at 13 play no part in the mapping; only position decides which field
          // a value goes to.
          final int cursorIndexOfUuid_1 = 13;
          final int cursorIndexOfTitle = 14;
          final int cursorIndexOfOwnerCatalogTitle = 15;
          final int cursorIndexOfPublishers = 16;
          final int cursorIndexOfAuthors = 17;
          final int cursorIndexOfAnnotation = 18;
          final int cursorIndexOfLabels = 19;
          final int cursorIndexOfTopics = 20;
          final int cursorIndexOfImage = 21;
          final int cursorIndexOfLanguage = 22;
          final int cursorIndexOfNarrator = 23;
          final int cursorIndexOfTranslators = 24;
          final int cursorIndexOfShareLink = 25;
          final int cursorIndexOfDuration = 26;
          final int cursorIndexOfListenersCount = 27;
          final int cursorIndexOfIsAvailable = 28;
          final int cursorIndexOfAccessRestrictions = 29;
          final int cursorIndexOfAudioCardUuid = 30;
          final int cursorIndexOfFromBookshelfUuid = 31;
          final int cursorIndexOfImpressionsCount = 32;
          final int cursorIndexOfBookshelvesCount = 33;
          final int cursorIndexOfVariantsCount = 34;
          final int cursorIndexOfSeries = 35;
          // Index 36 starts the card block, which ends at 47, the last of the 48 selected columns.
          final int cursorIndexOfUuid_2 = 36;
          final int cursorIndexOfProgress = 37;
          final int cursorIndexOfSpeed = 38;
          final int cursorIndexOfState = 39;
          final int cursorIndexOfLocalStatus_1 = 40;
          final int cursorIndexOfIsHidden = 41;
          final int cursorIndexOfChangesCount_1 = 42;
          final int cursorIndexOfStartedAt = 43;
          final int cursorIndexOfAccessedAt = 44;
          final int cursorIndexOfFinishedAt = 45;
          final int cursorIndexOfPreviewFinishedAt = 46;
          final int cursorIndexOfPreviewFinishedInCycle = 47;
          // The row count sizes the list up front. With no rows the capacity is 0 and the loop
          // below never runs.
          final List<AudiobookFullImpression> result = new ArrayList<AudiobookFullImpression>(cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
          // loop ends after the last row. Each row is visited once, in created_at DESC order.
          while (cursor.moveToNext()) {
            final AudiobookFullImpression item;
            final ImpressionEntity _tmpImpression;
            final String _tmpUuid;
            // Each nullable column follows this pattern: isNull is checked before the getter, so a
            // SQL NULL reaches the entity as Java null.
            if (cursor.isNull(cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = cursor.getString(cursorIndexOfUuid);
            }
            final String _tmpContent;
            if (cursor.isNull(cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = cursor.getString(cursorIndexOfContent);
            }
            // The flag is stored as an integer, so it is first read into a nullable Integer and
            // then turned into a Boolean in a second step.
            final Boolean _tmpIs_removed;
            final Integer _tmp;
            if (cursor.isNull(cursorIndexOfIsRemoved)) {
              _tmp = null;
            } else {
              _tmp = cursor.getInt(cursorIndexOfIsRemoved);
            }
            // A NULL column stays null after conversion instead of defaulting to false.
            if (_tmp == null) {
              _tmpIs_removed = null;
            } else {
              // Any non-zero value counts as true: 1 gives true, and so would 2 or -1; only 0
              // gives false. Because the WHERE clause keeps only rows with is_removed = 0, every
              // impression this query returns carries false here.
              _tmpIs_removed = _tmp != 0;
            }
            final String _tmpLocal_status;
            if (cursor.isNull(cursorIndexOfLocalStatus)) {
              _tmpLocal_status = null;
            } else {
              _tmpLocal_status = cursor.getString(cursorIndexOfLocalStatus);
            }
            // created_at is also the sort key. SQLite orders NULL below every number, so under
            // DESC an impression with a NULL created_at comes after all dated ones.
            final Long _tmpCreated_at;
            if (cursor.isNull(cursorIndexOfCreatedAt)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = cursor.getLong(cursorIndexOfCreatedAt);
            }
            final Integer _tmpLikes_count;
            if (cursor.isNull(cursorIndexOfLikesCount)) {
              _tmpLikes_count = null;
            } else {
              _tmpLikes_count = cursor.getInt(cursorIndexOfLikesCount);
            }
            // liked uses the same integer-to-Boolean conversion as is_removed through its own
            // temporary, so NULL, 0 and non-zero give null, false and true.
            final Boolean _tmpLiked;
            final Integer _tmp_1;
            if (cursor.isNull(cursorIndexOfLiked)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = cursor.getInt(cursorIndexOfLiked);
            }
            if (_tmp_1 == null) {
              _tmpLiked = null;
            } else {
              _tmpLiked = _tmp_1 != 0;
            }
            final Integer _tmpComments_count;
            if (cursor.isNull(cursorIndexOfCommentsCount)) {
              _tmpComments_count = null;
            } else {
              _tmpComments_count = cursor.getInt(cursorIndexOfCommentsCount);
            }
            // changes_count is read with getLong while comments_count above uses getInt. The Java
            // type of each local must match the ImpressionEntity constructor parameter it feeds,
            // or the call below stops compiling.
            final Long _tmpChanges_count;
            if (cursor.isNull(cursorIndexOfChangesCount)) {
              _tmpChanges_count = null;
            } else {
              _tmpChanges_count = cursor.getLong(cursorIndexOfChangesCount);
            }
            final String _tmpEmotions;
            if (cursor.isNull(cursorIndexOfEmotions)) {
              _tmpEmotions = null;
            } else {
              _tmpEmotions = cursor.getString(cursorIndexOfEmotions);
            }
            // creator_id stays a nullable Long, so a row with no creator reaches the entity as
            // null rather than 0.
            final Long _tmpCreator_id;
            if (cursor.isNull(cursorIndexOfCreatorId)) {
              _tmpCreator_id = null;
            } else {
              _tmpCreator_id = cursor.getLong(cursorIndexOfCreatorId);
            }
            final String _tmpResource_type;
            if (cursor.isNull(cursorIndexOfResourceType)) {
              _tmpResource_type = null;
            } else {
              _tmpResource_type = cursor.getString(cursorIndexOfResourceType);
            }
            final String _tmpResource_uuid;
            if (cursor.isNull(cursorIndexOfResourceUuid)) {
              _tmpResource_uuid = null;
            } else {
              _tmpResource_uuid = cursor.getString(cursorIndexOfResourceUuid);
            }
            // Arguments are matched only by position in the constructor's order. Swapping two
            // String arguments, such as content and emotions, would still compile but would store
            // each value in the other's field.
            _tmpImpression = new ImpressionEntity(_tmpUuid,_tmpContent,_tmpIs_removed,_tmpLocal_status,_tmpCreated_at,_tmpLikes_count,_tmpLiked,_tmpComments_count,_tmpChanges_count,_tmpEmotions,_tmpCreator_id,_tmpResource_type,_tmpResource_uuid);
            // The audiobook is built from indices 13–35 of the same row. The inner join requires
            // Audiobooks.uuid = Impressions.resource_uuid, so the uuid read at 13 equals the
            // resource_uuid read at 12 on every returned row.
            final AudiobookEntity _tmpResource;
            final String _tmpUuid_1;
            if (cursor.isNull(cursorIndexOfUuid_1)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = cursor.getString(cursorIndexOfUuid_1);
            }
            final String _tmpTitle;
            if (cursor.isNull(cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = cursor.getString(cursorIndexOfTitle);
            }
            final String _tmpOwner_catalog_title;
            if (cursor.isNull(cursorIndexOfOwnerCatalogTitle)) {
              _tmpOwner_catalog_title = null;
            } else {
              _tmpOwner_catalog_title = cursor.getString(cursorIndexOfOwnerCatalogTitle);
            }
            final String _tmpPublishers;
            if (cursor.isNull(cursorIndexOfPublishers)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = cursor.getString(cursorIndexOfPublishers);
            }
            final String _tmpAuthors;
            if (cursor.isNull(cursorIndexOfAuthors)) {
              _tmpAuthors = null;
            } else {
              _tmpAuthors = cursor.getString(cursorIndexOfAuthors);
            }
            final String _tmpAnnotation;
            if (cursor.isNull(cursorIndexOfAnnotation)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = cursor.getString(cursorIndexOfAnnotation);
            }
            final String _tmpLabels;
            if (cursor.isNull(cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = cursor.getString(cursorIndexOfLabels);
            }
            final String _tmpTopics;
            if (cursor.isNull(cursorIndexOfTopics)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = cursor.getString(cursorIndexOfTopics);
            }
            final String _tmpImage;
            if (cursor.isNull(cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = cursor.getString(cursorIndexOfImage);
            }
            final String _tmpLanguage;
            if (cursor.isNull(cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = cursor.getString(cursorIndexOfLanguage);
            }
            final String _tmpNarrator;
            if (cursor.isNull(cursorIndexOfNarrator)) {
              _tmpNarrator = null;
            } else {
              _tmpNarrator = cursor.getString(cursorIndexOfNarrator);
            }
            final String _tmpTranslators;
            if (cursor.isNull(cursorIndexOfTranslators)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = cursor.getString(cursorIndexOfTranslators);
            }
            final String _tmpShare_link;
            if (cursor.isNull(cursorIndexOfShareLink)) {
              _tmpShare_link = null;
            } else {
              _tmpShare_link = cursor.getString(cursorIndexOfShareLink);
            }
            // duration is read with getInt, so the entity gets an Integer. For example, a stored
            // 3600 becomes 3600, and a NULL becomes null rather than 0.
            final Integer _tmpDuration;
            if (cursor.isNull(cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = cursor.getInt(cursorIndexOfDuration);
            }
            final Integer _tmpListeners_count;
            if (cursor.isNull(cursorIndexOfListenersCount)) {
              _tmpListeners_count = null;
            } else {
              _tmpListeners_count = cursor.getInt(cursorIndexOfListenersCount);
            }
            // is_available goes through the integer-to-Boolean path with its own temporary: 0
            // gives false, non-zero gives true, NULL gives null.
            final Boolean _tmpIs_available;
            final Integer _tmp_2;
            if (cursor.isNull(cursorIndexOfIsAvailable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getInt(cursorIndexOfIsAvailable);
            }
            if (_tmp_2 == null) {
              _tmpIs_available = null;
            } else {
              _tmpIs_available = _tmp_2 != 0;
            }
            final String _tmpAccess_restrictions;
            if (cursor.isNull(cursorIndexOfAccessRestrictions)) {
              _tmpAccess_restrictions = null;
            } else {
              _tmpAccess_restrictions = cursor.getString(cursorIndexOfAccessRestrictions);
            }
            // audio_card_uuid is the value the LEFT JOIN compares with AudioCards.card_uuid. When
            // it is NULL, or names no card, every card column below comes back NULL.
            final String _tmpAudio_card_uuid;
            if (cursor.isNull(cursorIndexOfAudioCardUuid)) {
              _tmpAudio_card_uuid = null;
            } else {
              _tmpAudio_card_uuid = cursor.getString(cursorIndexOfAudioCardUuid);
            }
            final String _tmpFrom_bookshelf_uuid;
            if (cursor.isNull(cursorIndexOfFromBookshelfUuid)) {
              _tmpFrom_bookshelf_uuid = null;
            } else {
              _tmpFrom_bookshelf_uuid = cursor.getString(cursorIndexOfFromBookshelfUuid);
            }
            final Integer _tmpImpressions_count;
            if (cursor.isNull(cursorIndexOfImpressionsCount)) {
              _tmpImpressions_count = null;
            } else {
              _tmpImpressions_count = cursor.getInt(cursorIndexOfImpressionsCount);
            }
            final Integer _tmpBookshelves_count;
            if (cursor.isNull(cursorIndexOfBookshelvesCount)) {
              _tmpBookshelves_count = null;
            } else {
              _tmpBookshelves_count = cursor.getInt(cursorIndexOfBookshelvesCount);
            }
            final Integer _tmpVariants_count;
            if (cursor.isNull(cursorIndexOfVariantsCount)) {
              _tmpVariants_count = null;
            } else {
              _tmpVariants_count = cursor.getInt(cursorIndexOfVariantsCount);
            }
            final String _tmpSeries;
            if (cursor.isNull(cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = cursor.getString(cursorIndexOfSeries);
            }
            // AudiobookEntity takes 23 values, uuid through series, in the order of the select
            // block. As with the impression, only the order of the arguments decides which field
            // gets each value.
            _tmpResource = new AudiobookEntity(_tmpUuid_1,_tmpTitle,_tmpOwner_catalog_title,_tmpPublishers,_tmpAuthors,_tmpAnnotation,_tmpLabels,_tmpTopics,_tmpImage,_tmpLanguage,_tmpNarrator,_tmpTranslators,_tmpShare_link,_tmpDuration,_tmpListeners_count,_tmpIs_available,_tmpAccess_restrictions,_tmpAudio_card_uuid,_tmpFrom_bookshelf_uuid,_tmpImpressions_count,_tmpBookshelves_count,_tmpVariants_count,_tmpSeries);
            final AudioCardEntity _tmpCard;
            // A card is built only if at least one of its 12 columns is non-NULL. When the LEFT
            // JOIN finds no AudioCards row, all 12 are NULL, the negated AND is false, and the
            // card stays null instead of becoming an object full of nulls. A joined row always has
            // a non-NULL card_uuid, because the join tests it with equality, so a found card is
            // never dropped here.
            if (! (cursor.isNull(cursorIndexOfUuid_2) && cursor.isNull(cursorIndexOfProgress) && cursor.isNull(cursorIndexOfSpeed) && cursor.isNull(cursorIndexOfState) && cursor.isNull(cursorIndexOfLocalStatus_1) && cursor.isNull(cursorIndexOfIsHidden) && cursor.isNull(cursorIndexOfChangesCount_1) && cursor.isNull(cursorIndexOfStartedAt) && cursor.isNull(cursorIndexOfAccessedAt) && cursor.isNull(cursorIndexOfFinishedAt) && cursor.isNull(cursorIndexOfPreviewFinishedAt) && cursor.isNull(cursorIndexOfPreviewFinishedInCycle))) {
              final String _tmpUuid_2;
              if (cursor.isNull(cursorIndexOfUuid_2)) {
                _tmpUuid_2 = null;
              } else {
                _tmpUuid_2 = cursor.getString(cursorIndexOfUuid_2);
              }
              final Integer _tmpProgress;
              if (cursor.isNull(cursorIndexOfProgress)) {
                _tmpProgress = null;
              } else {
                _tmpProgress = cursor.getInt(cursorIndexOfProgress);
              }
              // speed is read into a primitive float with no isNull branch, so the entity always
              // gets a plain number. This runs only inside the branch where at least one card
              // column is non-NULL.
              final float _tmpSpeed;
              _tmpSpeed = cursor.getFloat(cursorIndexOfSpeed);
              final String _tmpState;
              if (cursor.isNull(cursorIndexOfState)) {
                _tmpState = null;
              } else {
                _tmpState = cursor.getString(cursorIndexOfState);
              }
              final String _tmpLocal_status_1;
              if (cursor.isNull(cursorIndexOfLocalStatus_1)) {
                _tmpLocal_status_1 = null;
              } else {
                _tmpLocal_status_1 = cursor.getString(cursorIndexOfLocalStatus_1);
              }
              // is_hidden is converted like the impression flags, through its own Integer
              // temporary, giving null, false or true.
              final Boolean _tmpIs_hidden;
              final Integer _tmp_3;
              if (cursor.isNull(cursorIndexOfIsHidden)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getInt(cursorIndexOfIsHidden);
              }
              if (_tmp_3 == null) {
                _tmpIs_hidden = null;
              } else {
                _tmpIs_hidden = _tmp_3 != 0;
              }
              final Long _tmpChanges_count_1;
              if (cursor.isNull(cursorIndexOfChangesCount_1)) {
                _tmpChanges_count_1 = null;
              } else {
                _tmpChanges_count_1 = cursor.getLong(cursorIndexOfChangesCount_1);
              }
              // started_at, accessed_at and finished_at stay nullable Longs, so a NULL in any of
              // them reaches the card as null rather than 0.
              final Long _tmpStarted_at;
              if (cursor.isNull(cursorIndexOfStartedAt)) {
                _tmpStarted_at = null;
              } else {
                _tmpStarted_at = cursor.getLong(cursorIndexOfStartedAt);
              }
              final Long _tmpAccessed_at;
              if (cursor.isNull(cursorIndexOfAccessedAt)) {
                _tmpAccessed_at = null;
              } else {
                _tmpAccessed_at = cursor.getLong(cursorIndexOfAccessedAt);
              }
              final Long _tmpFinished_at;
              if (cursor.isNull(cursorIndexOfFinishedAt)) {
                _tmpFinished_at = null;
              } else {
                _tmpFinished_at = cursor.getLong(cursorIndexOfFinishedAt);
              }
              // preview_finished_at is read into a primitive long with no isNull check, so unlike
              // the three Long values above it cannot pass null to the entity.
              final long _tmpPreview_finished_at;
              _tmpPreview_finished_at = cursor.getLong(cursorIndexOfPreviewFinishedAt);
              final String _tmpPreview_finished_in_cycle;
              if (cursor.isNull(cursorIndexOfPreviewFinishedInCycle)) {
                _tmpPreview_finished_in_cycle = null;
              } else {
                _tmpPreview_finished_in_cycle = cursor.getString(cursorIndexOfPreviewFinishedInCycle);
              }
              // The card constructor takes 12 values in the card column order, card_uuid through
              // preview_finished_in_cycle. It mixes nullable wrappers with the primitive speed and
              // preview_finished_at.
              _tmpCard = new AudioCardEntity(_tmpUuid_2,_tmpProgress,_tmpSpeed,_tmpState,_tmpLocal_status_1,_tmpIs_hidden,_tmpChanges_count_1,_tmpStarted_at,_tmpAccessed_at,_tmpFinished_at,_tmpPreview_finished_at,_tmpPreview_finished_in_cycle);
            } else {
              // No card row was joined, so this item carries a null card and callers must handle
              // that case.
              _tmpCard = null;
            }
            // Each item pairs exactly one impression with one audiobook; only the card slot may be
            // null.
            item = new AudiobookFullImpression(_tmpImpression,_tmpResource,_tmpCard);
            result.add(item);
          }
          // A new list is built on every subscription, so no list is shared between subscribers.
          return result;
        } finally {
          // Closing here frees the cursor both on a normal return and when mapping throws.
          cursor.close();
        }
      }

      // The pooled query is released only when this callable object is garbage-collected, not when
      // a read finishes. Until then the same query can be run again for each new subscriber.
      @Override
      protected void finalize() {
        count.release();
      }
    });
  }

  /**
   * Looks up one non-removed impression by its own uuid, together with its audiobook and optional
   * card. The Maybe succeeds with the item when a row matches and completes empty when none does.
   */
  @Override
  public Maybe<AudiobookFullImpression> findByImpressionUuid(final String uuid) {
    // Uses the same three-table select and column layout as findAll, but the WHERE clause adds
    // Impressions.uuid = ? and there is no ORDER BY. A removed impression is never found here even
    // when its uuid matches, because is_removed = 0 is joined to the uuid test with AND.
    final String duration = "\n        SELECT \n            Impressions.uuid as impression_uuid,\n            Impressions.content as impression_content,\n            Impressions.is_removed as impression_is_removed,\n            Impressions.local_status as impression_local_status,\n            Impressions.created_at as impression_created_at,\n            Impressions.likes_count as impression_likes_count,\n            Impressions.liked as impression_liked,\n            Impressions.comments_count as impression_comments_count,\n            Impressions.changes_count as impression_changes_count,\n            Impressions.emotions as impression_emotions,\n            Impressions.creator_id as impression_creator_id,\n            Impressions.resource_type as impression_resource_type,\n            Impressions.resource_uuid as impression_resource_uuid,\n\n            Audiobooks.uuid as resource_uuid,\n            Audiobooks.title as resource_title,\n            Audiobooks.owner_catalog_title as resource_owner_catalog_title,\n            Audiobooks.publishers as resource_publishers,\n            Audiobooks.authors as resource_authors,\n            Audiobooks.annotation as resource_annotation,\n            Audiobooks.labels as resource_labels,\n            Audiobooks.topics as resource_topics,\n            Audiobooks.image as resource_image,\n            Audiobooks.language as resource_language,\n            Audiobooks.narrator as resource_narrator,\n            Audiobooks.translators as resource_translators,\n            Audiobooks.share_link as resource_share_link,\n            Audiobooks.duration as resource_duration,\n            Audiobooks.listeners_count as resource_listeners_count,\n            Audiobooks.is_available as resource_is_available,\n            Audiobooks.access_restrictions as resource_access_restrictions,\n            Audiobooks.audio_card_uuid as resource_audio_card_uuid,\n            Audiobooks.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n            Audiobooks.impressions_count as resource_impressions_count,\n            Audiobooks.bookshelves_count as resource_bookshelves_count,\n            Audiobooks.variants_count as resource_variants_count,\n            Audiobooks.series as resource_series,\n            \n            AudioCards.card_uuid as card_card_uuid,\n            AudioCards.progress as card_progress,\n            AudioCards.speed as card_speed,\n            AudioCards.state as card_state,\n            AudioCards.local_status as card_local_status,\n            AudioCards.is_hidden as card_is_hidden,\n            AudioCards.changes_count as card_changes_count,\n            AudioCards.started_at as card_started_at,\n            AudioCards.accessed_at as card_accessed_at,\n            AudioCards.finished_at as card_finished_at,\n            AudioCards.preview_finished_at as card_preview_finished_at,\n            AudioCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n        FROM \n            Impressions\n        JOIN \n            Audiobooks ON Audiobooks.uuid = Impressions.resource_uuid\n        LEFT JOIN \n            AudioCards ON AudioCards.card_uuid = Audiobooks.audio_card_uuid\n        WHERE\n            Impressions.is_removed = 0 AND\n            Impressions.uuid = ?\n    ";
    // One bind slot for the single ? placeholder. Room's bind positions start at 1, so the uuid
    // goes to slot 1.
    final RoomSQLiteQuery count = RoomSQLiteQuery.acquire(duration, 1);
    // A null uuid is bound as SQL NULL. In SQL, uuid = NULL is never true, so a null argument
    // gives an empty Maybe instead of an error.
    if (uuid == null) {
      count.bindNull(1);
    } else {
      // The value is bound once, when this method is called. Every later subscription to the
      // returned Maybe reuses the same bound value.
      count.bindString(1, uuid);
    }
    // Maybe.fromCallable treats a null return as no value. That is how the else branch below turns
    // a missing row into an empty completion.
    return Maybe.fromCallable(new Callable<AudiobookFullImpression>() {
      @Override
      public AudiobookFullImpression call() {
        // The bound query runs on subscription, not when findByImpressionUuid is called, so it
        // sees rows written between those two moments.
        final Cursor cursor = DBUtil.query(database, count, false, null);
        try {
          // These positions copy findAll's. Each of the four methods keeps its own copy of the SQL
          // and the indices, so a change to the select list must be made in all four.
          final int cursorIndexOfUuid = 0;
          final int cursorIndexOfContent = 1;
          final int cursorIndexOfIsRemoved = 2;
          final int cursorIndexOfLocalStatus = 3;
          final int cursorIndexOfCreatedAt = 4;
          final int cursorIndexOfLikesCount = 5;
          final int cursorIndexOfLiked = 6;
          final int cursorIndexOfCommentsCount = 7;
          final int cursorIndexOfChangesCount = 8;
          final int cursorIndexOfEmotions = 9;
          final int cursorIndexOfCreatorId = 10;
          final int cursorIndexOfResourceType = 11;
          final int cursorIndexOfResourceUuid = 12;
          final int cursorIndexOfUuid_1 = 13;
          final int cursorIndexOfTitle = 14;
          final int cursorIndexOfOwnerCatalogTitle = 15;
          final int cursorIndexOfPublishers = 16;
          final int cursorIndexOfAuthors = 17;
          final int cursorIndexOfAnnotation = 18;
          final int cursorIndexOfLabels = 19;
          final int cursorIndexOfTopics = 20;
          final int cursorIndexOfImage = 21;
          final int cursorIndexOfLanguage = 22;
          final int cursorIndexOfNarrator = 23;
          final int cursorIndexOfTranslators = 24;
          final int cursorIndexOfShareLink = 25;
          final int cursorIndexOfDuration = 26;
          final int cursorIndexOfListenersCount = 27;
          final int cursorIndexOfIsAvailable = 28;
          final int cursorIndexOfAccessRestrictions = 29;
          final int cursorIndexOfAudioCardUuid = 30;
          final int cursorIndexOfFromBookshelfUuid = 31;
          final int cursorIndexOfImpressionsCount = 32;
          final int cursorIndexOfBookshelvesCount = 33;
          final int cursorIndexOfVariantsCount = 34;
          final int cursorIndexOfSeries = 35;
          final int cursorIndexOfUuid_2 = 36;
          final int cursorIndexOfProgress = 37;
          final int cursorIndexOfSpeed = 38;
          final int cursorIndexOfState = 39;
          final int cursorIndexOfLocalStatus_1 = 40;
          final int cursorIndexOfIsHidden = 41;
          final int cursorIndexOfChangesCount_1 = 42;
          final int cursorIndexOfStartedAt = 43;
          final int cursorIndexOfAccessedAt = 44;
          final int cursorIndexOfFinishedAt = 45;
          final int cursorIndexOfPreviewFinishedAt = 46;
          final int cursorIndexOfPreviewFinishedInCycle = 47;
          final AudiobookFullImpression _result;
          // Only the first row is mapped; any further matching rows are ignored. With zero rows
          // moveToFirst returns false and the result is null.
          if(cursor.moveToFirst()) {
            final ImpressionEntity _tmpImpression;
            final String _tmpUuid;
            if (cursor.isNull(cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = cursor.getString(cursorIndexOfUuid);
            }
            final String _tmpContent;
            if (cursor.isNull(cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = cursor.getString(cursorIndexOfContent);
            }
            final Boolean _tmpIs_removed;
            final Integer _tmp;
            if (cursor.isNull(cursorIndexOfIsRemoved)) {
              _tmp = null;
            } else {
              _tmp = cursor.getInt(cursorIndexOfIsRemoved);
            }
            if (_tmp == null) {
              _tmpIs_removed = null;
            } else {
              _tmpIs_removed = _tmp != 0;
            }
            final String _tmpLocal_status;
            if (cursor.isNull(cursorIndexOfLocalStatus)) {
              _tmpLocal_status = null;
            } else {
              _tmpLocal_status = cursor.getString(cursorIndexOfLocalStatus);
            }
            final Long _tmpCreated_at;
            if (cursor.isNull(cursorIndexOfCreatedAt)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = cursor.getLong(cursorIndexOfCreatedAt);
            }
            // likes_count and comments_count are read with getInt, while changes_count and
            // creator_id use getLong. The getter chosen for each column follows that split.
            final Integer _tmpLikes_count;
            if (cursor.isNull(cursorIndexOfLikesCount)) {
              _tmpLikes_count = null;
            } else {
              _tmpLikes_count = cursor.getInt(cursorIndexOfLikesCount);
            }
            final Boolean _tmpLiked;
            final Integer _tmp_1;
            if (cursor.isNull(cursorIndexOfLiked)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = cursor.getInt(cursorIndexOfLiked);
            }
            if (_tmp_1 == null) {
              _tmpLiked = null;
            } else {
              _tmpLiked = _tmp_1 != 0;
            }
            final Integer _tmpComments_count;
            if (cursor.isNull(cursorIndexOfCommentsCount)) {
              _tmpComments_count = null;
            } else {
              _tmpComments_count = cursor.getInt(cursorIndexOfCommentsCount);
            }
            final Long _tmpChanges_count;
            if (cursor.isNull(cursorIndexOfChangesCount)) {
              _tmpChanges_count = null;
            } else {
              _tmpChanges_count = cursor.getLong(cursorIndexOfChangesCount);
            }
            final String _tmpEmotions;
            if (cursor.isNull(cursorIndexOfEmotions)) {
              _tmpEmotions = null;
            } else {
              _tmpEmotions = cursor.getString(cursorIndexOfEmotions);
            }
            final Long _tmpCreator_id;
            if (cursor.isNull(cursorIndexOfCreatorId)) {
              _tmpCreator_id = null;
            } else {
              _tmpCreator_id = cursor.getLong(cursorIndexOfCreatorId);
            }
            final String _tmpResource_type;
            if (cursor.isNull(cursorIndexOfResourceType)) {
              _tmpResource_type = null;
            } else {
              _tmpResource_type = cursor.getString(cursorIndexOfResourceType);
            }
            final String _tmpResource_uuid;
            if (cursor.isNull(cursorIndexOfResourceUuid)) {
              _tmpResource_uuid = null;
            } else {
              _tmpResource_uuid = cursor.getString(cursorIndexOfResourceUuid);
            }
            // Receives the 13 values from indices 0–12. Its uuid equals the argument whenever this
            // line runs, because the WHERE clause requires it.
            _tmpImpression = new ImpressionEntity(_tmpUuid,_tmpContent,_tmpIs_removed,_tmpLocal_status,_tmpCreated_at,_tmpLikes_count,_tmpLiked,_tmpComments_count,_tmpChanges_count,_tmpEmotions,_tmpCreator_id,_tmpResource_type,_tmpResource_uuid);
            final AudiobookEntity _tmpResource;
            final String _tmpUuid_1;
            if (cursor.isNull(cursorIndexOfUuid_1)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = cursor.getString(cursorIndexOfUuid_1);
            }
            final String _tmpTitle;
            if (cursor.isNull(cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = cursor.getString(cursorIndexOfTitle);
            }
            final String _tmpOwner_catalog_title;
            if (cursor.isNull(cursorIndexOfOwnerCatalogTitle)) {
              _tmpOwner_catalog_title = null;
            } else {
              _tmpOwner_catalog_title = cursor.getString(cursorIndexOfOwnerCatalogTitle);
            }
            final String _tmpPublishers;
            if (cursor.isNull(cursorIndexOfPublishers)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = cursor.getString(cursorIndexOfPublishers);
            }
            final String _tmpAuthors;
            if (cursor.isNull(cursorIndexOfAuthors)) {
              _tmpAuthors = null;
            } else {
              _tmpAuthors = cursor.getString(cursorIndexOfAuthors);
            }
            final String _tmpAnnotation;
            if (cursor.isNull(cursorIndexOfAnnotation)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = cursor.getString(cursorIndexOfAnnotation);
            }
            final String _tmpLabels;
            if (cursor.isNull(cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = cursor.getString(cursorIndexOfLabels);
            }
            final String _tmpTopics;
            if (cursor.isNull(cursorIndexOfTopics)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = cursor.getString(cursorIndexOfTopics);
            }
            final String _tmpImage;
            if (cursor.isNull(cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = cursor.getString(cursorIndexOfImage);
            }
            final String _tmpLanguage;
            if (cursor.isNull(cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = cursor.getString(cursorIndexOfLanguage);
            }
            final String _tmpNarrator;
            if (cursor.isNull(cursorIndexOfNarrator)) {
              _tmpNarrator = null;
            } else {
              _tmpNarrator = cursor.getString(cursorIndexOfNarrator);
            }
            final String _tmpTranslators;
            if (cursor.isNull(cursorIndexOfTranslators)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = cursor.getString(cursorIndexOfTranslators);
            }
            final String _tmpShare_link;
            if (cursor.isNull(cursorIndexOfShareLink)) {
              _tmpShare_link = null;
            } else {
              _tmpShare_link = cursor.getString(cursorIndexOfShareLink);
            }
            // For example, a stored duration of 3600 becomes Integer 3600, and a NULL stays null;
            // the value is never defaulted to 0.
            final Integer _tmpDuration;
            if (cursor.isNull(cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = cursor.getInt(cursorIndexOfDuration);
            }
            final Integer _tmpListeners_count;
            if (cursor.isNull(cursorIndexOfListenersCount)) {
              _tmpListeners_count = null;
            } else {
              _tmpListeners_count = cursor.getInt(cursorIndexOfListenersCount);
            }
            // is_available stored as 1 becomes true, 0 becomes false, and NULL keeps the Boolean
            // null.
            final Boolean _tmpIs_available;
            final Integer _tmp_2;
            if (cursor.isNull(cursorIndexOfIsAvailable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getInt(cursorIndexOfIsAvailable);
            }
            if (_tmp_2 == null) {
              _tmpIs_available = null;
            } else {
              _tmpIs_available = _tmp_2 != 0;
            }
            final String _tmpAccess_restrictions;
            if (cursor.isNull(cursorIndexOfAccessRestrictions)) {
              _tmpAccess_restrictions = null;
            } else {
              _tmpAccess_restrictions = cursor.getString(cursorIndexOfAccessRestrictions);
            }
            final String _tmpAudio_card_uuid;
            if (cursor.isNull(cursorIndexOfAudioCardUuid)) {
              _tmpAudio_card_uuid = null;
            } else {
              _tmpAudio_card_uuid = cursor.getString(cursorIndexOfAudioCardUuid);
            }
            final String _tmpFrom_bookshelf_uuid;
            if (cursor.isNull(cursorIndexOfFromBookshelfUuid)) {
              _tmpFrom_bookshelf_uuid = null;
            } else {
              _tmpFrom_bookshelf_uuid = cursor.getString(cursorIndexOfFromBookshelfUuid);
            }
            final Integer _tmpImpressions_count;
            if (cursor.isNull(cursorIndexOfImpressionsCount)) {
              _tmpImpressions_count = null;
            } else {
              _tmpImpressions_count = cursor.getInt(cursorIndexOfImpressionsCount);
            }
            final Integer _tmpBookshelves_count;
            if (cursor.isNull(cursorIndexOfBookshelvesCount)) {
              _tmpBookshelves_count = null;
            } else {
              _tmpBookshelves_count = cursor.getInt(cursorIndexOfBookshelvesCount);
            }
            final Integer _tmpVariants_count;
            if (cursor.isNull(cursorIndexOfVariantsCount)) {
              _tmpVariants_count = null;
            } else {
              _tmpVariants_count = cursor.getInt(cursorIndexOfVariantsCount);
            }
            final String _tmpSeries;
            if (cursor.isNull(cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = cursor.getString(cursorIndexOfSeries);
            }
            // audio_card_uuid (index 30) equals the card's card_uuid (index 36) whenever a card
            // was joined, since that is the LEFT JOIN condition. When no card was joined, index 36
            // is NULL.
            _tmpResource = new AudiobookEntity(_tmpUuid_1,_tmpTitle,_tmpOwner_catalog_title,_tmpPublishers,_tmpAuthors,_tmpAnnotation,_tmpLabels,_tmpTopics,_tmpImage,_tmpLanguage,_tmpNarrator,_tmpTranslators,_tmpShare_link,_tmpDuration,_tmpListeners_count,_tmpIs_available,_tmpAccess_restrictions,_tmpAudio_card_uuid,_tmpFrom_bookshelf_uuid,_tmpImpressions_count,_tmpBookshelves_count,_tmpVariants_count,_tmpSeries);
            final AudioCardEntity _tmpCard;
            // Evaluation stops at the first non-NULL column. For a joined card it ends at
            // card_uuid, index 36, which the join guarantees is non-NULL, so the other eleven
            // checks are skipped.
            if (! (cursor.isNull(cursorIndexOfUuid_2) && cursor.isNull(cursorIndexOfProgress) && cursor.isNull(cursorIndexOfSpeed) && cursor.isNull(cursorIndexOfState) && cursor.isNull(cursorIndexOfLocalStatus_1) && cursor.isNull(cursorIndexOfIsHidden) && cursor.isNull(cursorIndexOfChangesCount_1) && cursor.isNull(cursorIndexOfStartedAt) && cursor.isNull(cursorIndexOfAccessedAt) && cursor.isNull(cursorIndexOfFinishedAt) && cursor.isNull(cursorIndexOfPreviewFinishedAt) && cursor.isNull(cursorIndexOfPreviewFinishedInCycle))) {
              final String _tmpUuid_2;
              if (cursor.isNull(cursorIndexOfUuid_2)) {
                _tmpUuid_2 = null;
              } else {
                _tmpUuid_2 = cursor.getString(cursorIndexOfUuid_2);
              }
              final Integer _tmpProgress;
              if (cursor.isNull(cursorIndexOfProgress)) {
                _tmpProgress = null;
              } else {
                _tmpProgress = cursor.getInt(cursorIndexOfProgress);
              }
              final float _tmpSpeed;
              // Unlike progress just above, speed skips the NULL check, and the float goes to the
              // entity unchanged.
              _tmpSpeed = cursor.getFloat(cursorIndexOfSpeed);
              final String _tmpState;
              if (cursor.isNull(cursorIndexOfState)) {
                _tmpState = null;
              } else {
                _tmpState = cursor.getString(cursorIndexOfState);
              }
              final String _tmpLocal_status_1;
              if (cursor.isNull(cursorIndexOfLocalStatus_1)) {
                _tmpLocal_status_1 = null;
              } else {
                _tmpLocal_status_1 = cursor.getString(cursorIndexOfLocalStatus_1);
              }
              final Boolean _tmpIs_hidden;
              final Integer _tmp_3;
              if (cursor.isNull(cursorIndexOfIsHidden)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getInt(cursorIndexOfIsHidden);
              }
              if (_tmp_3 == null) {
                _tmpIs_hidden = null;
              } else {
                _tmpIs_hidden = _tmp_3 != 0;
              }
              final Long _tmpChanges_count_1;
              if (cursor.isNull(cursorIndexOfChangesCount_1)) {
                _tmpChanges_count_1 = null;
              } else {
                _tmpChanges_count_1 = cursor.getLong(cursorIndexOfChangesCount_1);
              }
              final Long _tmpStarted_at;
              if (cursor.isNull(cursorIndexOfStartedAt)) {
                _tmpStarted_at = null;
              } else {
                _tmpStarted_at = cursor.getLong(cursorIndexOfStartedAt);
              }
              final Long _tmpAccessed_at;
              if (cursor.isNull(cursorIndexOfAccessedAt)) {
                _tmpAccessed_at = null;
              } else {
                _tmpAccessed_at = cursor.getLong(cursorIndexOfAccessedAt);
              }
              final Long _tmpFinished_at;
              if (cursor.isNull(cursorIndexOfFinishedAt)) {
                _tmpFinished_at = null;
              } else {
                _tmpFinished_at = cursor.getLong(cursorIndexOfFinishedAt);
              }
              final long _tmpPreview_finished_at;
              // speed and preview_finished_at are the only two card values read without a null
              // check.
              _tmpPreview_finished_at = cursor.getLong(cursorIndexOfPreviewFinishedAt);
              final String _tmpPreview_finished_in_cycle;
              if (cursor.isNull(cursorIndexOfPreviewFinishedInCycle)) {
                _tmpPreview_finished_in_cycle = null;
              } else {
                _tmpPreview_finished_in_cycle = cursor.getString(cursorIndexOfPreviewFinishedInCycle);
              }
              // Built only inside the presence branch, so a card attached to the result always
              // comes from a joined AudioCards row.
              _tmpCard = new AudioCardEntity(_tmpUuid_2,_tmpProgress,_tmpSpeed,_tmpState,_tmpLocal_status_1,_tmpIs_hidden,_tmpChanges_count_1,_tmpStarted_at,_tmpAccessed_at,_tmpFinished_at,_tmpPreview_finished_at,_tmpPreview_finished_in_cycle);
            } else {
              _tmpCard = null;
            }
            // The single mapped row becomes the success value of the Maybe.
            _result = new AudiobookFullImpression(_tmpImpression,_tmpResource,_tmpCard);
          } else {
            // Returning null makes the Maybe complete without emitting a value.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the callable returns, so it is already closed when the
          // Maybe emits its value or completes.
          cursor.close();
        }
      }

      // The pooled query lives as long as this callable. Resubscribing to the Maybe runs the same
      // bound query again.
      @Override
      protected void finalize() {
        count.release();
      }
    });
  }

  /**
   * Returns at most one non-removed impression attached to the given audiobook uuid, with the
   * audiobook and optional card. The Maybe is empty when that audiobook has no live impression.
   */
  @Override
  public Maybe<AudiobookFullImpression> findByResourceUuid(final String resourceUuid) {
    // Filters on Impressions.resource_uuid instead of Impressions.uuid. There is no ORDER BY and
    // no LIMIT, so when several live impressions point at the same audiobook, the SQL does not fix
    // which one comes first.
    final String duration = "\n        SELECT \n            Impressions.uuid as impression_uuid,\n            Impressions.content as impression_content,\n            Impressions.is_removed as impression_is_removed,\n            Impressions.local_status as impression_local_status,\n            Impressions.created_at as impression_created_at,\n            Impressions.likes_count as impression_likes_count,\n            Impressions.liked as impression_liked,\n            Impressions.comments_count as impression_comments_count,\n            Impressions.changes_count as impression_changes_count,\n            Impressions.emotions as impression_emotions,\n            Impressions.creator_id as impression_creator_id,\n            Impressions.resource_type as impression_resource_type,\n            Impressions.resource_uuid as impression_resource_uuid,\n            \n            Audiobooks.uuid as resource_uuid,\n            Audiobooks.title as resource_title,\n            Audiobooks.owner_catalog_title as resource_owner_catalog_title,\n            Audiobooks.publishers as resource_publishers,\n            Audiobooks.authors as resource_authors,\n            Audiobooks.annotation as resource_annotation,\n            Audiobooks.labels as resource_labels,\n            Audiobooks.topics as resource_topics,\n            Audiobooks.image as resource_image,\n            Audiobooks.language as resource_language,\n            Audiobooks.narrator as resource_narrator,\n            Audiobooks.translators as resource_translators,\n            Audiobooks.share_link as resource_share_link,\n            Audiobooks.duration as resource_duration,\n            Audiobooks.listeners_count as resource_listeners_count,\n            Audiobooks.is_available as resource_is_available,\n            Audiobooks.access_restrictions as resource_access_restrictions,\n            Audiobooks.audio_card_uuid as resource_audio_card_uuid,\n            Audiobooks.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n            Audiobooks.impressions_count as resource_impressions_count,\n            Audiobooks.bookshelves_count as resource_bookshelves_count,\n            Audiobooks.variants_count as resource_variants_count,\n            Audiobooks.series as resource_series,\n            \n            AudioCards.card_uuid as card_card_uuid,\n            AudioCards.progress as card_progress,\n            AudioCards.speed as card_speed,\n            AudioCards.state as card_state,\n            AudioCards.local_status as card_local_status,\n            AudioCards.is_hidden as card_is_hidden,\n            AudioCards.changes_count as card_changes_count,\n            AudioCards.started_at as card_started_at,\n            AudioCards.accessed_at as card_accessed_at,\n            AudioCards.finished_at as card_finished_at,\n            AudioCards.preview_finished_at as card_preview_finished_at,\n            AudioCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n        FROM \n            Impressions\n        JOIN \n            Audiobooks ON Audiobooks.uuid = Impressions.resource_uuid\n        LEFT JOIN \n            AudioCards ON AudioCards.card_uuid = Audiobooks.audio_card_uuid\n        WHERE\n            Impressions.is_removed = 0 AND\n            Impressions.resource_uuid = ?\n    ";
    // The single ? placeholder needs one bind slot.
    final RoomSQLiteQuery count = RoomSQLiteQuery.acquire(duration, 1);
    // A null resourceUuid binds SQL NULL. The equality test against it is never true, so the Maybe
    // completes empty.
    if (resourceUuid == null) {
      count.bindNull(1);
    } else {
      count.bindString(1, resourceUuid);
    }
    // Each subscription runs the callable against the tables as they are at that moment, using the
    // value bound above.
    return Maybe.fromCallable(new Callable<AudiobookFullImpression>() {
      @Override
      public AudiobookFullImpression call() {
        // Opens the cursor for the bound query only when a subscriber runs the callable.
        final Cursor cursor = DBUtil.query(database, count, false, null);
        try {
          // The positions match findByImpressionUuid's because the SELECT list is identical; only
          // the WHERE clause differs.
          final int cursorIndexOfUuid = 0;
          final int cursorIndexOfContent = 1;
          final int cursorIndexOfIsRemoved = 2;
          final int cursorIndexOfLocalStatus = 3;
          final int cursorIndexOfCreatedAt = 4;
          final int cursorIndexOfLikesCount = 5;
          final int cursorIndexOfLiked = 6;
          final int cursorIndexOfCommentsCount = 7;
          final int cursorIndexOfChangesCount = 8;
          final int cursorIndexOfEmotions = 9;
          final int cursorIndexOfCreatorId = 10;
          final int cursorIndexOfResourceType = 11;
          final int cursorIndexOfResourceUuid = 12;
          final int cursorIndexOfUuid_1 = 13;
          final int cursorIndexOfTitle = 14;
          final int cursorIndexOfOwnerCatalogTitle = 15;
          final int cursorIndexOfPublishers = 16;
          final int cursorIndexOfAuthors = 17;
          final int cursorIndexOfAnnotation = 18;
          final int cursorIndexOfLabels = 19;
          final int cursorIndexOfTopics = 20;
          final int cursorIndexOfImage = 21;
          final int cursorIndexOfLanguage = 22;
          final int cursorIndexOfNarrator = 23;
          final int cursorIndexOfTranslators = 24;
          final int cursorIndexOfShareLink = 25;
          final int cursorIndexOfDuration = 26;
          final int cursorIndexOfListenersCount = 27;
          final int cursorIndexOfIsAvailable = 28;
          final int cursorIndexOfAccessRestrictions = 29;
          final int cursorIndexOfAudioCardUuid = 30;
          final int cursorIndexOfFromBookshelfUuid = 31;
          final int cursorIndexOfImpressionsCount = 32;
          final int cursorIndexOfBookshelvesCount = 33;
          final int cursorIndexOfVariantsCount = 34;
          final int cursorIndexOfSeries = 35;
          final int cursorIndexOfUuid_2 = 36;
          final int cursorIndexOfProgress = 37;
          final int cursorIndexOfSpeed = 38;
          final int cursorIndexOfState = 39;
          final int cursorIndexOfLocalStatus_1 = 40;
          final int cursorIndexOfIsHidden = 41;
          final int cursorIndexOfChangesCount_1 = 42;
          final int cursorIndexOfStartedAt = 43;
          final int cursorIndexOfAccessedAt = 44;
          final int cursorIndexOfFinishedAt = 45;
          final int cursorIndexOfPreviewFinishedAt = 46;
          final int cursorIndexOfPreviewFinishedInCycle = 47;
          final AudiobookFullImpression _result;
          // moveToFirst picks one row. When several impressions match, the others are never mapped
          // or returned.
          if(cursor.moveToFirst()) {
            final ImpressionEntity _tmpImpression;
            final String _tmpUuid;
            if (cursor.isNull(cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = cursor.getString(cursorIndexOfUuid);
            }
            final String _tmpContent;
            if (cursor.isNull(cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = cursor.getString(cursorIndexOfContent);
            }
            final Boolean _tmpIs_removed;
            final Integer _tmp;
            if (cursor.isNull(cursorIndexOfIsRemoved)) {
              _tmp = null;
            } else {
              _tmp = cursor.getInt(cursorIndexOfIsRemoved);
            }
            if (_tmp == null) {
              _tmpIs_removed = null;
            } else {
              _tmpIs_removed = _tmp != 0;
            }
            final String _tmpLocal_status;
            if (cursor.isNull(cursorIndexOfLocalStatus)) {
              _tmpLocal_status = null;
            } else {
              _tmpLocal_status = cursor.getString(cursorIndexOfLocalStatus);
            }
            final Long _tmpCreated_at;
            if (cursor.isNull(cursorIndexOfCreatedAt)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = cursor.getLong(cursorIndexOfCreatedAt);
            }
            final Integer _tmpLikes_count;
            if (cursor.isNull(cursorIndexOfLikesCount)) {
              _tmpLikes_count = null;
            } else {
              _tmpLikes_count = cursor.getInt(cursorIndexOfLikesCount);
            }
            final Boolean _tmpLiked;
            final Integer _tmp_1;
            if (cursor.isNull(cursorIndexOfLiked)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = cursor.getInt(cursorIndexOfLiked);
            }
            if (_tmp_1 == null) {
              _tmpLiked = null;
            } else {
              _tmpLiked = _tmp_1 != 0;
            }
            final Integer _tmpComments_count;
            if (cursor.isNull(cursorIndexOfCommentsCount)) {
              _tmpComments_count = null;
            } else {
              _tmpComments_count = cursor.getInt(cursorIndexOfCommentsCount);
            }
            final Long _tmpChanges_count;
            if (cursor.isNull(cursorIndexOfChangesCount)) {
              _tmpChanges_count = null;
            } else {
              _tmpChanges_count = cursor.getLong(cursorIndexOfChangesCount);
            }
            final String _tmpEmotions;
            if (cursor.isNull(cursorIndexOfEmotions)) {
              _tmpEmotions = null;
            } else {
              _tmpEmotions = cursor.getString(cursorIndexOfEmotions);
            }
            final Long _tmpCreator_id;
            if (cursor.isNull(cursorIndexOfCreatorId)) {
              _tmpCreator_id = null;
            } else {
              _tmpCreator_id = cursor.getLong(cursorIndexOfCreatorId);
            }
            final String _tmpResource_type;
            if (cursor.isNull(cursorIndexOfResourceType)) {
              _tmpResource_type = null;
            } else {
              _tmpResource_type = cursor.getString(cursorIndexOfResourceType);
            }
            final String _tmpResource_uuid;
            if (cursor.isNull(cursorIndexOfResourceUuid)) {
              _tmpResource_uuid = null;
            } else {
              _tmpResource_uuid = cursor.getString(cursorIndexOfResourceUuid);
            }
            // On any returned row, this impression's resource_uuid equals the resourceUuid
            // argument, since the WHERE clause requires it.
            _tmpImpression = new ImpressionEntity(_tmpUuid,_tmpContent,_tmpIs_removed,_tmpLocal_status,_tmpCreated_at,_tmpLikes_count,_tmpLiked,_tmpComments_count,_tmpChanges_count,_tmpEmotions,_tmpCreator_id,_tmpResource_type,_tmpResource_uuid);
            final AudiobookEntity _tmpResource;
            final String _tmpUuid_1;
            if (cursor.isNull(cursorIndexOfUuid_1)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = cursor.getString(cursorIndexOfUuid_1);
            }
            final String _tmpTitle;
            if (cursor.isNull(cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = cursor.getString(cursorIndexOfTitle);
            }
            final String _tmpOwner_catalog_title;
            if (cursor.isNull(cursorIndexOfOwnerCatalogTitle)) {
              _tmpOwner_catalog_title = null;
            } else {
              _tmpOwner_catalog_title = cursor.getString(cursorIndexOfOwnerCatalogTitle);
            }
            final String _tmpPublishers;
            if (cursor.isNull(cursorIndexOfPublishers)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = cursor.getString(cursorIndexOfPublishers);
            }
            final String _tmpAuthors;
            if (cursor.isNull(cursorIndexOfAuthors)) {
              _tmpAuthors = null;
            } else {
              _tmpAuthors = cursor.getString(cursorIndexOfAuthors);
            }
            final String _tmpAnnotation;
            if (cursor.isNull(cursorIndexOfAnnotation)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = cursor.getString(cursorIndexOfAnnotation);
            }
            final String _tmpLabels;
            if (cursor.isNull(cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = cursor.getString(cursorIndexOfLabels);
            }
            final String _tmpTopics;
            if (cursor.isNull(cursorIndexOfTopics)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = cursor.getString(cursorIndexOfTopics);
            }
            final String _tmpImage;
            if (cursor.isNull(cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = cursor.getString(cursorIndexOfImage);
            }
            final String _tmpLanguage;
            if (cursor.isNull(cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = cursor.getString(cursorIndexOfLanguage);
            }
            final String _tmpNarrator;
            if (cursor.isNull(cursorIndexOfNarrator)) {
              _tmpNarrator = null;
            } else {
              _tmpNarrator = cursor.getString(cursorIndexOfNarrator);
            }
            final String _tmpTranslators;
            if (cursor.isNull(cursorIndexOfTranslators)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = cursor.getString(cursorIndexOfTranslators);
            }
            final String _tmpShare_link;
            if (cursor.isNull(cursorIndexOfShareLink)) {
              _tmpShare_link = null;
            } else {
              _tmpShare_link = cursor.getString(cursorIndexOfShareLink);
            }
            final Integer _tmpDuration;
            if (cursor.isNull(cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = cursor.getInt(cursorIndexOfDuration);
            }
            final Integer _tmpListeners_count;
            if (cursor.isNull(cursorIndexOfListenersCount)) {
              _tmpListeners_count = null;
            } else {
              _tmpListeners_count = cursor.getInt(cursorIndexOfListenersCount);
            }
            final Boolean _tmpIs_available;
            final Integer _tmp_2;
            if (cursor.isNull(cursorIndexOfIsAvailable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getInt(cursorIndexOfIsAvailable);
            }
            if (_tmp_2 == null) {
              _tmpIs_available = null;
            } else {
              _tmpIs_available = _tmp_2 != 0;
            }
            final String _tmpAccess_restrictions;
            if (cursor.isNull(cursorIndexOfAccessRestrictions)) {
              _tmpAccess_restrictions = null;
            } else {
              _tmpAccess_restrictions = cursor.getString(cursorIndexOfAccessRestrictions);
            }
            final String _tmpAudio_card_uuid;
            if (cursor.isNull(cursorIndexOfAudioCardUuid)) {
              _tmpAudio_card_uuid = null;
            } else {
              _tmpAudio_card_uuid = cursor.getString(cursorIndexOfAudioCardUuid);
            }
            final String _tmpFrom_bookshelf_uuid;
            if (cursor.isNull(cursorIndexOfFromBookshelfUuid)) {
              _tmpFrom_bookshelf_uuid = null;
            } else {
              _tmpFrom_bookshelf_uuid = cursor.getString(cursorIndexOfFromBookshelfUuid);
            }
            final Integer _tmpImpressions_count;
            if (cursor.isNull(cursorIndexOfImpressionsCount)) {
              _tmpImpressions_count = null;
            } else {
              _tmpImpressions_count = cursor.getInt(cursorIndexOfImpressionsCount);
            }
            final Integer _tmpBookshelves_count;
            if (cursor.isNull(cursorIndexOfBookshelvesCount)) {
              _tmpBookshelves_count = null;
            } else {
              _tmpBookshelves_count = cursor.getInt(cursorIndexOfBookshelvesCount);
            }
            final Integer _tmpVariants_count;
            if (cursor.isNull(cursorIndexOfVariantsCount)) {
              _tmpVariants_count = null;
            } else {
              _tmpVariants_count = cursor.getInt(cursorIndexOfVariantsCount);
            }
            final String _tmpSeries;
            if (cursor.isNull(cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = cursor.getString(cursorIndexOfSeries);
            }
            // The audiobook uuid at index 13 also equals the argument, through the join condition
            // Audiobooks.uuid = Impressions.resource_uuid.
            _tmpResource = new AudiobookEntity(_tmpUuid_1,_tmpTitle,_tmpOwner_catalog_title,_tmpPublishers,_tmpAuthors,_tmpAnnotation,_tmpLabels,_tmpTopics,_tmpImage,_tmpLanguage,_tmpNarrator,_tmpTranslators,_tmpShare_link,_tmpDuration,_tmpListeners_count,_tmpIs_available,_tmpAccess_restrictions,_tmpAudio_card_uuid,_tmpFrom_bookshelf_uuid,_tmpImpressions_count,_tmpBookshelves_count,_tmpVariants_count,_tmpSeries);
            final AudioCardEntity _tmpCard;
            // For an audiobook with a NULL audio_card_uuid, all 12 card columns are NULL, the
            // check fails and the card slot stays null.
            if (! (cursor.isNull(cursorIndexOfUuid_2) && cursor.isNull(cursorIndexOfProgress) && cursor.isNull(cursorIndexOfSpeed) && cursor.isNull(cursorIndexOfState) && cursor.isNull(cursorIndexOfLocalStatus_1) && cursor.isNull(cursorIndexOfIsHidden) && cursor.isNull(cursorIndexOfChangesCount_1) && cursor.isNull(cursorIndexOfStartedAt) && cursor.isNull(cursorIndexOfAccessedAt) && cursor.isNull(cursorIndexOfFinishedAt) && cursor.isNull(cursorIndexOfPreviewFinishedAt) && cursor.isNull(cursorIndexOfPreviewFinishedInCycle))) {
              final String _tmpUuid_2;
              if (cursor.isNull(cursorIndexOfUuid_2)) {
                _tmpUuid_2 = null;
              } else {
                _tmpUuid_2 = cursor.getString(cursorIndexOfUuid_2);
              }
              final Integer _tmpProgress;
              if (cursor.isNull(cursorIndexOfProgress)) {
                _tmpProgress = null;
              } else {
                _tmpProgress = cursor.getInt(cursorIndexOfProgress);
              }
              final float _tmpSpeed;
              _tmpSpeed = cursor.getFloat(cursorIndexOfSpeed);
              final String _tmpState;
              if (cursor.isNull(cursorIndexOfState)) {
                _tmpState = null;
              } else {
                _tmpState = cursor.getString(cursorIndexOfState);
              }
              final String _tmpLocal_status_1;
              if (cursor.isNull(cursorIndexOfLocalStatus_1)) {
                _tmpLocal_status_1 = null;
              } else {
                _tmpLocal_status_1 = cursor.getString(cursorIndexOfLocalStatus_1);
              }
              final Boolean _tmpIs_hidden;
              final Integer _tmp_3;
              if (cursor.isNull(cursorIndexOfIsHidden)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getInt(cursorIndexOfIsHidden);
              }
              if (_tmp_3 == null) {
                _tmpIs_hidden = null;
              } else {
                _tmpIs_hidden = _tmp_3 != 0;
              }
              final Long _tmpChanges_count_1;
              if (cursor.isNull(cursorIndexOfChangesCount_1)) {
                _tmpChanges_count_1 = null;
              } else {
                _tmpChanges_count_1 = cursor.getLong(cursorIndexOfChangesCount_1);
              }
              final Long _tmpStarted_at;
              if (cursor.isNull(cursorIndexOfStartedAt)) {
                _tmpStarted_at = null;
              } else {
                _tmpStarted_at = cursor.getLong(cursorIndexOfStartedAt);
              }
              final Long _tmpAccessed_at;
              if (cursor.isNull(cursorIndexOfAccessedAt)) {
                _tmpAccessed_at = null;
              } else {
                _tmpAccessed_at = cursor.getLong(cursorIndexOfAccessedAt);
              }
              final Long _tmpFinished_at;
              if (cursor.isNull(cursorIndexOfFinishedAt)) {
                _tmpFinished_at = null;
              } else {
                _tmpFinished_at = cursor.getLong(cursorIndexOfFinishedAt);
              }
              final long _tmpPreview_finished_at;
              _tmpPreview_finished_at = cursor.getLong(cursorIndexOfPreviewFinishedAt);
              final String _tmpPreview_finished_in_cycle;
              if (cursor.isNull(cursorIndexOfPreviewFinishedInCycle)) {
                _tmpPreview_finished_in_cycle = null;
              } else {
                _tmpPreview_finished_in_cycle = cursor.getString(cursorIndexOfPreviewFinishedInCycle);
              }
              // Created only after the presence check passed, so a non-null card always comes from
              // a matching AudioCards row.
              _tmpCard = new AudioCardEntity(_tmpUuid_2,_tmpProgress,_tmpSpeed,_tmpState,_tmpLocal_status_1,_tmpIs_hidden,_tmpChanges_count_1,_tmpStarted_at,_tmpAccessed_at,_tmpFinished_at,_tmpPreview_finished_at,_tmpPreview_finished_in_cycle);
            } else {
              _tmpCard = null;
            }
            // The impression and audiobook are always non-null here. Only the card may be null.
            _result = new AudiobookFullImpression(_tmpImpression,_tmpResource,_tmpCard);
          } else {
            // No live impression for this audiobook, so the Maybe completes empty.
            _result = null;
          }
          return _result;
        } finally {
          // Released before the Maybe signals, so no cursor stays open while subscribers handle
          // the result.
          cursor.close();
        }
      }

      // The query object stays bound to resourceUuid until the callable is garbage-collected. Any
      // number of subscriptions can run it before then.
      @Override
      protected void finalize() {
        count.release();
      }
    });
  }

  /**
   * Live form of findByResourceUuid: emits the joined item for the audiobook uuid and re-reads it
   * whenever Room reports a change to Impressions, Audiobooks or AudioCards.
   */
  @Override
  public Observable<AudiobookFullImpression> observeByResourceUuid(final String resourceUuid) {
    // Same SQL as findByResourceUuid, also without ORDER BY. When several live impressions point
    // at one audiobook, the query does not fix which row comes first on a given re-run.
    final String duration = "\n        SELECT \n            Impressions.uuid as impression_uuid,\n            Impressions.content as impression_content,\n            Impressions.is_removed as impression_is_removed,\n            Impressions.local_status as impression_local_status,\n            Impressions.created_at as impression_created_at,\n            Impressions.likes_count as impression_likes_count,\n            Impressions.liked as impression_liked,\n            Impressions.comments_count as impression_comments_count,\n            Impressions.changes_count as impression_changes_count,\n            Impressions.emotions as impression_emotions,\n            Impressions.creator_id as impression_creator_id,\n            Impressions.resource_type as impression_resource_type,\n            Impressions.resource_uuid as impression_resource_uuid,\n\n            Audiobooks.uuid as resource_uuid,\n            Audiobooks.title as resource_title,\n            Audiobooks.owner_catalog_title as resource_owner_catalog_title,\n            Audiobooks.publishers as resource_publishers,\n            Audiobooks.authors as resource_authors,\n            Audiobooks.annotation as resource_annotation,\n            Audiobooks.labels as resource_labels,\n            Audiobooks.topics as resource_topics,\n            Audiobooks.image as resource_image,\n            Audiobooks.language as resource_language,\n            Audiobooks.narrator as resource_narrator,\n            Audiobooks.translators as resource_translators,\n            Audiobooks.share_link as resource_share_link,\n            Audiobooks.duration as resource_duration,\n            Audiobooks.listeners_count as resource_listeners_count,\n            Audiobooks.is_available as resource_is_available,\n            Audiobooks.access_restrictions as resource_access_restrictions,\n            Audiobooks.audio_card_uuid as resource_audio_card_uuid,\n            Audiobooks.from_bookshelf_uuid as resource_from_bookshelf_uuid,\n            Audiobooks.impressions_count as resource_impressions_count,\n            Audiobooks.bookshelves_count as resource_bookshelves_count,\n            Audiobooks.variants_count as resource_variants_count,\n            Audiobooks.series as resource_series,\n            \n            AudioCards.card_uuid as card_card_uuid,\n            AudioCards.progress as card_progress,\n            AudioCards.speed as card_speed,\n            AudioCards.state as card_state,\n            AudioCards.local_status as card_local_status,\n            AudioCards.is_hidden as card_is_hidden,\n            AudioCards.changes_count as card_changes_count,\n            AudioCards.started_at as card_started_at,\n            AudioCards.accessed_at as card_accessed_at,\n            AudioCards.finished_at as card_finished_at,\n            AudioCards.preview_finished_at as card_preview_finished_at,\n            AudioCards.preview_finished_in_cycle as card_preview_finished_in_cycle\n        FROM \n            Impressions\n        JOIN \n            Audiobooks ON Audiobooks.uuid = Impressions.resource_uuid\n        LEFT JOIN \n            AudioCards ON AudioCards.card_uuid = Audiobooks.audio_card_uuid\n        WHERE\n            Impressions.is_removed = 0 AND\n            Impressions.resource_uuid = ?\n    ";
    // Created once per call of this method and reused for every re-run caused by a table change.
    final RoomSQLiteQuery count = RoomSQLiteQuery.acquire(duration, 1);
    // A null resourceUuid binds SQL NULL, which no resource_uuid equals, so no row ever matches on
    // any re-run.
    if (resourceUuid == null) {
      count.bindNull(1);
    } else {
      count.bindString(1, resourceUuid);
    }
    // The array lists the three tables the SELECT reads. A write to any of them re-runs the
    // callable, even a write that does not touch this audiobook's rows. false means the read is
    // not wrapped in a transaction. A table added to the SQL must also be added here, or changes
    // to it will not trigger a re-read.
    return RxRoom.createObservable(database, false, new String[]{"Impressions", "Audiobooks", "AudioCards"}, new Callable<AudiobookFullImpression>() {
      @Override
      public AudiobookFullImpression call() {
        // Runs once at subscription and again after each reported change, each time opening a new
        // cursor over the current data.
        final Cursor cursor = DBUtil.query(database, count, false, null);
        try {
          // Same 48 positions as the other three methods; the observed query maps rows exactly as
          // the one-shot lookups do.
          final int cursorIndexOfUuid = 0;
          final int cursorIndexOfContent = 1;
          final int cursorIndexOfIsRemoved = 2;
          final int cursorIndexOfLocalStatus = 3;
          final int cursorIndexOfCreatedAt = 4;
          final int cursorIndexOfLikesCount = 5;
          final int cursorIndexOfLiked = 6;
          final int cursorIndexOfCommentsCount = 7;
          final int cursorIndexOfChangesCount = 8;
          final int cursorIndexOfEmotions = 9;
          final int cursorIndexOfCreatorId = 10;
          final int cursorIndexOfResourceType = 11;
          final int cursorIndexOfResourceUuid = 12;
          final int cursorIndexOfUuid_1 = 13;
          final int cursorIndexOfTitle = 14;
          final int cursorIndexOfOwnerCatalogTitle = 15;
          final int cursorIndexOfPublishers = 16;
          final int cursorIndexOfAuthors = 17;
          final int cursorIndexOfAnnotation = 18;
          final int cursorIndexOfLabels = 19;
          final int cursorIndexOfTopics = 20;
          final int cursorIndexOfImage = 21;
          final int cursorIndexOfLanguage = 22;
          final int cursorIndexOfNarrator = 23;
          final int cursorIndexOfTranslators = 24;
          final int cursorIndexOfShareLink = 25;
          final int cursorIndexOfDuration = 26;
          final int cursorIndexOfListenersCount = 27;
          final int cursorIndexOfIsAvailable = 28;
          final int cursorIndexOfAccessRestrictions = 29;
          final int cursorIndexOfAudioCardUuid = 30;
          final int cursorIndexOfFromBookshelfUuid = 31;
          final int cursorIndexOfImpressionsCount = 32;
          final int cursorIndexOfBookshelvesCount = 33;
          final int cursorIndexOfVariantsCount = 34;
          final int cursorIndexOfSeries = 35;
          final int cursorIndexOfUuid_2 = 36;
          final int cursorIndexOfProgress = 37;
          final int cursorIndexOfSpeed = 38;
          final int cursorIndexOfState = 39;
          final int cursorIndexOfLocalStatus_1 = 40;
          final int cursorIndexOfIsHidden = 41;
          final int cursorIndexOfChangesCount_1 = 42;
          final int cursorIndexOfStartedAt = 43;
          final int cursorIndexOfAccessedAt = 44;
          final int cursorIndexOfFinishedAt = 45;
          final int cursorIndexOfPreviewFinishedAt = 46;
          final int cursorIndexOfPreviewFinishedInCycle = 47;
          final AudiobookFullImpression _result;
          // Only the first matching row feeds each emission. A later re-run may pick a different
          // row if the set of live impressions for this audiobook changes.
          if(cursor.moveToFirst()) {
            final ImpressionEntity _tmpImpression;
            final String _tmpUuid;
            if (cursor.isNull(cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = cursor.getString(cursorIndexOfUuid);
            }
            final String _tmpContent;
            if (cursor.isNull(cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = cursor.getString(cursorIndexOfContent);
            }
            final Boolean _tmpIs_removed;
            final Integer _tmp;
            if (cursor.isNull(cursorIndexOfIsRemoved)) {
              _tmp = null;
            } else {
              _tmp = cursor.getInt(cursorIndexOfIsRemoved);
            }
            if (_tmp == null) {
              _tmpIs_removed = null;
            } else {
              _tmpIs_removed = _tmp != 0;
            }
            final String _tmpLocal_status;
            if (cursor.isNull(cursorIndexOfLocalStatus)) {
              _tmpLocal_status = null;
            } else {
              _tmpLocal_status = cursor.getString(cursorIndexOfLocalStatus);
            }
            final Long _tmpCreated_at;
            if (cursor.isNull(cursorIndexOfCreatedAt)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = cursor.getLong(cursorIndexOfCreatedAt);
            }
            final Integer _tmpLikes_count;
            if (cursor.isNull(cursorIndexOfLikesCount)) {
              _tmpLikes_count = null;
            } else {
              _tmpLikes_count = cursor.getInt(cursorIndexOfLikesCount);
            }
            final Boolean _tmpLiked;
            final Integer _tmp_1;
            if (cursor.isNull(cursorIndexOfLiked)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = cursor.getInt(cursorIndexOfLiked);
            }
            if (_tmp_1 == null) {
              _tmpLiked = null;
            } else {
              _tmpLiked = _tmp_1 != 0;
            }
            final Integer _tmpComments_count;
            if (cursor.isNull(cursorIndexOfCommentsCount)) {
              _tmpComments_count = null;
            } else {
              _tmpComments_count = cursor.getInt(cursorIndexOfCommentsCount);
            }
            final Long _tmpChanges_count;
            if (cursor.isNull(cursorIndexOfChangesCount)) {
              _tmpChanges_count = null;
            } else {
              _tmpChanges_count = cursor.getLong(cursorIndexOfChangesCount);
            }
            final String _tmpEmotions;
            if (cursor.isNull(cursorIndexOfEmotions)) {
              _tmpEmotions = null;
            } else {
              _tmpEmotions = cursor.getString(cursorIndexOfEmotions);
            }
            final Long _tmpCreator_id;
            if (cursor.isNull(cursorIndexOfCreatorId)) {
              _tmpCreator_id = null;
            } else {
              _tmpCreator_id = cursor.getLong(cursorIndexOfCreatorId);
            }
            final String _tmpResource_type;
            if (cursor.isNull(cursorIndexOfResourceType)) {
              _tmpResource_type = null;
            } else {
              _tmpResource_type = cursor.getString(cursorIndexOfResourceType);
            }
            final String _tmpResource_uuid;
            if (cursor.isNull(cursorIndexOfResourceUuid)) {
              _tmpResource_uuid = null;
            } else {
              _tmpResource_uuid = cursor.getString(cursorIndexOfResourceUuid);
            }
            // Built fresh on each re-run, so an emission never shares entity objects with an
            // earlier one.
            _tmpImpression = new ImpressionEntity(_tmpUuid,_tmpContent,_tmpIs_removed,_tmpLocal_status,_tmpCreated_at,_tmpLikes_count,_tmpLiked,_tmpComments_count,_tmpChanges_count,_tmpEmotions,_tmpCreator_id,_tmpResource_type,_tmpResource_uuid);
            final AudiobookEntity _tmpResource;
            final String _tmpUuid_1;
            if (cursor.isNull(cursorIndexOfUuid_1)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = cursor.getString(cursorIndexOfUuid_1);
            }
            final String _tmpTitle;
            if (cursor.isNull(cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = cursor.getString(cursorIndexOfTitle);
            }
            final String _tmpOwner_catalog_title;
            if (cursor.isNull(cursorIndexOfOwnerCatalogTitle)) {
              _tmpOwner_catalog_title = null;
            } else {
              _tmpOwner_catalog_title = cursor.getString(cursorIndexOfOwnerCatalogTitle);
            }
            final String _tmpPublishers;
            if (cursor.isNull(cursorIndexOfPublishers)) {
              _tmpPublishers = null;
            } else {
              _tmpPublishers = cursor.getString(cursorIndexOfPublishers);
            }
            final String _tmpAuthors;
            if (cursor.isNull(cursorIndexOfAuthors)) {
              _tmpAuthors = null;
            } else {
              _tmpAuthors = cursor.getString(cursorIndexOfAuthors);
            }
            final String _tmpAnnotation;
            if (cursor.isNull(cursorIndexOfAnnotation)) {
              _tmpAnnotation = null;
            } else {
              _tmpAnnotation = cursor.getString(cursorIndexOfAnnotation);
            }
            final String _tmpLabels;
            if (cursor.isNull(cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = cursor.getString(cursorIndexOfLabels);
            }
            final String _tmpTopics;
            if (cursor.isNull(cursorIndexOfTopics)) {
              _tmpTopics = null;
            } else {
              _tmpTopics = cursor.getString(cursorIndexOfTopics);
            }
            final String _tmpImage;
            if (cursor.isNull(cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = cursor.getString(cursorIndexOfImage);
            }
            final String _tmpLanguage;
            if (cursor.isNull(cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = cursor.getString(cursorIndexOfLanguage);
            }
            final String _tmpNarrator;
            if (cursor.isNull(cursorIndexOfNarrator)) {
              _tmpNarrator = null;
            } else {
              _tmpNarrator = cursor.getString(cursorIndexOfNarrator);
            }
            final String _tmpTranslators;
            if (cursor.isNull(cursorIndexOfTranslators)) {
              _tmpTranslators = null;
            } else {
              _tmpTranslators = cursor.getString(cursorIndexOfTranslators);
            }
            final String _tmpShare_link;
            if (cursor.isNull(cursorIndexOfShareLink)) {
              _tmpShare_link = null;
            } else {
              _tmpShare_link = cursor.getString(cursorIndexOfShareLink);
            }
            final Integer _tmpDuration;
            if (cursor.isNull(cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = cursor.getInt(cursorIndexOfDuration);
            }
            final Integer _tmpListeners_count;
            if (cursor.isNull(cursorIndexOfListenersCount)) {
              _tmpListeners_count = null;
            } else {
              _tmpListeners_count = cursor.getInt(cursorIndexOfListenersCount);
            }
            final Boolean _tmpIs_available;
            final Integer _tmp_2;
            if (cursor.isNull(cursorIndexOfIsAvailable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getInt(cursorIndexOfIsAvailable);
            }
            if (_tmp_2 == null) {
              _tmpIs_available = null;
            } else {
              _tmpIs_available = _tmp_2 != 0;
            }
            final String _tmpAccess_restrictions;
            if (cursor.isNull(cursorIndexOfAccessRestrictions)) {
              _tmpAccess_restrictions = null;
            } else {
              _tmpAccess_restrictions = cursor.getString(cursorIndexOfAccessRestrictions);
            }
            final String _tmpAudio_card_uuid;
            if (cursor.isNull(cursorIndexOfAudioCardUuid)) {
              _tmpAudio_card_uuid = null;
            } else {
              _tmpAudio_card_uuid = cursor.getString(cursorIndexOfAudioCardUuid);
            }
            final String _tmpFrom_bookshelf_uuid;
            if (cursor.isNull(cursorIndexOfFromBookshelfUuid)) {
              _tmpFrom_bookshelf_uuid = null;
            } else {
              _tmpFrom_bookshelf_uuid = cursor.getString(cursorIndexOfFromBookshelfUuid);
            }
            final Integer _tmpImpressions_count;
            if (cursor.isNull(cursorIndexOfImpressionsCount)) {
              _tmpImpressions_count = null;
            } else {
              _tmpImpressions_count = cursor.getInt(cursorIndexOfImpressionsCount);
            }
            final Integer _tmpBookshelves_count;
            if (cursor.isNull(cursorIndexOfBookshelvesCount)) {
              _tmpBookshelves_count = null;
            } else {
              _tmpBookshelves_count = cursor.getInt(cursorIndexOfBookshelvesCount);
            }
            final Integer _tmpVariants_count;
            if (cursor.isNull(cursorIndexOfVariantsCount)) {
              _tmpVariants_count = null;
            } else {
              _tmpVariants_count = cursor.getInt(cursorIndexOfVariantsCount);
            }
            final String _tmpSeries;
            if (cursor.isNull(cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = cursor.getString(cursorIndexOfSeries);
            }
            // The audiobook object reflects the Audiobooks row at the moment of this re-run. An
            // update to that row is one of the writes that triggers a new emission.
            _tmpResource = new AudiobookEntity(_tmpUuid_1,_tmpTitle,_tmpOwner_catalog_title,_tmpPublishers,_tmpAuthors,_tmpAnnotation,_tmpLabels,_tmpTopics,_tmpImage,_tmpLanguage,_tmpNarrator,_tmpTranslators,_tmpShare_link,_tmpDuration,_tmpListeners_count,_tmpIs_available,_tmpAccess_restrictions,_tmpAudio_card_uuid,_tmpFrom_bookshelf_uuid,_tmpImpressions_count,_tmpBookshelves_count,_tmpVariants_count,_tmpSeries);
            final AudioCardEntity _tmpCard;
            // When a card is added to or removed from the audiobook, the next re-run flips this
            // check, and the emitted item gains or loses its card.
            if (! (cursor.isNull(cursorIndexOfUuid_2) && cursor.isNull(cursorIndexOfProgress) && cursor.isNull(cursorIndexOfSpeed) && cursor.isNull(cursorIndexOfState) && cursor.isNull(cursorIndexOfLocalStatus_1) && cursor.isNull(cursorIndexOfIsHidden) && cursor.isNull(cursorIndexOfChangesCount_1) && cursor.isNull(cursorIndexOfStartedAt) && cursor.isNull(cursorIndexOfAccessedAt) && cursor.isNull(cursorIndexOfFinishedAt) && cursor.isNull(cursorIndexOfPreviewFinishedAt) && cursor.isNull(cursorIndexOfPreviewFinishedInCycle))) {
              final String _tmpUuid_2;
              if (cursor.isNull(cursorIndexOfUuid_2)) {
                _tmpUuid_2 = null;
              } else {
                _tmpUuid_2 = cursor.getString(cursorIndexOfUuid_2);
              }
              final Integer _tmpProgress;
              if (cursor.isNull(cursorIndexOfProgress)) {
                _tmpProgress = null;
              } else {
                _tmpProgress = cursor.getInt(cursorIndexOfProgress);
              }
              final float _tmpSpeed;
              _tmpSpeed = cursor.getFloat(cursorIndexOfSpeed);
              final String _tmpState;
              if (cursor.isNull(cursorIndexOfState)) {
                _tmpState = null;
              } else {
                _tmpState = cursor.getString(cursorIndexOfState);
              }
              final String _tmpLocal_status_1;
              if (cursor.isNull(cursorIndexOfLocalStatus_1)) {
                _tmpLocal_status_1 = null;
              } else {
                _tmpLocal_status_1 = cursor.getString(cursorIndexOfLocalStatus_1);
              }
              final Boolean _tmpIs_hidden;
              final Integer _tmp_3;
              if (cursor.isNull(cursorIndexOfIsHidden)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getInt(cursorIndexOfIsHidden);
              }
              if (_tmp_3 == null) {
                _tmpIs_hidden = null;
              } else {
                _tmpIs_hidden = _tmp_3 != 0;
              }
              final Long _tmpChanges_count_1;
              if (cursor.isNull(cursorIndexOfChangesCount_1)) {
                _tmpChanges_count_1 = null;
              } else {
                _tmpChanges_count_1 = cursor.getLong(cursorIndexOfChangesCount_1);
              }
              final Long _tmpStarted_at;
              if (cursor.isNull(cursorIndexOfStartedAt)) {
                _tmpStarted_at = null;
              } else {
                _tmpStarted_at = cursor.getLong(cursorIndexOfStartedAt);
              }
              final Long _tmpAccessed_at;
              if (cursor.isNull(cursorIndexOfAccessedAt)) {
                _tmpAccessed_at = null;
              } else {
                _tmpAccessed_at = cursor.getLong(cursorIndexOfAccessedAt);
              }
              final Long _tmpFinished_at;
              if (cursor.isNull(cursorIndexOfFinishedAt)) {
                _tmpFinished_at = null;
              } else {
                _tmpFinished_at = cursor.getLong(cursorIndexOfFinishedAt);
              }
              final long _tmpPreview_finished_at;
              _tmpPreview_finished_at = cursor.getLong(cursorIndexOfPreviewFinishedAt);
              final String _tmpPreview_finished_in_cycle;
              if (cursor.isNull(cursorIndexOfPreviewFinishedInCycle)) {
                _tmpPreview_finished_in_cycle = null;
              } else {
                _tmpPreview_finished_in_cycle = cursor.getString(cursorIndexOfPreviewFinishedInCycle);
              }
              // Card values such as progress, speed and state are read on each re-run, so a write
              // to this AudioCards row shows up in the next emission.
              _tmpCard = new AudioCardEntity(_tmpUuid_2,_tmpProgress,_tmpSpeed,_tmpState,_tmpLocal_status_1,_tmpIs_hidden,_tmpChanges_count_1,_tmpStarted_at,_tmpAccessed_at,_tmpFinished_at,_tmpPreview_finished_at,_tmpPreview_finished_in_cycle);
            } else {
              _tmpCard = null;
            }
            // Each emission wraps a new AudiobookFullImpression; subscribers get a new object
            // after each change.
            _result = new AudiobookFullImpression(_tmpImpression,_tmpResource,_tmpCard);
          } else {
            // When no live impression matches, the callable returns null for this run instead of
            // building an item.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed at the end of every re-run, so repeated invalidations do not pile
          // up open cursors.
          cursor.close();
        }
      }

      // The bound query must outlive all re-runs of the observable, so it is released only when
      // this callable is finalized.
      @Override
      protected void finalize() {
        count.release();
      }
    });
  }
}
