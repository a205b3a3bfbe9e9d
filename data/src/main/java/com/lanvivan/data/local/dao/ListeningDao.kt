/*
 * Reads the most recently updated listenings rows for a status and renames a row's uuid.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.ListeningEntity
import io.reactivex.Single

@Dao
abstract class ListeningDao : BaseDao<ListeningEntity> {
    /**
     * For example, a limit of 5 returns at most the 5 rows with the latest updated_at.
     */
    @Query("SELECT * FROM listenings WHERE status = :status ORDER BY updated_at DESC LIMIT :limit")
    abstract fun getByStatus(status: String, limit: Int): Single<List<ListeningEntity>>

    /**
     * Rows with oldUuid take newUuid. When none match, nothing changes.
     */
    @Query("UPDATE listenings SET uuid = :newUuid WHERE uuid = :oldUuid")
    abstract fun replaceUuid(oldUuid: String, newUuid: String)
}
