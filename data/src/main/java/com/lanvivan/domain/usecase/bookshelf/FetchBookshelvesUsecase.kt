/*
 * Loads the current user's bookshelves from the repository, with the request running on the
 * subscription scheduler and results delivered on the observe scheduler. Failures are logged at
 * ERROR level when that level passes Logger.minPriority, and they still reach the subscriber
 * because doOnError does not consume them.
 */
package com.lanvivan.domain.usecase.bookshelf

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.usecase.BaseUsecase
import rx.Observable
import rx.Scheduler

class FetchBookshelvesUsecase(
        private val repository: BookshelfRepository,
        observeScheduler: Scheduler,
        subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object {
        private const val TAG = "FetchBookshelvesUsecase"
    }

    fun fetchBookshelves(): Observable<*> {
        return repository.fetchMyBookshelves()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "execute()", it)
                    }
                }
    }
}
