/*
 * Deletes the quote with the given UUID through the repository as a Completable. The deletion runs
 * on the subscription scheduler and its result is delivered on the observe scheduler. A failure is
 * logged with the UUID and still reaches the subscriber.
 */
package com.lanvivan.domain.usecase.quote

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class RemoveQuoteUsecase @Inject constructor(
    private val repository: QuoteRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun execute(quoteUuid: String): Completable =
        repository.deleteQuote(quoteUuid)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                val priority = Logger.Priority.ERROR
                // Logging is skipped unless ERROR ranks at or above Logger's current minimum
                // priority.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "RemoveQuoteUsecase", "execute(): $quoteUuid", it)
                }
            }

    companion object
}
