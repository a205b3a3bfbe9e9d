/*
 * Loads a book into a ViewState and then, one step per loadInternal call, its variants, series,
 * episodes, related books, quotes and impressions, and turns user actions into library, wishlist
 * and download changes. loadState names the next step; most steps advance it on success, while
 * error handlers leave it, so a later load retries that step. Books from loads and library changes
 * pass through publishBook into bookRelay, whose two subscribers derive counters and merge the
 * content privacy flag into book, floating button and locked state. ChangeObserver subscriptions
 * made in init fold outside edits into the current state.
 */
package com.lanvivan.app.book2

import catalog.ChangeBookStateUsecase
import catalog.ChangeWishlistStateUsecase
import catalog.GetBooksUsecase
import catalog.GetBooksVariantsUsecase
import catalog.ObserveBookRemovalInSyncUsecase
import catalog.RemoveBookUsecase
import com.lanvivan.R
import com.lanvivan.app.adapters.BookInfoAdapter
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.impression.ImpressionChange
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.notifier.DownloadNotifier
import com.lanvivan.utils.addPrivacySettingsToIBook
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced
import core.ChangeObserver
import core.PagedList
import core.PagedListFactory
import dagger.Lazy
import extensions.ReaderUtils
import feedback.GetEmotionRatingUsecase
import feedback.GetImpressionsUsecase
import feedback.RemoveImpressionUsecase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import library.AddToLibraryUsecase
import library.DownloadUsecase
import ne.b_2
import presenters.BasePresenter
import privacy.PrivacySettingsUsecase
import quotations.GetQuotesUsecase
import rx.Observable
import rx.functions.Func2
import serials.SerialEpisodesUsecase
import social.CreateReportUsecase
import social.LikeUsecase
import javax.inject.Inject

class Book2Presenter @Inject constructor(
    private val getBooksUsecase: GetBooksUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val removeBookUsecase: RemoveBookUsecase,
    private val observeBookRemovalInSyncUsecase: ObserveBookRemovalInSyncUsecase,
    private val changeBookStateUsecase: ChangeBookStateUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val changeInWishlistStateUsecase: Lazy<ChangeWishlistStateUsecase>,
    private val getQuotesUsecase: GetQuotesUsecase,
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val getEmotionRatingUsecase: GetEmotionRatingUsecase,
    removeImpressionUsecase: Lazy<RemoveImpressionUsecase>,
    likeUsecase: Lazy<LikeUsecase>,
    createReportUsecase: Lazy<CreateReportUsecase>,
    getSeriesUsecase: GetSeriesUsecase,
    private val getSerialEpisodesUsecase: Lazy<SerialEpisodesUsecase>,
    private val getBooksVariantsUsecase: GetBooksVariantsUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase
)
    : BasePresenter<Book2Presenter.ViewState, Book2Presenter.ViewEvent>(
    removeImpressionUsecase, likeUsecase, createReportUsecase, getSeriesUsecase) {

    /**
     * Read by loadBook and the step loaders, so it needs a value before the first load. loadBook
     * then overwrites it with the uuid of the book that came back.
     */
    override lateinit var bookUuid: String
    /**
     * The step loadInternal runs next. On success the steps move it from BOOK through VARIANTS,
     * MAIN_SERIES, EPISODES, EXTERNAL_LINKS, RELATED_BOOKS, QUOTES and IMPRESSIONS to COMPLETED,
     * the order LoadState declares.
     */
    private var loadState: LoadState by BaseLoadablePresenter.LoadStateDelegate(LoadState.BOOK, LoadState.COMPLETED)
    /**
     * Fed only by publishBook. observeBookWithPrivacy and observeBookRelay read every book that
     * passes through it.
     */
    private val bookRelay: b_2<Book> = b_2.c()

    init {
        // Has to run first: updateViewState throws while no view state exists, and the
        // subscriptions set up below call it.
        setViewState(ViewState())
        // skip(1) drops the first network-type value, so only a later change can trigger a reload.
        // Even then it reloads only while the view state still holds an error from a failed step.
        ReaderUtils.addSubscription(subscriptions, ConnectivityNotifier.observeNetworkType().skip(1).subscribe { connectivityType ->
            if (connectivityType.isConnected && viewStateSnapshot().error != null) {
                load()
            }
        })
        observeBookWithPrivacy()
        observeBookRelay()

        // Edits to books: the shown book is republished, while any other edited book is treated as
        // a possible episode of it.
        ReaderUtils.addSubscription(subscriptions,
            ChangeObserver.observe(Book::class.java, ChangeType.EDITED, this)
                .subscribe { (changed) ->
                    if (changed.uuid == bookUuid) {
                        publishBook(changed)
                        // Runs without touching loadState and with an empty callback, so it only
                        // refreshes the episodes field, or the error field on failure.
                        loadSerialEpisodes(changed.uuid, changed.episodesCount) {}
                    } else {
                        // Replaces the episode with the same uuid, re-sorts by the shown book's
                        // card state and wraps the result with true as the second PagedListFactory
                        // argument, the slot loadSerialEpisodes fills with isFullyLoaded. A null
                        // episodes field stays null.
                        updateViewState {
                            copy(
                                episodes = viewStateSnapshot().episodes
                                    ?.map { if (it.uuid == changed.uuid) changed else it }
                                    ?.let { PagedListFactory.create(sortEpisodes(it, viewStateSnapshot().book), true) }
                            )
                        }
                        // Refetches the shown book, with true as the second getBook argument, so
                        // its own data follows the episode edit. Nothing happens when no book is
                        // loaded yet.
                        viewStateSnapshot().book?.uuid?.let {
                            loadBookFromDb(it)
                        }
                    }
                }
        )

        ReaderUtils.addSubscription(subscriptions,
            ChangeObserver.observe(Quote::class.java, ChangeType.EDITED, this)
                .subscribe { (changed) ->
                    onQuoteChanged(changed)
                }
        )

        ReaderUtils.addSubscription(subscriptions,
            ChangeObserver.observe(ImpressionChange::class.java, ChangeType.EDITED, this)
                .subscribe { (change) ->
                    updateViewState {
                        // impressionChange folds the outside change into the current rating. The
                        // chart gets the same list, so the two fields are equal after this update.
                        val emotionsRating = impressionChange(emotionsRating, change)
                        copy(
                            emotionsRating = emotionsRating,
                            emotionsRatingChart = emotionsRating)
                    }
                }
        )
    }

    private fun pairBookWithEmotions(book: Book, emotionsRating: List<EmotionRating>): Pair<Book, List<EmotionRating>> {
        return book to emotionsRating
    }

    /**
     * Notifies change observers of the book. For type "serial" it also loads the episodes without
     * moving loadState, then notifies each one so observers see the library change on every
     * episode.
     */
    private fun notifyBookAndEpisodes(book: Book) {
        notifyChanged(book)

        if (book.type == "serial") {
            loadSerialEpisodes(book.uuid, book.episodesCount) { episodes ->
                episodes?.forEach { notifyChanged(it) }
            }
        }
    }

    /**
     * First step: combines the book stream with its emotion rating, so every new book emission is
     * re-paired with the latest rating. forceRefresh is passed straight through to getBook.
     */
    private fun loadBook(forceRefresh: Boolean = false) {
        // Captured once before subscribing, so every emission of this stream tests initialState as
        // it was when loadBook was called, not the value set by the first success.
        val viewStateSnapshot = viewStateSnapshot()
        // A rating error is turned into an empty list. Only a failed book request reaches the
        // error handler below, and the book still shows without ratings.
        ReaderUtils.addSubscription(subscriptions, Observable.combineLatest(
            getBooksUsecase.getBook(bookUuid, forceRefresh = forceRefresh),
            getEmotionRatingUsecase.getEmotionsRating(bookUuid).onErrorReturn { emptyList() }.toObservable(),
            Func2<Book, List<EmotionRating>, Pair<Book, List<EmotionRating>>> { book, emotionsRating ->
                pairBookWithEmotions(book, emotionsRating)
            })
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ (book, emotionsRating) ->
                bookUuid = book.uuid
                // Sent on every emission of a serial_episode book, not only the first.
                if (book.type == "serial_episode") {
                    sendEvent(ViewEvent.SerialEpisodeEvent)
                }

                // Only on the first load: this advances to VARIANTS, starts watching my impression
                // and watches for the book being removed in sync. A sync removal reruns loadBook
                // with forceRefresh true.
                if (viewStateSnapshot.initialState) {
                    loadState = LoadState.VARIANTS
                    loadMyImpression()

                    ReaderUtils.addSubscription(subscriptions,
                        observeBookRemovalInSyncUsecase.observeRemoval(bookUuid)
                            .subscribe {
                                onBookRemovedInSync()
                            }
                    )
                }

                // Published after loadState leaves BOOK on the first load, so
                // observeBookWithPrivacy also resolves the floating button for this book.
                publishBook(book)

                // Clearing initialState is what enables the menu flags in getMenuItemsVisibility
                // and stops onEpisodeUpdated from publishing episodes.
                updateViewState {
                    copy(isLoading = false,
                        initialState = false,
                        emotionsRating = emotionsRating,
                        emotionsRatingChart = emotionsRating)
                }
            }, {
                // On failure loadState keeps its value, so the next load retries this step. The
                // network subscriber in init also reloads once connectivity changes while this
                // error stands.
                updateViewState {
                    copy(isLoading = false,
                        error = it)
                }
            })
        )
        // Runs right away, alongside the book request, and fills seriesVariant on its own.
        // loadVariants later fetches series variants again together with audiobooks.
        loadSeriesVariants()
    }

    /**
     * first() stores the current impression in the view state without a notification, then the
     * flatMap switches to the full stream. distinctUntilChanged passes each value to
     * notifyMyImpressionChanged only when it differs from the one before.
     */
    private fun loadMyImpression() {
        ReaderUtils.addSubscription(subscriptions,
            getImpressionsUsecase.observeMyImpression(bookUuid).first()
            .flatMap { myImpression ->
                updateViewState {
                    copy(myImpression = myImpression)
                }
                getImpressionsUsecase.observeMyImpression(bookUuid)
            }
            .distinctUntilChanged()
            .subscribe {
                notifyMyImpressionChanged(it)
            }
        )
    }

    /**
     * Last step. An error both sends ErrorEvent through doOnError and stores the error in the view
     * state.
     */
    private fun loadImpressions() {
        ReaderUtils.addSubscription(subscriptions,
                getImpressionsUsecase.getBookImpressions(bookUuid, 1, 4)
                .doOnError { sendEvent(ViewEvent.ErrorEvent(it)) }
                .subscribe({
                    // Impressions come after quotes, so succeeding here ends the sequence; later
                    // loads reach the COMPLETED branch and do nothing.
                    loadState = LoadState.COMPLETED
                    updateViewState {
                        // My own impression is left out of this list because it is kept separately
                        // in myImpression. hasMore is forced to false.
                        copy(isLoading = false,
                                impressions = it.filterNot { impression -> isMyImpression(impression) },
                                hasMore = false)
                    }
                }, {
                    updateViewState {
                        copy(isLoading = false,
                                error = it)
                    }
                })
        )
    }

    /**
     * Same pattern as loadImpressions: errors are sent as ErrorEvent and also stored, while
     * success stores the quotes and advances to IMPRESSIONS.
     */
    private fun loadQuotes() {
        ReaderUtils.addSubscription(subscriptions,
                getQuotesUsecase.getBookQuotes(bookUuid, 1, 3)
                .doOnError { sendEvent(ViewEvent.ErrorEvent(it)) }
                .subscribe({
                    loadState = LoadState.IMPRESSIONS
                    updateViewState {
                        copy(isLoading = false, quotes = it)
                    }
                }, {
                    updateViewState {
                        copy(isLoading = false,
                                error = it)
                    }
                })
        )
    }

    /**
     * Fetches publisher and related lists through the base loadRelated. When loadRelated invokes
     * the first callback, loadState moves to QUOTES; the error callback leaves loadState, so the
     * step repeats on the next load.
     */
    private fun loadRelatedBooks() {
        loadRelated(
            getBooksUsecase.getBooks(BookRepository.Params(BookRepository.ListKind.PUBLISHER, bookUuid = bookUuid)),
            getBooksUsecase.getBooks(BookRepository.Params(BookRepository.ListKind.RELATED_FOR_BOOK, bookUuid = bookUuid)),
            { publisherBooks: PagedList<Book>, relatedBooks: PagedList<Book> ->
                loadState = LoadState.QUOTES
                updateViewState {
                    copy(isLoading = false,
                        publisherBooks = publisherBooks,
                        relatedBooks = relatedBooks)
                }
            },
            { error: Throwable ->
                updateViewState {
                    copy(isLoading = false,
                        error = error)
                }
            })
    }

    /**
     * Needs a loaded book and throws otherwise, which holds because the BOOK step comes earlier in
     * the order.
     */
    private fun loadExternalLinks() {
        val book = viewStateSnapshot().book
            ?: throw IllegalStateException("book must be loaded first")
        // Books other than "serial" move straight to EXTERNAL_LINKS in the same call. Serials
        // first load their episodes and advance only when that succeeds.
        if (book.type != "serial") {
            loadState = LoadState.EXTERNAL_LINKS
            updateViewState {
                copy(isLoading = false)
            }
            return
        }
        loadSerialEpisodes(book.uuid, book.episodesCount, LoadState.EXTERNAL_LINKS) {}
    }

    /**
     * Keeps only the first series variant. An error clears seriesVariant and sets error without
     * touching loadState.
     */
    private fun loadSeriesVariants() {
        ReaderUtils.addDisposable(disposables, getBooksVariantsUsecase.getSeriesVariants(bookUuid)
            .subscribe({ seriesVariants ->
                updateViewState {
                    copy(
                        isLoading = false,
                        seriesVariant = seriesVariants.firstOrNull()
                    )
                }
            }, {
                updateViewState {
                    copy(
                        isLoading = false,
                        error = it,
                        seriesVariant = null
                    )
                }
            })
        )
    }

    /**
     * VARIANTS step: zips series and audiobook variants, keeping the first of each or null. It
     * advances to MAIN_SERIES only when both succeed; if either fails, zip fails and both variants
     * are cleared.
     */
    private fun loadVariants() {
        val book = viewStateSnapshot().book
            ?: throw IllegalStateException("book must be loaded first")
        val seriesVariantSingle = getBooksVariantsUsecase.getSeriesVariants(bookUuid)
        val audiobookVariantSingle = getAudiobookVariants(book)

        ReaderUtils.addDisposable(disposables,
            Single.zip(
                seriesVariantSingle,
                audiobookVariantSingle,
                BiFunction<List<Series>, List<Audiobook>, Pair<Series?, Audiobook?>> { seriesVariants, audiobookVariants ->
                    seriesVariants.firstOrNull() to audiobookVariants.firstOrNull()
                })
                .subscribe({
                val (series, audiobook) = it
                updateViewState {
                    copy(
                        isLoading = false,
                        seriesVariant = series,
                        audiobookVariant = audiobook
                    )
                }
                loadState = LoadState.MAIN_SERIES
            }, {
                updateViewState {
                    copy(
                        isLoading = false,
                        error = it,
                        seriesVariant = null,
                        audiobookVariant = null
                    )
                }
            })
        )
    }

    /**
     * Skips the request when the book has no audiobooks, returning an empty list so the zip in
     * loadVariants still gets a value.
     */
    private fun getAudiobookVariants(book: Book): Single<List<Audiobook>> {
        return if (book.audiobooksCount == 0) {
            Single.just(emptyList())
        } else {
            getBooksVariantsUsecase.getAudiobookVariants(bookUuid)
        }
    }

    /**
     * Turns each published book into counters and stores them. It does not wait for a privacy
     * value, unlike observeBookWithPrivacy.
     */
    private fun observeBookRelay() {
        ReaderUtils.addDisposable(disposables, bookRelay
                .map { book ->
                    buildCounters(book)
                }
                .subscribe { counters ->
                    updateViewState {
                        copy(counters = counters)
                    }
                }
        )
    }

    /**
     * combineLatest emits only once both the relay and the privacy flag have a value, then again
     * on any change of either. LATEST keeps only the newest book when the consumer lags. Errors
     * are only logged.
     */
    private fun observeBookWithPrivacy() {
        ReaderUtils.addDisposable(disposables, Flowable.combineLatest(
                bookRelay.toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.observeContentPrivacy(),
                BiFunction<Book, Boolean, Pair<Boolean, Book>> { book, contentIsPrivate ->
                    contentIsPrivate to (addPrivacySettingsToIBook(book, contentIsPrivate) as Book)
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val (contentIsPrivate, book) = it
                    // While still on the BOOK step the floating button is not resolved and keeps
                    // its earlier value. Once loading has moved on, every new book recomputes it.
                    if (loadState == LoadState.BOOK) {
                        updateViewState {
                            copy(book = book, locked = contentIsPrivate)
                        }
                    } else {
                        updateViewState {
                            copy(book = book, floatingButton = resolveFloatingButton(book), locked = contentIsPrivate)
                        }
                    }
                }, { error ->
                    TAG?.let { tag -> Logger.log(Logger.Priority.ERROR, tag, null, error) }
                })
        )
    }

    /**
     * Shows the episodes list, loading it first if the view state has none. No book or an
     * episodesCount of 0 returns early, while a null count still goes on.
     */
    fun observeEpisodesVariants() {
        val book = viewStateSnapshot().book ?: return
        if (book.episodesCount == 0) return
        val oldEpisodes = viewStateSnapshot().episodes
        if (oldEpisodes != null) {
            sendEvent(ViewEvent.ShowEpisodesEvent())
        } else {
            loadSerialEpisodes(book.uuid, book.episodesCount) {
                sendEvent(ViewEvent.ShowEpisodesEvent())
            }
        }
    }

    /**
     * Fetches episodes through the lazily resolved usecase. afterLoadState, when given, becomes
     * loadState on success; null leaves the step order alone. doOnSuccess runs after the view
     * state holds the sorted list and receives the unsorted episodes.
     */
    private fun loadSerialEpisodes(uuid: String, episodesCount: Int?, afterLoadState: LoadState? = null, doOnSuccess: (List<Book>?) -> Unit) {
        ReaderUtils.addSubscription(subscriptions, getSerialEpisodesUsecase.get()
                .getEpisodes(uuid, episodesCount)
                .doOnError { sendEvent(ViewEvent.ErrorEvent(it)) }
                .subscribe({ episodes ->
                    if (afterLoadState != null) {
                        loadState = afterLoadState
                    }

                    // Sorted against the book held in the view state at the moment of success, and
                    // marked fully loaded only as far as the returned list reports it.
                    updateViewState {
                        copy(isLoading = false,
                                episodes = PagedListFactory.create(sortEpisodes(episodes, viewStateSnapshot().book), episodes.isFullyLoaded)
                        )
                    }
                    doOnSuccess(episodes)
                }, {
                    updateViewState {
                        copy(isLoading = false,
                                error = it)
                    }
                })
        )
    }

    /**
     * Sorts newest first when the card is IN_PROGRESS or FINISHED, and oldest first otherwise. For
     * numbers 3, 1, 2, an in-progress serial gives 3, 2, 1 and a pending one gives 1, 2, 3.
     * Episodes without a number come first when ascending and last when descending.
     */
    private fun sortEpisodes(episodes: List<Book>, book: Book?): List<Book> {
        return if (isInProgressOrFinished(book)) {
            episodes.sortedByDescending { it.episodeInfo?.number }
        } else {
            episodes.sortedBy { it.episodeInfo?.number }
        }
    }

    /**
     * Adds a book that is not in the library, defaulting to PENDING and not hidden and passing
     * episodes along. Otherwise it changes the state and hidden flag of its card, keeping
     * whichever of the two was not given.
     */
    private fun updateBookState(
        book: Book,
        state: ICard.State? = null,
        isHidden: Boolean? = null,
        openReaderOnSuccess: Boolean = false,
        episodes: List<Book> = emptyList(),
        onSuccess: (() -> Unit)? = null
    ) {
        val single = if (!book.isInLibrary) {
            addToLibraryUsecase.addToLibrary(book, state ?: ICard.State.PENDING, isHidden ?: false, episodes = episodes)
                .doOnSuccess {
                    // Only the add branch honours openReaderOnSuccess and onSuccess. onSuccess
                    // also requires the returned book to really be in the library.
                    if (openReaderOnSuccess) {
                        sendEvent(ViewEvent.BookEvent(it))
                    }
                    if (it.isInLibrary && onSuccess != null) {
                        onSuccess()
                    }
                }
        } else {
            // Whichever argument is null is read from book.card with !!, so a library book without
            // a card throws here before any request.
            changeBookStateUsecase.changeState(
                book,
                isHidden ?: book.card!!.isHidden,
                state ?: book.card!!.state)
        }
        single
            .doOnError { sendEvent(ViewEvent.ErrorEvent(it)) }
            .subscribe({ changedBook ->
                publishBook(changedBook)
                // downloadUsecase.onBookFinished runs only when FINISHED was the requested state,
                // and it gets the book that came back.
                if (state == ICard.State.FINISHED) {
                    downloadUsecase.onBookFinished(changedBook)
                }
                notifyBookAndEpisodes(changedBook)
            }, {
                // On failure the unchanged book is republished, so view state and counters are set
                // from it again.
                publishBook(book)
            })
    }

    /**
     * Only logs when no book is loaded or its card already has this hidden flag. A book without a
     * card counts as different and goes on.
     */
    fun setBookIsHidden(isHidden: Boolean) {
        val book = viewStateSnapshot().book?.takeIf {
            it.card?.isHidden != isHidden
        }
        val msg = "setBookIsHidden(): book == null or book has already such isHidden flag ($isHidden): $book"
        if (book != null) {
            updateBookState(book, isHidden = isHidden)
        } else {
            logInvokeNotNull(msg)
        }
    }

    /**
     * Returns false for a null book or card; it is true only for FINISHED or IN_PROGRESS.
     */
    fun isInProgressOrFinished(book: Book?): Boolean {
        val book1 = book?.card
        if (book1?.state == ICard.State.FINISHED || book?.card?.state == ICard.State.IN_PROGRESS) {
            return true
        }
        return false
    }

    /**
     * Like setBookIsHidden: a missing book or an unchanged state is only logged.
     */
    fun setBookState(state: ICard.State) {
        val book = viewStateSnapshot().book?.takeIf {
            it.card?.state != state
        }
        val msg = "setBookState(): book == null or book has already such state ($state): $book"

        if (book != null) {
            updateBookState(book, state)
        } else {
            logInvokeNotNull(msg)
        }
    }

    /**
     * Checked top to bottom, and the first match wins. An available html book always gets
     * OPEN_READER. An available serial gets READ_FROM_BEGINNING when outside the library or
     * PENDING, and READ_CONTINUE when FINISHED or IN_PROGRESS. Other books outside the library get
     * the wishlist add or remove button. Everything else, such as an available serial in the
     * library with no card, gets null.
     */
    private fun resolveFloatingButton(book: Book): ViewState.FloatingButton? {
        return when {
            book.isAvailable && book.type == "html" -> {
                ViewState.FloatingButton.OPEN_READER
            }
            book.isAvailable && book.type == "serial" && !book.isInLibrary -> {
                ViewState.FloatingButton.READ_FROM_BEGINNING
            }
            book.isAvailable && book.type == "serial" && book.card?.state == ICard.State.PENDING -> {
                ViewState.FloatingButton.READ_FROM_BEGINNING
            }
            book.isAvailable && book.type == "serial" &&
                (book.card?.state == ICard.State.FINISHED || book.card?.state == ICard.State.IN_PROGRESS) -> {
                ViewState.FloatingButton.READ_CONTINUE
            }
            !book.isInWishlist && !book.isInLibrary -> {
                ViewState.FloatingButton.ADD_TO_WISHLIST
            }
            book.isInWishlist && !book.isInLibrary -> {
                ViewState.FloatingButton.REMOVE_FROM_WISHLIST
            }
            else -> {
                null
            }
        }
    }

    /**
     * Builds the counter items in fixed order. listOfNotNull drops the length item when
     * isLengthHidden is set and the episodes item when episodesCount is null, while a count of 0
     * still shows.
     */
    private fun buildCounters(book: Book): List<BookInfoAdapter.BookInfoItem> {
        return listOfNotNull(
            BookInfoAdapter.BookInfoItem.BookCounter("length", book.pagesCount, R.plurals.book_pages_counter)
                .takeIf { !book.isLengthHidden },
            book.episodesCount?.let {
                BookInfoAdapter.BookInfoItem.BookCounter("episodes", it, R.plurals.book_episodes_counter)
            },
            BookInfoAdapter.BookInfoItem.BookCounter("users", book.readersCount, R.plurals.book_readers_counter),
            BookInfoAdapter.BookInfoItem.BookCounter("quotes", book.quotesCount, R.plurals.book_quotes_counter),
            BookInfoAdapter.BookInfoItem.BookCounter("impressions", book.impressionCount, R.plurals.book_impressions_counter),
            BookInfoAdapter.BookInfoItem.BookCounter("shelves", book.bookshelvesCount, R.plurals.book_bookshelves_counter)
        )
    }

    /**
     * Refetches a book with true as the second getBook argument and republishes it. Failures are
     * logged as a warning when the logger's minimum priority allows, and the empty error handler
     * absorbs them.
     */
    private fun loadBookFromDb(uuid: String) {
        ReaderUtils.addSubscription(subscriptions, getBooksUsecase.getBook(uuid, true)
            .doOnError {
                TAG?.let { tag ->
                    if (Logger.Priority.WARNING >= Logger.minPriority) {
                        Logger.log(Logger.Priority.WARNING, tag, "Error getting serial from DB for updated episode", null)
                    }
                }
            }
            .subscribe({
                publishBook(it)
            }, {
            })
        )
    }

    /**
     * SerialEpisodeEvent goes out for any episode. The episode is published as the shown book only
     * while initialState is still true, before loadBook's first success clears it.
     */
    fun onEpisodeUpdated(mEpisode: Book?) {
        if (mEpisode?.type == "serial_episode") {
            sendEvent(ViewEvent.SerialEpisodeEvent)
        }

        if (mEpisode != null && viewStateSnapshot().initialState) {
            publishBook(mEpisode)
        }
    }

    /**
     * When the book has episodes (episodesCount not 0, null included) but none are loaded yet,
     * loads them, setting loadState to VARIANTS, and shows the list afterwards. Otherwise it shows
     * the list at once. Without a book nothing happens.
     */
    fun onEpisodesListRequested() {
       val montleyBook = viewStateSnapshot().book

       montleyBook?.let { book ->
           if (book.episodesCount != 0) {
               val episodes = viewStateSnapshot().episodes
               if ((episodes?.size ?: 0) == 0) {
                   loadSerialEpisodes(book.uuid, book.episodesCount, LoadState.VARIANTS) {
                       sendEvent(ViewEvent.ShowEpisodesEvent(true))
                   }
                   return
               }
           }
           sendEvent(ViewEvent.ShowEpisodesEvent(true))
       }
    }

    /**
     * Turns any error into ErrorEvent.
     */
    override fun withErrorMessage(e: Throwable): ViewEvent = ViewEvent.ErrorEvent(e)

    fun stopDownloadBook() {
        viewStateSnapshot().book?.let { book ->
            downloadUsecase.stopDownload(book)
        } ?: run {
            logInvokeNotNull("stopDownloadBook(): book == null")
        }
    }

    /**
     * A book outside the library is added first with the reader left closed, and the download
     * starts from the add callback. The download never starts if the add fails or the returned
     * book is not in the library.
     */
    fun downloadBook(force: Boolean) {
        val book = viewStateSnapshot().book
        if (book != null) {
            if (!book.isInLibrary) {
                onAddBookClick(openReaderOnSuccess = false) {
                    downloadUsecase.download(book, force)
                }
            } else {
                // A library book downloads immediately with the force flag as given.
                downloadUsecase.download(book, force)
            }
        } else {
            logInvokeNotNull("downloadBook(): book == null")
        }
    }

    fun onRemoveDownloadedFileClick() {
        val book = viewStateSnapshot().book
        if (book != null) {
            downloadUsecase.removeDownloadedFile(book)
        } else {
            logInvokeNotNull("onRemoveDownloadedFileClick(): book == null")
        }
    }

    fun toggleInWishlist() {
        val book = viewStateSnapshot().book
        if (book != null) {
            // Read before the change, so WishlistBookEvent is sent on completion only when the
            // book was added, not when it was removed.
            val wasInWishlist = book.isInWishlist
            changeInWishlistStateUsecase.get().changeWishlistState(book)
            .doOnCompleted {
                if (!wasInWishlist) {
                    sendEvent(ViewEvent.WishlistBookEvent(book))
                }
            }
                    .subscribe({ changedBook ->
                        val floatingButton = resolveFloatingButton(changedBook)
                            ?.takeIf { it != ViewState.FloatingButton.OPEN_READER }
                        // The new book and button are set directly rather than through
                        // publishBook, so counters are not rebuilt here. An OPEN_READER result is
                        // replaced with null.
                        updateViewState {
                            copy(
                                    book = changedBook,
                                    floatingButton = floatingButton)
                        }
                    }, {
                        sendEvent(ViewEvent.ErrorEvent(it))
                    })
        } else {
            logInvokeNotNull("toggleInWishlist(): book == null")
        }
    }

    /**
     * sendContentPrivateEvent is passed as the hidden flag of the new card. Episodes go along only
     * when the loaded list exists and is not fully loaded; a null or fully loaded list sends none.
     */
    fun onAddBookClick(sendContentPrivateEvent: Boolean = false, openReaderOnSuccess: Boolean = true, onAfterSuccessAdd: (() -> Unit)? = null) {
        val book = viewStateSnapshot().book?.takeIf { !it.isInLibrary }
        val msg = "onAddBookClick(): book == null or book is in library: $book"
        if (book != null) {
            val eps = viewStateSnapshot().episodes
            val allEpsLoadedOrNoEps = eps == null || eps.isFullyLoaded

            if (allEpsLoadedOrNoEps) {
                updateBookState(book, isHidden = sendContentPrivateEvent, openReaderOnSuccess = openReaderOnSuccess,
                    onSuccess = { onAfterSuccessAdd?.invoke() })
            } else {
                updateBookState(book, isHidden = sendContentPrivateEvent, openReaderOnSuccess = openReaderOnSuccess,
                    episodes = viewStateSnapshot().episodes?.toList() ?: emptyList(),
                    onSuccess = { onAfterSuccessAdd?.invoke() })
            }
        } else {
            logInvokeNotNull(msg)
        }
    }

    /**
     * Acts only on a library book. BookRemovedEvent goes out in doOnSuccess, before the removed
     * book is published and notified, and a failure republishes the original book.
     */
    fun onRemoveBookClick(sendRemovedEvent: Boolean = true) {
        val book = viewStateSnapshot().book?.takeIf { it.isInLibrary }
        val msg = "onRemoveBookClick(): book == null or book is not in library: $book"
        if (book != null) {
            removeBookUsecase.removeBook(book)
                .doOnSuccess {
                    if (sendRemovedEvent) {
                        sendEvent(ViewEvent.BookRemovedEvent)
                    }
                }
                .subscribe({ removedBook ->
                    publishBook(removedBook)
                    notifyBookAndEpisodes(removedBook)
                }, {
                    publishBook(book)
                })
        } else {
            logInvokeNotNull(msg)
        }
    }

    /**
     * Reloads the book with forceRefresh true after a sync removes it.
     */
    private fun onBookRemovedInSync() {
        loadBook(true)
    }

    /**
     * Sets contentPrivate; nothing in this class sets it back to false.
     */
    override fun markContentPrivate() {
        updateViewState {
            copy(
                    contentPrivate = true)
        }
    }

    /**
     * Opens an episode. With no episodes in the view state, it loads them (loadState becomes
     * VARIANTS) and picks from the loaded list if that list is non-empty. An empty list in the
     * view state opens nothing, and without a book nothing happens.
     */
    fun loadEpisodes(openOnLoad: Boolean) {
        val episodes = viewStateSnapshot().episodes

        if (episodes == null) {
            val book = viewStateSnapshot().book ?: return

            loadSerialEpisodes(book.uuid, book.episodesCount, LoadState.VARIANTS) { loaded ->
                loaded?.takeIf { it.isNotEmpty() }?.let { selectTargetEpisode(it, openOnLoad) }
            }
        } else if (episodes.isNotEmpty()) {
            selectTargetEpisode(episodes, openOnLoad)
        }
    }

    /**
     * With openOnLoad false, prefers the episode whose number equals the card's lastEpisodeNumber
     * and falls back to the lowest number; with true, it always takes the lowest. For episodes 1
     * to 5 and lastEpisodeNumber 3, false opens 3 and true opens 1. Callers pass a non-empty list,
     * which first() requires.
     */
    private fun selectTargetEpisode(episodes: List<Book>, openOnLoad: Boolean) {
        if (!openOnLoad) {
            val currentEpisode = episodes.firstOrNull {
                it.episodeInfo?.number == viewStateSnapshot().book?.card?.lastEpisodeNumber
            }
            val targetEpisode = currentEpisode ?: episodes.sortedBy { it.episodeInfo?.number }.first()
            sendEvent(ViewEvent.OpenEpisodeEvent(targetEpisode))
            return
        }
        sendEvent(ViewEvent.OpenEpisodeEvent(episodes.sortedBy { it.episodeInfo?.number }.first()))
    }

    fun setEpisodes(episodes: PagedList<Book>) {
        updateViewState {
            copy(episodes = episodes)
        }
    }

    /**
     * Runs exactly one step per call after marking loading and clearing the previous error; it
     * does not chain on to the next step itself.
     */
    override fun loadInternal() {
        updateViewState {
            copy(isLoading = true, error = null)
        }
        when (loadState) {
            LoadState.BOOK -> loadBook()
            LoadState.VARIANTS -> loadVariants()
            // The series step relies on the base loadSeries and advances to EPISODES in its
            // callback.
            LoadState.MAIN_SERIES -> loadSeries {
                updateViewState {
                    copy(isLoading = false)
                }
                loadState = LoadState.EPISODES
            }
            LoadState.EPISODES -> loadExternalLinks()
            // Has no request of its own. It only marks updating and moves on to RELATED_BOOKS, so
            // the next call loads related books.
            LoadState.EXTERNAL_LINKS -> {
                updateViewState {
                    copy(isLoading = false, updating = true)
                }
                loadState = LoadState.RELATED_BOOKS
            }
            LoadState.RELATED_BOOKS -> loadRelatedBooks()
            LoadState.QUOTES -> loadQuotes()
            LoadState.IMPRESSIONS -> loadImpressions()
            LoadState.COMPLETED -> ReaderUtils.doNothing()
        }
    }

    // Visibility flags of the book menu items, indexed by item position
    fun getMenuItemsVisibility(viewState: ViewState = viewStateSnapshot()): BooleanArray {
        // Returns 17 flags, and every flag is false while no book is loaded or initialState is
        // still true. Several come in pairs that exclude each other: 6 and 7 on whether
        // myImpression exists, 8 and 9 on the card's hidden flag, and 3 and 14 on isInWishlist.
        return BooleanArray(17) { index ->
            val book = viewState.book?.takeIf { !viewState.initialState }
            if (book == null) {
                false
            } else {
                when (index) {
                    0, 5 -> true
                    // Index 1 compares the current download progress with -1 and also needs the
                    // book to be available.
                    1 -> book.isAvailable && DownloadNotifier.getProgress(book) == -1
                    2 -> book.isAvailable && !book.isInLibrary
                    3 -> !book.isAvailable && !book.isInWishlist && !book.isInLibrary
                    4 -> book.isAvailable
                    6 -> viewState.myImpression == null
                    7 -> viewState.myImpression != null
                    // Both hidden-flag items stay off while the content is locked. A missing card
                    // counts as not hidden, so it enables 8.
                    8 -> book.isAvailable && book.card?.isHidden != true && !viewState.locked
                    9 -> book.isAvailable && book.card?.isHidden == true && !viewState.locked
                    10 -> book.isAvailable && book.card?.state == ICard.State.IN_PROGRESS
                    11 -> book.isAvailable && book.card?.state == ICard.State.FINISHED
                    // For serials, index 12 also needs book status "completed". For other types,
                    // any available book whose card is not FINISHED qualifies, including one with
                    // no card.
                    12 -> if (book.type == "serial") {
                        book.isAvailable && book.card?.state != ICard.State.FINISHED && book.status == "completed"
                    } else {
                        book.isAvailable && book.card?.state != ICard.State.FINISHED
                    }
                    13 -> book.isAvailable
                    14 -> !book.isAvailable && book.isInWishlist && !book.isInLibrary
                    // Index 15 needs progress 100 and a card that is not IN_PROGRESS. It is also
                    // excluded when the pending-download preference is on and the card is PENDING.
                    15 -> DownloadNotifier.getProgress(book) == 100 &&
                        book.card?.state != ICard.State.IN_PROGRESS &&
                        !(Preferences.bookOffline.downloadPending && book.card?.state == ICard.State.PENDING)
                    16 -> book.isInLibrary
                    else -> throw IllegalArgumentException("Unknown menu item $index")
                }
            }
        }
    }

    /**
     * Adding an impression changes nothing in this state, so the current snapshot is returned.
     */
    override fun viewStateWithAddedImpression(impression: Impression): ViewState = viewStateSnapshot()

    /**
     * Returns null when no impression with that uuid is listed; otherwise it returns the state
     * without that impression.
     */
    override fun viewStateWithRemovedImpression(impression: Impression): ViewState? = with(viewStateSnapshot()) {
        val index = impressions.indexOfFirst { it.uuid == impression.uuid }.takeIfFound() ?: return null
        copy(
                impressions = impressions.withRemoved(index))
    }

    /**
     * Order matters: the count and the rating change are computed from the previous myImpression
     * before copy replaces it. With no book, book stays null and only the impression and ratings
     * change.
     */
    override fun viewStateWithMyImpression(impression: Impression?): ViewState = with(viewStateSnapshot()) {
        val impressionCount = (book?.impressionCount ?: 0) + deltaImpressionsCountWhenUpdate(impression)
        val book = book?.copy(impressionCount = impressionCount)
        val change = createImpressionChange(myImpression, impression)
        val emotionsRating = impressionChange(emotionsRating, change)

        copy(
                book = book,
                myImpression = impression,
                emotionsRating = emotionsRating,
                emotionsRatingChart = emotionsRating)
    }

    /**
     * Appends parts to the existing series list rather than replacing it, and ends the loading
     * flag.
     */
    override fun viewStateWithSeriesParts(seriesParts: List<SeriesPart>): ViewState = with(viewStateSnapshot()) {
        copy(isLoading = false,
                series = series.plus(seriesParts))
    }

    /**
     * Returns null when the quote is not listed; otherwise it replaces the quote at its index,
     * matched by uuid.
     */
    override fun viewStateWithUpdatedQuote(quote: Quote): ViewState? = with(viewStateSnapshot()) {
        val index = quotes.indexOfFirst { it.uuid == quote.uuid }.takeIfFound() ?: return null
        copy(
                quotes = quotes.withReplaced(index, quote))
    }

    override fun viewStateWithUpdatedImpression(impression: Impression): ViewState? = with(viewStateSnapshot()) {
        val index = impressions.indexOfFirst { it.uuid == impression.uuid }.takeIfFound() ?: return null
        copy(
                impressions = impressions.withReplaced(index, impression))
    }

    private fun publishBook(book: Book) {
        bookRelay.accept(book)
    }

    /**
     * Every view state change in this class goes through here, applying block to the current
     * snapshot. It throws if setViewState has never run.
     */
    private inline fun updateViewState(block: ViewState.() -> ViewState) {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.block())
    }

    /**
     * Finds this method's frame in the current stack trace and takes the next one, its caller.
     * From stopDownloadBook, the text becomes the tag and a dot, then "stopDownloadBook():
     * stopDownloadBook(): book == null". It is logged at ERROR under a fixed tag, wrapped in an
     * IllegalArgumentException that is never thrown.
     */
    private fun logInvokeNotNull(message: String) {
        val text = StringBuilder()
            .append(TAG?.let { "$it." } ?: "")
            .append(Thread.currentThread().stackTrace.let { frames ->
                frames[frames.indexOfFirst { it.methodName == "logInvokeNotNull" } + 1]
            }.methodName + "(): ")
            .append(message)
            .toString()
        Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(text))
    }

    /**
     * Snapshot of everything the view shows; it changes only through copy inside updateViewState.
     * audiobookVariant is private, so it is set here but not readable from outside.
     */
    data class ViewState(override val isLoading: Boolean = false,
                    val error: Throwable? = null,
                    val initialState: Boolean = true,
                    val updating: Boolean = false,
                    override val book: Book? = null,
                    override val series: List<SeriesPart> = emptyList(),
                    override val publisherBooks: List<Book> = emptyList(),
                    override val relatedBooks: List<Book> = emptyList(),
                    val counters: List<BookInfoAdapter.BookInfoItem> = emptyList(),
                    val quotes: List<Quote> = emptyList(),
                    override val myImpression: Impression? = null,
                    override val impressions: List<Impression> = emptyList(),
                    val hasMore: Boolean = true,
                    val floatingButton: FloatingButton? = null,
                    override val emotions: List<Emotion> = emptyList(),
                    override val emotionsRating: List<EmotionRating> = emptyList(),
                    override val emotionsRatingChart: List<EmotionRating> = emptyList(),
                    val episodes: PagedList<Book>? = null,
                    val seriesVariant: Series? = null,
                    private val audiobookVariant: Audiobook? = null,
                    override val contentPrivate: Boolean = false,
                    override val locked: Boolean = false)

        : BasePresenter.LoadableViewState {

        /**
         * Prints sizes instead of whole lists and leaves out several fields, such as counters,
         * variants and the privacy flags.
         */
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, isInitialState=$initialState, book=$book," +
                " relatedBooks.size=${relatedBooks.size}, quotes.size=${quotes.size}, myImpression=$myImpression," +
                " impressions.size=${impressions.size}, hasMore=$hasMore, floatingButton=$floatingButton)," +
                " episodes.size=${episodes?.size}"
        }

        enum class FloatingButton { OPEN_READER, ADD_TO_WISHLIST, REMOVE_FROM_WISHLIST, READ_FROM_BEGINNING, READ_CONTINUE }
    }

    /**
     * One-off messages to the view sent through sendEvent, separate from the lasting ViewState.
     */
    sealed class ViewEvent : Presenter.PresenterEvent {
        class ErrorEvent(val throwable : Throwable): ViewEvent()

        class BookEvent(val book: Book): ViewEvent()

        object BookRemovedEvent : ViewEvent()

        /**
         * The book is only a constructor parameter, not a property, so receivers cannot read it
         * back.
         */
        class WishlistBookEvent(book: Book) : ViewEvent()

        /**
         * onEpisodesListRequested sends true here, while observeEpisodesVariants sends the default
         * false.
         */
        class ShowEpisodesEvent(val showEpisodes: Boolean = false) : ViewEvent()

        class OpenEpisodeEvent(val targetEpisode: Book) : ViewEvent()

        object SerialEpisodeEvent: ViewEvent()
    }

    /**
     * Declared in the order the loading steps run, and loadInternal has a branch for each value.
     */
    private enum class LoadState {
        BOOK,
        VARIANTS,
        MAIN_SERIES,
        EPISODES,
        EXTERNAL_LINKS,
        RELATED_BOOKS,
        QUOTES,
        IMPRESSIONS,
        COMPLETED
    }

    companion object
}
