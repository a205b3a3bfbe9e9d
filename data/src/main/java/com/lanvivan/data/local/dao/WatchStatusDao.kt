/*
 * Room DAO for watch statuses that adds to the BaseDao writes a read of up to limit rows, newest
 * first by timestamp.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.WatchStatusEntity
import io.reactivex.Single

@Dao
abstract class WatchStatusDao : BaseDao<WatchStatusEntity> {

    @Query("SELECT * FROM watch_statuses ORDER BY timestamp DESC LIMIT :limit")
    abstract fun findLatest(limit: Int): Single<List<WatchStatusEntity>>
}
