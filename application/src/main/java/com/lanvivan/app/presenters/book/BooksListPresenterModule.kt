/*
 * A Dagger module that carries per-screen arguments for the books list. The repository params, an
 * optional search result and an optional cached list are fixed when the module is built, then
 * handed to the graph.
 */
package com.lanvivan.app.presenters.book

import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.utils.PagedList
import dagger.Module
import dagger.Provides
import javax.inject.Named
import rx.Scheduler

@Module
class BooksListPresenterModule(
        private val params: BookRepository.Params,
        private val searchedBooks: SearchResult.ItemImpl.Books?,
        private val cachedUserBooks: PagedList<*>?
) {

    /**
     * Lets BookRepository.Params be injected directly.
     */
    @Provides
    fun provideParams() = params

    @Provides
    fun provideGetBooksUsecase(
            repository: BookRepository,
            @Named("observe") observeScheduler: Scheduler,
            @Named("subscription") subscribeScheduler: Scheduler
    ): GetBooksUsecase {
        // Passes null as the second argument. The cast keeps a null cached list as null, but it
        // does not check the element type, so a non-null list must hold Book items.
        return GetBooksUsecase(repository, null, observeScheduler,
                subscribeScheduler,
                searchedBooks, cachedUserBooks as PagedList<Book>?)
    }
}
