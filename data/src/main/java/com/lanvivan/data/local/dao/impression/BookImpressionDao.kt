/*
 * Read-only Room queries that load impression rows as BookFullImpression results. Room reads the
 * book part and the optional card part from columns prefixed book_ and cards_. Each query is
 * marked @Transaction and wrapped in an RxJava type.
 */
package com.lanvivan.data.local.dao.impression

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Transaction
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.ImpressionEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class BookImpressionDao {

    @Transaction
    @Query("SELECT * FROM impressions  ORDER BY impressions.timestamp_account DESC")
    abstract fun findAll(): Single<List<BookFullImpression>>

    @Transaction
    @Query(
        "SELECT * FROM impressions "
                + "WHERE resource_uuid = :resourceUuid"
    )
    abstract fun findByResourceUuid(resourceUuid: String): Maybe<BookFullImpression>

    /**
     * Filters on the book_uuid column rather than resource_uuid, and has no ORDER BY. An empty
     * list matches nothing.
     */
    @Transaction
    @Query("SELECT * FROM impressions WHERE book_uuid IN (:bookUuids) ")
    abstract fun findByBookUuids(bookUuids: List<String>): Single<List<BookFullImpression>>

    @Transaction
    @Query(
        "SELECT * FROM impressions "
                + "WHERE uuid = :impressionUuid"
    )
    abstract fun findByImpressionUuid(impressionUuid: String): Maybe<BookFullImpression>

    @Transaction
    @Query(
        "SELECT * FROM impressions "
                + "WHERE resource_uuid = :resourceUuid"
    )
    /**
     * Emits a whole list on each change to the impressions table, empty when nothing matches.
     */
    abstract fun observeByResourceUuid(resourceUuid: String): Observable<List<BookFullImpression>>

    /**
     * cardEntity is null when all its cards_ columns are null.
     */
    data class BookFullImpression(
        @Embedded val impressionEntity: ImpressionEntity,
        @Embedded(prefix = "book_") val resourceEntity: BookEntity,
        @Embedded(prefix = "cards_") val cardEntity: LibraryCardEntity?
    )
}
