/*
 * Pages through the impressions of one list kind: mine, a user's, or those of a book, audiobook or
 * comic. init fixes the kind, book and login once and starts the first load. Each loadInternal
 * asks for the page in the private counter and appends the result to the list, and hasMore says
 * whether another page is worth asking for. Removing, liking and reporting act on single items: a
 * removal drops the item from the list and a like replaces it.
 */
package com.lanvivan.app.presenters.impression

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.repository.ImpressionRepository.ListKind
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.impression.RemoveImpressionUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Reportable
import dagger.Lazy
import javax.inject.Inject

/**
 * Impressions of one kind, page by page: mine (one page), a user's, or those of a book, an
 * audiobook or a comic.
 */
class ImpressionsListPresenter @Inject constructor(
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val removeImpressionUsecase: RemoveImpressionUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val getMixedBooksUsecase: GetMixedBooksUsecase,
    private val downloadUsecase: DownloadUsecase,
    // The given factory erases the two types; they are the like and report use cases that the
    // quotes list takes in this place.
    private val likeUsecase: Lazy<LikeUsecase>,
    private val createReportUsecase: Lazy<CreateReportUsecase>,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
) : BaseLoadablePresenter<ImpressionsListPresenter.ViewState, ImpressionsListPresenter.Event>("ImpressionsListPresenter") {

    /**
     * hasMore starts true so the first load runs; it turns false when a page reports no more, for
     * the MY list after any page, or when no request can be built.
     */
    data class ViewState(
        override val isLoading: Boolean = false,
        val error: Throwable? = null,
        val listKind: ListKind = ListKind.MY,
        val book: IBook? = null,
        val login: String? = null,
        val impressions: List<Impression> = emptyList(),
        val hasMore: Boolean = true,
    ) : BaseLoadablePresenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    /**
     * The page to ask for next. It starts at 1, is raised only after a successful page and is
     * never reset, so each loaded page is appended after the ones before it.
     */
    private var page = 1

    /**
     * Runs once: a view state that already exists is kept.
     */
    fun init(listKind: ListKind, book: IBook?, login: String?) {
        // A presenter kept across a view's recreation keeps its list and page instead of starting
        // over.
        if (viewStateSnapshotIfExists() != null) return
        setViewState(ViewState(listKind = listKind, book = book, login = login))
        load()
    }

    override fun loadInternal() {
        val state = viewStateSnapshot()
        val uuid = state.book?.uuid
        // Picks the request for the kind. MY ignores page, book kinds need the book's uuid, USER
        // needs the login, and FEED_STORY has no request.
        val single = when (state.listKind) {
            ListKind.MY -> getImpressionsUsecase.getMyImpressions()
            ListKind.BOOK -> uuid?.let { getImpressionsUsecase.getBookImpressions(it, page) }
            ListKind.AUDIOBOOK -> uuid?.let { getImpressionsUsecase.getAudiobookImpressions(it, page) }
            ListKind.COMICBOOK -> uuid?.let { getImpressionsUsecase.getComicbookImpressions(it, page) }
            ListKind.USER -> state.login?.let { getImpressionsUsecase.getUserImpressions(it, page) }
            ListKind.FEED_STORY -> null
        } ?: return setViewState(state.copy(hasMore = false))
        // error is cleared so a retry after a failure doesn't keep showing the old error.
        setViewState(state.copy(isLoading = true, error = null))
        subscriptions.addSubscription(single.subscribe(
            { impressions ->
                page += 1
                // A fresh snapshot is taken because the state may have changed while the request
                // ran, for example after a removal.
                val current = viewStateSnapshot()
                setViewState(current.copy(
                    isLoading = false,
                    impressions = current.impressions + impressions,
                    // The list of mine comes whole in one page.
                    hasMore = impressions.hasMore && current.listKind != ListKind.MY
                ))
            },
            { setViewState(viewStateSnapshot().copy(isLoading = false, error = it)) }
        ))
    }

    /**
     * The impression is dropped from the list only after the server removes it. The list's minus
     * drops the first element equal to it.
     */
    fun onRemoveImpressionClick(impression: Impression) {
        subscriptions.addSubscription(removeImpressionUsecase.execute(impression.uuid).subscribe(
            { setViewState(viewStateSnapshot().let { it.copy(impressions = it.impressions - impression) }) },
            { sendEvent(Event.ShowErrorToastEvent(it)) }
        ))
    }

    fun createReport(reportable: Reportable) {
        // Reporting has no visible result: errors are swallowed by onErrorComplete and the
        // subscription isn't kept with the presenter's others.
        createReportUsecase.get().reportSpam(reportable).onErrorComplete().subscribe()
    }

    /** The liked impression takes its place in the list. */
    fun toggleLike(likable: Likable) {
        // Each entry with the liked impression's uuid is replaced by the returned one. A result
        // that isn't an Impression fails the cast inside map, and Rx sends that failure to the
        // error toast.
        disposables.addDisposable(likeUsecase.get().toggle(likable).map { it as Impression }.subscribe({ liked ->
            setViewState(viewStateSnapshot().let { state -> state.copy(impressions = state.impressions.map { if (it.uuid == liked.uuid) liked else it }) })
        }) { sendEvent(Event.ShowErrorToastEvent(it)) })
    }
}
