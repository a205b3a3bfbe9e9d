/*
 * Reads author rows as AuthorWithImage through RxJava types and updates a single author as a
 * Completable. The standard writes come from BaseDao.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.AuthorWithImage
import com.lanvivan.data.local.entity.table.AuthorEntity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class AuthorDao : BaseDao<AuthorEntity> {
    /**
     * When no author has this uuid, the Single fails with Room's EmptyResultSetException instead
     * of emitting.
     */
    @Query("SELECT * FROM authors WHERE uuid = :id")
    abstract fun getByUuid(id: String): Single<AuthorWithImage>

    /**
     * Emits the full list again each time Room sees the authors table change.
     */
    @Query("SELECT * FROM authors")
    abstract fun observeAll(): Observable<List<AuthorWithImage>>

    @Query("SELECT * FROM authors ORDER BY updated_at DESC")
    abstract fun observeAllSorted(): Observable<Int>

    /** Rewrites a stored author; an author that is not stored stays absent. */
    @Update
    abstract fun updateAsCompletable(entity: AuthorEntity): Completable
}
