/*
 * Fetches a book's detailed metadata from the remote side of BookRepository. It subscribes and
 * observes on schedulers injected under the "subscription" name, and it logs failures at ERROR
 * with the book uuid before rethrowing them.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.DetailedBookMetadata
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class BookMetadataUsecase @Inject constructor(
    private val repository: BookRepository,
    @Named("subscription")
    observeScheduler: Scheduler,
    @Named("subscription")
    subscribeScheduler: Scheduler
) : BaseUsecase(
    observeScheduler = observeScheduler,
    subscribeScheduler = subscribeScheduler
) {

    /**
     * The request runs on subscribeScheduler, and its result or error is delivered on
     * observeScheduler. Because doOnError comes after observeOn, the logging also runs on
     * observeScheduler.
     */
    fun remoteMetadata(book: Book): Single<DetailedBookMetadata> {
        return repository.getRemoteBookMetadata(book.uuid)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { e ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): book.uuid = ${book.uuid}", e)
                }
            }
    }

    companion object {
        private const val TAG = "BookMetadataUsecase"
    }
}
