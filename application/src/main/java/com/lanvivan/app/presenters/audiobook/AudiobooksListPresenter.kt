/*
 * Shows a paged list of audiobooks for one list kind, loading pages through the use case and
 * letting the user add, download and re-sort them. Each new list goes through publishAudiobooks
 * into audiobooksRelay. From there one branch feeds the list view helper, and another is joined
 * with the privacy flag before it lands in view state on the main thread. page, sortType and
 * orderDirection are shared by every load, so sort changes reset page before reloading. The
 * initial view state must be set before any handler or load reads the snapshot.
 */
package com.lanvivan.app.presenters.audiobook

import com.lanvivan.analytics.helpers.contentlistview.ListContentListViewHelper
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.model.orderDirectionToString
import com.lanvivan.domain.model.resolveSortType
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.utils.addPrivacySettingsToIBook
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * params decides the list kind for the whole life of the presenter. Loading, the search-language
 * flag and the helper choice all branch on params.kind.
 */
class AudiobooksListPresenter @Inject constructor(
    private val params: AudiobookRepository.Params,
    private val getAudiobooksUsecase: GetAudiobooksUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
    private val getFeatureToggleUsecase: GetFeatureToggleUsecase,
) : BaseLoadablePresenter<AudiobooksListPresenter.ViewState, AudiobooksListPresenter.Event>("AudiobooksListPresenter") {

    /**
     * Stays null until createListHelper runs, and also for list kinds it does not map. While null,
     * submitBooks, submitItems and dispose are skipped.
     */
    private var listHelper: ListContentListViewHelper? = null
    private var loadState by simpleLoadStateDelegate()
    /**
     * Next page number to request, starting at 1. It is raised only after a successful load and
     * set back to 1 whenever the sort is changed or reset.
     */
    private var page: Int = 1

    /**
     * Holds the last published list and replays it to new subscribers. It stays empty until the
     * first publish, so neither downstream branch gets anything before that.
     */
    private val audiobooksRelay = BehaviorRelay.create<List<Audiobook>>()
    var sortType: SortType = SortType.POPULAR
        private set

    /**
     * Public and writable from outside. A load can also overwrite it through the resolveSortType
     * callback.
     */
    var orderDirection: OrderDirection = OrderDirection.DESC

    init {
        // initialize view state

        val initialState = ViewState(
            isLoading = false,
            error = null,
            hasMore = true,
            audiobooks = listOf(),
            isResultsOnlyOnOtherLanguages = false,
        )
        // Set before the subscriptions below, because their handlers and every load read the
        // snapshot, and viewStateSnapshotIfExists throws while no state exists.
        setViewState(initialState)

        // Retries the load on a later reconnect, but only if the last load ended in an error.
        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1) // initial state won't trigger load()
                .subscribe { connectivity ->
                    if (connectivity.isConnected && viewStateSnapshot().error != null) {
                        load()
                    }
                },
        )

        // When an audiobook is edited elsewhere, its copy is swapped in by uuid match. For
        // example, an edited book found at index 3 yields a new list with position 3 replaced.
        // Books not in the list are ignored.
        subscriptions.addSubscription(
            ChangesNotifier.observe(Audiobook::class.java, ChangeType.EDITED, this)
                .subscribe { (target: Audiobook) ->
                    val index: Int? = viewStateSnapshot().audiobooks.indexOfFirst { target.uuid == it.uuid }.takeIfFound()
                    index?.let {
                        publishAudiobooks(
                            audiobooks = viewStateSnapshot().audiobooks.withReplaced(index, target),
                        )
                    }
                },
        )
        // The privacy pipeline is subscribed first, so it is listening before any list is
        // published.
        subscribeToPrivacyChanges()

        // Forwards every published list to the list helper, when one exists.
        disposables.addDisposable(audiobooksRelay.subscribe { audiobooks ->
            listHelper?.submitBooks(audiobooks)
        })
    }

    /**
     * Looks the book up by equality, not by uuid, so a copy whose fields differ from the shown
     * item is not found.
     */
    fun addAudiobookToLibrary(audiobook: Audiobook) {
        val index = viewStateSnapshot().audiobooks.indexOf(audiobook).takeIfFound() ?: run {
            // A missing book is only logged, and the method returns without calling the use case.
            Logger.log(
                Logger.Priority.ERROR,
                "invokeNotNull",
                null,
                IllegalArgumentException(
                    "${TAG?.let { "$it." }.orEmpty()}${Thread.currentThread().stackTrace.last().methodName}(): audiobook is not found viewState.audiobooks"
                ),
            )
            return
        }

        // The index is captured before the call. On success, the updated book replaces whatever
        // sits at that position.
        addToLibraryUsecase.execute(audiobook)
            .subscribe({
                publishAudiobooks(
                    audiobooks = viewStateSnapshot().audiobooks.withReplaced(index, it),
                )
                notifyChanged(it)
            }, {
                // On failure the list is left unchanged and the view gets a toast event.
                sendEvent(Event.ShowErrorToastEvent(it))
            })
    }

    /**
     * Only false appends the page. Both true and null replace the shown list.
     */
    private fun loadAudiobooks(isRefresh: Boolean? = false) {
        // Arguments are evaluated left to right, so a direction set by the resolveSortType
        // callback is already in place when orderDirectionToString reads it.
        subscriptions.addSubscription(
            getAudiobooksUsecase.getList(
                params,
                page,
                resolveSortType(sortType) { orderDirection = it },
                orderDirectionToString(orderDirection),
            )
                .doOnSuccess { page++ }
                .subscribe({ audiobooks ->
                    val isResultsOnlyOnOtherLanguages = when (params.kind) {
                        // Only search results carry the other-languages flag, so the result is
                        // cast to read it. Every other kind reports false.
                        AudiobookRepository.ListKind.SEARCH -> {
                            (audiobooks as SearchResult.ItemImpl.Audiobooks).isNotMatchingUserLang
                        }

                        else -> false
                    }

                    // ITEMS means more pages can be requested, while COMPLETED marks the end of
                    // the list.
                    loadState = if (audiobooks.hasMore) {
                        BaseLoadablePresenter.SimpleLoadState.ITEMS
                    } else {
                        BaseLoadablePresenter.SimpleLoadState.COMPLETED
                    }

                    // a next page is appended to the shown list, a sort change replaces it
                    publishAudiobooks(
                        audiobooks = if (isRefresh == false) {
                            // For example, 20 shown books plus a 20-book page publishes 40.
                            viewStateSnapshot().audiobooks.plus(audiobooks)
                        } else {
                            audiobooks
                        },
                    )

                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // The list itself is not set here. It arrives separately through the privacy
                    // pipeline, which posts to the main thread, so this update can land before the
                    // new list does.
                    setViewState(
                        state.copy(
                            isLoading = false,
                            hasMore = audiobooks.hasMore,
                            isResultsOnlyOnOtherLanguages = isResultsOnlyOnOtherLanguages,
                        ),
                    )

                }, {
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // The current list is kept and the error is stored. That stored error is what
                    // lets a reconnect retry the load.
                    setViewState(state.copy(isLoading = false, error = it))
                }),
        )
    }

    private fun publishAudiobooks(audiobooks: List<Audiobook>) {
        audiobooksRelay.accept(audiobooks)
    }

    /**
     * combineLatest emits only once both the list and the privacy flag have a value. After that,
     * each new list or flag change reapplies privacy to the whole list.
     */
    private fun subscribeToPrivacyChanges() {
        disposables.addDisposable(
            Flowable.combineLatest(
                audiobooksRelay.toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.contentIsPrivateFlowable,
                BiFunction<List<Audiobook>, Boolean, List<Audiobook>> { audiobooks, contentIsPrivate ->
                    applyPrivacy(audiobooks, contentIsPrivate)
                },
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { audiobooks ->
                        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                        setViewState(state.copy(audiobooks = audiobooks))
                    },
                    {
                        // Nothing is logged when TAG is null. In either case, an error ends this
                        // pipeline, so later lists no longer reach view state.
                        TAG?.let { key ->
                            Logger.log(Logger.Priority.ERROR, key, null, it)
                        }
                    },
                ),
        )
    }

    /**
     * The cast assumes addPrivacySettingsToIBook returns an Audiobook. Any other type throws
     * ClassCastException inside the pipeline.
     */
    private fun applyPrivacy(audiobooks: List<Audiobook>, contentIsPrivate: Boolean): List<Audiobook> {
        return audiobooks.map { audiobook ->
            audiobook.addPrivacySettingsToIBook(contentIsPrivate) as Audiobook
        }
    }

    fun downloadAudiobook(audiobook: Audiobook, isCellularAllowed: Boolean) {
        downloadUsecase.startDownload(audiobook, isCellularAllowed)
    }

    /**
     * Does nothing while no list helper exists.
     */
    fun setItems(items: List<Int>) {
        listHelper?.submitItems(items)
    }

    /**
     * Reloads only when the sort type changes. For example, staying on POPULAR but switching to
     * ASC is ignored; resetSort forces that reload.
     */
    fun changeSort(sortType: SortType, orderDirection: OrderDirection) {
        if (sortType != this.sortType) {
            this.orderDirection = orderDirection
            this.sortType = sortType
            page = 1
            loadAudiobooks(isRefresh = true)
        }
    }

    /**
     * Always reloads from page 1 and replaces the shown list, even if sort and direction are
     * unchanged.
     */
    fun resetSort(sortType: SortType, orderDirection: OrderDirection) {
        this.orderDirection = orderDirection
        this.sortType = sortType
        page = 1
        loadAudiobooks(isRefresh = true)
    }

    fun createListHelper(screenUuid: String?) {
        // SEARCH is the only mapped kind that passes null instead of screenUuid. Unmapped kinds
        // leave the helper null.
        listHelper = when (params.kind) {
            AudiobookRepository.ListKind.SEARCH -> {
                ListContentListViewHelper(
                    "search_audiobooks",
                    "audiobooks",
                    null,
                )
            }

            AudiobookRepository.ListKind.AUTHOR -> {
                ListContentListViewHelper(
                    "author_audiobooks",
                    "audiobooks",
                    screenUuid,
                )
            }

            AudiobookRepository.ListKind.TOPIC -> {
                ListContentListViewHelper(
                    "subtopic_audiobooks",
                    null,
                    screenUuid,
                )
            }

            AudiobookRepository.ListKind.RELATED -> {
                ListContentListViewHelper(
                    "audiobook_related",
                    null,
                    screenUuid,
                )
            }

            AudiobookRepository.ListKind.IN_SERIES -> {
                ListContentListViewHelper(
                    "in_this_series",
                    null,
                    screenUuid,
                )
            }

            AudiobookRepository.ListKind.SECTION -> {
                ListContentListViewHelper(
                    "showcase_audiobooks",
                    null,
                    screenUuid,
                )
            }

            else -> null
        }
    }

    fun removeDownload(audiobook: Audiobook) {
        downloadUsecase.downloadBook(audiobook)
    }

    override fun destroy() {
        // The helper is disposed before the base teardown runs.
        listHelper?.dispose()
        super.destroy()
    }

    /**
     * Marks loading and clears any earlier error, then requests the current page by appending.
     */
    override fun loadInternal() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(isLoading = true, error = null))
        loadAudiobooks()
    }

    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val audiobooks: List<Audiobook>,
        val hasMore: Boolean,
        val isResultsOnlyOnOtherLanguages: Boolean,
    ) : BaseLoadablePresenter.ViewState {

        /**
         * Prints the list size instead of the items, so logged states stay short.
         */
        override fun toString(): String =
            "ViewState(isLoading=$isLoading, error=$error, audiobooks.size=${audiobooks.size}, hasMore=$hasMore, isResultsOnlyOnOtherLanguages=$isResultsOnlyOnOtherLanguages)"
    }

    sealed class Event : Presenter.Event {
        /**
         * Carries the failure from adding a book to the library so the view can show it.
         */
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }
}
