package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase
import dagger.Module
import dagger.Provides
import javax.inject.Named
import rx.Scheduler

@Module
class BookshelfListPresenterModule(
    private val params: BookshelfRepository.Params,
    private val searchedBookshelves: SearchResult.ItemImpl.Bookshelves?
) {

    /**
     * Results are observed on the "observe" scheduler and subscribed on the "subscription" one. The searched bookshelves may be
     * null.
     */
    @Provides
    fun provideGetBookshelvesUsecase(
        repository: BookshelfRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
    ) = GetBookshelvesUsecase(repository, null, observeScheduler, subscribeScheduler, searchedBookshelves)

    /**
     * Exposes the module's params so the presenter's constructor can receive them.
     */
    @Provides
    fun provideParams() = params
}
