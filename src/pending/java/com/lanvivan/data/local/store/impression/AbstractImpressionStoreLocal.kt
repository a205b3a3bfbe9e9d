package com.lanvivan.data.local.store.impression

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.entity.AudioCardEntity
import com.lanvivan.data.local.entity.AudiobookEntity
import com.lanvivan.data.local.entity.BookEntity
import com.lanvivan.data.local.entity.CardEntity
import com.lanvivan.data.local.entity.ComicCardEntity
import com.lanvivan.data.local.entity.ComicbookEntity
import com.lanvivan.data.local.entity.ImpressionEntity
import com.lanvivan.data.local.entity.ImpressionEntityStorIOSQLiteGetResolver
import com.lanvivan.data.local.entity.ImpressionResourceEntity
import com.lanvivan.data.local.entity.LibraryCardEntity
import com.lanvivan.data.local.store.StoreLocal
import com.lanvivan.data.local.utils.withColumnsPrefix
import com.lanvivan.data.local.utils.removeWhitespaces
import com.lanvivan.data.mapper.toDomain
import com.lanvivan.domain.model.Impression
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio.sqlite.queries.Query
import com.pushtorefresh.storio.sqlite.queries.RawQuery
import rx.Observable
import rx.Single

/**
 * R and C tie each subclass's resource and card resolvers to the entity types its join query
 * produces; the store's own entity is always ImpressionEntity.
 */
abstract class AbstractImpressionStoreLocal<R : ImpressionResourceEntity, C : CardEntity>(
    storIOSQLite: StorIOSQLite
) : StoreLocal<ImpressionEntity>(storIOSQLite) {

    /**
     * Reads the unprefixed impression columns of a joined row, which is why subclass queries
     * select the Impressions columns with a plain star.
     */
    private val impressionResolver = ImpressionEntityStorIOSQLiteGetResolver()

    override val objectClass = ImpressionEntity::class.java
    override val tableName = "Impressions"
    override val idColumnName = "uuid"

    /**
     * Compared with the resource_type column in anyWithResourceUuid only; the joined queries
     * filter by kind through their INNER JOIN instead.
     */
    abstract val resourceType: String

    abstract val resourceResolver: GetResolver<R>
    abstract val cardResolver: GetResolver<C>
    /**
     * Name of the card key column, without prefix, used to tell whether the LEFT JOIN found a
     * card.
     */
    abstract val cardUuidColumn: String
    /**
     * Must end before any WHERE clause, since each query method appends its own WHERE and optional
     * ORDER BY to it.
     */
    abstract val selectFullImpressionQuery: String

    /**
     * Emits the first matching undeleted impression for the resource, or null when there is none;
     * on error the lambda logs and also yields null, so subscribers see null instead of an error.
     */
    fun observeImpressionForResource(resourceUuid: String): Observable<FullImpression?> {
        val query = """
            ${selectFullImpressionQuery}
            WHERE $tableName.is_removed = 0
            AND $tableName.resource_uuid = ?
        """.removeWhitespaces()

        // query arguments are passed as Object varargs
        val query1 = RawQuery.e().a(query).a(tableName).a(*arrayOf<Any>(resourceUuid)).a()

        return observeCursorForQuery(query1)
            .e {
                // use closes the cursor after the first row is read, and closes it on every call.
                it.use { cursor ->
                    if (cursor.moveToFirst()) {
                        FullImpression(
                            impressionResolver.mapFromCursor(cursor), //impression entity
                            resourceResolver.mapFromCursor(cursor.withColumnsPrefix(BOOK_COLUMNS_PREFIX)), //book data
                            cursor.withColumnsPrefix(CARD_COLUMNS_PREFIX).let { card ->
                                card.takeIf {
                                    // A LEFT JOIN with no matching card leaves the card columns
                                    // null, so a null or empty key here means no card and the
                                    // third field becomes null.
                                    !card.getString(card.getColumnIndex(cardUuidColumn)).isNullOrEmpty()
                                }?.let { cardResolver.mapFromCursor(it) }
                            } //books card
                        )
                    } else {
                        null
                    }
                }
            }
            .g { th ->
                val tag = logTag
                // Logging is skipped when no tag is set or when ERROR is below Logger.minPriority.
                if (tag != null) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, tag, "observeImpressionForBook(): $resourceUuid", th)
                    }
                }
                null
            }
    }

    /**
     * Single-shot form of observeImpressionForResource, with the same filter and row mapping; when
     * several impressions exist for the resource, only the first row returned is used.
     */
    fun getImpressionByResourceUuid(resourceUuid: String): Single<FullImpression?> {
        val query = """
            ${selectFullImpressionQuery}
            WHERE $tableName.is_removed = 0
            AND $tableName.resource_uuid = ?
        """.removeWhitespaces()

        val query1 = RawQuery.e().a(query).a(*arrayOf<Any>(resourceUuid)).a()

        return getCursorForQuery(query1)
            .d {
                it.use { cursor ->
                    if (cursor.moveToFirst()) {
                        FullImpression(
                            impressionResolver.mapFromCursor(cursor), //impression entity
                            resourceResolver.mapFromCursor(cursor.withColumnsPrefix(BOOK_COLUMNS_PREFIX)), //book data
                            cursor.withColumnsPrefix(CARD_COLUMNS_PREFIX).let { card ->
                                card.takeIf {
                                    !card.getString(card.getColumnIndex(cardUuidColumn)).isNullOrEmpty()
                                }?.let { cardResolver.mapFromCursor(it) }
                            } //books card
                        )
                    } else {
                        null
                    }
                }
            }
    }

    /**
     * Looks up by the impression's own uuid; a removed or missing impression, or one whose
     * resource row is absent, gives null.
     */
    fun getImpressionById(impressionUuid: String): Single<FullImpression?> {
        val query = """
            ${selectFullImpressionQuery}
            WHERE $tableName.is_removed = 0
            AND $tableName.uuid = ?
        """.removeWhitespaces()

        val query1 = RawQuery.e().a(query).a(*arrayOf<Any>(impressionUuid)).a()

        return getCursorForQuery(query1)
            .d {
                it.use { cursor ->
                    if (cursor.moveToFirst()) {
                        FullImpression(
                            impressionResolver.mapFromCursor(cursor),
                            resourceResolver.mapFromCursor(cursor.withColumnsPrefix(BOOK_COLUMNS_PREFIX)),
                            cursor.withColumnsPrefix(CARD_COLUMNS_PREFIX).let { card ->
                                card.takeIf {
                                    !card.getString(card.getColumnIndex(cardUuidColumn)).isNullOrEmpty()
                                }?.let { cardResolver.mapFromCursor(it) }
                            }
                        )
                    } else {
                        null
                    }
                }
            }
    }

    /**
     * Returns every undeleted impression, newest created_at first; an empty table gives an empty
     * list.
     */
    fun getAllImpressionsFilterRemoved(): Single<List<FullImpression>> {
        val query = """
            ${selectFullImpressionQuery}
            WHERE $tableName.is_removed = 0
            ORDER BY $tableName.created_at DESC
        """.removeWhitespaces()

        val query1 = RawQuery.e().a(query).a()

        return getCursorForQuery(query1)
            .d { cursor ->
                cursor
                    .withColumnsPrefix(BOOK_COLUMNS_PREFIX) //rows with book data
                    .let { bookCursor ->
                        cursor
                            .withColumnsPrefix(CARD_COLUMNS_PREFIX) //rows with card data
                            .let { cardCursor ->
                                mutableListOf<FullImpression>().also { list ->
                                    cursor.use {
                                        // moveToNext starts before the first row, so every row is
                                        // visited once, and the list's order matches the query's
                                        // ORDER BY.
                                        while (cursor.moveToNext()) {
                                            list.add(
                                                FullImpression(
                                                    impressionResolver.mapFromCursor(cursor), //impression entity
                                                    resourceResolver.mapFromCursor(bookCursor), //book data
                                                    cardCursor.let { card ->
                                                        card.takeIf { !card.getString(card.getColumnIndex(cardUuidColumn)).isNullOrEmpty() }
                                                            ?.let { cardResolver.mapFromCursor(it) }
                                                    } //books card
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                    }
            }
    }

    /**
     * Runs synchronously, unlike the other methods, and returns true when the chained query gives
     * a non-null result. Unlike the joined queries, this filter checks resource_type and needs no
     * resource row to exist.
     */
    fun anyWithResourceUuid(resourceUuid: String): Boolean {
        return storIOSQLite
            .a()
            .b(objectClass)
            .a(
                Query
                    .k()
                    .a(tableName)
                    .a("is_removed = 0 AND resource_uuid = ? AND resource_type = ?")
                    .a(resourceUuid, resourceType)
                    .a()
            )
            .a()
            .a() != null
    }

    class FullImpression(
        val impressionEntity: ImpressionEntity,
        private val resourceEntity: ImpressionResourceEntity,
        private val cardEntity: CardEntity?
    ) {

        /**
         * Cases are tried in order, and the first one whose resource and card types fit wins. A
         * card of the wrong kind, such as an AudioCardEntity with a BookEntity, matches no case,
         * so the result is null rather than a cast failure.
         */
        fun toDomain(): Impression? {
            return when {
                (resourceEntity is AudiobookEntity && (cardEntity == null || cardEntity is AudioCardEntity))
                        -> impressionEntity.toDomain(resourceEntity, cardEntity as AudioCardEntity?)

                (resourceEntity is BookEntity && (cardEntity == null || cardEntity is LibraryCardEntity))
                        -> impressionEntity.toDomain(resourceEntity, cardEntity as LibraryCardEntity?)

                (resourceEntity is ComicbookEntity && (cardEntity == null || cardEntity is ComicCardEntity))
                        -> impressionEntity.toDomain(resourceEntity, cardEntity as ComicCardEntity?)

                else -> null
            }
        }
    }

    /**
     * Prefixes keep resource and card column aliases apart from each other and from the plain
     * Impressions columns in one joined row.
     */
    companion object {
        const val BOOK_COLUMNS_PREFIX = "book_column_"
        const val CARD_COLUMNS_PREFIX = "card_column_"
    }
}
