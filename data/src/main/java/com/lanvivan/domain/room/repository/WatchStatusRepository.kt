/*
 * Saves a book's watch status and later syncs the stored statuses. Both return Completables.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.Repository
import io.reactivex.Completable

interface WatchStatusRepository : Repository {

    fun saveWatchStatus(book: Book): Completable

    fun syncWatchStatuses(): Completable
}
