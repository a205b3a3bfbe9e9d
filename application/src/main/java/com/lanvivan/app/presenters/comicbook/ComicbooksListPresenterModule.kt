/*
 * Supplies a list screen with a GetComicbooksUsecase and the repository Params it was built with.
 * The use case is preloaded with the module's optional search results and cached user comicbooks,
 * either of which may be null. This state lives in the module instance, so each subcomponent built
 * with a new module gets its own values.
 */
package com.lanvivan.app.presenters.comicbook

import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.comicbook.GetComicbooksUsecase
import com.lanvivan.domain.utils.PagedList

import dagger.Module
import dagger.Provides

import javax.inject.Named

import rx.Scheduler

@Module
class ComicbooksListPresenterModule(
    private val params: ComicbookRepository.Params,
    private val searchedComicbooks: SearchResult.ItemImpl.Comicbooks?,
    private val cachedUserComicbooks: PagedList<Comicbook>?
) {

    @Provides
    fun getComicbooksUsecase(
        repository: ComicbookRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
    ): GetComicbooksUsecase {
        // Both scheduler parameters carry the same "subscription" qualifier, so Dagger fills them
        // from one binding.
        return GetComicbooksUsecase(repository, null, observeScheduler, subscribeScheduler, searchedComicbooks, cachedUserComicbooks)
    }

    @Provides
    fun getParams() = params

}
