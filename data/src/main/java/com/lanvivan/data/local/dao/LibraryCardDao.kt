/*
 * Gives access to library_card rows by uuid through blocking bulk reads, counts and deletions,
 * plus one Completable delete for a single card.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import io.reactivex.Completable

@Dao
abstract class LibraryCardDao : BaseDao<LibraryCardEntity> {
    @Query("SELECT COUNT(*) FROM library_card WHERE uuid = :uuid")
    abstract fun countByUuid(uuid: String): Long

    @Query("SELECT * FROM library_card WHERE uuid IN (:uuids)")
    abstract fun getByUuids(uuids: List<String>): List<LibraryCardEntity>

    /**
     * An empty list deletes nothing.
     */
    @Query("DELETE FROM library_card WHERE uuid IN (:uuid)")
    abstract fun deleteByUuids(uuid: List<String>)

    /**
     * Completes normally even when no card has this uuid.
     */
    @Query("DELETE FROM library_card WHERE uuid = :uuid")
    abstract fun deleteByUuid(uuid: String): Completable

    @Query("SELECT COUNT(*) FROM library_card")
    abstract fun count(): Long

    /**
     * Room runs the query again on every read of this property.
     */
    @get:Query("SELECT * FROM library_card")
    abstract val all: List<LibraryCardEntity>

    @Query("DELETE FROM library_card")
    abstract fun deleteAll()
}
