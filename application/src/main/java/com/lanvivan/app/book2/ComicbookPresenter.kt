/*
 * Drives a comicbook detail screen: it loads the comicbook and its emotion ratings, then the rest
 * of the series, then the publisher and related lists, and then other readers' impressions, one
 * stage per loadInternal call. Each newest Comicbook goes into viewStateRelay through
 * emitComicbook. Subscriptions started in init turn each emission into the privacy flag, counters
 * and read/listen button type, and subscribeDownloadButton adds the download menu state; each
 * result is copied into the view state. User actions (state change, hide, add, remove, download)
 * call use cases, re-emit the result and send one-shot Events. init must call
 * setViewState(ViewState()) first, since every handler throws without a view state.
 */
package com.lanvivan.app.book2

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.book2.views.CounterView
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.impression.EmotionChanges
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.ignore
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.common.rx.RxExtensions
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.domain.usecase.book.IBookDownloadMenuButtonState
import com.lanvivan.domain.usecase.book.ObserveIBookDownloadMenuButtonStateUseCase
import com.lanvivan.domain.usecase.comicbook.ChangeComicbookStateUsecase
import com.lanvivan.domain.usecase.comicbook.GetComicbooksUsecase
import com.lanvivan.domain.usecase.comicbook.RemoveComicbookUsecase
import com.lanvivan.domain.usecase.impression.GetEmotionRatingUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.impression.RemoveImpressionUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.utils.UploadBookHelper
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced
import com.jakewharton.rxrelay2.BehaviorRelay
import dagger.Lazy
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import rx.Observable
import rx.Single

/**
 * Some injected use cases are used only here; the others, some wrapped in Lazy, are handed to the
 * IBookPresenter base together with the tag string "ComicbookPresenter".
 */
class ComicbookPresenter @Inject constructor(
    private val getComicbooksUsecase: GetComicbooksUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val changeComicbookStateUsecase: ChangeComicbookStateUsecase,
    private val removeComicbookUsecase: RemoveComicbookUsecase,
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val getEmotionRatingUsecase: GetEmotionRatingUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
    getSeriesUsecase: GetSeriesUsecase,
    removeImpressionUsecase: Lazy<RemoveImpressionUsecase>,
    likeUsecase: Lazy<LikeUsecase>,
    createReportUsecase: Lazy<CreateReportUsecase>,
    uploadBookHelper: UploadBookHelper
) : IBookPresenter<ComicbookPresenter.ViewState, ComicbookPresenter.Event>(
    downloadUsecase, removeImpressionUsecase, likeUsecase, createReportUsecase, getSeriesUsecase, uploadBookHelper, "ComicbookPresenter"
) {

    /**
     * Stage that loadInternal runs next, stored through the base LoadStateDelegate. The success
     * handler of each stage moves it forward: COMICBOOK to MAIN_SERIES in loadComicbook,
     * MAIN_SERIES to RELATED in the series callback, RELATED to IMPRESSIONS in
     * loadPublisherOrRelatedComics, and IMPRESSIONS to COMPLETED in loadImpressions.
     */
    private var loadState: LoadState by BaseLoadablePresenter.LoadStateDelegate(LoadState.COMICBOOK, LoadState.COMPLETED)
    /**
     * Kept apart from disposables so subscribeDownloadButton can dispose the previous
     * download-state subscription before it creates a new one.
     */
    private var downloadButtonDisposable: Disposable? = null
    /**
     * Holds the latest comicbook and replays it to new subscribers. buildAppliedViewState reads
     * its value directly, so writes to it go through emitComicbook's lock.
     */
    private val viewStateRelay: BehaviorRelay<Comicbook> = BehaviorRelay.create()
    /**
     * With LATEST backpressure, a subscriber that falls behind receives only the newest comicbook,
     * not every one in between.
     */
    private val viewStateFlowable: Flowable<Comicbook> = viewStateRelay.toFlowable(BackpressureStrategy.LATEST)
    /**
     * Passed as orderBy to both list queries in loadPublisherOrRelatedComics; this class never
     * reassigns it.
     */
    private var sortType: String = SortType.POPULAR.type
    private val orderDirection: String = OrderDirection.DESC.type

    /**
     * combineLatest emits only once both the relay and the privacy flag have produced a value, and
     * again after every later change to either one. Work is subscribed on the computation
     * scheduler and delivered on the main thread.
     */
    private fun subscribeComicbookWithPrivacyChanges() {
        disposables.addDisposable(
                Flowable.combineLatest(viewStateFlowable, privacySettingsUsecase.contentIsPrivateFlowable, ::privacyChangesCombiner)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // privacyChangesCombiner puts the flag first, so the pair destructures
                            // as (flag, comicbook).
                            val (contentIsPrivate, comicbook) = it
                            val viewState = viewStateSnapshotIfExists()
                                    ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(viewState.copy(book = comicbook, contentIsPrivate = contentIsPrivate))
                        }, { e ->
                            val tag = TAG
                            // Errors are logged only when TAG is non-null; either way this
                            // subscription ends after an error.
                            if (tag != null) {
                                Logger.log(Logger.Priority.ERROR, tag, null, e)
                            }
                        })
        )
    }

    /**
     * distinctUntilChanged drops a counter list that is equal to the previous one, so a comicbook
     * emission that changes none of the four counts leaves the view state alone.
     */
    private fun subscribeCounters() {
        disposables.addDisposable(
                viewStateFlowable
                        .map(::buildCounterList)
                        .distinctUntilChanged()
                        .subscribe {
                            val viewState = viewStateSnapshotIfExists()
                                    ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(viewState.copy(counters = it))
                        }
        )
    }

    /**
     * Called with the loaded comicbook after loadComicbook's first success, and with null when
     * that load fails. Disposing the old subscription first keeps at most one download-state
     * stream writing downloadMenuButtonState.
     */
    private fun subscribeDownloadButton(book: Comicbook?) {
        RxExtensions.run { downloadButtonDisposable.disposeQuietly() }
        // The relay stream is widened to IBook to fit the use case, which follows later comicbook
        // emissions as well as the initial book.
        downloadButtonDisposable = ObserveIBookDownloadMenuButtonStateUseCase(viewStateFlowable.map<IBook> { it }, book)
                .state
                .subscribe {
                    val viewState = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(downloadMenuButtonState = it))
                }.also { disposables.addDisposable(it) }
    }

    /**
     * The read/listen type is taken from each comicbook through ReadComicsTypeMapper, and a value
     * equal to the last one is skipped.
     */
    private fun subscribeReadListenButton() {
        disposables.addDisposable(
                viewStateFlowable
                        .map { ReadComicsTypeMapper(it) }
                        .distinctUntilChanged()
                        .subscribe({
                            val viewState = viewStateSnapshotIfExists()
                                    ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(viewState.copy(readListenButtonType = it))
                        }, { e ->
                            val tag = TAG
                            // Logs only when TAG is non-null and the logger's minimum priority
                            // allows ERROR.
                            if (tag != null && Logger.Priority.ERROR >= Logger.minPriority) {
                                Logger.log(Logger.Priority.ERROR, tag, "onError: subscribeReadListenButton()", e)
                            }
                        })
        )
    }

    /**
     * The view state must exist before any subscription below can fire, because their handlers
     * throw IllegalStateException without it.
     */
    init {
        setViewState(ViewState())

        subscriptions.addSubscription(
                ConnectivityNotifier.observe().skip(1).subscribe {
                    if (it.isConnected && viewStateSnapshot().error != null) {
                        load()
                    }
                })

        subscriptions.addSubscription(
                ChangesNotifier.observe(Comicbook::class.java, ChangeType.EDITED, this).subscribe {
                    val comicbook = it.first
                    if (comicbook.uuid == bookUuid) {
                        emitComicbook(comicbook)
                    }
                })

        subscriptions.addSubscription(
                ChangesNotifier.observe(EmotionChanges::class.java, ChangeType.EDITED, this).subscribe {
                    val changes = it.first

                    val viewState = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    // Only the EmotionRating entries of emotionsRating are updated, and the same
                    // result is stored as both the rating list and the chart list.
                    val ratings = IBookPresenter.getUpdatedEmotions(viewState.emotionsRating.filterIsInstance<EmotionRating>(), changes)
                    setViewState(viewState.copy(emotionsRating = ratings, emotionsRatingChart = ratings))
                })

        // These subscribe to the relay before any comicbook exists; they start producing once
        // loadComicbook emits the first one.
        subscribeComicbookWithPrivacyChanges()
        subscribeCounters()
        subscribeReadListenButton()
    }

    /**
     * Each counter pairs a key with one count from the comicbook. For example, pagesCount 120
     * yields the "length" counter with value 120.
     */
    private fun buildCounterList(comicbook: Comicbook): List<CounterView.Counter> = listOf(
            // The numbers are plural resource ids
            CounterView.Counter.CounterPlural("length", comicbook.pagesCount, 2131886086),
            CounterView.Counter.CounterPlural("users", comicbook.readersCount, 2131886090),
            CounterView.Counter.CounterPlural("impressions", comicbook.impressionsCount, 2131886085),
            CounterView.Counter.CounterPlural("shelves", comicbook.bookshelvesCount, 2131886083)
    )

    /**
     * first() takes the user's first impression for this comicbook and stores it as myImpression
     * without any other change. flatMap then follows the same stream again; each distinct later
     * value goes through buildAppliedViewState, which also adjusts the impressions count and the
     * emotion ratings.
     */
    private fun startObserveMyImpression() {
        subscriptions.addSubscription(
                getImpressionsUsecase.getImpressionByBook(bookUuid, ImpressionRepository.ListKind.COMICBOOK)
                        .first()
                        .flatMap { impression ->
                            val viewState = viewStateSnapshotIfExists()
                                    ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(viewState.copy(myImpression = impression))
                            getImpressionsUsecase.getImpressionByBook(bookUuid, ImpressionRepository.ListKind.COMICBOOK)
                        }
                        .distinctUntilChanged()
                        .subscribe { impression -> setViewState(buildAppliedViewState(impression)) }
        )
    }

    /**
     * A comicbook not yet readable is added to the library, with state defaulting to PENDING and
     * hidden to false, and ShowComicbookAddedEvent is sent only when showToAdd is true. A readable
     * one is updated in place, and null arguments are filled from its card, which this branch
     * requires to be non-null.
     */
    private fun changeComicbookState(comicbook: Comicbook, state: ICard.State?, isHidden: Boolean?, showToAdd: Boolean) {
        val single: Single<Comicbook> = if (!comicbook.isReadable) {
            addToLibraryUsecase.execute(comicbook, state ?: ICard.State.PENDING, isHidden ?: false)
                    .doOnSuccess {
                        if (showToAdd) {
                            sendEvent(Event.ShowComicbookAddedEvent(it))
                        }
                    }
        } else {
            changeComicbookStateUsecase.execute(
                    comicbook,
                    isHidden ?: comicbook.card!!.isHidden,
                    state ?: comicbook.card!!.state
            )
        }
        // On failure, a toast event is sent and the unchanged comicbook is re-emitted, so every
        // derived field is rebuilt from the old data. On success, the result is emitted, any
        // download is cancelled when the new state is FINISHED, and the change is broadcast.
        single.doOnError(::sendErrorToast).subscribe({ changed ->
            emitComicbook(changed)
            if (state == ICard.State.FINISHED) {
                downloadUsecase.cancelDownload(changed)
            }
            notifyChanged(changed)
        }, {
            emitComicbook(comicbook)
        })
    }

    /**
     * takeIf skips requests that would change nothing. If the card is already FINISHED,
     * setComicbookState(FINISHED) only logs.
     */
    fun setComicbookState(state: ICard.State) {
        val comicbook = viewStateSnapshot().book?.takeIf { it.card?.state != state }
        if (comicbook != null) {
            changeComicbookState(comicbook, state, null, true)
            return
        }
        logNullValue("setComicbookState(): comicbook == null or comicbook has already such state ($state): $comicbook")
    }

    /**
     * Same pattern as setComicbookState, applied to the hidden flag; the state is passed as null
     * so the current one is kept or the default is used.
     */
    fun setComicbookIsHidden(isHidden: Boolean) {
        val comicbook = viewStateSnapshot().book?.takeIf { it.card?.isHidden != isHidden }
        if (comicbook != null) {
            changeComicbookState(comicbook, null, isHidden, true)
            return
        }
        logNullValue("setComicbookIsHidden(): comicbook == null or comicbook has already such isHidden flag ($isHidden): $comicbook")
    }

    /**
     * Only comicbooks not yet readable pass. With a null state, the add path in
     * changeComicbookState uses PENDING.
     */
    fun addComicbookToLibrary(isHidden: Boolean = false, showToAdd: Boolean = true) {
        val comicbook = viewStateSnapshot().book?.takeIf { !it.isReadable }
        if (comicbook != null) {
            changeComicbookState(comicbook, null, isHidden, showToAdd)
            return
        }
        logNullValue("onAddComicbookClick(): comicbook == null or comicbook is in library: $comicbook")
    }

    /**
     * The removed event is sent from doOnSuccess, before the subscriber emits the result. On
     * failure, the original comicbook is re-emitted.
     */
    fun removeComicbookFromLibrary(showToRemove: Boolean = true) {
        val comicbook = viewStateSnapshot().book?.takeIf { it.isReadable }
        if (comicbook != null) {
            removeComicbookUsecase.execute(comicbook)
                    .doOnSuccess {
                        if (showToRemove) {
                            sendEvent(Event.ShowComicbookRemovedEvent(comicbook))
                        }
                    }
                    .subscribe({
                        emitComicbook(it)
                        notifyChanged(it)
                    }, {
                        emitComicbook(comicbook)
                    })
            return
        }
        logNullValue("onRemoveBookClick(): comicbook == null or comicbook is not in library: $comicbook")
    }

    /**
     * When the comicbook is not readable, it is first added with default arguments. That add runs
     * asynchronously, and startDownload is called straight away without waiting for it.
     */
    fun downloadComicbook(isCellularAllowed: Boolean) {
        val comicbook = viewStateSnapshot().book
        if (comicbook != null) {
            if (!comicbook.isReadable) {
                addComicbookToLibrary()
            }
            downloadUsecase.startDownload(comicbook, isCellularAllowed)
            return
        }
        logNullValue("downloadComicbook(): comicbook == null")
    }

    // Logs a missing required value with the presenter tag and the calling method's name
    private fun logNullValue(message: String) {
        // Finds the first stack frame of logNullValue; the frame after it is the caller. Called
        // from setComicbookState, the text reads "<TAG>.setComicbookState(): <message>". If no
        // such frame is found, indexOfFirst gives -1 and index 0 is used. The text is logged as an
        // IllegalArgumentException under tag "invokeNotNull" and is not thrown.
        val tag = TAG
        val stackTrace = Thread.currentThread().stackTrace
        val callerIndex = stackTrace.indexOfFirst { it.methodName == "logNullValue" } + 1
        val text = StringBuilder()
                .append(if (tag != null) "$tag." else "")
                .append((stackTrace.getOrNull(callerIndex)?.methodName ?: "") + "(): ")
                .append(message)
                .toString()
        Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(text))
    }

    private fun emitComicbook(comicbook: Comicbook?) {
        // A null comicbook is ignored. Locking on the relay keeps this emission from interleaving
        // with buildAppliedViewState's read, modify and emit.
        comicbook?.let { synchronized(viewStateRelay) { viewStateRelay.accept(it) } }
    }

    fun emitComicbookIfLoaded(comicbook: Comicbook?) {
        // Emits only while isLoadingMore is true, which reads isInitialState, so only until
        // loadComicbook's first success sets that flag to false.
        if (comicbook != null && viewStateSnapshot().isLoadingMore) {
            emitComicbook(comicbook)
        }
    }

    /**
     * Sets annotationExpanded, which the ViewState also exposes as isDownloaded.
     */
    override fun refreshBooks() {
        val viewState = viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.copy(annotationExpanded = true))
    }

    private fun sendErrorToast(e: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(e))
    }

    /**
     * Comicbook and ratings are combined. A ratings error becomes an empty list so the comicbook
     * still shows, while a comicbook error goes to the error handler. Later comicbook emissions
     * from the use case also flow through here.
     */
    private fun loadComicbook() {
        subscriptions.addSubscription(
                Observable.combineLatest(
                        getComicbooksUsecase.getComicbook(bookUuid).cast(Comicbook::class.java),
                        getEmotionRatingUsecase.getComicbookEmotionRatings(bookUuid)
                                .onErrorReturn { listOf() }.toObservable(),
                        ::loadComicbookCombiner
                )
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            val (comicbook, ratings) = it
                            loadState = LoadState.MAIN_SERIES
                            // Checked before the setViewState below clears isInitialState, so the
                            // impression and download-button subscriptions start only on the first
                            // emission.
                            if (viewStateSnapshot().isLoadingMore) {
                                startObserveMyImpression()
                                subscribeDownloadButton(comicbook)
                            }
                            emitComicbook(comicbook)
                            val viewState = viewStateSnapshotIfExists()
                                    ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(viewState.copy(isLoading = false, isInitialState = false, emotionsRating = ratings))
                        }, {
                            subscribeDownloadButton(null)
                            val viewState = viewStateSnapshotIfExists()
                                    ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(viewState.copy(error = it, isLoading = false))
                        })
        )
    }

    private fun loadImpressions() {
        subscriptions.addSubscription(
                getImpressionsUsecase.getComicbookImpressions(bookUuid, 1, 4)
                        .doOnError(::sendErrorToast)
                        .subscribe({
                            loadState = LoadState.COMPLETED
                            val viewState = viewStateSnapshotIfExists()
                                    ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(
                                    viewState.copy(
                                            isLoading = false,
                                            hasMore = false,
                                            impressions = it.filterNot { impression -> impression.isMine() })
                            )
                        }, {
                            val viewState = viewStateSnapshotIfExists()
                                    ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(viewState.copy(isLoading = false, error = it))
                        })
        )
    }

    /**
     * Both lists use the same sort and direction and differ only in kind, PUBLISHER or RELATED. On
     * success, the next stage becomes IMPRESSIONS.
     */
    private fun loadPublisherOrRelatedComics() {
        loadPublisherOrRelatedIBooks(
                getComicbooksUsecase.getList(ComicbookRepository.Params(
                        kind = ComicbookRepository.ListKind.PUBLISHER,
                        comicbookUuid = bookUuid
                ), orderBy = sortType, orderDirection = orderDirection).map { it as PagedList<Comicbook> },
                getComicbooksUsecase.getList(ComicbookRepository.Params(
                        kind = ComicbookRepository.ListKind.RELATED,
                        comicbookUuid = bookUuid
                ), orderBy = sortType, orderDirection = orderDirection).map { it as PagedList<Comicbook> },
                { publisherBooks, relatedBooks ->
                    loadState = LoadState.IMPRESSIONS
                    val viewState = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(
                            isLoading = false,
                            publisherBooks = publisherBooks,
                            relatedBooks = relatedBooks
                    ))
                }) {
            val viewState = viewStateSnapshotIfExists()
                    ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(viewState.copy(isLoading = false, error = it))
        }
    }

    /**
     * Marks loading and clears any error, then runs only the current stage. A stage that fails
     * leaves loadState unchanged, so calling again repeats it.
     */
    override fun loadInternal() {
        val viewState = viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.copy(isLoading = true, error = null))
        when (loadState) {
            LoadState.COMICBOOK -> loadComicbook()
            // The callback clears isLoading and moves on to RELATED.
            LoadState.MAIN_SERIES -> loadRestBooksInSeries(viewStateFlowable) {
                val viewState = viewStateSnapshotIfExists()
                        ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(isLoading = false))
                loadState = LoadState.RELATED
            }
            LoadState.RELATED -> loadPublisherOrRelatedComics()
            LoadState.IMPRESSIONS -> loadImpressions()
            LoadState.COMPLETED -> ignore()
        }
    }

    /**
     * Returns one flag per MenuItems index. Every flag is false while isLoadingMore is true or
     * there is no book. Example: a published comicbook with no card and no download (progress -1)
     * gives true for DOWNLOAD, ADD_TO_LIBRARY, ADD_TO_LIBRARY_HIDDEN, MARK_AS_WILL_READ and
     * ADD_REVIEW when myImpression is null, and true for ADD_TO_LIBRARY_HIDE_LATER when content is
     * not private.
     */
    fun computeMenuItemStates(viewState: ViewState = viewStateSnapshot()): BooleanArray {
        return BooleanArray(MenuItems.TOTAL) {
            viewState.book
                    .takeIf { viewState.isLoadingMore.not() }
                    ?.run {
                        when (it) {
                            MenuItems.DOWNLOAD -> isPublished && DownloadStatusNotifier.getCurrentProgress(this) == -1
                            MenuItems.ADD_TO_LIBRARY -> isPublished && !isReadable
                            MenuItems.ADD_TO_LIBRARY_HIDDEN -> true
                            MenuItems.ADD_TO_LIBRARY_HIDE_LATER -> isPublished && card?.isHidden != true && !viewState.contentIsPrivate
                            // The elvis binds tighter than &&, so a null card counts as not hidden
                            // and this entry is false.
                            MenuItems.ADD_TO_LIBRARY_SHOW -> isPublished && card?.isHidden ?: false && !viewState.contentIsPrivate
                            MenuItems.MARK_AS_READING -> isPublished && card?.state == ICard.State.IN_PROGRESS
                            MenuItems.MARK_AS_READ -> isPublished && card?.state == ICard.State.FINISHED
                            MenuItems.MARK_AS_WILL_READ -> isPublished && card?.state != ICard.State.FINISHED
                            // Needs the download at 100 and a card state other than IN_PROGRESS.
                            // It is also false when the offline downloadPending preference is set
                            // and the state is PENDING. isPublished is not checked here.
                            MenuItems.READ_AGAIN -> DownloadStatusNotifier.getCurrentProgress(this) == 100 &&
                                    card?.state != ICard.State.IN_PROGRESS &&
                                    !(Preferences.comicbookOffline.downloadPending && card?.state == ICard.State.PENDING)
                            MenuItems.REMOVE_FROM_LIBRARY -> isReadable
                            MenuItems.ADD_REVIEW -> viewState.myImpression == null
                            MenuItems.EDIT_REVIEW -> viewState.myImpression != null
                            else -> throw IllegalArgumentException("Unknown menu item $it")
                        }
                    } ?: false
        }
    }

    /**
     * Puts the impression ahead of the current list; emotions reads the impressions field.
     */
    override fun buildViewState(impression: Impression): ViewState {
        val viewState = viewStateSnapshot()
        return viewState.copy(impressions = listOf(impression) + viewState.emotions)
    }

    override fun buildAppliedViewState(impression: Impression?): ViewState {
        val viewState = viewStateSnapshot()
        // The impressions count is adjusted by compareOwnership(impression), then re-emitted. That
        // refreshes the counters through subscribeCounters. The count goes onto the latest
        // comicbook emitted (the relay's), not the view state's, which reaches the main thread
        // later: a comicbook just added to the library stays added.
        synchronized(viewStateRelay) {
            val comicbook = viewStateRelay.value
            // The adjustment is added to the count. For example, if compareOwnership returns 1, a
            // count of 5 becomes 6.
            emitComicbook(comicbook?.copy(impressionsCount = comicbook.impressionsCount + compareOwnership(impression)))
        }
        // The emotion difference between the previous and the new myImpression is applied to the
        // EmotionRating entries, and the result feeds both the list and the chart.
        val changes = diffEmotions(viewState.myImpression, impression)
        val ratings = IBookPresenter.getUpdatedEmotions(viewState.emotionsRating.filterIsInstance<EmotionRating>(), changes)
        return viewState.copy(myImpression = impression, emotionsRating = ratings, emotionsRatingChart = ratings)
    }

    /**
     * Replaces the impression with the same uuid at its existing index, so list order is kept.
     */
    override fun buildChangedViewState(impression: Impression): ViewState? {
        val viewState = viewStateSnapshot()
        return viewState.emotions.indexOfFirst { it.uuid == impression.uuid }.takeIfFound()?.let { index ->
            viewState.copy(impressions = viewState.emotions.withReplaced(index, impression))
        }
    }

    /**
     * Removes the impression with the same uuid at its index; the other entries keep their order.
     */
    override fun buildRemovedViewState(impression: Impression): ViewState? {
        val viewState = viewStateSnapshot()
        return viewState.emotions.indexOfFirst { it.uuid == impression.uuid }.takeIfFound()?.let { index ->
            viewState.copy(impressions = viewState.emotions.withRemoved(index))
        }
    }

    /**
     * Appends the new parts to the existing series list and clears isLoading.
     */
    override fun buildSeriesViewState(seriesParts: List<SeriesPart>): ViewState {
        val viewState = viewStateSnapshot()
        return viewState.copy(isLoading = false, series = viewState.seriesParts + seriesParts)
    }

    /**
     * A quote leaves the view state unchanged.
     */
    override fun buildQuoteViewState(quote: Quote) = viewStateSnapshot()

    override fun buildErrorEvent(e: Throwable) = Event.ShowErrorToastEvent(e)

    override fun handleUploadEvent(event: UploadBookHelper.UploadEvent) = Event.UploadEvent(event)

    /**
     * Indices into the array from computeMenuItemStates. TOTAL is the array size, and every index
     * below it needs a branch in that when, or it throws.
     */
    object MenuItems {
        const val DOWNLOAD = 0
        const val ADD_TO_LIBRARY = 1
        const val ADD_TO_LIBRARY_HIDDEN = 2
        const val ADD_TO_LIBRARY_HIDE_LATER = 3
        const val ADD_TO_LIBRARY_SHOW = 4
        const val MARK_AS_READING = 5
        const val MARK_AS_READ = 6
        const val MARK_AS_WILL_READ = 7
        const val READ_AGAIN = 8
        const val REMOVE_FROM_LIBRARY = 9
        const val ADD_REVIEW = 10
        const val EDIT_REVIEW = 11

        const val TOTAL = 12
    }

    /**
     * Declared in the order loadInternal runs the stages.
     */
    private enum class LoadState {
        COMICBOOK, MAIN_SERIES, RELATED, IMPRESSIONS, COMPLETED
    }

    /**
     * Immutable; every update is a copy passed to setViewState.
     */
    data class ViewState(
        override val isLoading: Boolean = false,
        override val error: Throwable? = null,
        val isInitialState: Boolean = true,
        override val hasMore: Boolean = true,
        override val book: Comicbook? = null,
        val counters: List<CounterView.Counter> = emptyList(),
        val series: List<SeriesPart> = emptyList(),
        override val publisherBooks: List<Comicbook> = emptyList(),
        override val relatedBooks: List<Comicbook> = emptyList(),
        override val myImpression: Impression? = null,
        override val impressions: List<Impression> = emptyList(),
        override val emotionsRating: List<Any> = emptyList(),
        val emotionsRatingChart: List<Any> = emptyList(),
        val annotationExpanded: Boolean = false,
        val contentIsPrivate: Boolean = false,
        val downloadMenuButtonState: IBookDownloadMenuButtonState = IBookDownloadMenuButtonState.Hidden,
        override val readListenButtonType: ReadListenButton.Type = ReadListenButton.Type.Empty
    ) : IBookPresenter.ViewState {

        // IBookPresenter.ViewState implementation.
        override val downloadButtonState get() = downloadMenuButtonState
        /**
         * Several base-interface properties read fields of this class: isLoadingMore reads
         * isInitialState, quotes reads publisherBooks, emotions reads impressions, isDownloaded
         * reads annotationExpanded, seriesBooks reads counters, and seriesParts reads series.
         */
        override val isLoadingMore get() = isInitialState
        override val quotes get() = publisherBooks
        override val emotions get() = impressions
        override val isDownloaded get() = annotationExpanded
        override val seriesBooks get() = counters
        override val seriesParts get() = series
    }

    /**
     * One-shot messages delivered to the view through sendEvent, separate from the view state.
     */
    sealed class Event : IBookPresenter.IBookEvent() {

        data class UploadEvent(val event: UploadBookHelper.UploadEvent) : Event()

        data class ShowErrorToastEvent(val throwable: Throwable) : Event()

        data class ShowComicbookAddedEvent(val comicbook: Comicbook) : Event()

        data class ShowComicbookRemovedEvent(val comicbook: Comicbook) : Event()

        data class ShowDownloadErrorToastEvent(val throwable: Throwable) : Event()
    }

    companion object {
        /**
         * Reverses the argument order, so the pair is (isPrivate, comicbook), matching the
         * destructuring in subscribeComicbookWithPrivacyChanges.
         */
        private fun privacyChangesCombiner(comicbook: Comicbook, isPrivate: Boolean) = isPrivate to comicbook

        /**
         * Pairs the comicbook with its ratings in argument order for loadComicbook's
         * destructuring.
         */
        private fun loadComicbookCombiner(comicbook: Comicbook, ratings: List<Any>) = comicbook to ratings
    }
}
