/*
 * Reads books paired with their library_card rows, joining on library_card.book_uuid. Results can
 * be filtered by card state, parent book or the card's added_at time. BookWithCard expects a card,
 * while BookWithOptionalCard allows a book without one. Most reads are RxJava Maybe, Single or
 * Observable; the two lookups by uuid list and card uuid block the caller.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class BookDao : BaseDao<BookEntity> {
    /**
     * Maybe completes without a value when no book has this uuid.
     */
    @Query("SELECT * FROM books WHERE uuid = :bookUuid")
    abstract fun getByUuid(bookUuid: String): Maybe<BookWithCard>

    @Query("SELECT books.* FROM books INNER JOIN library_card ON books.uuid = library_card.book_uuid " +
            "WHERE books.uuid IN (:bookUuids) AND library_card.state IN (:cardStates)")
    /**
     * Blocking call. The inner join leaves out books with no card in one of the given states.
     */
    abstract fun getByUuidsAndCardStates(bookUuids: List<String>, cardStates: Array<String>): List<BookWithCard>

    @Query("SELECT * FROM books WHERE parent_uuid = :parentUuid")
    abstract fun getByParentUuid(parentUuid: String): Single<List<BookWithOptionalCard>>

    @Query("SELECT books.* FROM books INNER JOIN library_card ON books.uuid = library_card.book_uuid " +
            "WHERE books.parent_uuid = :parentUuid AND library_card.state IN (:cardStates)")
    abstract fun getByParentUuidAndCardStates(parentUuid: String, cardStates: List<String>): Single<Int>

    @Query("SELECT books.* from books INNER JOIN library_card ON books.uuid = library_card.book_uuid WHERE " +
            "library_card.uuid = :cardUuid LIMIT 1")
    /**
     * Returns null when the card uuid is unknown or its book row is missing.
     */
    abstract fun getByCardUuid(cardUuid: String): BookEntity?

    @Query("SELECT books.*, library_card.* from books INNER JOIN library_card ON books.uuid = library_card.book_uuid WHERE " +
            "library_card.state IN (:cardStates)")
    abstract fun observeByCardStates(cardStates: List<String>): Observable<Int>

    @Query("SELECT books.*, library_card.* " +
            "from books LEFT JOIN library_card ON books.uuid = library_card.book_uuid AND library_card.state IN (:cardStates) " +
            "ORDER BY library_card.added_at DESC, books.created_at DESC")
    /**
     * The state test sits in the ON clause, so every book appears, and books without a card in
     * those states have null card columns. SQLite sorts NULL lowest, so in DESC order matched
     * books come first by newest added_at, then the rest by newest created_at. For example, cards
     * added at 200 and 100 come before an unmatched book created at 300.
     */
    abstract fun observeByCardStatesOrdered(cardStates: List<String>): Observable<List<BookWithCard>>

    @Query("SELECT books.*, library_card.* from books LEFT JOIN library_card ON books.uuid = library_card.book_uuid " +
            "AND library_card.state IN (:cardStates) WHERE library_card.state is null AND " +
            "parent_uuid is null")
    /**
     * A null state after the left join selects books lacking any card in the given states. A null
     * parent_uuid keeps only books that have no parent.
     */
    abstract fun observeWithoutCardStates(cardStates: List<String>): Observable<Int>

    @Query("SELECT books.*, library_card.* from books INNER JOIN library_card ON books.uuid = library_card.book_uuid WHERE " +
            "library_card.state IN (:cardStates)")
    abstract fun observeInCardStates(cardStates: List<String>): Observable<List<BookWithCard>>

    @Query("SELECT books.* FROM books INNER JOIN library_card ON books.uuid = library_card.book_uuid " +
            "WHERE library_card.added_at BETWEEN :startMillis AND :endMillis AND books.source_type IN (:sourceTypes)")
    /**
     * BETWEEN includes both ends. For example, a range of 1000 to 2000 matches cards added at 1000
     * and at 2000. Only books whose source_type is in sourceTypes are kept.
     */
    abstract fun getByDateRange(startMillis: Long, endMillis: Long, sourceTypes: List<String>): Single<List<BookWithCard>>

    @Query("SELECT books.* from books INNER JOIN library_card ON books.uuid = library_card.book_uuid WHERE " +
            "library_card.state IN (:cardStates)")
    abstract fun getByCardStates(cardStates: List<String>): Single<List<BookWithCard>>

    /**
     * Both entities are embedded without a prefix, so Room fills each one from the joined columns
     * by column name.
     */
    data class BookWithCard(
        @Embedded
        val bookEntity: BookEntity,

        @Embedded
        val cardEntity: LibraryCardEntity
    ) {
        /** The names the repositories and the downloader read the pair by. */
        val book: BookEntity get() = bookEntity
        val card: LibraryCardEntity get() = cardEntity
    }

    /**
     * Room sets cardEntity to null when every card column in the row is null.
     */
    data class BookWithOptionalCard(
        @Embedded
        val bookEntity: BookEntity,

        @Embedded
        val cardEntity: LibraryCardEntity?
    )
}
