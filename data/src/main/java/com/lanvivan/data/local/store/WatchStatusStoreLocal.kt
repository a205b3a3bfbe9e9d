/*
 * Queues watch statuses through StoreLocal's saveRx and reads back the latest ones, up to a limit,
 * from WatchStatusDao.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.WatchStatusDao
import com.lanvivan.data.local.entity.table.WatchStatusEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Watch statuses waiting to be sent, kept in the WatchStatuses table.
 */
class WatchStatusStoreLocal(private val watchStatusDao: WatchStatusDao) :
    StoreLocal<WatchStatusEntity>(watchStatusDao, "WatchStatusStoreLocal") {

    /**
     * ignoreElement drops the saved value and keeps only completion or error.
     */
    fun saveForBook(watchStatus: WatchStatusEntity): Completable = saveRx(watchStatus).ignoreElement()

    fun getAll(limit: Int): Single<List<WatchStatusEntity>> = watchStatusDao.findLatest(limit)
}
