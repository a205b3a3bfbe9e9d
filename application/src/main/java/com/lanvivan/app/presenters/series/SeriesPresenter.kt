/*
 * Keeps a series screen's state and fills it from use cases. loadSeries stores the uuid, starts
 * separate requests for the series and its variants, then calls load(); loadInternal fetches one
 * page of parts, appends it to the list, advances the page counter and records ITEMS or COMPLETED
 * in the base class's load state. The follow and push toggles replace the series in the state with
 * the one their use case returns. Errors from these side requests go out as toast events, while a
 * failed page stays in the state as its error.
 */
package com.lanvivan.app.presenters.series

import com.lanvivan.account.SessionManager
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.usecase.common.ReceivePushesUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.series.FollowSeriesUsecase
import com.lanvivan.domain.usecase.series.GetBookResourceUsecase
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.usecase.series.GetSeriesVariantsUsecase
import com.lanvivan.domain.usecase.user.GetUsersUsecase
import javax.inject.Inject

/**
 * A series with its parts, page by page, and its variants. The series can be followed (which
 * needs a session) and its pushes switched; a part can be downloaded.
 */
class SeriesPresenter @Inject constructor(
    private val seriesUsecase: GetSeriesUsecase,
    private val bookResourceUsecase: GetBookResourceUsecase,
    private val receivePushesUsecase: ReceivePushesUsecase,
    private val followSeriesUsecase: FollowSeriesUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val getUsersUsecase: GetUsersUsecase,
    private val sessionManager: SessionManager,
    private val serialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val seriesVariantsUsecase: GetSeriesVariantsUsecase
) : BaseLoadablePresenter<SeriesPresenter.ViewState, SeriesPresenter.Event>("SeriesPresenter") {

    /**
     * hasMore starts true before any page is known, and parts only grows: each page is appended to
     * the earlier ones.
     */
    data class ViewState(
        override val isLoading: Boolean = false,
        val error: Throwable? = null,
        val hasMore: Boolean = true,
        val series: Series? = null,
        val parts: List<SeriesPart> = emptyList(),
        val variants: List<Book> = emptyList()
    ) : BaseLoadablePresenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val error: Throwable) : Event()
        /**
         * episodes is filled only for a serial book, whose episodes are fetched before the dialog
         * is shown.
         */
        class ShowBookDownloadDialog(val book: IBook, val episodes: List<Book>? = null) : Event()
        object OpenSignIn : Event()
    }

    /**
     * Set by loadSeries; while it is null, loadInternal returns without changing the state.
     */
    private var uuid: String? = null
    /**
     * The page to request next. It starts at 1 and rises only after a successful page, so a failed
     * page is asked for again on retry.
     */
    private var page = 1
    private var loadState by simpleLoadStateDelegate()

    init {
        // The state exists from construction, so reads of viewState.series before loadSeries
        // return null rather than failing.
        setViewState(ViewState())
    }

    /** Shows [series] (or loads it by [uuid]), its variants and the first page of its parts. */
    fun loadSeries(series: Series?, uuid: String? = series?.uuid) {
        // With no uuid (no series and none given) this returns before anything is assigned, so any
        // earlier uuid stays in place.
        this.uuid = uuid ?: return
        // The passed series shows at once; the request below later replaces it with the loaded
        // one.
        setViewState { copy(series = series) }
        subscriptions.addSubscription(seriesUsecase.getSeries(uuid)
            .subscribe({ setViewState { copy(series = it) } }, ::showError))
        // Variants load separately from the parts. On error a toast is shown and the list stays as
        // it was.
        disposables.addDisposable(seriesVariantsUsecase.getSerialVariants(uuid)
            .subscribe({ setViewState { copy(variants = it) } }, ::showError))
        load()
    }

    override fun loadInternal() {
        val uuid = uuid ?: return
        setViewState { copy(isLoading = true, error = null) }
        // Example: with page at 1, a successful response appends its parts and moves page to 2; if
        // that response's hasMore is false, the load state becomes COMPLETED.
        subscriptions.addSubscription(seriesUsecase.getResourceBySeriesUuid(uuid, page = page)
            .subscribe({ parts ->
                page++
                loadState = if (parts.hasMore) SimpleLoadState.ITEMS else SimpleLoadState.COMPLETED
                // this.parts is the list already in the state and parts is the new page, so the
                // two are concatenated rather than replaced.
                setViewState { copy(isLoading = false, hasMore = parts.hasMore, parts = this.parts + parts) }
            }, { setViewState { copy(isLoading = false, error = it) } }))
    }

    fun toggleFollowing() {
        val series = viewState.series ?: return
        // Following needs an open session. Without one, the screen is told to open sign-in and no
        // request is made.
        if (!sessionManager.isOpen) return sendEvent(Event.OpenSignIn)
        // The series returned by the toggle replaces the one in the state and is also handed to
        // notifyChanged.
        subscriptions.addSubscription(followSeriesUsecase.toggleFollowing(series)
            .subscribe({ setViewState { copy(series = it) }; notifyChanged(it) }, ::showError))
    }

    fun togglePushes() {
        // Unlike following, switching pushes does not check the session.
        val series = viewState.series ?: return
        subscriptions.addSubscription(receivePushesUsecase.toggle(series)
            .subscribe({ setViewState { copy(series = it) } }, ::showError))
    }

    /** Asks which format to download; a serial offers its episodes. */
    fun downloadBook(book: IBook) {
        // Only a Book whose sourceType is "serial" fetches its episodes first. The dialog opens
        // once they arrive, and a failed fetch shows a toast instead of the dialog.
        if (book is Book && book.sourceType == "serial") {
            subscriptions.addSubscription(serialEpisodesUsecase.getEpisodes(book.uuid, book.episodesCount)
                .subscribe({ sendEvent(Event.ShowBookDownloadDialog(book, it)) }, ::showError))
        } else {
            // Any other IBook opens the dialog at once, with episodes left null.
            sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }

    /**
     * Starts the download directly; the presenter keeps no state for it, and the cellular flag
     * passes through unchanged.
     */
    fun confirmDownload(book: IBook, isCellularAllowed: Boolean) = downloadUsecase.startDownload(book, isCellularAllowed)

    private fun showError(error: Throwable) = sendEvent(Event.ShowErrorToastEvent(error))
}
