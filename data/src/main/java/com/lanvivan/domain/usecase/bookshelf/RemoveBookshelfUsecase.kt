/*
 * Deletes a bookshelf by uuid through the repository as a Completable. The work is subscribed on
 * the subscription scheduler, and completion or error is delivered on the observe scheduler.
 */
package com.lanvivan.domain.usecase.bookshelf

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class RemoveBookshelfUsecase @Inject constructor(
        private val repository: BookshelfRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object {
        private const val TAG = "RemoveBookshelfUsecase"
    }

    fun removeBookshelf(bookshelfUuid: String): Completable {
        return repository.deleteBookshelf(bookshelfUuid)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "execute(): uuid = $bookshelfUuid", it)
                    }
                }
    }
}
