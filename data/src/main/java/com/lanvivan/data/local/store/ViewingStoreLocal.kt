/*
 * Adds viewing-specific operations to StoreLocal: fetching by status with a row limit, inserting a
 * batch stamped with a status, and swapping one uuid for another.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.ViewingDao
import com.lanvivan.data.local.entity.table.ViewingEntity
import io.reactivex.Single
import javax.annotation.Nonnegative

class ViewingStoreLocal(
    private val viewingDao: ViewingDao
) : StoreLocal<ViewingEntity>(viewingDao, logTag = "ViewingStoreLocal") {

    fun getAllWithStatus(status: String, @Nonnegative limit: Int): Single<List<ViewingEntity>> =
        viewingDao.findByStatus(status, limit)


    fun saveBlockingWithStatus(entities: List<ViewingEntity>, status: String):List<ViewingEntity> {
        // copy leaves the caller's entities untouched, and the returned list holds the inserted
        // copies, each carrying the given status.
        val listToSave = entities.map { it.copy(status = status) }
        viewingDao.insertAllAndReturnIds(listToSave)
        return listToSave
    }

    fun updateExistedViewingBlocking(oldUuid: String, newUuid: String) {
        viewingDao.replaceUuid(oldUuid, newUuid)
    }
}
