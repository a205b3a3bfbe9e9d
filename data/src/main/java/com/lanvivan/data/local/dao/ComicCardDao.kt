/*
 * Gives blocking access to comic_card rows by uuid: an existence count, bulk fetch and delete, a
 * total count, the full list and a table wipe.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.ComicCardEntity

@Dao
abstract class ComicCardDao : BaseDao<ComicCardEntity> {
    /**
     * Returns 0 or 1 per uuid when uuid is unique, and 0 when the uuid is absent.
     */
    @Query("SELECT COUNT(*) FROM comic_card WHERE uuid = :uuid")
    abstract fun countByUuid(uuid: String): Long

    @Query("SELECT * FROM comic_card WHERE uuid IN (:uuids)")
    abstract fun getByUuids(uuids: List<String>): List<ComicCardEntity>

    /**
     * An empty list deletes nothing.
     */
    @Query("DELETE FROM comic_card WHERE uuid IN (:uuid)")
    abstract fun deleteByUuids(uuid: List<String>)

    @Query("SELECT COUNT(*) FROM comic_card")
    abstract fun count(): Long

    @Query("SELECT * FROM comic_card")
    abstract fun getAll(): List<ComicCardEntity>

    @Query("DELETE FROM comic_card")
    abstract fun deleteAll()
}
