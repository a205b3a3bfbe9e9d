/*
 * Saves the watch status of one book through WatchStatusRepository, running the repository work on
 * the RxJava 2 IO scheduler and logging any failure at error level.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.room.repository.WatchStatusRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SaveWatchStatusForBookUsecase @Inject constructor(
    private val repository: WatchStatusRepository
) {
    fun save(book: Book): Completable {
        return repository
            .saveWatchStatus(book)
            .subscribeOn(Schedulers.io())
            .doOnError {
                val priority = Logger.Priority.ERROR
                // The level check comes first, so the message holding the book's string form is
                // built only when error logging is enabled.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): $book", it)
                }
            }
    }

    companion object {
        private const val TAG = "SaveWatchStatusForBookUsecase"
    }
}
