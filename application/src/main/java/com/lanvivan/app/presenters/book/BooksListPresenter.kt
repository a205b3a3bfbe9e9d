/*
 * Loads a paged list of books for one fixed list kind, appends or replaces pages, and pushes each
 * resulting list into a behavior relay. The relay has two consumers: a combine with the privacy
 * flag that writes the mapped books into the view state, and the analytics list helper. Sort
 * changes reset the page counter and replace the list instead of appending to it. Connectivity
 * recovery reloads after a failed load, and book-edit notifications swap the edited book in place.
 * Recommendation pages are reported to analytics in chunks of ten before results reach the main
 * thread.
 */
package com.lanvivan.app.presenters.book

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.helpers.contentlistview.ListContentListViewHelper
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.base.BaseLoadablePresenter.SimpleLoadState
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.model.orderDirectionToString
import com.lanvivan.domain.model.resolveSortType
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookRepository.ListKind
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.downloader.base.utils.logger.logErrorMessage
import com.lanvivan.utils.addPrivacySettingsToIBook
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import rx.Single
import rx.schedulers.Schedulers
import javax.inject.Inject

/**
 * The injected params fix the list kind for this presenter's lifetime, and every branch on
 * params.kind below depends on it.
 */
class BooksListPresenter @Inject constructor(
    private val params: BookRepository.Params,
    private val getBooksUsecase: GetBooksUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase
) : BaseLoadablePresenter<BooksListPresenter.ViewState, BooksListPresenter.Event>("BooksListPresenter") {

    /**
     * Read only when recommendationsTracker is first created, which happens on the first loadBooks
     * call, so setting it later has no effect on tracking.
     */
    var topicId: String? = null
    private var listViewHelper: ListContentListViewHelper? = null

    /**
     * Lazy, so topicId and the kind are captured once, on first use.
     */
    private val recommendationsTracker: RecommendationsTracker by lazy { RecommendationsTracker(topicId, params.kind) }
    private var loadState: SimpleLoadState by simpleLoadStateDelegate()

    override fun loadInternal() {
        // Clears any previous error and marks loading, then requests the page at the current
        // pageNumber.
        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
            .copy(isLoading = true, error = null)
        loadBooks()
    }

    /**
     * Changed only through changeSortIfDifferent and applySort.
     */
    var sortType: SortType = SortType.POPULAR
        private set
    /**
     * Can also be overwritten by the resolveSortType callback inside loadBooks.
     */
    var orderDirection: OrderDirection = OrderDirection.DESC
    /**
     * Next page to request. It starts at 1, goes up by one after each successful page, and is
     * reset to 1 on a sort change.
     */
    private var pageNumber = 1
    /**
     * A behavior relay keeps the latest list, so a subscriber that joins later still receives the
     * current books.
     */
    private val booksRelay = BehaviorRelay.create<List<Book>>()

    init {
        // Empty and idle before any page has arrived.
        viewState = ViewState(
            isLoading = false,
            error = null,
            books = emptyList(),
            hasMore = true,
            isResultsOnlyOnOtherLanguages = false
        )

        // Reload after the connection comes back if the last load failed
        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1)
                .subscribe { status ->
                    if (status.isConnected && viewStateSnapshot().error != null) load()
                }
        )

        // An edited book is matched by uuid, replaced at the same index and republished. The view
        // state's books change only when the privacy combine re-emits.
        subscriptions.addSubscription(
            ChangesNotifier.observe(Book::class.java, ChangeType.EDITED, this)
                .subscribe { (book) ->
                    val iBooks = viewStateSnapshot().books
                    // The index is used only when takeIfFound returns non-null.
                    iBooks.indexOfFirst { it.uuid == book.uuid }
                        .takeIfFound()?.let { index ->
                            viewStateSnapshot().books.withReplaced(index, book)
                                .let {
                                    publishBooks(it)
                                }
                        }
                }
        )

        // Subscribed before the helper consumer, so both see every list the relay publishes.
        subscribeBooksWithPrivacy()

        // listViewHelper is null until initListViewHelper runs, so lists published before then
        // never reach the helper.
        disposables.addDisposable(booksRelay.subscribe { listViewHelper?.submitBooks(it) })
    }

    fun addBookToLibrary(book: Book) {
        // Looked up with indexOf, which uses equality, unlike the edit handler, which matches by
        // uuid.
        val index = viewStateSnapshot().books.indexOf(book).takeIfFound()
        if (index != null) {
            // The index is taken before the request, so the new book is written to that position
            // in whatever list is current when the request completes.
            subscriptions.addSubscription(addToLibraryUsecase.execute(book).subscribe({ newBook ->
                publishBooks(viewStateSnapshot().books.withReplaced(index, newBook))
                notifyChanged(newBook)
            }, { onAddToLibraryError(book, it) }))
            return
        }
        // The book is missing from the list: the error is logged, not thrown
        val message = StringBuilder()
            .append(TAG?.let { "$it." } ?: "")
            .append(Throwable().stackTrace.first().methodName + "(): ")
            .append("book is not found viewState.books")
            .toString()
        // The message holds the method name from the first stack frame, which is addBookToLibrary.
        Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
    }

    private fun onAddToLibraryError(book: Book, error: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(error))
        // For serial books, the unchanged book is broadcast again after the failure.
        if (book.sourceType == "serial") {
            notifyChanged(book)
        }
    }

    fun downloadBook(book: Book, isCellularAllowed: Boolean) {
        downloadUsecase.startDownload(book, isCellularAllowed)
    }

    private fun loadBooks(updated: Boolean? = false) {
        // Any value other than false for updated, null included, replaces the list. Named
        // arguments are evaluated in written order, so a direction set by the resolveSortType
        // callback during that call is what orderDirectionToString reads. Analytics tracking runs
        // on the io scheduler before results move to the main thread.
        subscriptions.addSubscription(
            getBooksUsecase.getBooks(
                params, pageNumber, orderBy = resolveSortType(sortType) { orderDirection = it }, orderDirection = orderDirectionToString(orderDirection)
            ).map { it as PagedList<out Book> }
                .observeOn(Schedulers.io())
                .compose(recommendationsTracker)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess { _ ->
                    pageNumber++
                }
                .subscribe(
                    { items ->
                        val isResultsOnlyOnOtherLanguages = when (params.kind) {
                            // Search pages are assumed to be SearchResult.ItemImpl.Books, and the
                            // cast fails for any other type.
                            ListKind.SEARCH -> {
                                val searchResult = items as SearchResult.ItemImpl.Books
                                searchResult.isNotMatchingUserLang
                            }
                            else -> {
                                false
                            }
                        }
                        // The load state follows hasMore: ITEMS while more pages exist, COMPLETED
                        // after the last page.
                        if (items.hasMore) {
                            setLoadState(SimpleLoadState.ITEMS)
                        } else {
                            setLoadState(SimpleLoadState.COMPLETED)
                        }
                        // With 20 books shown and a new page of 20, an append gives 40, while a
                        // sort reload gives just the 20 new ones.
                        val iBooks = if (updated == false) viewStateSnapshot().books + items else items
                        // The viewState set below briefly holds the unmapped list until the
                        // privacy combine emits its mapped copy on the main thread.
                        publishBooks(iBooks)
                        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")).copy(
                            isLoading = false,
                            books = iBooks,
                            hasMore = items.hasMore,
                            isResultsOnlyOnOtherLanguages = isResultsOnlyOnOtherLanguages
                        )
                    },
                    ::onLoadBooksError
                )
        )
    }

    /**
     * doOnSuccess is skipped on failure, so pageNumber stays put and a retry requests the same
     * page.
     */
    private fun onLoadBooksError(error: Throwable) {
        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")).copy(
            isLoading = false,
            error = error
        )
    }

    @JvmName("applyLoadState")
    private fun setLoadState(state: SimpleLoadState) {
        loadState = state
    }

    private fun publishBooks(iBooks: List<Book>) {
        booksRelay.accept(iBooks)
    }

    /**
     * combineLatest emits only after both the relay and the privacy flag have emitted once.
     * Afterwards, a new list or a change of the flag remaps the latest list. After an error the
     * stream ends, and the error is logged only when TAG is non-null.
     */
    private fun subscribeBooksWithPrivacy() {
        disposables.addDisposable(
            Flowable.combineLatest(
                booksRelay.toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.contentIsPrivateFlowable,
                BiFunction { iBooks: List<Book>, contentIsPrivate: Boolean ->
                    addPrivacySettings(iBooks, contentIsPrivate)
                }
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ iBooks ->
                    viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")).copy(
                        books = iBooks
                    )
                }, {
                    val tag = TAG
                    if (tag != null) {
                        Logger.log(Logger.Priority.ERROR, tag, null, it)
                    }
                })
        )
    }

    private fun addPrivacySettings(iBooks: List<Book>, contentIsPrivate: Boolean): List<Book> =
        iBooks.map {
            // The result of addPrivacySettingsToIBook is cast back to Book.
            it.addPrivacySettingsToIBook(contentIsPrivate) as Book
        }

    /**
     * Kinds not listed get a null helper, so later submitBooks and dispose calls are skipped.
     * Search passes no screen uuid, and the showcase, related, series and topic kinds pass no
     * entity.
     */
    fun initListViewHelper(screenUuid: String?) {
        listViewHelper = when (params.kind) {
            ListKind.SEARCH -> ListContentListViewHelper(
                TARGET_SEARCH_BOOKS_LIST,
                ENTITY_BOOKS,
                null
            )
            ListKind.SECTION, ListKind.RECOMMENDATIONS -> ListContentListViewHelper(
                TARGET_SHOWCASE_BOOKS_LIST,
                null,
                screenUuid
            )
            ListKind.AUTHOR -> ListContentListViewHelper(
                TARGET_AUTHOR_BOOKS_LIST,
                ENTITY_BOOKS,
                screenUuid
            )
            ListKind.RELATED_FOR_BOOK -> ListContentListViewHelper(
                TARGET_BOOK_RELATED_LIST,
                null,
                screenUuid
            )
            ListKind.IN_SERIES -> ListContentListViewHelper(
                TARGET_SERIES_BOOKS_LIST,
                null,
                screenUuid
            )
            ListKind.TOPIC -> ListContentListViewHelper(
                TARGET_TOPIC_BOOKS_LIST,
                null,
                screenUuid
            )
            else -> null
        }
    }

    fun cancelBookDownload(book: Book) {
        downloadUsecase.downloadBook(book)
    }

    fun onDownloadBookClick(book: Book) {
        // Serial books first load their episodes from the uuid and episode count, and the dialog
        // opens only when that load succeeds. Other books open the dialog at once with no
        // episodes.
        if (book.sourceType == "serial") {
            subscriptions.addSubscription(getSerialEpisodesUsecase.getEpisodes(
                book.uuid, book.episodesCount
            ).subscribe({ episodes ->
                sendEvent(Event.ShowBookDownloadDialog(book, episodes))
            }, {
                onEpisodesLoadError(book, it)
            }))

        } else {
            sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }


    /**
     * Logs the book uuid and shows the error to the user.
     */
    private fun onEpisodesLoadError(book: Book, error: Throwable) {
        logErrorMessage(TAG) { "Error getting episodes for book = ${book.uuid}" }
        sendEvent(Event.ShowErrorToastEvent(error))
    }


    /**
     * Goes straight to the helper, bypassing the relay, so the view state is unchanged.
     */
    fun updateListItems(items: List<Book>) {
        listViewHelper?.submitBooks(items)
    }

    /**
     * Does nothing when only the direction differs, because the comparison checks sortType alone.
     * Use applySort to force a reload.
     */
    fun changeSortIfDifferent(sortType: SortType, orderDirection: OrderDirection) {
        if (sortType != this.sortType) {
            this.orderDirection = orderDirection
            this.sortType = sortType
            pageNumber = 1
            loadBooks(true)
        }
    }

    /**
     * Always reloads from page 1 and replaces the current list.
     */
    fun applySort(sortType: SortType, orderDirection: OrderDirection) {
        this.orderDirection = orderDirection
        this.sortType = sortType
        pageNumber = 1
        loadBooks(true)
    }

    override fun destroy() {
        // The helper is disposed before the base presenter tears down.
        listViewHelper?.dispose()
        super.destroy()
    }

    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val books: List<Book>,
        val hasMore: Boolean,
        val isResultsOnlyOnOtherLanguages: Boolean
    ) : BaseLoadablePresenter.ViewState {
        /**
         * Prints books.size rather than the books themselves.
         */
        override fun toString(): String =
            "ViewState(isLoading=$isLoading, error=$error, books.size=${books.size}, hasMore=$hasMore, " +
                "isResultsOnlyOnOtherLanguages=$isResultsOnlyOnOtherLanguages)"
    }

    /**
     * Applied with compose in loadBooks. Only RECOMMENDATIONS lists are tracked: a page of 25
     * books gives three events with 10, 10 and 5 uuids, each carrying topicId. Other kinds pass
     * upstream through unchanged.
     */
    class RecommendationsTracker(private val topicId: String?, private val listKind: ListKind) :
        Single.Transformer<PagedList<out Book>, PagedList<out Book>> {
        override fun call(upstream: Single<PagedList<out Book>>): Single<PagedList<out Book>> {
            return when (listKind) {
                ListKind.RECOMMENDATIONS ->
                    upstream.doOnSuccess { iBooks ->
                        iBooks.chunked(10)
                            .forEach {
                                Analytics.trackBooksShown(
                                    Params()
                                        .setUuids(it.map { book -> book.uuid })
                                        .setTopicId(topicId)
                                )
                            }
                    }
                else ->
                    upstream
            }
        }

    }

    /**
     * One-off events for the view, sent with sendEvent. ShowBookDownloadDialog carries episodes
     * only for serial books.
     */
    sealed class Event : Presenter.Event {
        class ShowBookDownloadDialog(val book: Book, val episodes: List<Book>? = null) : Event()
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    /**
     * Analytics target and entity names, chosen per list kind in initListViewHelper.
     */
    companion object {
        private const val TARGET_SEARCH_BOOKS_LIST = "search_books"
        private const val TARGET_SHOWCASE_BOOKS_LIST = "showcase_books"
        private const val TARGET_AUTHOR_BOOKS_LIST = "author_books"
        private const val TARGET_BOOK_RELATED_LIST = "book_related"
        private const val TARGET_SERIES_BOOKS_LIST = "in_this_series"
        private const val TARGET_TOPIC_BOOKS_LIST = "subtopic_books"
        private const val ENTITY_BOOKS = "books"
    }
}
