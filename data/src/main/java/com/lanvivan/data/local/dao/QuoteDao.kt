/*
 * Declares Room queries over the quotes table: blocking reads, counts and deletes by uuid or
 * book_uuid, RxJava-wrapped lookups, and a joined query that gathers a quote with its book,
 * edition, card and reaction count. Inserts, updates and upserts come from BaseDao. List queries
 * return the newest quote first, ordered by timestamp_account. The nested data classes are row
 * shapes that Room fills part by part from column prefixes.
 */
package com.lanvivan.data.local.dao

import androidx.annotation.WorkerThread
import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Transaction
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.local.entity.table.QuoteEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class QuoteDao : BaseDao<QuoteEntity> {

    @Query("SELECT * FROM quotes ORDER BY timestamp_account DESC")
    abstract fun observeAll(): Observable<Int>

    /**
     * Runs synchronously on the caller's thread. An empty table yields an empty list.
     */
    @Query("SELECT * FROM quotes ORDER BY timestamp_account DESC")
    abstract fun getAll(): List<QuoteEntity>

    /**
     * Room binds one parameter for each list element. Uuids with no row are simply missing from
     * the result, and there is no ORDER BY, so the result order need not follow the input.
     */
    @Query("SELECT * FROM quotes WHERE uuid IN (:uuids)")
    abstract fun findByUuids(uuids: List<String>): List<QuoteEntity>

    @Query("DELETE FROM quotes")
    abstract fun deleteAll()

    /**
     * Uuids with no row are ignored, and an empty list deletes nothing.
     */
    @Query("DELETE FROM quotes WHERE uuid IN (:uuid)")
    abstract fun deleteByUuids(uuid: List<String>)

    @Query("SELECT count(uuid) FROM quotes")
    abstract fun count(): Long

    @Query("SELECT count(uuid) FROM quotes WHERE uuid = :uuid")
    abstract fun countByUuid(uuid: String): Long

    /**
     * EXISTS stops at the first matching row and yields 1 or 0, which Room maps to true or false.
     */
    @Query(
        """
        SELECT EXISTS (
            SELECT uuid FROM quotes WHERE book_uuid = :bookUuid LIMIT 1
        )
    """
    )
    abstract fun hasQuotes(bookUuid: String): Boolean

    @Query(
        """
    SELECT count(uuid)
    FROM quotes
    WHERE book_uuid = :bookUuid
  """
    )
    @WorkerThread
    abstract fun countByBook(bookUuid: String): Single<List<FullQuote>>

    @Query("SELECT * FROM quotes ORDER BY timestamp_account DESC")
    abstract fun getAllSingle(): Single<List<FullQuoteWithCount>>

    /**
     * Room re-runs the query and emits a new list each time the quotes table changes.
     */
    @Query("SELECT * FROM quotes WHERE book_uuid = :bookUuid ORDER BY timestamp_account DESC")
    abstract fun observeByBook(bookUuid: String): Observable<List<FullQuote>>

    @Query("SELECT * FROM quotes WHERE uuid = :uuid")
    abstract fun findByUuid(uuid: String): Maybe<QuoteEntity>

    /**
     * Both the book and the cfi must match. If several rows share that pair, the Maybe emits only
     * the first row returned.
     */
    @Query("SELECT * FROM quotes WHERE book_uuid = :bookUuid AND cfi = :cfi")
    abstract fun findByBookAndCfi(bookUuid: String, cfi: String): Maybe<FullQuote>

    /**
     * The WHERE clause filters on books and cards columns, so a quote without a matching book row
     * and card row is dropped despite the LEFT JOINs, and the Maybe then completes empty.
     */
    @Transaction
    @Query("""
        SELECT quotes.*,
        books.uuid, books.bsid, books.book_type, books.title, books.isbn,
        edition.uuid, edition.bsid, edition.book_type, edition.title, edition.isbn,
        cards.uuid, cards.title, cards.book_uuids,
        cards_edition.uuid, cards_edition.title, cards_edition.book_uuids,
        count(reactions.resource_uuid) as count
        FROM quotes
        LEFT JOIN books ON quotes.book_uuid = books.uuid
        LEFT JOIN books edition ON books.edition_uuid = edition.uuid
        LEFT JOIN cards ON quotes.card_uuid = cards.uuid
        LEFT JOIN cards cards_edition ON cards.uuid = cards_edition.uuid
        LEFT JOIN reactions ON reactions.resource_uuid = quotes.uuid
        WHERE books.uuid = cards.book_uuids
        AND books.edition_uuid = cards.edition_uuid
        AND quotes.uuid = :quoteUuid
    """)
    abstract fun findQuoteByUuid(
        quoteUuid: String
    ): Maybe<FullQuote>

    /**
     * The three nullable parts become null when all their prefixed columns are null, as after an
     * unmatched LEFT JOIN. The book part must always be present.
     */
    data class FullQuote(
        @Embedded val quoteEntity: QuoteEntity,
        @Embedded(prefix = "book_") val bookEntity: BookEntity,
        @Embedded(prefix = "cards_") val cardEntity: LibraryCardEntity?,
        @Embedded(prefix = "book_edition_") val serialEntity: BookEntity?,
        @Embedded(prefix = "cards_edition_") val serialCardEntity: LibraryCardEntity?
    ) {
        /** The names the quote repository reads the row by. */
        val quote: QuoteEntity get() = quoteEntity
        val bookEntityFull: BookEntity get() = bookEntity
        val cardEntityFull: LibraryCardEntity? get() = cardEntity
        val serialBookEntityFull: BookEntity? get() = serialEntity
        val serialCardEntityFull: LibraryCardEntity? get() = serialCardEntity
    }

    data class FullQuoteWithCount(
        @Embedded val quoteEntity: QuoteEntity,
        @Embedded(prefix = "book_") val bookEntity: BookEntity,
        @Embedded(prefix = "cards_") val cardEntity: LibraryCardEntity?,
        @Embedded(prefix = "book_edition_") val serialEntity: BookEntity?,
        @Embedded(prefix = "cards_edition_") val serialCardEntity: LibraryCardEntity?,
        @ColumnInfo(name = "count") val count: Int
    ) {
        /** The names the quote repository reads the row by. */
        val quote: QuoteEntity get() = quoteEntity
        val bookEntityFull: BookEntity get() = bookEntity
        val cardEntityFull: LibraryCardEntity? get() = cardEntity
        val serialBookEntityFull: BookEntity? get() = serialEntity
        val serialCardEntityFull: LibraryCardEntity? get() = serialCardEntity
    }
}
