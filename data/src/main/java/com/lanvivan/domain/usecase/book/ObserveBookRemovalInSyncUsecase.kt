/*
 * Exposes the repository's removal stream for one book uuid, so callers can react when sync
 * removes that book. The stream is subscribed on the subscription scheduler and its events are
 * delivered on the observe scheduler.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler

class ObserveBookRemovalInSyncUsecase @Inject constructor(
        private val repository: BookRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(
        observeScheduler = observeScheduler,
        subscribeScheduler = subscribeScheduler
) {

    fun observeBookRemoval(bookUuid: String): Observable<Unit> {
        return repository.observeBookRemovalInSync(bookUuid)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
    }
}
