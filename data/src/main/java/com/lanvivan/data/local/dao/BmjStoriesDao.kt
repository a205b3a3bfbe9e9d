/*
 * Keeps bmj_story rows per locale, always ordered by lead. The DAO saves lists with
 * replace-on-conflict, flips a row's read_by_user flag and wipes the table. It does not extend
 * BaseDao.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanvivan.data.local.entity.table.StoriesEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class BmjStoriesDao {
    @Query("SELECT * FROM bmj_story WHERE locale = :locale ORDER BY lead")
    abstract fun getByLocale(locale: String): List<StoriesEntity>

    @Query("SELECT * FROM bmj_story WHERE locale = :locale ORDER BY lead")
    abstract fun observeByLocale(locale: String): Flow<List<StoriesEntity>>

    /**
     * With REPLACE, a row whose key already exists is deleted and reinserted, so it takes every
     * new value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveAll(values: List<StoriesEntity>)

    /**
     * The default of true lets callers mark a story as read by passing only its uuid. An unknown
     * uuid updates nothing.
     */
    @Query("UPDATE bmj_story SET read_by_user = :readByUser WHERE uuid = :uuid")
    abstract fun updateReadByUser(uuid: String, readByUser: Boolean = true)

    @Query("DELETE FROM bmj_story")
    abstract fun deleteAll()
}
