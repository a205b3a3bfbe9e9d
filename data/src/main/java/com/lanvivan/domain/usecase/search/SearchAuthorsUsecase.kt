/*
 * Pages through author search results: the first page is the PagedList passed to the constructor,
 * and later pages are fetched from SearchRepository twenty at a time.
 */
package com.lanvivan.domain.usecase.search

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.repository.SearchRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList
import rx.Scheduler
import rx.Single

class SearchAuthorsUsecase(
  private val repository: SearchRepository,
  observeScheduler: Scheduler,
  subscribeScheduler: Scheduler,
  private val authors: PagedList<Author>
) : BaseUsecase(observeScheduler, subscribeScheduler) {

  fun searchAuthors(query: String, page: Int): Single<PagedList<Author>> {
    // For page 1 the query is ignored and the same authors instance is emitted without a
    // repository call, while page 2 becomes searchAuthors(query, 2, 20).
    return if (page == FIRST_PAGE) {
      Single.just(authors).observeOn(observeScheduler)
    } else {
      getAllAuthors(query, page)
    }
  }

  fun getAllAuthors(query: String, page: Int): Single<PagedList<Author>> =
    repository.searchAuthors(query, page, 20)
      .subscribeOn(subscribeScheduler)
      .observeOn(observeScheduler)
      .doOnError { logSearchError(query, page, it) }

  companion object {
    private const val FIRST_PAGE = 1
    private fun logSearchError(query: String, page: Int, throwable: Throwable) {
      val priority = Logger.Priority.ERROR
      if (priority >= Logger.minPriority) {
        Logger.log(priority, "SearchAuthorsUsecase", "execute(): query = $query, page = $page", throwable)
      }
    }
  }

}
