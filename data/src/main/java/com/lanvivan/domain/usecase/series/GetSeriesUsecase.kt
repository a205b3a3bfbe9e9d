/*
 * Fetches series details, series lists and the parts of a series from SeriesRepository, running
 * the work on the subscribe scheduler, delivering on the observe scheduler and logging errors.
 * getSeries merges each series with its showcase navigation list from ShowcaseRepository. The
 * primary constructor can carry a preloaded search result that getSeriesList returns for the first
 * page of a search instead of querying; the injected constructor leaves it null.
 */
package com.lanvivan.domain.usecase.series

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.domain.repository.ShowcaseNavigationType
import com.lanvivan.domain.repository.ShowcaseRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import rx.Scheduler
import rx.Single

@Singleton
class GetSeriesUsecase(
    private val repository: SeriesRepository,
        private val showcaseRepository: ShowcaseRepository?,
    observeScheduler: Scheduler,
    subscribeScheduler: Scheduler,
    private val searchedSeries: SearchResult.ItemImpl.SeriesSearch?
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Passes null for searchedSeries, so getSeriesList always queries the repository for these
     * instances.
     */
    @Inject constructor(
        repository: SeriesRepository,
        showcaseRepository: ShowcaseRepository?,
        @Named("observe")
        observeScheduler: Scheduler,
        @Named("subscription")
        subscribeScheduler: Scheduler
    ) : this(repository, showcaseRepository, observeScheduler, subscribeScheduler, null)

    fun getSeries(
        uuid: String
    ): Single<Series> {
        val series = repository.getSeries(uuid)
        val isHighlight = showcaseRepository?.getShowcaseNavigationByResourse(ShowcaseNavigationType.SERIES, uuid)
        // zipWith waits for both sources, then copy builds a new Series holding the navigation
        // list, leaving the repository's object unchanged.
        return series.zipWith(isHighlight) { series, navigatedList ->
            series.copy(showcaseNavigations = navigatedList)
        }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { logSeriesError(uuid, it) }
    }

    /**
     * Returns Single<*> because the result is either the stored SeriesSearch item or whatever
     * repository.getSeriesList emits, so callers must check the type.
     */
    fun getSeriesList(
        params: SeriesRepository.Params,
        page: Int = 1,
        perPage: Int = 20
    ): Single<*> {
        // Only page 1 of a SEARCH uses the preset result; page 2 and later, and every other kind,
        // go to the repository.
        if (params.kind == SeriesRepository.ListKind.SEARCH && page == 1) {
            searchedSeries?.run {
                // This shortcut has no subscribeOn and no error logging, since Single.just emits
                // at once without any repository call.
                return Single.just(this)
                    .observeOn(observeScheduler)
            }
        }
        return repository.getSeriesList(params, page, perPage)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { logSeriesListError(it) }
    }

    fun getResourceBySeriesUuid(
        uuid: String,
        from: Int = 0,
        order: PostsOrder? = null,
        page: Int = 1,
        perPage: Int = 20
    ): Single<PagedList<SeriesPart>> {
        // All arguments pass through unchanged; the defaults of 0 for from and null for order are
        // left for the repository to interpret.
        return repository.getResourceBySeriesUuid(uuid, from, order, page, perPage)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { logResourceBySeriesError(it) }
    }

    private fun logSeriesError(uuid: String, error: Throwable) {
        // Skips the log call entirely when ERROR is below Logger.minPriority.
        if (Logger.Priority.ERROR >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.ERROR,
                TAG,
                "getSeries() uuid = $uuid error:", error
            )
        }
    }

    private fun logSeriesListError(error: Throwable) {
        if (Logger.Priority.ERROR >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.ERROR,
                TAG,
                "getSeriesList() error:", error
            )
        }
    }

    private fun logResourceBySeriesError(error: Throwable) {
        if (Logger.Priority.ERROR >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.ERROR,
                TAG,
                "getResourceBySeriesUuid() error:", error
            )
        }
    }

    companion object {
        private const val TAG = "GetSeriesUsecase"
    }

}
