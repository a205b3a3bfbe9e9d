/*
 * Presents a paged list of comicbooks and publishes it as an immutable ViewState. Pages are loaded
 * through GetComicbooksUsecase using the current sort type and order direction. The raw list is
 * kept in comicbooksRelay, and each write to it goes two ways: to the analytics list helper, and,
 * combined with the latest privacy flag, into viewState.comicbooks on the main thread. Normal
 * loads append the next page, while sorting changes reset the page to 1 and replace the list.
 * Regaining connectivity after an error retries the load, and edited or newly added books replace
 * the matching item in place.
 */
package com.lanvivan.app.presenters.comicbook

import com.lanvivan.analytics.helpers.contentlistview.ListContentListViewHelper
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.model.orderDirectionToString
import com.lanvivan.domain.model.resolveSortType
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.comicbook.GetComicbooksUsecase
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.PagedList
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

class ComicbooksListPresenter @Inject constructor(
    private val params: ComicbookRepository.Params,
    private val getComicbooksUsecase: GetComicbooksUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
    private val getFeatureToggleUsecase: GetFeatureToggleUsecase
): BaseLoadablePresenter<ComicbooksListPresenter.ViewState,
                         ComicbooksListPresenter.Event>() {

    /**
     * Stays null until createListViewHelper runs, and also for list kinds it does not map; every
     * use is null-safe, so analytics are simply skipped.
     */
    private var listViewHelper: ListContentListViewHelper? = null
    private var loadState: BaseLoadablePresenter.SimpleLoadState by simpleLoadStateDelegate()

    /**
     * The next page number to request. It advances only after a successful load, so a failed
     * request retries the same page.
     */
    private var page: Int = 1
    /**
     * Holds the latest raw list, before privacy settings are applied; the comicbooks property
     * reads and writes through it.
     */
    private val comicbooksRelay: BehaviorRelay<List<Comicbook>> = BehaviorRelay.create()
    private var sortType: SortType = SortType.POPULAR
    private var orderDirection: OrderDirection = OrderDirection.DESC

    init {
        viewState = ViewState(
            isLoading = false,
            error = null,
            comicbooks = emptyList(),
            hasMore = true,
            isResultsOnlyOnOtherLanguages = false
        )
        // skip(1) drops the first emitted network state. A reload happens only on a later
        // connected state while the current view state holds an error.
        subscriptions.addSubscription(ConnectivityNotifier.observe()
            .skip(1)
            .subscribe { type: ConnectivityNotifier.NetworkType ->
            if (type.isConnected && viewStateSnapshot().error != null) {
                load()
            }
        })

        subscriptions.addSubscription(ChangesNotifier.instance
            .observe<Comicbook>(Comicbook::class.java, ChangeType.EDITED, this)
            .subscribe {
                // The match is by uuid in the privacy-applied list from viewState. The replaced
                // list goes back into the relay, so privacy is applied again downstream.
                val (book, _) = it
                viewStateSnapshot().comicbooks
                    .indexOfFirst { book.uuid == it.uuid }
                    .takeIfFound()
                    ?.let { i -> comicbooks = viewStateSnapshot().comicbooks.withReplaced(i, book) }
            })

        subscribeComicbooksWithPrivacy()

        disposables.addDisposable(comicbooksRelay
            .subscribe {
                listViewHelper?.submitBooks(it) })
    }

    // isNeedSend == false appends the loaded page to the current list, otherwise the list is replaced
    private fun loadComicbooks(isNeedSend: Boolean? = false) {
        // Arguments are evaluated left to right, so a direction that resolveSortType passes to
        // setOrderDirection before returning is already used for the order string.
        subscriptions.addSubscription(getComicbooksUsecase
            .getList(params,
                page,
                resolveSortType(sortType) { setOrderDirection(it) },
                orderDirectionToString(orderDirection))
            .map { it as PagedList<Comicbook> }
            .doOnSuccess(::onPageLoaded)
            .subscribe({ onPageResult(it, isNeedSend) }) { e ->
                viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                    .copy(isLoading = false, error = e)
            })
    }

    /**
     * Runs in doOnSuccess, before onPageResult. For example, a successful first load moves page
     * from 1 to 2. The list itself is not used.
     */
    private fun onPageLoaded(list: PagedList<Comicbook>) {
        page = page.inc()
    }

    private fun onPageResult(list: PagedList<Comicbook>, isNeedSend: Boolean?) {
        val listKind = params.kind
        // Only SEARCH lists cast the result to SearchResult.ItemImpl.Comicbooks. For that kind,
        // any other result type throws ClassCastException inside the success handler.
        val isOnlyMismatchedLanguageResults: Boolean = when (listKind) {
            ComicbookRepository.ListKind.SEARCH ->
                (list as SearchResult.ItemImpl.Comicbooks).isNotMatchingUserLang
            else -> false
        }

        // With false (the default), the page is appended: 20 shown plus 20 loaded gives 40. With
        // true or null, the page replaces the list, as after a sorting change.
        val updatedList = if (isNeedSend == false) {
            viewStateSnapshot().comicbooks + list
        } else list

        loadState = if (list.hasMore) BaseLoadablePresenter.SimpleLoadState.ITEMS
                    else BaseLoadablePresenter.SimpleLoadState.COMPLETED
        // This only pushes to the relay. viewState.comicbooks is filled in later by the privacy
        // pipeline, so the copy below leaves it unchanged.
        comicbooks = updatedList
        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
            .copy(isLoading = false, hasMore = list.hasMore,
                isResultsOnlyOnOtherLanguages = isOnlyMismatchedLanguageResults)
    }

    override fun loadInternal() {
        // Marks loading, clears any earlier error, and requests the next page in append mode.
        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
            .copy(isLoading = true, error = null)
        loadComicbooks()
    }

    /**
     * Has no backing field: the setter emits to the relay, and the getter returns an empty list
     * before the first emission.
     */
    private var comicbooks: List<Comicbook>
        set(value) { comicbooksRelay.accept(value) }
        get() = comicbooksRelay.value ?: listOf()

    /**
     * The helper is disposed before the base class tears down its subscriptions.
     */
    override fun destroy() {
        listViewHelper?.dispose()
        super.destroy()
    }

    /**
     * combineLatest emits only after both the relay and the privacy flag have emitted, so
     * viewState gets no books until the privacy flag's first value. Errors are logged only when
     * TAG is non-null, and they end the stream.
     */
    private fun subscribeComicbooksWithPrivacy() {
        disposables.addDisposable(
            Flowable.combineLatest(
                comicbooksRelay.toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.contentIsPrivateFlowable,
                BiFunction { comicbooks: List<Comicbook>, contentIsPrivate: Boolean -> comicbooks.addPrivacySettings(contentIsPrivate) }
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                            .copy(comicbooks = it)
                    },
                    { throwable -> TAG?.let { tag -> Logger.log(Logger.Priority.ERROR, tag, null, throwable) } }
                )
        )
    }
    /**
     * The cast assumes addPrivacySettingsToIBook returns a Comicbook for a Comicbook input.
     */
    private fun List<Comicbook>.addPrivacySettings(contentIsPrivate: Boolean): List<Comicbook> =
        map { comicbook ->
            comicbook.addPrivacySettingsToIBook(contentIsPrivate) as Comicbook
        }

    /**
     * indexOf matches by equals on the privacy-applied list, unlike the uuid match used for edits.
     * The index is captured before the asynchronous call and reused in its callback.
     */
    fun addComicbookToLibrary(comicbook: Comicbook) {
        val index = viewStateSnapshot().comicbooks.indexOf(comicbook).takeIfFound()
        if (index != null) {
            subscriptions.addSubscription(addToLibraryUsecase.execute(comicbook)
                .subscribe(
                    {
                        comicbooks = viewStateSnapshot().comicbooks.withReplaced(index, it)
                        // Broadcasts the updated book to other observers of the change notifier.
                        notifyChanged(it)
                    },
                    { sendEvent(Event.ShowErrorToastEvent(it)) }
                ))
            return
        }
        // Not found: log the error instead of throwing
        val message = (TAG?.let { "$it." } ?: "") +
            "addComicbookToLibrary" + "(): " +
            "comicbook is not found viewState.comicbooks"
        // The log uses a fixed tag string, while the class TAG, if present, becomes a prefix of
        // the message.
        Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
    }

    /**
     * Feeds the analytics helper directly, without touching the relay or viewState.
     */
    fun updateItems(items: List<IBook>) {
        listViewHelper?.submitBooks(items)
    }

    fun downloadComicbook(comicbook: Comicbook, isCellularAllowed: Boolean) {
        downloadUsecase.startDownload(comicbook, isCellularAllowed)
    }

    fun deleteDownload(comicbook: Comicbook) {
        downloadUsecase.downloadBook(comicbook)
    }

    /**
     * Search and author lists get a "comics" content type; the other mapped kinds pass null. Any
     * unmapped kind leaves listViewHelper null.
     */
    fun createListViewHelper(screenUuid: String?) {
        listViewHelper = when (params.kind) {
            ComicbookRepository.ListKind.SEARCH -> ListContentListViewHelper("search_comics", "comics", null)
            ComicbookRepository.ListKind.AUTHOR -> ListContentListViewHelper("author_comics", "comics", screenUuid)
            ComicbookRepository.ListKind.SECTION -> ListContentListViewHelper("showcase_comics", null, screenUuid)
            ComicbookRepository.ListKind.TOPIC -> ListContentListViewHelper("subtopic_comics", null, screenUuid)
            ComicbookRepository.ListKind.RELATED -> ListContentListViewHelper("comic_related", null, screenUuid)
            ComicbookRepository.ListKind.IN_SERIES -> ListContentListViewHelper("in_this_series", null, screenUuid)

            else -> null
        }
    }
    /**
     * Reloads only when the sort type differs, so a change of direction alone is ignored here,
     * whereas applySorting always reloads.
     */
    fun changeSorting(sortType: SortType, orderDirection: OrderDirection) {
        if(sortType != this.sortType) {
            this.orderDirection = orderDirection
            this.sortType = sortType
            page = 1
            loadComicbooks(true)
        }
    }

    fun applySorting(sortType: SortType, orderDirection: OrderDirection) {
        this.orderDirection = orderDirection
        this.sortType = sortType
        this.page = 1
        loadComicbooks(true)
    }

    fun getSortType() = sortType
    fun getOrderDirection() = orderDirection

    fun setOrderDirection(orderDirection: OrderDirection) {
        this.orderDirection = orderDirection
    }

    /**
     * comicbooks holds the privacy-applied list. toString prints only its size, to keep logs
     * short.
     */
    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val comicbooks: List<Comicbook>,
        val hasMore: Boolean,
        val isResultsOnlyOnOtherLanguages: Boolean
    ) : BaseLoadablePresenter.ViewState {
        override fun toString(): String =
            "ViewState(isLoading=$isLoading, error=$error, comicbooks.size=${comicbooks.size}, hasMore=$hasMore" +
                ", isResultsOnlyOnOtherLanguages=$isResultsOnlyOnOtherLanguages)"
    }

    /**
     * ShowErrorToastEvent is sent when adding a book to the library fails.
     */
    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable): Event()
    }
}
