/*
 * Relays quote updates from QuoteRepository.observeUpdate for a book and an optional serial. Each
 * update arrives as a Quote paired with a nullable second Quote, subscribed on the subscription
 * scheduler and delivered on the observe scheduler.
 */
package com.lanvivan.domain.usecase.quote

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler

class ObserveQuoteChangesUsecase
@Inject constructor(
        private val repository: QuoteRepository,
        @Named("observe")
        observeScheduler: Scheduler,
        @Named("subscription")
        subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun observeQuoteChanges(book: Book, serial: Book?): Observable<Pair<Quote, Quote?>> =
            repository.observeUpdate(book, serial = serial)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)

    companion object
}
