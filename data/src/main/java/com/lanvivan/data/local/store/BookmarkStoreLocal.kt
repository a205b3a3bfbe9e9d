/*
 * Adapts bookmark rows to the diff-syncing base store. Each override hands the base class a count,
 * a lookup, the pending list or a delete, all taken straight from the bookmark DAO. Removal is
 * read from the entity's own flag. One extra method exposes a Flowable of bookmarks for a list of
 * book uuids.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.BookmarkDao
import com.lanvivan.data.local.entity.table.UserBookmarkEntity
import io.reactivex.Flowable
import javax.inject.Inject

class BookmarkStoreLocal @Inject constructor(
        private val bookmarkDao: BookmarkDao)
    : SyncableWithDiffStoreLocal<UserBookmarkEntity>(bookmarkDao, "BookmarkStoreLocal") {

    override fun getMaxChangesCount(): Long = bookmarkDao.count()

    override fun getChangesCount(uuid: String): Long = bookmarkDao.countByUuid(uuid)

    override fun getByUuidBlocking(uuid: String): UserBookmarkEntity? = bookmarkDao.getByUuid(uuid)

    override fun getPendingEntities(): List<UserBookmarkEntity> = bookmarkDao.getAll()

    override fun getPendingEntities(uuids: List<String>): List<UserBookmarkEntity> = bookmarkDao.getAll()

    override fun cleanRemoved() {
        bookmarkDao.deleteAll()
    }

    /**
     * Removal comes from the entity's boolean flag, while the comic card store compares a state
     * string.
     */
    override fun isRemoved(entity: UserBookmarkEntity): Boolean = entity.isRemoved

    override fun deleteBlockingByUuid(uuids: List<String>) {
        bookmarkDao.deleteByUuids(uuids)
    }

    fun observeAllFilterRemoved(bookUuids: List<String>): Flowable<List<UserBookmarkEntity>> {
        return bookmarkDao.observeByBookUuids(bookUuids)
    }
}
