/*
 * Room DAO for viewings. It offers a status lookup capped at a limit, and a synchronous update
 * that repoints reading_states rows from one viewing_uuid to another.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.ViewingEntity
import io.reactivex.Single

@Dao
abstract class ViewingDao : BaseDao<ViewingEntity> {

    @Query("SELECT * FROM viewings WHERE status = :status LIMIT :limit")
    abstract fun findByStatus(status: String, limit: Int): Single<List<ViewingEntity>>

    @Query("UPDATE reading_states SET viewing_uuid = :newUuid WHERE viewing_uuid = :oldUuid")
    abstract fun replaceUuid(oldUuid: String, newUuid: String)
}
