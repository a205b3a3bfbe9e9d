package com.lanvivan.data.local.dao.base

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import androidx.room.Upsert
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Generic writes shared by entity DAOs. ABORT throws on a constraint conflict and rolls back that
 * statement, and a list insert fails as a whole.
 */
@Dao
interface BaseDao<T> {

    /**
     * On a conflict the existing row is kept and the Completable still completes normally.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrIgnore(value: T): Completable

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertSuspend(value: T): Long

    /**
     * Returns the SQLite rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAndReturnId(value: T): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAllAndReturnIds(values: List<T>): List<Long>

    /**
     * Rows are matched by primary key. A value with no stored row changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(value: T)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(entities: List<T>)

    @Delete
    fun deleteAsync(value: T): Completable

    @Delete
    fun deleteAllSingle(values: List<T>): Single<Int>

    @Delete
    suspend fun deleteSuspend(values: List<T>): Int

    @Upsert
    fun upsertAsync(value: T): Completable

    /**
     * Returns the new rowid on insert, or -1 when an existing row was updated.
     */
    @Upsert
    fun upsertAndReturnId(value: T): Long
}
