/*
 * Supplies the audiobook list subcomponent with values fixed when the module is built. The query
 * params and the optional search result and cached user list come from its constructor. The use
 * case is assembled from those values plus injected dependencies.
 */
package com.lanvivan.app.presenters.audiobook

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase
import com.lanvivan.domain.utils.PagedList
import dagger.Module
import dagger.Provides
import javax.inject.Named
import rx.Scheduler

@Module
class AudiobooksListPresenterModule(
    private val params: AudiobookRepository.Params,
    private val searchedAudiobooks: SearchResult.ItemImpl.Audiobooks?,
    private val cachedUserAudiobooks: PagedList<Audiobook>?
) {

    /**
     * Each request builds a new use case from the repository, both named schedulers and this
     * module's searched and cached lists, which may be null; its second argument is passed as
     * null.
     */
    @Provides
    fun provideGetAudiobooksUsecase(
        repository: AudiobookRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
    ): GetAudiobooksUsecase = GetAudiobooksUsecase(repository, null, observeScheduler, subscribeScheduler, searchedAudiobooks, cachedUserAudiobooks)

    /**
     * Hands out the same params instance given to the module's constructor, so every consumer in
     * this subcomponent sees one query.
     */
    @Provides
    fun provideParams(): AudiobookRepository.Params = params
}
