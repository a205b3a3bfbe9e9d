/*
 * Declares the reads, writes and deletes of TaskEntity rows in three calling styles: blocking
 * calls that return row ids or nothing, RxJava Completable and Single forms, and suspending
 * functions for coroutine callers. Lookups and bulk deletes take a data type or a list of uuids
 * rather than whole entities.
 */
package com.lanvivan.data.downloader.dao

import androidx.room.Dao
import com.lanvivan.data.downloader.entity.TaskEntity
import io.reactivex.Completable
import io.reactivex.Single

/** The download tasks; TaskDao_Impl holds the queries. */
@Dao
interface TaskDao {
    fun delete(entity: TaskEntity)
    fun insertCompletable(entity: TaskEntity): Completable
    fun insert(entity: TaskEntity): Long
    fun insertIgnore(entity: TaskEntity): Long
    fun insertIgnoreCompletable(entity: TaskEntity): Completable
    suspend fun insertSuspend(entity: TaskEntity)
    suspend fun getByDataType(dataType: String): List<TaskEntity>
    fun insertAll(entities: List<TaskEntity>): List<Long>
    fun deleteAll(entities: List<TaskEntity>)
    fun insertAllSingle(entities: List<TaskEntity>): Single<List<Long>>
    suspend fun insertAllSuspend(entities: List<TaskEntity>)
    suspend fun deleteByUuids(uuids: List<String>)
    suspend fun deleteByType(dataType: String)
}
