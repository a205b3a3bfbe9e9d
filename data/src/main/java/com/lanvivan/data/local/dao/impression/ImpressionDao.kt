/*
 * Room queries on bare ImpressionEntity rows, not joined results. They add blocking reads, counts,
 * deletes and a resource existence check to the BaseDao writes.
 */
package com.lanvivan.data.local.dao.impression

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.ImpressionEntity
import io.reactivex.Maybe
import io.reactivex.Observable

@Dao
abstract class ImpressionDao : BaseDao<ImpressionEntity> {

    /**
     * Uuids with no row are missing from the result, and the order is not tied to the input.
     */
    @Query("SELECT * FROM impressions WHERE uuid IN (:uuids)")
    abstract fun findByUuids(uuids: List<String>): List<ImpressionEntity>

    @Query("SELECT * FROM impressions ORDER BY impressions.timestamp_account DESC")
    abstract fun observeAll(): Observable<Int>

    @Query("SELECT * FROM impressions ORDER BY impressions.timestamp_account DESC")
    abstract fun getAll(): List<ImpressionEntity>

    /**
     * Runs synchronously and clears every row in one statement.
     */
    @Query("DELETE FROM impressions")
    abstract fun deleteAll()

    @Query("SELECT count(uuid) FROM impressions")
    abstract fun count(): Long

    @Query("SELECT count(uuid) FROM impressions WHERE uuid = :uuid")
    abstract fun countByUuid(uuid: String): Long

    /**
     * Both resource_uuid and resource_type must match. EXISTS yields 1 or 0, which Room maps to
     * true or false.
     */
    @Query("SELECT EXISTS (SELECT uuid FROM impressions WHERE resource_uuid = :resourceUuid AND resource_type = :resourceType LIMIT 1)")
    abstract fun exists(resourceUuid: String, resourceType: String): Boolean

    @Query("DELETE FROM impressions WHERE uuid IN (:listUuid)")
    abstract fun deleteByUuids(listUuid: List<String>)

    /**
     * The Maybe completes empty when no row has this uuid.
     */
    @Query("SELECT * FROM impressions WHERE uuid = :uuid")
    abstract fun findByUuid(uuid: String): Maybe<ImpressionEntity>

    @Query("SELECT * FROM impressions WHERE resource_uuid = :uuid")
    abstract fun findByResourceUuid(uuid: String): Maybe<Long>
}
