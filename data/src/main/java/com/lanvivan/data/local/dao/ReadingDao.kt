/*
 * Room DAO for readings that adds one status lookup, capped at a limit, to the BaseDao writes. The
 * query has no ORDER BY, so which matching rows come back is not fixed.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.ReadingEntity
import io.reactivex.Single

@Dao
abstract class ReadingDao : BaseDao<ReadingEntity> {

    @Query("SELECT * FROM readings WHERE reading_status = :status LIMIT :limit")
    abstract fun findByStatusLimited(status: String, limit: Int): Single<List<ReadingEntity>>
}
