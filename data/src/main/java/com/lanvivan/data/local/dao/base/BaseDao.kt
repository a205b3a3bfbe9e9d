/*
 * Generic Room writes shared by the entity DAOs. They come as suspend functions, as blocking calls
 * that return row ids, and as RxJava wrappers that run only when subscribed.
 */
package com.lanvivan.data.local.dao.base

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import androidx.room.Upsert
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface BaseDao<T> {

    /**
     * REPLACE deletes a conflicting row and inserts the new one, so a duplicate key overwrites the
     * old row without an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSuspend(value: T)

    /**
     * ABORT throws on a constraint conflict. The returned Long is the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAndReturnId(value: T): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAllAndReturnIds(values: List<@JvmSuppressWildcards T>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(value: T)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(entities: List<@JvmSuppressWildcards T>)

    @Delete
    fun deleteAsync(value: T): Completable

    @Delete
    fun deleteAllSingle(values: List<@JvmSuppressWildcards T>): Single<List<Long>>

    @Delete
    suspend fun deleteSuspend(values: List<@JvmSuppressWildcards T>)

    @Upsert
    fun upsertAsync(value: T): Completable

    @Upsert
    fun upsertAndReturnId(value: T): Long
}
