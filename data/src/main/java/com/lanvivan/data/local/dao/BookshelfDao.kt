/*
 * Gives access to shelfs rows, largest books_count first, as a one-shot Single or a re-emitting
 * Observable, plus a Maybe for one shelf and deletions by uuid or of the whole table.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.BookshelfEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class BookshelfDao : BaseDao<BookshelfEntity> {
    /**
     * Shelves with equal books_count come back in no guaranteed order.
     */
    @Query("SELECT * FROM shelfs ORDER BY books_count DESC")
    abstract fun getAll(): Single<List<BookshelfEntity>>

    @Query("SELECT * FROM shelfs WHERE uuid = :uuid")
    abstract fun getByUuid(uuid: String): Maybe<BookshelfEntity>

    @Query("SELECT * FROM shelfs ORDER BY books_count DESC")
    abstract fun observeAll(): Observable<List<BookshelfEntity>>

    /**
     * An unknown uuid deletes nothing.
     */
    @Query("DELETE FROM shelfs WHERE uuid = :uuid")
    abstract fun deleteByUuid(uuid: String)

    @Query("DELETE FROM shelfs")
    abstract fun deleteAll()
}
