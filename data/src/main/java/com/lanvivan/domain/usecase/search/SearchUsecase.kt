/*
 * Runs a text search and fetches popular topics through SearchRepository, each subscribed on the
 * subscription scheduler and delivered on the observe scheduler. Failures are logged at ERROR
 * priority with their own message and are then passed on to the subscriber.
 */
package com.lanvivan.domain.usecase.search

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.TopicContent
import com.lanvivan.domain.repository.SearchRepository
import com.lanvivan.domain.usecase.BaseUsecase
import rx.Scheduler
import rx.Single
import javax.inject.Inject
import javax.inject.Named

class SearchUsecase @Inject constructor(
  private val repository: SearchRepository,
  @Named("observe") observeScheduler: Scheduler,
  @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

  fun search(query: String): Single<SearchResult> {
    return repository.search(query)
      .subscribeOn(subscribeScheduler)
      .observeOn(observeScheduler)
      .doOnError { logSearchError(query, it) }
  }

  fun fetchPopularTopics(): Single<List<TopicContent>> {
    return repository.popularTopics()
      .subscribeOn(subscribeScheduler)
      .observeOn(observeScheduler)
      .doOnError { logTopicsError(it) }
  }

  companion object {
    private fun logSearchError(query: String, throwable: Throwable) {
      val priority = Logger.Priority.ERROR
      // Both helpers skip logging when ERROR ranks below Logger.minPriority.
      if (priority >= Logger.minPriority) {
        Logger.log(priority, "SearchUsecase", "execute(): query = $query", throwable)
      }
    }

    private fun logTopicsError(throwable: Throwable) {
      val priority = Logger.Priority.ERROR
      if (priority >= Logger.minPriority) {
        Logger.log(priority, "SearchUsecase", "execute(): getSearchTopics", throwable)
      }
    }
  }
}
