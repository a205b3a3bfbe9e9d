/*
 * Declares the extra queries a store must implement to take part in syncing: pending entities,
 * change counts, removal checks and cleanup. These sit on top of the save and delete calls
 * inherited from StoreLocal.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.base.BaseDao

abstract class SyncableStoreLocal<T>(baseDao: BaseDao<T>,
                                     tag: String) : StoreLocal<T>(baseDao, tag) {
    abstract fun getMaxChangesCount(): Long

    abstract fun getPendingEntities(): List<T>

    abstract fun getPendingEntities(uuids: List<String>): List<T>

    abstract fun deleteBlockingByUuid(uuids: List<String>)

    abstract fun cleanRemoved()

    abstract fun getChangesCount(uuid: String): Long

    abstract fun isRemoved(entity: T): Boolean
}
