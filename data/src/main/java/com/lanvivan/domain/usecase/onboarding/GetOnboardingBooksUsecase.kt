/*
 * Fetches one page of onboarding books for the chosen topics, passing only their uuids and the
 * paging values to the repository. The result is subscribed on the subscription scheduler and
 * delivered on the observe scheduler.
 */
package com.lanvivan.domain.usecase.onboarding

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Topic
import com.lanvivan.domain.repository.OnboardingRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetOnboardingBooksUsecase @Inject constructor(
        private val repository: OnboardingRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Callers that pass no paging values get page 1 with 20 books.
     */
    fun fetchBooks(
        topics: List<Topic>,
        page: Int = 1,
        perPage: Int = 20
    ): Single<List<Book>> {
        // An empty topic list is passed on as an empty uuid list; no check is made here.
        val topicUuids = topics.map { it.uuid }
        return repository.getBooks(topicUuids, page, perPage)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
    }

    companion object
}
