/*
 * Stores listening entities through the DAO and adds status-based reads and writes on top of the
 * shared local store.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.ListeningDao
import com.lanvivan.data.local.entity.table.ListeningEntity

import io.reactivex.Single

import javax.annotation.Nonnegative

class ListeningStoreLocal(
    private val listeningDao: ListeningDao
) : StoreLocal<ListeningEntity>(listeningDao, "ListeningStoreLocal") {

    fun getAllWithStatus(status: String, @Nonnegative limit: Int): Single<List<ListeningEntity>> =
        listeningDao.getByStatus(status, limit)

    fun saveBlockingWithStatus(entities: List<ListeningEntity>, status: String) : List<ListeningEntity> {
        // Each entity is copied with the given status before insertion, and the method returns
        // those copies rather than the inputs; the ids from the insert are not used.
        val listening = entities.map { it.copy(status = status) }

        listeningDao.insertAllAndReturnIds(listening)

        return listening
    }

    fun updateExistedListeningBlocking(oldUuid: String, newUuid: String) {
        listeningDao.replaceUuid(oldUuid, newUuid)
    }

}
