/*
 * Drives a comicbook detail screen by loading its data in stages: the comicbook with its emotion
 * ratings, then series parts, then publisher and related books, then a first batch of impressions.
 * Each call to loadInternal runs only the stage held in loadState, and each stage's success
 * handler moves loadState to the next stage. Every comicbook that is loaded, edited elsewhere or
 * changed by a user action goes into comicbookRelay. The subscriptions on that relay derive the
 * privacy-adjusted book, the counters, the download button state and the read button type, and
 * copy each into the immutable ViewState. Every state change reads the current snapshot and
 * replaces it with a copy, so a ViewState must exist first, and the init block sets one before
 * anything else.
 */
package com.lanvivan.app.book2

import com.lanvivan.R
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.book2.views.Book2DownloadButton
import com.lanvivan.app.book2.views.CounterViewV2
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.impression.EmotionChange
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.notifier.DownloadNotifier
import com.lanvivan.utils.UploadBookHelper
import com.lanvivan.utils.addPrivacySettingsToIBook
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced
import comicbookusecase.ChangeComicbookStateUsecase
import comicbookusecase.GetComicbooksUsecase
import comicbookusecase.RemoveComicbookUsecase
import extensions.noOp
import extensions.plusAssign
import impressionusecase.GetEmotionRatingUsecase
import impressionusecase.GetImpressionsUsecase
import impressionusecase.RemoveImpressionUsecase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import libraryusecase.AddToLibraryUsecase
import libraryusecase.DownloadUsecase
import privacyusecase.PrivacySettingsUsecase
import rx.Observable
import rx.functions.Func2
import shared.ChangesNotifier
import socialusecase.CreateReportUsecase
import socialusecase.LikeUsecase

/**
 * Most dependencies are injected usecases. downloadUsecase and getSeriesUsecase, the three
 * dagger.Lazy social usecases, uploadBookHelper and a tag string are handed to the base class.
 * dagger.Lazy defers creating each of those until its get() is called. downloadUsecase is also
 * kept here for downloadComicbook and for the finished-book hook in updateComicbook.
 */
class Comicbook2Presenter @Inject constructor(
    private val getComicbooksUsecase: GetComicbooksUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val changeComicbookStateUsecase: ChangeComicbookStateUsecase,
    private val removeComicbookUsecase: RemoveComicbookUsecase,
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val getEmotionRatingUsecase: GetEmotionRatingUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
    getSeriesUsecase: GetSeriesUsecase,
    removeImpressionUsecase: dagger.Lazy<RemoveImpressionUsecase>,
    likeUsecase: dagger.Lazy<LikeUsecase>,
    createReportUsecase: dagger.Lazy<CreateReportUsecase>,
    uploadBookHelper: UploadBookHelper,
) : BaseLoadablePresenter2<Comicbook2Presenter.ViewState, Comicbook2Presenter.Event>(
    downloadUsecase,
    removeImpressionUsecase,
    likeUsecase,
    createReportUsecase,
    getSeriesUsecase,
    uploadBookHelper,
    "Comicbook2Presenter"
) {
    /**
     * Holds the current loading stage, in the order COMICBOOK, MAIN_SERIES, RELATED, IMPRESSIONS,
     * COMPLETED. loadState is advanced only inside success handlers, so a failed stage stays
     * current and runs again on the next load.
     */
    private var loadState: LoadState by BaseLoadablePresenter.LoadStateDelegate(LoadState.COMICBOOK, LoadState.COMPLETED)
    /**
     * pushComicbook is the only place that writes to this relay. Four subscriptions started in
     * init read from it, so every comicbook change must go through pushComicbook for the derived
     * view fields to follow.
     */
    private val comicbookRelay: ve.b_2<Comicbook> = ve.b_2.c()

    init {
        // This must be the first step. Every handler below calls viewStateSnapshotIfExists and
        // throws IllegalStateException when no state has been set.
        setViewState(ViewState())

        // skip(1) drops the first emitted network type, so only later changes are handled. A
        // reconnect triggers a reload only while the state holds an error, for example after a
        // stage failed offline.
        subscriptions += ConnectivityNotifier.observeNetworkType()
            .skip(1)
            .subscribe { networkType ->
                if (networkType.isConnected && viewStateSnapshot().error != null) {
                    load()
                }
            }

        // Edits to this same comicbook (matched by uuid) are pushed into the relay, so the book,
        // counters and buttons all refresh. Edits to other comicbooks are ignored.
        subscriptions += ChangesNotifier.observe(Comicbook::class.java, ChangeType.EDITED, this)
            .subscribe { (comicbook) ->
                if (comicbook.uuid == uuid) {
                    pushComicbook(comicbook)
                }
            }

        // An emotion change is merged into the current rating. The merged list is written to both
        // emotionsRating and emotionsRatingChart, which keeps the two fields equal.
        subscriptions += ChangesNotifier.observe(EmotionChange::class.java, ChangeType.EDITED, this)
            .subscribe { (emotionChange) ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                val emotionsRating = BaseLoadablePresenter2.EmotionsRatingHelper.merge(state.emotionsRating, emotionChange)
                setViewState(state.copy(
                    emotionsRating = emotionsRating,
                    emotionsRatingChart = emotionsRating
                ))
            }

        // These four relay subscriptions are started once and collected in disposables. The
        // load-stage subscriptions are collected in subscriptions instead.
        subscribeComicbookPrivacy()
        subscribeDownloadButton()
        subscribeCounters()
        subscribeReadListenButton()
    }

    /**
     * First marks the state as loading and clears any earlier error, then runs only the stage
     * named by loadState. For example, the first call loads the comicbook and sets MAIN_SERIES,
     * and the next call loads the series.
     */
    override fun loadInternal() {
        val current = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(current.copy(isLoading = true, error = null))

        when (loadState) {
            LoadState.COMICBOOK -> subscribeComicbook()
            // The lambda given to loadSeries clears isLoading and moves to RELATED. The series
            // parts themselves reach the state through onSeriesPartsLoaded.
            LoadState.MAIN_SERIES -> loadSeries {
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false))
                loadState = LoadState.RELATED
            }
            LoadState.RELATED -> subscribeRelatedBooks()
            LoadState.IMPRESSIONS -> subscribeImpressions()
            LoadState.COMPLETED -> noOp()
        }
    }

    /**
     * These are RxJava 1 types (rx.Observable, Func2), unlike the io.reactivex Flowables used
     * further down. combineLatest emits a pair once both sources have emitted, and again on each
     * later emission from either one. Errors from the emotion rating become an empty list, so only
     * a comicbook failure reaches the error handler and sets error.
     */
    private fun subscribeComicbook() {
        subscriptions += Observable.combineLatest(
            getComicbooksUsecase.getComicbook(uuid),
            getEmotionRatingUsecase.getEmotionRating(uuid).onErrorReturn { emptyList() }.toObservable(),
            Func2<Comicbook, List<EmotionRating>, Pair<Comicbook, List<EmotionRating>>> { comicbook, emotionRating ->
                comicbook to emotionRating
            }
        )
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ (comicbook, emotionRating) ->
                loadState = LoadState.MAIN_SERIES
                // isInitialState is still true only before the first successful emission, because
                // the copy below sets it to false. The check must come before that copy, or the
                // impression subscription would never start. Because of this ordering it starts at
                // most once.
                if (viewStateSnapshot().isInitialState) {
                    subscribeMyImpression()
                }
                // The comicbook goes into the relay instead of being copied into state here. The
                // book, counters and buttons are filled by the relay subscribers.
                pushComicbook(comicbook)
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(
                    isLoading = false,
                    isInitialState = false,
                    emotionsRating = emotionRating,
                    emotionsRatingChart = emotionRating
                ))
            }, { error ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false, error = error))
            })
    }

    /**
     * first() takes the current impression and writes it straight into the state without any
     * notification. flatMap then subscribes to the same source again. Each value from that second
     * subscription, with consecutive duplicates dropped, goes to notifyMyImpressionChanged.
     */
    private fun subscribeMyImpression() {
        subscriptions += getImpressionsUsecase.observeMyImpression(uuid)
            .first()
            .flatMap { impression ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(myImpression = impression))
                getImpressionsUsecase.observeMyImpression(uuid)
            }
            .distinctUntilChanged()
            .subscribe { notifyMyImpressionChanged(it) }
    }

    /**
     * Requests the PUBLISHER and RELATED lists for this book's uuid in parallel. If both succeed,
     * the stage moves to IMPRESSIONS and both lists are stored in one copy. Otherwise the error is
     * stored and the stage stays RELATED.
     */
    private fun subscribeRelatedBooks() {
        loadInParallel(
            getComicbooksUsecase.getComicbooks(ComicbookRepository.Params(ComicbookRepository.ListKind.PUBLISHER, buid = uuid)),
            getComicbooksUsecase.getComicbooks(ComicbookRepository.Params(ComicbookRepository.ListKind.RELATED, buid = uuid)),
            { publisherBooks, relatedBooks ->
                loadState = LoadState.IMPRESSIONS
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(
                    isLoading = false,
                    publisherBooks = publisherBooks,
                    relatedBooks = relatedBooks
                ))
            },
            { error ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false, error = error))
            }
        )
    }

    private fun subscribeImpressions() {
        // doOnError sends a toast event, and the error consumer also stores the error, so a
        // failure does both. On success hasMore becomes false. Impressions for which
        // isMyImpression is true are filtered out, because the user's own impression is held
        // separately in myImpression.
        subscriptions += getImpressionsUsecase.getImpressions(uuid, 1, 4)
            .doOnError { sendEvent(Event.ShowErrorToastEvent(it)) }
            .subscribe({ impressions ->
                loadState = LoadState.COMPLETED
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(
                    isLoading = false,
                    hasMore = false,
                    impressions = impressions.filterNot { isMyImpression(it) }
                ))
            }, { error ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false, error = error))
            })
    }

    /**
     * Pairs the latest comicbook with the latest private-content flag. A change to either one
     * re-emits, so toggling privacy re-applies addPrivacySettingsToIBook to the last book. The
     * pairing runs on the computation scheduler and the state update on the main thread. Errors
     * are only logged, and only when TAG is non-null.
     */
    private fun subscribeComicbookPrivacy() {
        disposables += Flowable.combineLatest(
            comicbookRelay.toFlowable(BackpressureStrategy.LATEST),
            privacySettingsUsecase.observeContentIsPrivate(),
            BiFunction<Comicbook, Boolean, Pair<Boolean, Comicbook>> { comicbook, contentIsPrivate ->
                contentIsPrivate to addPrivacySettingsToIBook(comicbook, contentIsPrivate) as Comicbook
            }
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (contentIsPrivate, comicbook) ->
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(state.copy(
                        book = comicbook,
                        contentIsPrivate = contentIsPrivate
                    ))
                },
                { error ->
                    val tag = TAG
                    if (tag != null) {
                        Logger.log(Logger.Priority.ERROR, tag, null, error)
                    }
                }
            )
    }

    /**
     * Rebuilds the counter list from each comicbook. distinctUntilChanged compares it with the
     * previous list and skips the state copy when nothing changed.
     */
    private fun subscribeCounters() {
        disposables += comicbookRelay
            .map { buildCounters(it) }
            .distinctUntilChanged()
            .subscribe { counters ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(counters = counters))
            }
    }

    /**
     * A null comicbook is dropped. That lets callers pass nullable results such as
     * state.book?.copy(...) directly.
     */
    private fun pushComicbook(comicbook: Comicbook?) {
        comicbook?.let(comicbookRelay::accept)
    }

    /**
     * Builds three plural counters in a fixed order: readers, impressions, bookshelves. Each has a
     * string key and a plurals resource.
     */
    private fun buildCounters(comicbook: Comicbook): List<CounterViewV2.Counter> {
        return listOf(
            CounterViewV2.Counter.Plural("users", comicbook.readersCount, R.plurals.book_readers_counter),
            CounterViewV2.Counter.Plural("impressions", comicbook.numberOfImpressions, R.plurals.book_impressions_counter),
            CounterViewV2.Counter.Plural("shelves", comicbook.bookshelvesCount, R.plurals.book_bookshelves_counter)
        )
    }

    /**
     * Accepts a comicbook from outside only before the first successful load. After that it is
     * ignored, so it cannot overwrite data that was loaded.
     */
    fun updateComicbookIfInitial(comicbook: Comicbook?) {
        if (comicbook != null && viewStateSnapshot().isInitialState) {
            pushComicbook(comicbook)
        }
    }

    /**
     * switchMap drops the download observer of the previous comicbook each time a new one arrives.
     * A book not in the library maps to Add. A book in the library maps to Progress for each
     * download status. An error notification sends a download-error toast, and onErrorResumeNext
     * then ends that inner stream quietly. The outer subscription therefore survives, and the
     * button keeps its last state.
     */
    private fun subscribeDownloadButton() {
        disposables += comicbookRelay.toFlowable(BackpressureStrategy.LATEST)
            .switchMap { comicbook ->
                if (!comicbook.isInLibrary) {
                    Flowable.just<Book2DownloadButton.State>(Book2DownloadButton.State.Add)
                } else {
                    DownloadNotifier.observeDownloadStatus(comicbook)
                        .doOnEach { notification ->
                            val error = notification.error
                            if (error != null) {
                                sendEvent(Event.ShowDownloadErrorToastEvent(error))
                            }
                        }
                        .map<Book2DownloadButton.State> { status -> Book2DownloadButton.State.Progress(status.progress) }
                        .onErrorResumeNext(Flowable.empty<Book2DownloadButton.State>())
                }
            }
            .distinctUntilChanged()
            .subscribe { downloadButtonState ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(downloadButtonState = downloadButtonState))
            }
    }

    /**
     * Adds getImpressionsCountChange to the book's current count, or to 0 when there is no book.
     * For example, 10 impressions and a change of 1 give 11. The emotion change between the old
     * and new impression is merged into the rating.
     */
    override fun onMyImpressionChanged(impression: Impression?): ViewState {
        val state = viewStateSnapshot()
        val impressionsCount = (state.book?.numberOfImpressions ?: 0) + getImpressionsCountChange(impression)
        val updatedComicbook = state.book?.copy(numberOfImpressions = impressionsCount)
        val emotionChange = getEmotionChange(state.myImpression, impression)
        val updatedRating = BaseLoadablePresenter2.EmotionsRatingHelper.merge(state.emotionsRating, emotionChange)

        // The updated count reaches book and counters only through the relay, because the returned
        // copy leaves book as it was. With no book, this push does nothing.
        pushComicbook(updatedComicbook)

        return state.copy(
            myImpression = impression,
            emotionsRating = updatedRating,
            emotionsRatingChart = updatedRating,
        )
    }

    /**
     * Puts the new impression at the front of the list.
     */
    override fun onImpressionAdded(impression: Impression): ViewState = viewStateSnapshot().run {
        copy(impressions = listOf(impression) + impressions)
    }

    override fun createErrorEvent(e: Throwable): Event = Event.ShowErrorToastEvent(e)

    override fun createUploadEvent(event: UploadBookHelper.UploadEvent): Event = Event.UploadEvent(event)

    /**
     * Adding a quote changes nothing on this screen, so the current state is returned unchanged.
     */
    override fun onQuoteAdded(quote: Quote): ViewState = viewStateSnapshot()

    override fun expandAnnotation() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(annotationExpanded = true))
    }

    /**
     * Finds the impression by uuid. The result is null when no impression has that uuid, otherwise
     * a copy of the list without it.
     */
    override fun onImpressionRemoved(impression: Impression): ViewState? =
        viewStateSnapshot()
            .let { vs -> vs.impressions.indexOfFirst { impression.uuid == it.uuid }
                .takeIfFound()?.let {
                    vs.copy(impressions = vs.impressions.withRemoved(it))
                }
            }

    /**
     * Same lookup by uuid as for removal. A match is replaced in place, keeping its position, and
     * no match gives null.
     */
    override fun onImpressionUpdated(impression: Impression): ViewState? =
        viewStateSnapshot()
            .let { vs -> vs.impressions.indexOfFirst { impression.uuid == it.uuid }
                .takeIfFound()?.let {
                    vs.copy(impressions = vs.impressions.withReplaced(it, impression))
                }
            }

    /**
     * Appends the loaded parts to the existing series list rather than replacing it, and clears
     * isLoading.
     */
    override fun onSeriesPartsLoaded(seriesParts: List<SeriesPart>): ViewState = viewStateSnapshot().run {
        copy(
            isLoading = false,
            series = series + seriesParts
        )
    }

    /**
     * A book not yet in the library is added first, through onAddComicbookClick with its defaults.
     * The download is requested in the same call, without waiting for the add's result.
     */
    fun downloadComicbook(audio: Boolean) {
        val comicbook = viewStateSnapshot().book
        if (comicbook != null) {
            if (!comicbook.isInLibrary) {
                onAddComicbookClick()
            }
            downloadUsecase.download(comicbook, audio)
        } else {
            val tag = TAG
            // The log text is the tag followed by a dot when TAG is set, then the method name of
            // the last stack frame, then the message. An IllegalArgumentException is logged, not
            // thrown.
            val message = StringBuilder()
                .append(if (tag != null) "$tag." else "")
                .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                .append("downloadComicbook(): comicbook == null")
                .toString()
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    /**
     * Acts only on a book that is not yet in the library. A null book, or one already in the
     * library, is logged as an error.
     */
    fun onAddComicbookClick(isHidden: Boolean = false, withNotification: Boolean = true) {
        val comicbook = viewStateSnapshot().book?.takeUnless { it.isInLibrary }
        val errorMessage = "onAddComicbookClick(): comicbook == null or comicbook is in library: $comicbook"
        if (comicbook != null) {
            updateComicbook(comicbook, isHidden = isHidden, withNotification = withNotification)
        } else {
            val tag = TAG
            val message = StringBuilder()
                .append(if (tag != null) "$tag." else "")
                .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                .append(errorMessage)
                .toString()
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    /**
     * Skips the call when the library card already has this state. A book without a card has a
     * null state, so it passes, and updateComicbook then adds it to the library with the given
     * state.
     */
    fun setComicbookState(state: ICard.State) {
        val comicbook = viewStateSnapshot().book?.takeUnless { it.libraryCard?.state == state }
        val errorMessage = "setComicbookState(): comicbook == null or comicbook has already such state ($state): $comicbook"
        if (comicbook != null) {
            updateComicbook(comicbook, state = state)
        } else {
            val tag = TAG
            val message = StringBuilder()
                .append(if (tag != null) "$tag." else "")
                .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                .append(errorMessage)
                .toString()
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    /**
     * Skips the call when the card already has this hidden flag. A book without a card passes and
     * is added to the library with this flag.
     */
    fun setComicbookIsHidden(isHidden: Boolean) {
        val comicbook = viewStateSnapshot().book?.takeUnless { it.libraryCard?.isHidden == isHidden }
        val errorMessage =
            "setComicbookIsHidden(): comicbook == null or comicbook has already such isHidden flag ($isHidden): $comicbook"
        if (comicbook != null) {
            updateComicbook(comicbook, isHidden = isHidden)
        } else {
            val tag = TAG
            val message = StringBuilder()
                .append(if (tag != null) "$tag." else "")
                .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                .append(errorMessage)
                .toString()
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    /**
     * Acts only on a book that is in the library. The removed-book event is sent in doOnSuccess,
     * before the subscriber pushes the returned book. On failure the original book is pushed
     * again, so the derived fields show it unchanged.
     */
    fun onRemoveBookClick(withNotification: Boolean = true) {
        val comicbook = viewStateSnapshot().book?.takeIf { it.isInLibrary }
        val errorMessage = "onRemoveBookClick(): comicbook == null or comicbook is not in library: $comicbook"
        if (comicbook != null) {
            removeComicbookUsecase.remove(comicbook)
                .doOnSuccess {
                    if (withNotification) {
                        sendEvent(Event.ShowComicbookRemovedEvent(comicbook))
                    }
                }
                .subscribe({ removed ->
                    pushComicbook(removed)
                    notifyChanged(removed)
                }, {
                    pushComicbook(comicbook)
                })
        } else {
            val tag = TAG
            val message = StringBuilder()
                .append(if (tag != null) "$tag." else "")
                .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                .append(errorMessage)
                .toString()
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    /**
     * A book outside the library is added with the given state, or PENDING when none is given, and
     * with the given hidden flag, or false. A book in the library keeps any field the caller left
     * null from its library card. For example, setComicbookIsHidden(true) on a FINISHED book calls
     * changeState(book, true, FINISHED).
     */
    private fun updateComicbook(
        comicbook: Comicbook,
        state: ICard.State? = null,
        isHidden: Boolean? = null,
        withNotification: Boolean = true
    ) {
        val single = if (!comicbook.isInLibrary) {
            addToLibraryUsecase.addToLibrary(comicbook, state ?: ICard.State.PENDING, isHidden ?: false)
                .doOnSuccess { book ->
                    if (withNotification) {
                        val event = Event.ShowComicbookAddedEvent(book)
                        sendEvent(event)
                    }
                }
        } else {
            changeComicbookStateUsecase.changeState(
                comicbook,
                isHidden ?: comicbook.libraryCard!!.isHidden,
                state ?: comicbook.libraryCard!!.state
            )
        }
        // An error first sends a toast, then the error consumer pushes the old comicbook back. On
        // success the returned book is pushed. If the requested state is FINISHED, downloadUsecase
        // is told the book is finished before notifyChanged is called.
        single
            .doOnError {
                sendEvent(Event.ShowErrorToastEvent(it))
            }
            .subscribe({
                pushComicbook(it)
                if (state == ICard.State.FINISHED) {
                    downloadUsecase.onComicbookFinished(it)
                }
                notifyChanged(it)
            }, {
                pushComicbook(comicbook)
            })
    }

    /**
     * Returns 12 flags, indexed by menu item. All are false while the state is initial or there is
     * no book. For example, take an available book in the library with state IN_PROGRESS, not
     * hidden, not private, and no impression of the user's. Then 1, 4, 6, 8 and 11 are false, and
     * 2, 3, 5, 7, 9 and 10 are true. Index 0 depends on the download progress.
     */
    fun getMenuItemVisibility(viewState: ViewState = viewStateSnapshot()): BooleanArray {
        return BooleanArray(12) { index ->
            val book = if (viewState.isInitialState) null else viewState.book
            if (book == null) false
            else {
                when (index) {
                    // Index 0 needs the download progress to be exactly -1. Index 8 needs it to be
                    // exactly 100.
                    0 -> book.isAvailable && DownloadNotifier.getDownloadProgress(book) == -1
                    1 -> book.isAvailable && !book.isInLibrary
                    2 -> true
                    3 -> book.isAvailable && book.libraryCard?.isHidden != true && !viewState.contentIsPrivate
                    4 -> book.isAvailable && book.libraryCard?.isHidden == true && !viewState.contentIsPrivate
                    5 -> book.isAvailable && book.libraryCard?.state == ICard.State.IN_PROGRESS
                    6 -> book.isAvailable && book.libraryCard?.state == ICard.State.FINISHED
                    // A book with no library card has a null state, which is not FINISHED, so this
                    // flag is true for it.
                    7 -> book.isAvailable && book.libraryCard?.state != ICard.State.FINISHED
                    8 -> {
                        val progress = DownloadNotifier.getDownloadProgress(book)
                        progress == 100
                                && book.libraryCard?.state != ICard.State.IN_PROGRESS
                                && !(Preferences.comicbookOffline.downloadPending && book.libraryCard?.state == ICard.State.PENDING)
                    }
                    9 -> book.isInLibrary
                    10 -> viewState.myImpression == null
                    11 -> viewState.myImpression != null

                    else -> throw IllegalArgumentException("Unknown menu item $index")
                }
            }
        }
    }

    /**
     * Immutable state that is replaced by copy on every change. emotionsRatingChart is always set
     * alongside emotionsRating, to the same list. The defaults describe a screen before its first
     * load: initial, more impressions to come, an Add button and an unavailable read button.
     */
    data class ViewState(
        override val isLoading: Boolean = false,
        override val error: Throwable? = null,
        override val isInitialState: Boolean = true,
        override val hasMore: Boolean = true,
        override val book: Comicbook? = null,
        override val counters: List<CounterViewV2.Counter> = emptyList(),
        override val series: List<SeriesPart> = emptyList(),
        override val publisherBooks: List<Comicbook> = emptyList(),
        override val relatedBooks: List<Comicbook> = emptyList(),
        override val myImpression: Impression? = null,
        override val impressions: List<Impression> = emptyList(),
        override val emotionsRating: List<EmotionRating> = emptyList(),
        val emotionsRatingChart: List<EmotionRating> = emptyList(),
        override val annotationExpanded: Boolean = false,
        val contentIsPrivate: Boolean = false,
        override val downloadButtonState: Book2DownloadButton.State = Book2DownloadButton.State.Add,
        override val readListenButtonType: ReadListenButton.Type = ReadListenButton.Type.Unavailable
    ) : BaseLoadablePresenter2.ViewState

    /**
     * One-time events sent to the view through sendEvent.
     */
    sealed class Event : BaseLoadablePresenter2.Event() {
        data class ShowErrorToastEvent(
            val throwable: Throwable
        ) : Event()

        data class ShowDownloadErrorToastEvent(
            val throwable: Throwable
        ) : Event()

        data class ShowComicbookAddedEvent(
            val comicbook: Comicbook
        ) : Event()

        /**
         * The comicbook is private, so handlers can read only the event type. It still takes part
         * in equals and toString.
         */
        data class ShowComicbookRemovedEvent(
            private val comicbook: Comicbook
        ) : Event()

        data class UploadEvent(
            val event: UploadBookHelper.UploadEvent
        ) : Event()
    }

    /**
     * Declared in load order. Each stage's success handler sets the next value.
     */
    private enum class LoadState { COMICBOOK, MAIN_SERIES, RELATED, IMPRESSIONS, COMPLETED }

    /**
     * An available book maps to Read carrying that book. Any other book maps to Unavailable.
     * Errors are logged only when TAG is set and ERROR is at least Logger.minPriority.
     */
    private fun subscribeReadListenButton() {
        disposables += comicbookRelay
            .toFlowable(BackpressureStrategy.LATEST)
            .map<ReadListenButton.Type> { comicbook ->
                if (comicbook.isAvailable) ReadListenButton.Type.Read(comicbook) else ReadListenButton.Type.Unavailable
            }
            .distinctUntilChanged()
            .subscribe(
                { buttonType ->
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(state.copy(readListenButtonType = buttonType))
                },
                { error ->
                    val tag = TAG
                    if (tag != null) {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, tag, "onError: subscribeReadListenButton()", error)
                        }
                    }
                }
            )
    }
}
