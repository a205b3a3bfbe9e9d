/*
 * Supplies SearchAuthorsUsecase to SearchAuthorsComponent, built from the repository, the
 * schedulers named observe and subscription, and the PagedList of authors given to the module's
 * constructor.
 */
package com.lanvivan.app.presenters.search

import com.lanvivan.domain.model.Author
import com.lanvivan.domain.repository.SearchRepository
import com.lanvivan.domain.usecase.search.SearchAuthorsUsecase
import com.lanvivan.domain.utils.PagedList
import dagger.Module
import dagger.Provides
import javax.inject.Named
import rx.Scheduler

@Module
class SearchAuthorsPresenterModule(
    private val authors: PagedList<Author>
) {

    /**
     * The method has no scope, so each injection gets a new use case, but all of them share the
     * same authors list.
     */
    @Provides
    fun provideSearchAuthorsUsecase(
        repository: SearchRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
    ): SearchAuthorsUsecase {
        return SearchAuthorsUsecase(repository, observeScheduler, subscribeScheduler, this.authors)
    }
}
