/*
 * Limits SyncableStoreLocal to SyncableEntityWithDiff entities and requires a blocking lookup by
 * uuid, whose result is nullable.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.SyncableEntityWithDiff

abstract class SyncableWithDiffStoreLocal<T : SyncableEntityWithDiff<T>>(baseDao: BaseDao<T>,
                                                                         logTag: String) : SyncableStoreLocal<T>(baseDao, logTag) {
    abstract fun getByUuidBlocking(uuid: String): T?
}
