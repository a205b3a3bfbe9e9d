package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.impression.AudiobookImpressionDao
import com.lanvivan.data.local.dao.impression.BookImpressionDao
import com.lanvivan.data.local.dao.impression.ComicbookImpressionDao
import com.lanvivan.data.local.dao.impression.ImpressionDao
import com.lanvivan.data.local.entity.CardEntity
import com.lanvivan.data.local.entity.ImpressionResourceEntity
import com.lanvivan.data.local.entity.table.AudioCardEntity
import com.lanvivan.data.local.entity.table.AudiobookEntity
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.ComicCardEntity
import com.lanvivan.data.local.entity.table.ComicbookEntity
import com.lanvivan.data.local.entity.table.ImpressionEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.mapper.toAudiobookImpression
import com.lanvivan.data.mapper.toBookImpression
import com.lanvivan.data.mapper.toComicbookImpression
import com.lanvivan.domain.model.Impression
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3

class ImpressionStoreLocal(private val impressionDao: ImpressionDao,
                           private val audiobookImpressionDao: AudiobookImpressionDao,
                           private val bookImpressionDao: BookImpressionDao,
                           private val comicbookImpressionDao: ComicbookImpressionDao
) : StoreLocal<ImpressionEntity>(impressionDao, "ImpressionStoreLocal") {

    data class FullImpression(
            val impressionEntity: ImpressionEntity,
            private val resourceEntity: ImpressionResourceEntity,
            private val cardEntity: CardEntity?
    ) {

        /**
         * The checks run in order: audiobook, book, comicbook. A null card passes any branch and
         * is cast to the nullable card type. A resource whose card is of another kind, such as a
         * BookEntity with an AudioCardEntity, matches no branch and throws
         * IllegalArgumentException.
         */
        fun toDomain(): Impression {
            if (resourceEntity is AudiobookEntity &&
                    (cardEntity == null || cardEntity is AudioCardEntity)) {
                return impressionEntity.toAudiobookImpression(resourceEntity, cardEntity as AudioCardEntity?)
            }
            if (resourceEntity is BookEntity &&
                    (cardEntity == null || cardEntity is LibraryCardEntity)) {
                return impressionEntity.toBookImpression(resourceEntity, cardEntity as LibraryCardEntity?)
            }
            if (resourceEntity is ComicbookEntity &&
                    (cardEntity == null || cardEntity is ComicCardEntity)) {
                return impressionEntity.toComicbookImpression(resourceEntity, cardEntity as ComicCardEntity?)
            }
            throw IllegalArgumentException("")
        }

    }

    /**
     * The three overloads differ only in parameter type, so each ::toFullImpression reference
     * below resolves from the element type of the DAO stream it is mapped over.
     */
    private fun toFullImpression(impressionDaoItem: AudiobookImpressionDao.AudiobookFullImpression): FullImpression {
        return FullImpression(impressionDaoItem.impressionEntity, impressionDaoItem.resourceEntity, impressionDaoItem.cardEntity)
    }

    private fun toFullImpression(impressionDaoItem: BookImpressionDao.BookFullImpression): FullImpression {
        return FullImpression(impressionDaoItem.impressionEntity, impressionDaoItem.resourceEntity, impressionDaoItem.cardEntity)
    }

    private fun toFullImpression(impressionDaoItem: ComicbookImpressionDao.ComicbookFullImpression): FullImpression {
        return FullImpression(impressionDaoItem.impressionEntity, impressionDaoItem.resourceEntity, impressionDaoItem.cardEntity)
    }

    /**
     * zip emits only when all three findAll calls have succeeded, and it fails if any one of them
     * fails. The three lists are joined and sorted newest first by createdAt. The sort is stable,
     * so impressions with the same createdAt keep the audiobook, book, comicbook order.
     */
    fun getAllFilterRemoved(): Single<List<FullImpression>> {
        return Single.zip(
                audiobookImpressionDao.findAll(), bookImpressionDao.findAll(), comicbookImpressionDao.findAll(), Function3 { audiobooks, books, comicbooks ->
            (audiobooks.map { toFullImpression(it) } + books.map { toFullImpression(it) }
            + comicbooks.map { toFullImpression(it) }).sortedByDescending { (impressionEntity) -> impressionEntity.createdAt }
        })
    }

    fun isRemoved(entity: ImpressionEntity) = entity.isRemoved

    /**
     * When the Maybe finishes empty, toSingle(0) makes it emit 0 rather than fail.
     */
    fun getChangesCount(uuid: String) = impressionDao.findByResourceUuid(uuid).toSingle(0)

    fun cleanRemovedBlocking() = impressionDao.deleteAll()

    fun deleteByUuidBlocking(listUuid: List<String>) = impressionDao.deleteByUuids(listUuid)

    fun getImpressionsByBookUuids(bookUuids: List<String>) = bookImpressionDao.findByBookUuids(bookUuids)
            .map { it.map(::toFullImpression) }

    fun getImpressionById(impressionUuid: String): Maybe<ImpressionEntity> = impressionDao.findByUuid(impressionUuid)

    /**
     * Takes two reads: the base row gives resourceType, then the matching typed DAO is queried
     * again by the same uuid. With no base row the result is empty. An unknown type throws inside
     * flatMap, and RxJava delivers that to subscribers as an error.
     */
    fun getFullImpressionById(impressionUuid: String): Maybe<FullImpression> =
            impressionDao.findByUuid(impressionUuid)
                    .flatMap {
                        when (it.resourceType) {
                            "audiobook" -> audiobookImpressionDao.findByImpressionUuid(impressionUuid)
                                    .map(::toFullImpression)
                            "book" -> bookImpressionDao.findByImpressionUuid(impressionUuid)
                                    .map(::toFullImpression)
                            "comicbook" -> comicbookImpressionDao.findByImpressionUuid(impressionUuid).map(::toFullImpression)
                            else -> throw IllegalArgumentException("unsupported type: ${it.resourceType}")
                        }
                    }

    /**
     * These wrappers pass only the three known type strings, so calls through them never reach the
     * else branch.
     */
    fun getImpressionByAudiobookUuid(bookUuid: String) = getImpressionByResourceUuid(bookUuid, "audiobook")
    fun getImpressionByComicbookUuid(bookUuid: String) = getImpressionByResourceUuid(bookUuid, "comicbook")
    fun getImpressionByBookUuid(bookUuid: String) = getImpressionByResourceUuid(bookUuid, "book")

    /**
     * The when runs at call time, not at subscription time. An unsupported type would therefore
     * throw straight to the caller rather than through the Maybe.
     */
    private fun getImpressionByResourceUuid(bookUuid: String, resourceType: String): Maybe<FullImpression> =
            when (resourceType) {
                "audiobook" -> audiobookImpressionDao.findByResourceUuid(bookUuid)
                        .map(::toFullImpression)
                "book" -> bookImpressionDao.findByResourceUuid(bookUuid)
                        .map(::toFullImpression)
                "comicbook" -> comicbookImpressionDao.findByResourceUuid(bookUuid).map(::toFullImpression)
                else -> throw IllegalArgumentException("unsupported type: $resourceType")
            }

    fun anyWithBookUuid(bookUuid: String) = impressionDao.exists(bookUuid, "book")

    fun observeCountOfAll() = impressionDao.observeAll()

    /**
     * The book DAO emits a list on each change. flatMapIterable splits it, so a list of two emits
     * two FullImpressions and an empty list emits nothing. The audiobook and comicbook streams
     * below already emit single rows.
     */
    fun observeImpressionForBook(bookUuid: String): Observable<FullImpression> =
            bookImpressionDao.observeByResourceUuid(bookUuid).flatMapIterable { it }.map(::toFullImpression)

    fun observeImpressionForAudiobook(bookUuid: String): Observable<FullImpression> =
            audiobookImpressionDao.observeByResourceUuid(bookUuid).map(::toFullImpression)

    fun observeImpressionForComicbook(bookUuid: String): Observable<FullImpression> =
            comicbookImpressionDao.observeByResourceUuid(bookUuid).map(::toFullImpression)

    fun getMaxChangesCountBlocking() = impressionDao.count()

    fun getChangesCountBlocking(uuid: String) = impressionDao.countByUuid(uuid)

    /**
     * With uuids, only those rows are returned. The overload without arguments returns every row
     * from impressionDao.getAll.
     */
    fun getPendingEntitiesBlocking(uuids: List<String>): List<ImpressionEntity> = impressionDao.findByUuids(uuids)

    fun getPendingEntitiesBlocking(): List<ImpressionEntity> = impressionDao.getAll()

}
