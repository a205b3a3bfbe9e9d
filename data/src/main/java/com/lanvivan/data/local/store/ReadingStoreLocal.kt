/*
 * Stores reading entities through the DAO, with status-based reads and writes.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.ReadingDao
import com.lanvivan.data.local.entity.table.ReadingEntity

import io.reactivex.Single

import javax.annotation.Nonnegative

class ReadingStoreLocal(
    private val readingDao: ReadingDao
) : StoreLocal<ReadingEntity>(readingDao, "ReadingStoreLocal") {

    fun getAllWithStatus(status: String, @Nonnegative limit: Int): Single<List<ReadingEntity>> =
        readingDao.findByStatusLimited(status, limit)

    fun saveBlockingWithStatus(entities: List<ReadingEntity>, status: String) : List<ReadingEntity> {
        // The status is set on copies of the entities, which are inserted and returned in place of
        // the inputs; the ids from the insert are discarded.
        val reading = entities.map { it.copy(localStatus = status) }

        readingDao.insertAllAndReturnIds(reading)

        return reading
    }

}
