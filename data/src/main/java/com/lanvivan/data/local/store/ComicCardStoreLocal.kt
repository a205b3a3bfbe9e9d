/*
 * Adapts comic card rows to the syncable base store by delegating counts, pending lookups and
 * deletes to the comic card DAO. A card counts as removed from its state text alone.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.ComicCardDao
import com.lanvivan.data.local.entity.table.ComicCardEntity

class ComicCardStoreLocal(private val comicCardDao: ComicCardDao) :
    SyncableStoreLocal<ComicCardEntity>(comicCardDao, "ComicCardStoreLocal") {

    override fun getMaxChangesCount(): Long = comicCardDao.count()

    override fun getChangesCount(uuid: String): Long = comicCardDao.countByUuid(uuid)

    override fun getPendingEntities(): List<ComicCardEntity> = comicCardDao.getAll()

    override fun getPendingEntities(uuids: List<String>): List<ComicCardEntity> = comicCardDao.getByUuids(uuids)

    override fun cleanRemoved() {
        comicCardDao.deleteAll()
    }

    /**
     * The match is exact and case-sensitive. Any other state, such as "Removed", or a null state
     * counts as not removed.
     */
    override fun isRemoved(entity: ComicCardEntity): Boolean = entity.state == "removed"

    override fun deleteBlockingByUuid(uuids: List<String>) {
        comicCardDao.deleteByUuids(uuids)
    }
}
