/*
 * Read-only Room queries that load impression rows as ComicbookFullImpression results through
 * RxJava types. Each query selects from impressions and is marked @Transaction. Room reads the
 * comicbook part and the optional card part from columns prefixed comicbook_ and book_.
 */
package com.lanvivan.data.local.dao.impression

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Transaction
import com.lanvivan.data.local.entity.table.ComicCardEntity
import com.lanvivan.data.local.entity.table.ComicbookEntity
import com.lanvivan.data.local.entity.table.ImpressionEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class ComicbookImpressionDao {
    @Transaction
    @Query("SELECT * FROM impressions "
            + "WHERE resource_uuid = :resourceUuid")
    abstract fun findByResourceUuid(resourceUuid: String): Maybe<ComicbookFullImpression>

    @Transaction
    @Query("SELECT * FROM impressions "
            + "WHERE uuid = :impressionUuid")
    /**
     * Looks up by the impression's own uuid, not by its resource. The Maybe completes empty when
     * no row has that uuid.
     */
    abstract fun findByImpressionUuid(impressionUuid: String): Maybe<ComicbookFullImpression>

    @Transaction
    @Query("SELECT * FROM impressions  ORDER BY impressions.timestamp_account DESC")
    abstract fun findAll(): Single<List<ComicbookFullImpression>>

    @Transaction
    @Query("SELECT * FROM impressions "
            + "WHERE resource_uuid = :resourceUuid")
    abstract fun observeByResourceUuid(resourceUuid: String): Observable<ComicbookFullImpression>

    /**
     * cardEntity is nullable and comes from book_ columns, as in the audiobook variant.
     */
    data class ComicbookFullImpression(
        @Embedded val impressionEntity: ImpressionEntity,
        @Embedded(prefix = "comicbook_") val resourceEntity: ComicbookEntity,
        @Embedded(prefix = "book_") val cardEntity: ComicCardEntity?
    )
}
