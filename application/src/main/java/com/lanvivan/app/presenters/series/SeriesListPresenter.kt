/*
 * Loads a paged list of series for a given kind and optional login, appending each fetched page to
 * the view state and tracking whether more pages remain. setParams must run before the first load,
 * since loading reads the stored params and edit handling reads the kind. From construction on,
 * the presenter also reloads when connectivity returns after a failed load. It patches the shown
 * list in place when one of its Series is edited.
 */
package com.lanvivan.app.presenters.series

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.plusAssign
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced
import javax.inject.Inject

class SeriesListPresenter @Inject constructor(private val seriesUsecase: GetSeriesUsecase) : BaseLoadablePresenter<SeriesListPresenter.ViewState, SeriesListPresenter.Event>() {
    lateinit var listKind: SeriesRepository.ListKind
    var login: String? = null
        private set

    private lateinit var params: SeriesRepository.Params
    /**
     * Next page to request; it starts at 1 and only advances after a successful fetch, so a failed
     * page is requested again on retry.
     */
    private var page = 1

    init {
        viewState = ViewState()

        // The first connectivity value is skipped; a later connected value triggers load() only
        // when the last load left an error.
        subscriptions += ConnectivityNotifier.observe()
                .skip(1)
                .subscribe { if (it.isConnected && viewStateSnapshot().error != null) load() }

        // Detect changes
        subscriptions += ChangesNotifier.instance
                .observe(Series::class.java, ChangeType.EDITED, this)
                .subscribe { (series, _) ->
                    viewStateSnapshot().series.indexOfFirst { series.uuid == it.uuid }
                            .takeIfFound()?.let {
                        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                                .copy(series = when {
                            // In the MY list an edit that leaves the series unfollowed removes it;
                            // otherwise the entry at that index is replaced with the edited copy.
                            // listKind is read here, so it must be set by the time a matching edit
                            // arrives.
                            listKind == SeriesRepository.ListKind.MY && !series.isFollowing -> viewStateSnapshot().series.withRemoved(it)
                            else -> viewStateSnapshot().series.withReplaced(it, series)
                        })
                    }
                }
    }

    // region View State

    data class ViewState(override val isLoading: Boolean = false,
                         val series: List<Series> = emptyList(),
                         val hasMore: Boolean = true,
                         val error: Throwable? = null) : BaseLoadablePresenter.ViewState

    // endregion

    // region Events

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent : Event() {
            var throwable: Throwable? = null
        }
    }

    // endregion

    private var loadState by simpleLoadStateDelegate()

    /**
     * Stores kind and login in the public fields and keeps the full params for loadInternal.
     */
    fun setParams(params: SeriesRepository.Params) {
        listKind = params.kind
        login = params.login
        this.params = params
    }

    override fun loadInternal() {
        // Clearing error here means a retry hides the previous failure while the new request runs.
        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                .copy(isLoading = true, error = null)
        subscriptions += seriesUsecase.getSeriesList(params, page).map { it as PagedList<Series> }
                .doOnSuccess { page += 1 }
                .subscribe({
            // Maps hasMore onto the base load state: ITEMS when further pages exist, COMPLETED
            // otherwise.
            loadState = if (it.hasMore) SimpleLoadState.ITEMS else SimpleLoadState.COMPLETED
            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            // New items are appended to what is already shown, e.g. 20 loaded series plus a page
            // of 20 gives 40.
            val list = state.series + it

            viewState = state.copy(isLoading = false, series = list, hasMore = it.hasMore)
        }) {
            // On failure the list already shown is kept and the throwable is stored, which lets
            // the connectivity listener retry later.
            viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                    .copy(isLoading = false, error = it)
        }
    }
}
