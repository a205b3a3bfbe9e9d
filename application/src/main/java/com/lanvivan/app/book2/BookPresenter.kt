/*
 * Drives a book card screen through a staged loader: each loadInternal() call runs the step named
 * by loadState, which goes from the book with its emotion ratings, through serial episodes, the
 * rest of the series, quotes and impressions. Book changes from the load, card edits, wishlist
 * toggles and impression changes pass through emitBook() into bookRelay. The book-and-privacy
 * stream built in init then writes them into the view state together with the read/listen button
 * type. User actions read the current book from viewStateSnapshot(), call a use case and feed the
 * returned book back through emitBook(). onBookReady() expects loadBook() to have already stored a
 * book, since it reads the view state's book.
 */
package com.lanvivan.app.book2

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.ignore
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.domain.usecase.book.ChangeBookStateUsecase
import com.lanvivan.domain.usecase.book.ChangeInWishlistStateUsecase
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.book.GetBooksVariantsUsecase
import com.lanvivan.domain.usecase.book.IBookDownloadMenuButtonState
import com.lanvivan.domain.usecase.book.ObserveBookRemovalInSyncUsecase
import com.lanvivan.domain.usecase.book.ObserveIBookDownloadMenuButtonStateUseCase
import com.lanvivan.domain.usecase.book.RemoveBookUsecase
import com.lanvivan.domain.usecase.impression.GetEmotionRatingUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.impression.RemoveImpressionUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList
import com.lanvivan.utils.UploadBookHelper
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced
import com.jakewharton.rxrelay2.BehaviorRelay
import dagger.Lazy
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import rx.Observable
import rx.Single

/**
 * The book card: loads the book with its emotion ratings, then the serial's episodes, the rest of
 * the series, the quotes and the impressions, one stage a load() call. The card's library state,
 * wishlist flag and downloads change through the use cases and are published to other screens.
 */
class BookPresenter @Inject constructor(
    private val getBooksUsecase: GetBooksUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val removeBookUsecase: RemoveBookUsecase,
    private val observeBookRemovalInSyncUsecase: ObserveBookRemovalInSyncUsecase,
    private val changeBookStateUsecase: ChangeBookStateUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val changeInWishlistStateUsecase: Lazy<ChangeInWishlistStateUsecase>,
    private val getQuotesUsecase: GetQuotesUsecase,
    private val getSerialEpisodesUsecase: Lazy<GetSerialEpisodesUsecase>,
    private val getBooksVariantsUsecase: GetBooksVariantsUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val getEmotionRatingUsecase: GetEmotionRatingUsecase,
    removeImpressionUsecase: Lazy<RemoveImpressionUsecase>,
    likeUsecase: Lazy<LikeUsecase>,
    createReportUsecase: Lazy<CreateReportUsecase>,
    getSeriesUsecase: GetSeriesUsecase,
    uploadBookHelper: UploadBookHelper
) : IBookPresenter<BookPresenter.ViewState, BookPresenter.Event>(
    downloadUsecase, removeImpressionUsecase, likeUsecase, createReportUsecase, getSeriesUsecase, uploadBookHelper, "BookPresenter"
) {

    /**
     * Stage that the next loadInternal() call runs. Each stage's success handler moves it forward,
     * and refreshBooks() sets it back to BOOK.
     */
    private var loadState: LoadState by BaseLoadablePresenter.LoadStateDelegate(LoadState.BOOK, LoadState.COMPLETED)

    /** The latest book, replayed to every stream that derives from it (privacy, download button). */
    private val bookRelay: BehaviorRelay<Book> = BehaviorRelay.create()
    /**
     * LATEST keeps only the newest book when a subscriber falls behind, so derived streams never
     * work through stale copies.
     */
    private val bookFlowable: Flowable<Book> = bookRelay.toFlowable(BackpressureStrategy.LATEST)

    init {
        // Sets the defaults before any stream starts copying the view state: isInitialState is
        // true and there is no book.
        setViewState(ViewState())

        // Edits to any Book published elsewhere arrive here, and only the one matching this
        // screen's bookUuid is re-emitted. This lets the card follow changes made on other
        // screens.
        subscriptions.addSubscription(
            ChangesNotifier.observe(Book::class.java, ChangeType.EDITED, this).subscribe {
                val book = it.first
                if (book.uuid == bookUuid) {
                    emitBook(book)
                }
            })

        // combineLatest stays silent until both a book and a privacy flag have arrived, then emits
        // again whenever either changes. Each emission recomputes the book, its first series, the
        // external-links flag and the button type from the newest book.
        disposables.addDisposable(
            Flowable.combineLatest(bookFlowable, privacySettingsUsecase.contentIsPrivateFlowable) { book: Book, isPrivate: Boolean -> BookPrivacyPairer(book, isPrivate) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (contentIsPrivate, book) ->
                    setViewState(viewStateSnapshot().copy(
                        book = book,
                        contentIsPrivate = contentIsPrivate,
                        seriesVariant = book.series.firstOrNull(),
                        isShowExternalLinks = book.externalLinks.isNotEmpty(),
                        readListenButtonType = readListenButtonType(book)
                    ))
                }, { logError("subscribeBookWithPrivacy()", it) })
        )
    }

    /** The book handed in by the intent is shown at once; the load replaces it with the server's. */
    fun handleBookUpdate(book: Book?) {
        if (book != null) {
            emitBook(book)
        }
    }

    /**
     * Public route to sendEvent() for code outside this presenter.
     */
    fun forwardEvent(event: Event) {
        sendEvent(event)
    }

    /**
     * Public setter for the stage, for code outside the presenter that finishes a stage.
     */
    fun updateLoadState(state: LoadState) {
        loadState = state
    }

    /** Called once, when the first book of the load arrives. */
    fun onBookReady() {
        // The use case receives the book stream plus viewStateSnapshot().book as its starting
        // book, so this must run after loadBook() has stored a book.
        disposables.addDisposable(
            ObserveIBookDownloadMenuButtonStateUseCase(bookFlowable.map { it as IBook }, viewStateSnapshot().book)
                .state
                .subscribe { setViewState(viewStateSnapshot().copy(downloadButtonState = it)) }
        )
        // distinctUntilChanged drops repeated equal values, so BookMyImpressionObserver runs only
        // when the user's own impression for this book actually changes.
        subscriptions.addSubscription(
            getImpressionsUsecase.getImpressionByBook(bookUuid, ImpressionRepository.ListKind.BOOK)
                .distinctUntilChanged()
                .subscribe({ BookMyImpressionObserver(this).invoke(it) }, { logError("observeMyImpression()", it) })
        )
        // When sync reports this book removed, the screen is sent back to the main activity.
        subscriptions.addSubscription(
            observeBookRemovalInSyncUsecase.observeBookRemoval(bookUuid)
                .subscribe({ sendEvent(Event.GoToMainActivityEvent) }, { logError("observeBookRemoval()", it) })
        )
    }

    fun notifyMyImpressionChanged(impression: Impression?) {
        // Ratings and the impression count are recomputed against the previous myImpression before
        // the new one is stored; see buildAppliedViewState().
        setViewState(buildAppliedViewState(impression))
    }

    /**
     * All book updates funnel through here. Null is dropped, so the relay keeps replaying the last
     * real book to late subscribers.
     */
    private fun emitBook(book: Book?) {
        if (book != null) {
            bookRelay.accept(book)
        }
    }

    private fun logError(where: String, e: Throwable) {
        // Logs only when the class has a tag and ERROR is at or above Logger.minPriority.
        val tag = TAG ?: return
        if (Logger.Priority.ERROR >= Logger.minPriority) {
            Logger.log(Logger.Priority.ERROR, tag, "onError: $where", e)
        }
    }

    /**
     * Used when an action finds no book or nothing to change. It logs only when WARNING is at or
     * above Logger.minPriority.
     */
    private fun logNullValue(message: String) {
        val tag = TAG ?: return
        if (Logger.Priority.WARNING >= Logger.minPriority) {
            Logger.log(Logger.Priority.WARNING, tag, message, null)
        }
    }

    /**
     * Used as a method reference in doOnError, so the toast is sent before the subscriber's own
     * error handler runs.
     */
    private fun sendErrorToast(e: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(e))
    }

    /**
     * The order of the branches decides the button. A serial gets Series even when unpublished, an
     * unpublished non-serial gets Notify with its wishlist flag, and only a published non-serial
     * gets Read. A serial whose card is missing or PENDING gets openFirstEpisode true.
     */
    private fun readListenButtonType(book: Book): ReadListenButton.Type = when {
        book.isSerial -> ReadListenButton.Type.Series(isAudiobook = false, openFirstEpisode = !isSerialFinishedOrInProgress(book))
        !book.isPublished -> ReadListenButton.Type.Notify(book.isInWishlist)
        else -> ReadListenButton.Type.Read(book)
    }

    // Library state

    /**
     * A book out of the library is added to it (PENDING and shown unless asked otherwise); a book
     * in it changes its card. On failure the error toast is sent and the unchanged book is shown
     * again.
     */
    private fun changeBookState(book: Book, state: ICard.State?, isHidden: Boolean?, showAddedEvent: Boolean, onReadable: (() -> Unit)? = null) {
        // isReadable separates library books from the rest. A book outside the library is added as
        // PENDING and not hidden unless told otherwise. For a library book, whichever of state or
        // isHidden was not given is kept from its card, and the !! assumes every readable book has
        // one.
        val single: Single<Book> = if (!book.isReadable) {
            addToLibraryUsecase.execute(book, state ?: ICard.State.PENDING, isHidden ?: false)
        } else {
            changeBookStateUsecase.changeBookState(
                book,
                isHidden ?: book.card!!.isHidden,
                state ?: book.card!!.state
            )
        }
        // The added event applies only when the book was outside the library before this call.
        single.doOnError(::sendErrorToast).subscribe({ changed ->
            BookChangeStateObserver(showAddedEvent && !book.isReadable, this, onReadable).invoke(changed)
            emitBook(changed)
            // A finished book is not downloaded any further.
            if (state == ICard.State.FINISHED) {
                downloadUsecase.cancelDownload(changed)
            }
            // notifyChanged() runs after emitBook(), so this screen already holds the new book
            // when the change is announced.
            notifyChanged(changed)
        }, {
            // doOnError has already sent the toast. Re-emitting the original book restores the
            // view's book fields.
            emitBook(book)
        })
    }

    fun setCardState(state: ICard.State) {
        // takeIf turns a repeated request into a log-only no-op; for example, FINISHED on a
        // FINISHED card leaves book null. A book without a card has state null, so any requested
        // state passes.
        val book = viewStateSnapshot().book?.takeIf { it.card?.state != state }
        if (book != null) {
            changeBookState(book, state, null, true)
            return
        }
        logNullValue("setCardState(): book == null or book has already such state ($state)")
    }

    fun setBookIsHidden(isHidden: Boolean) {
        // A book without a card compares null with isHidden, so it always passes and
        // changeBookState() adds it to the library.
        val book = viewStateSnapshot().book?.takeIf { it.card?.isHidden != isHidden }
        if (book != null) {
            changeBookState(book, null, isHidden, true)
            return
        }
        logNullValue("setBookIsHidden(): book == null or book has already such isHidden flag ($isHidden)")
    }

    /** Moves the card of a finished book back to reading it. */
    fun resetProgress() {
        // Goes through setCardState(), so nothing happens when the card is already IN_PROGRESS.
        setCardState(ICard.State.IN_PROGRESS)
    }

    fun onAddBookClick(showAddedEvent: Boolean = true, onReadable: (() -> Unit)? = null) {
        // Only a book outside the library qualifies. AddBookClickFirst wraps the caller's optional
        // callback before it becomes onReadable.
        val book = viewStateSnapshot().book?.takeIf { !it.isReadable }
        if (book != null) {
            changeBookState(book, null, null, showAddedEvent, AddBookClickFirst(onReadable))
            return
        }
        logNullValue("onAddBookClick(): book == null or book is in library")
    }

    fun onRemoveBookClick(showRemovedEvent: Boolean = true) {
        // Only a library book can be removed. On failure, the toast is sent and the unchanged book
        // is re-emitted, as in changeBookState().
        val book = viewStateSnapshot().book?.takeIf { it.isReadable }
        if (book != null) {
            removeBookUsecase.execute(book)
                .subscribe({
                    BookRemoveObserver(showRemovedEvent, this).invoke(it)
                    emitBook(it)
                    notifyChanged(it)
                }, {
                    sendErrorToast(it)
                    emitBook(book)
                })
            return
        }
        logNullValue("onRemoveBookClick(): book == null or book is not in library")
    }

    /** The wishlist flag flips at once and the server's answer follows; a failure flips it back. */
    fun toggleInWishlist() {
        // return logNullValue(...) works because logNullValue returns Unit, so the function exits
        // right after logging.
        val book = viewStateSnapshot().book ?: return logNullValue("toggleInWishlist(): book == null")
        subscriptions.addSubscription(
            changeInWishlistStateUsecase.get().toggle(book)
                .subscribe({
                    emitBook(it)
                    // The check compares against the book from before the call, so the wishlist
                    // event fires only on a false-to-true change, never on removal.
                    if (it.isInWishlist && !book.isInWishlist) {
                        sendEvent(Event.ShowBookAddedToWishlistEvent)
                    }
                }, {
                    sendErrorToast(it)
                })
        )
    }

    // Downloads

    /** Adds the book to the library first when it is not there, then downloads it with its episodes. */
    fun onDownloadAllClick(includePaperBook: Boolean) {
        val book = viewStateSnapshot().book ?: return logNullValue("onDownloadAllClick(): book == null")
        // The lambda rereads the view state when it runs, not when it is built, and falls back to
        // the captured book. For example, with includePaperBook false and 3 episodes held, only
        // those 3 are downloaded; with no episodes held, the book itself is downloaded.
        val download = {
            val current = viewStateSnapshot().book ?: book
            val episodes = viewStateSnapshot().episodes.orEmpty()
            downloadUsecase.downloadBooks(if (includePaperBook || episodes.isEmpty()) listOf(current) + episodes else episodes)
        }
        if (book.isReadable) {
            download()
        } else {
            // A book outside the library is added first, without the added event, and the download
            // is passed as onReadable.
            changeBookState(book, null, null, false, download)
        }
    }

    // Serials

    fun isSerialFinishedOrInProgress(book: Book?): Boolean {
        // A null book or a missing card counts as neither state.
        val state = book?.card?.state
        return state == ICard.State.IN_PROGRESS || state == ICard.State.FINISHED
    }

    /** Orders a page of episodes by position; episodes already in the view state keep their place. */
    fun mapEpisodesData(episodes: PagedList<Book>, book: Book?): List<Book> {
        val known = viewStateSnapshot().episodes.orEmpty()
        // Held episodes win over fresh copies with the same uuid, and only new uuids are appended
        // before the whole list is sorted. For example, held [1, 2] and page [2, 3] give [1, 2,
        // 3], keeping the held 2.
        val fresh = episodes.filter { episode -> known.none { it.uuid == episode.uuid } }
        return (known + fresh).sortedWith(BookSortAscendingComparator<Book>())
    }

    fun setEpisodes(episodes: PagedList<Book>) {
        // Passes null as the next stage and an empty callback, unlike the calls made from
        // loadEpisodes().
        BookLoadEpisodesHandler(null, this) {}.invoke(episodes)
    }

    private fun loadEpisodes(nextState: LoadState?, onLoaded: (PagedList<Book>) -> Unit) {
        val book = viewStateSnapshot().book ?: return logNullValue("loadEpisodes(): book == null")
        // The page number comes from the count of episodes held: 0 held gives page 1, while 20
        // held and 25 held both give page 2.
        val page = viewStateSnapshot().episodes.orEmpty().size / EPISODES_PER_PAGE + 1
        getSerialEpisodesUsecase.get()
            .getEpisodes(book.uuid, book.episodesCount, page = page, perPage = EPISODES_PER_PAGE)
            .map { it.toPagedList(hasMore = it.size == EPISODES_PER_PAGE) }
            .subscribe({ BookLoadEpisodesHandler(nextState, this, onLoaded).invoke(it) }) {
                // The stage is not advanced here, so the next load() asks for the same page again.
                sendErrorToast(it)
                setViewState(viewStateSnapshot().copy(isLoading = false, isError = true, error = it))
            }
    }

    fun onEpisodesCounterClick() {
        sendEvent(Event.ShowEpisodesBottomSheetEvent(false))
    }

    fun onSerialContentOptionClick() {
        sendEvent(Event.ShowEpisodesBottomSheetEvent(true))
    }

    /**
     * Opens the serial's first episode, or the one its card reads now; episodes are loaded first
     * when none are held yet.
     */
    fun onReadSerialClick(openFirstEpisode: Boolean) {
        val book = viewStateSnapshot().book ?: return logNullValue("onReadSerialClick(): book == null")
        val episodes = viewStateSnapshot().episodes
        // isNullOrEmpty covers both episodes never loaded and an empty list. The callback reads
        // the view state again once the load is done.
        if (episodes.isNullOrEmpty()) {
            loadEpisodes(null) { openEpisode(book, viewStateSnapshot().episodes.orEmpty(), openFirstEpisode) }
        } else {
            openEpisode(book, episodes, openFirstEpisode)
        }
    }

    private fun openEpisode(serial: Book, episodes: List<Book>, openFirstEpisode: Boolean) {
        val sorted = episodes.sortedWith(BookOpenEpisodeComparatorFirst<Book>())
        val current = serial.card?.currentEpisodeUuid
        // The card's current episode is looked up only when openFirstEpisode is false. If that
        // lookup finds nothing, or the first episode was asked for, the first episode in
        // BookOpenEpisodeComparatorFirst order is opened. With no episodes at all, no event is
        // sent.
        val target = (if (openFirstEpisode) null else sorted.firstOrNull { it.uuid == current }) ?: sorted.firstOrNull()
        if (target != null) {
            sendEvent(Event.OpenReaderForEpisodeEvent(serial, target))
        }
    }

    // Loading

    private fun loadBook() {
        subscriptions.addSubscription(
            Observable.combineLatest(
                getBooksUsecase.getBook(bookUuid).filter { it != null }.map { it!! },
                getEmotionRatingUsecase.getBookEmotionRatings(bookUuid).onErrorReturn { listOf() }.toObservable()
            ) { book: Book, ratings: List<EmotionRating> -> LoadBookWithRatings(book, ratings) }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ (book, ratings) ->
                    val isFirst = viewStateSnapshot().isInitialState
                    // The next stage depends on the book: EPISODES for a serial, MAIN_SERIES
                    // otherwise.
                    loadState = if (book.isSerial) LoadState.EPISODES else LoadState.MAIN_SERIES
                    emitBook(book)
                    setViewState(viewStateSnapshot().copy(
                        book = book,
                        isLoading = false,
                        isInitialState = false,
                        emotionsRating = ratings.filterIsInstance<EmotionRating>()
                    ))
                    if (isFirst) {
                        BookLoadedObserver(this).invoke(Unit)
                    }
                }, {
                    // The stage stays at BOOK, so the next load() retries the book.
                    setViewState(viewStateSnapshot().copy(error = it, isError = true, isLoading = false))
                })
        )
    }

    private fun loadQuotes() {
        subscriptions.addSubscription(
            getQuotesUsecase.getBookQuotes(bookUuid, 1, 4)
                .subscribe({
                    // Quotes are stored and the next stage set only on success; a failure keeps
                    // QUOTES for the next load().
                    loadState = LoadState.IMPRESSIONS
                    setViewState(viewStateSnapshot().copy(isLoading = false, quotes2 = it))
                }, {
                    setViewState(viewStateSnapshot().copy(isLoading = false, isError = true, error = it))
                })
        )
    }

    private fun loadImpressions() {
        // One page only; the user's own impression is kept apart in myImpression.
        subscriptions.addSubscription(
            getImpressionsUsecase.getBookImpressions(bookUuid, 1, 4)
                .doOnError(::sendErrorToast)
                .subscribe({ page ->
                    loadState = LoadState.COMPLETED
                    // hasMore is false because only this one page is requested.
                    setViewState(viewStateSnapshot().copy(
                        isLoading = false,
                        hasMore = false,
                        impressions = page.filterNot { it.isMine() }
                    ))
                }, {
                    setViewState(viewStateSnapshot().copy(isLoading = false, isError = true, error = it))
                })
        )
    }

    /**
     * One stage a call: BOOK, EPISODES (serials only), MAIN_SERIES, QUOTES, IMPRESSIONS, then
     * COMPLETED. A failed stage keeps its place, so the next load() repeats it.
     */
    override fun loadInternal() {
        // Every stage starts by clearing the error and turning on loading. Each stage's own
        // handlers turn isLoading off again.
        setViewState(viewStateSnapshot().copy(isLoading = true, isError = false, error = null))
        when (loadState) {
            LoadState.BOOK -> loadBook()
            LoadState.EPISODES -> loadEpisodes(LoadState.MAIN_SERIES) {}
            // The series stage takes its book from bookFlowable, and its callback moves the stage
            // on to QUOTES.
            LoadState.MAIN_SERIES -> loadRestBooksInSeries(bookFlowable.map { it as IBook }) {
                setViewState(viewStateSnapshot().copy(isLoading = false))
                loadState = LoadState.QUOTES
            }
            LoadState.QUOTES -> loadQuotes()
            LoadState.IMPRESSIONS -> loadImpressions()
            LoadState.COMPLETED -> ignore()
        }
    }

    override fun refreshBooks() {
        // Restarting at BOOK makes load() fetch the book again; the later stages follow on further
        // load() calls.
        loadState = LoadState.BOOK
        load()
    }

    /**
     * One flag per item of the card's overflow menu, in the order that BookActivity reads them;
     * all are false until the book is loaded.
     */
    fun menuItemsVisibility(viewState: ViewState = viewStateSnapshot()): BooleanArray {
        // Until the first book arrives, isInitialState is true, and the result is an all-false
        // array of MENU_ITEMS flags, the same length as the filled one.
        val book = viewState.book?.takeIf { !viewState.isInitialState } ?: return BooleanArray(MENU_ITEMS)
        val card = book.card
        val inLibrary = book.isReadable
        // The count of 16 must match MENU_ITEMS. For example, take a published, unhidden,
        // non-private library book in progress with no own impression. downloadAll,
        // showContentDialog, addToShelf, createImpression, share, hide, removeFromMyBooks,
        // markAsFinished, reportProblem and removeFromMyDevices are true, and the other six flags
        // are false.
        return booleanArrayOf(
            book.isPublished,                                             // downloadAll
            book.isPublished && !inLibrary,                               // addToMyBooks
            !book.isPublished,                                            // addOrRemoveWishlist
            book.isPublished,                                             // showContentDialog
            book.isPublished,                                             // addToShelf
            viewState.myImpression == null,                               // createImpression
            book.isPublished,                                             // share
            inLibrary && card?.isHidden != true && !viewState.contentIsPrivate, // hide
            inLibrary && card?.isHidden == true && !viewState.contentIsPrivate, // unhide
            card?.state == ICard.State.FINISHED,                          // markAsUnfinished
            card?.state == ICard.State.IN_PROGRESS,                       // removeFromMyBooks
            inLibrary && card?.state != ICard.State.FINISHED,             // markAsFinished
            true,                                                         // reportProblem
            !book.isPublished && !book.isInWishlist,                      // addToWishlist
            inLibrary,                                                    // removeFromMyDevices
            card?.state == ICard.State.FINISHED                           // resetProgress
        )
    }

    // IBookPresenter

    override fun buildViewState(impression: Impression): ViewState {
        val viewState = viewStateSnapshot()
        // A new impression goes at the head of the list.
        return viewState.copy(impressions = listOf(impression) + viewState.impressions)
    }

    override fun buildAppliedViewState(impression: Impression?): ViewState {
        val viewState = viewStateSnapshot()
        val book = viewState.book
        // The emotion diff and the count adjustment compare the old myImpression with the new one,
        // so both must happen before myImpression is replaced.
        val changes = diffEmotions(viewState.myImpression, impression)
        val ratings = getUpdatedEmotions(viewState.emotionsRating, changes)
        // The book with its adjusted impressionsCount goes through emitBook(), so it reaches the
        // view state through the privacy stream rather than through this copy.
        emitBook(book?.copy(impressionsCount = book.impressionsCount + compareOwnership(impression)))
        return viewState.copy(myImpression = impression, emotionsRating = ratings)
    }

    override fun buildChangedViewState(impression: Impression): ViewState? {
        val viewState = viewStateSnapshot()
        // The impression is matched by uuid. When takeIfFound yields null, the result is null and
        // the view state stays as it is.
        return viewState.impressions.indexOfFirst { it.uuid == impression.uuid }.takeIfFound()?.let { index ->
            viewState.copy(impressions = viewState.impressions.withReplaced(index, impression))
        }
    }

    override fun buildRemovedViewState(impression: Impression): ViewState? {
        val viewState = viewStateSnapshot()
        // Same uuid match as buildChangedViewState(), but the matched impression is removed
        // instead of replaced.
        return viewState.impressions.indexOfFirst { it.uuid == impression.uuid }.takeIfFound()?.let { index ->
            viewState.copy(impressions = viewState.impressions.withRemoved(index))
        }
    }

    override fun buildQuoteViewState(quote: Quote): ViewState? {
        val viewState = viewStateSnapshot()
        // Quotes are matched by uuid in quotes2, and a quote that is not shown yields null.
        return viewState.quotes2.indexOfFirst { it.uuid == quote.uuid }.takeIfFound()?.let { index ->
            viewState.copy(quotes2 = viewState.quotes2.withReplaced(index, quote))
        }
    }

    override fun buildSeriesViewState(seriesParts: List<SeriesPart>): ViewState {
        val viewState = viewStateSnapshot()
        // Parts are appended, so each loaded batch adds to those already shown.
        return viewState.copy(isLoading = false, seriesParts = viewState.seriesParts + seriesParts)
    }

    override fun buildErrorEvent(e: Throwable) = Event.ShowErrorToastEvent(e)

    override fun handleUploadEvent(event: UploadBookHelper.UploadEvent) = Event.UploadEvent(event)

    enum class LoadState {
        BOOK, EPISODES, MAIN_SERIES, QUOTES, IMPRESSIONS, COMPLETED
    }

    /**
     * Immutable: every change is a copy() of the latest snapshot, so each stream reads
     * viewStateSnapshot() right before copying to avoid losing another stream's update.
     */
    data class ViewState(
        override val isLoading: Boolean = false,
        val isError: Boolean = false,
        override val error: Throwable? = null,
        val isInitialState: Boolean = true,
        override val hasMore: Boolean = true,
        override val book: Book? = null,
        val episodes: PagedList<Book>? = null,
        val seriesVariant: Series? = null,
        val isShowExternalLinks: Boolean = false,
        val quotes2: List<Quote> = emptyList(),
        override val seriesParts: List<SeriesPart> = emptyList(),
        override val myImpression: Impression? = null,
        override val impressions: List<Impression> = emptyList(),
        override val emotionsRating: List<EmotionRating> = emptyList(),
        val contentIsPrivate: Boolean = false,
        override val downloadButtonState: IBookDownloadMenuButtonState = IBookDownloadMenuButtonState.Hidden,
        override val readListenButtonType: ReadListenButton.Type = ReadListenButton.Type.Empty
    ) : IBookPresenter.ViewState {
        /**
         * isLoadingMore mirrors isInitialState, so it is true until the first book arrives. The
         * shared list getters below return null here, except emotions, which exposes impressions.
         */
        override val isLoadingMore: Boolean get() = isInitialState
        override val quotes: List<IBook>? get() = null
        override val seriesBooks: List<Any>? get() = null
        override val publisherBooks: List<IBook>? get() = null
        override val relatedBooks: List<IBook>? get() = null
        override val emotions: List<Any>? get() = impressions
        override val isDownloaded: Boolean get() = false
    }

    sealed class Event : IBookPresenter.IBookEvent() {
        data class ShowErrorToastEvent(val throwable: Throwable) : Event()
        data class ShowDownloadErrorToastEvent(val throwable: Throwable) : Event()
        data class ShowBookAddedEvent(val book: Book) : Event()
        object ShowBookRemovedEvent : Event()
        object ShowBookAddedToWishlistEvent : Event()
        data class ShowEpisodesBottomSheetEvent(val isFromMenu: Boolean) : Event()
        data class OpenReaderForEpisodeEvent(val book: Book?, val targetEpisode: Book) : Event()
        object GoToMainActivityEvent : Event()
        data class UploadEvent(val uploadEvent: UploadBookHelper.UploadEvent) : Event()
    }

    companion object {
        /**
         * Page size for episode requests and the size that marks a page as full.
         */
        private const val EPISODES_PER_PAGE = 20
        /**
         * Length of every array returned by menuItemsVisibility().
         */
        private const val MENU_ITEMS = 16
    }
}
