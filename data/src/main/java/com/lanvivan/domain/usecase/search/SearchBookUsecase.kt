/*
 * Runs a text search through SearchRepository and takes a one-shot snapshot of the user's own
 * books for a subset from MixedBooksRepository. Both run on the subscription scheduler, deliver on
 * the observe scheduler, and log failures at ERROR priority without swallowing them.
 */
package com.lanvivan.domain.usecase.search

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.repository.SearchRepository
import com.lanvivan.domain.usecase.BaseUsecase
import rx.Scheduler
import rx.Single
import javax.inject.Inject
import javax.inject.Named

class SearchBookUsecase @Inject constructor(
  private val mixedBooksRepository: MixedBooksRepository,
  private val searchRepository: SearchRepository,
  @Named("observe") observeScheduler: Scheduler,
  @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

  fun search(query: String): Single<SearchResult> {
    // Putting subscribeOn after observeOn still moves the subscription to the subscription
    // scheduler, because subscribeOn acts on the upstream subscription wherever it sits in the
    // chain.
    return searchRepository.search(query)
      .observeOn(observeScheduler)
      .subscribeOn(subscribeScheduler)
      .doOnError { logSearchError(query, it) }
  }

  fun searchMyBooks(subset: MixedBooksRepository.Subset): Single<List<IBook>> {
    return mixedBooksRepository.observeMyBooks(subset)
      .subscribeOn(subscribeScheduler)
      .first().toSingle()
      .observeOn(observeScheduler)
      .doOnError { logSearchMyBooksError(subset, it) }
  }

  companion object {
    private fun logSearchError(query: String, throwable: Throwable) {
      val priority = Logger.Priority.ERROR
      if (priority >= Logger.minPriority) {
        Logger.log(priority, "SearchBookUsecase", "search(): query = $query", throwable)
      }
    }

    private fun logSearchMyBooksError(subset: MixedBooksRepository.Subset, throwable: Throwable) {
      val priority = Logger.Priority.ERROR
      if (priority >= Logger.minPriority) {
        Logger.log(priority, "SearchBookUsecase", "searchMy(): subset = $subset", throwable)
      }
    }
  }
}
