/*
 * Fetches one page of popular search queries in the user's library language, or in "en" when there
 * is no user context or library language. The request runs on the subscription scheduler, and
 * results are delivered on the observe scheduler.
 */
package com.lanvivan.domain.usecase.search

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.PopularSearchQuery
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.SearchRepository
import com.lanvivan.domain.usecase.BaseUsecase
import rx.Scheduler
import rx.Single
import javax.inject.Inject
import javax.inject.Named

class GetPopularSearchUsecase @Inject constructor(
  private val searchRepository: SearchRepository,
  private val prefsRepository: PrefsRepository,
  @Named("observe") observeScheduler: Scheduler,
  @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

  fun loadPopularSearches(page: Int): Single<List<PopularSearchQuery>> {
    val langCode = prefsRepository.userContext?.libraryLanguage?.code ?: "en"
    return searchRepository.popularSearchQueries(langCode, page)
      .doOnError { logError(it) }
      .subscribeOn(subscribeScheduler)
      .observeOn(observeScheduler)
  }

  companion object {
    private fun logError(throwable: Throwable) {
      val priority = Logger.Priority.ERROR
      // Nothing is logged when ERROR ranks below Logger.minPriority.
      if (priority >= Logger.minPriority) {
        Logger.log(priority, "GetPopularSearchUsecase", "execute()", throwable)
      }
    }
  }
}
