/*
 * Supplies the series-list scope with the Params and optional search result given at construction.
 * It also builds GetSeriesUsecase from the graph's repository and the "observe" and "subscription"
 * schedulers.
 */
package com.lanvivan.app.presenters.series

import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import dagger.Module
import dagger.Provides
import javax.inject.Named
import rx.Scheduler

@Module
class SeriesListPresenterModule(
    private val params: SeriesRepository.Params,
    private val searchedSeries: SearchResult.ItemImpl.SeriesSearch?
) {

    @Provides
    fun provideParams() = params

    @Provides
    fun provideGetSeriesUsecase(
        repository: SeriesRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
    ): GetSeriesUsecase {
        // The optional searchedSeries goes in as the last argument, even when it is null.
        return GetSeriesUsecase(
            repository,
            null,
            observeScheduler,
            subscribeScheduler,
            searchedSeries
        )
    }
}
