/*
 * Sends the books picked during onboarding to the repository, subscribing on the subscription
 * scheduler and delivering completion on the observe scheduler.
 */
package com.lanvivan.domain.usecase.onboarding

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.OnboardingRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class SendSelectedBooksUsecase @Inject constructor(
        private val repository: OnboardingRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * The list goes to the repository as given, and a failure reaches the subscriber without
     * logging.
     */
    fun sendSelectedBooks(books: List<Book>): Completable =
            repository.sendBooks(books).subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
}
