package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.LibraryCardDao
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

/**
 * Library cards kept in the LibraryCards table, for the sync and the book repository.
 */
class LibraryCardStoreLocal(private val libraryCardDao: LibraryCardDao) :
    SyncableStoreLocal<LibraryCardEntity>(libraryCardDao, "LibraryCardStoreLocal") {

    private val cardsUpdatedAfterBookRemoval = PublishSubject.create<List<String>>()

    override fun getMaxChangesCount(): Long = libraryCardDao.count()

    override fun getChangesCount(uuid: String): Long = libraryCardDao.countByUuid(uuid)

    override fun getPendingEntities(): List<LibraryCardEntity> = libraryCardDao.all

    override fun getPendingEntities(uuids: List<String>): List<LibraryCardEntity> = libraryCardDao.getByUuids(uuids)

    override fun deleteBlockingByUuid(uuids: List<String>) {
        libraryCardDao.deleteByUuids(uuids)
    }

    override fun cleanRemoved() {
        libraryCardDao.deleteAll()
    }

    override fun isRemoved(entity: LibraryCardEntity): Boolean = entity.state == "removed"

    /** Marks the card's new episodes as seen. */
    fun saveWatchStatusForBook(cardUuid: String): Completable = libraryCardDao.deleteByUuid(cardUuid)

    fun notifyLibraryCardUpdatedAfterBookRemovalInSync(bookUuid: String) {
        cardsUpdatedAfterBookRemoval.onNext(listOf(bookUuid))
    }

    /** Emits the uuids of books whose removal the sync has just confirmed. */
    fun observeLibraryCardsUpdatedAfterBookRemovalInSync(): Flowable<List<String>> =
        cardsUpdatedAfterBookRemoval.toFlowable(BackpressureStrategy.BUFFER)
}
