/*
 * Presents a single comicbook as an immutable ViewState, loading it step by step and running
 * library, download, hidden-flag and reading-state actions on it. Each loadInternal call runs one
 * step chosen by loadState: comicbook with rating, series, publisher and related lists, emotions,
 * then impression pages. Each step's handler moves loadState on. Every comicbook update is pushed
 * into comicbookRelay, never written straight into the state. observeBookPrivacy merges the relay
 * with content privacy and is the only code here that writes ViewState.comicbook. Change observers
 * set up in init keep the state in step with comicbook and impression edits made elsewhere.
 */
package com.lanvivan.app.presenters.comicbook

import changes.ChangeObserver
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.impression.ImpressionChange
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.utils.addPrivacySettingsToIBook
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced
import comicbooks.ChangeComicbookStateUsecase
import comicbooks.GetComicbooksUsecase
import comicbooks.RemoveComicbookUsecase
import dagger.Lazy
import emotions.GetEmotionsUsecase
import extensions.addDisposable
import extensions.assertNotReached
import extensions.subscribe
import impressions.GetEmotionRatingUsecase
import impressions.GetImpressionsUsecase
import impressions.RemoveImpressionUsecase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import library.AddToLibraryUsecase
import library.DownloadUsecase
import presenters.ImpressionsPresenter
import privacy.PrivacySettingsUsecase
import relay.BookRelay
import rx.Observable
import social.CreateReportUsecase
import social.LikeUsecase

class ComicbookPresenter @Inject constructor(
    private val getComicbooksUsecase: GetComicbooksUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val changeComicbookStateUsecase: ChangeComicbookStateUsecase,
    private val removeComicbookUsecase: RemoveComicbookUsecase,
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val getEmotionsUsecase: GetEmotionsUsecase,
    private val getEmotionRatingUsecase: GetEmotionRatingUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
    getSeriesUsecase: GetSeriesUsecase,
    removeImpressionUsecase: Lazy<RemoveImpressionUsecase>,
    likeUsecase: Lazy<LikeUsecase>,
    createReportUsecase: Lazy<CreateReportUsecase>
) : ImpressionsPresenter<ComicbookPresenter.ViewState, ComicbookPresenter.Event>(
    removeImpressionUsecase, likeUsecase, createReportUsecase, getSeriesUsecase
) {

    /**
     * Must be assigned before loading and before any Comicbook edit arrives, because the edit
     * observer in init reads it and an unassigned lateinit property throws.
     */
    override lateinit var bookUuid: String

    /**
     * Load steps in the order loadInternal walks them; IMPRESSIONS repeats while more pages exist,
     * and COMPLETED must never reach loadInternal.
     */
    private enum class LoadState { COMICBOOK, MAIN_SERIES, RELATED, EMOTIONS, IMPRESSIONS, COMPLETED }

    /**
     * Starts at COMICBOOK; only the success paths below move it forward, so a failed step is
     * retried by the next load.
     */
    private var loadState by BaseLoadablePresenter.LoadStateSequence(LoadState.COMICBOOK, LoadState.COMPLETED)
    /**
     * Next impression page to request, starting at 1; it is incremented only after a page arrives,
     * so a failed request asks for the same page again.
     */
    private var impressionPage = 1
    /**
     * Carries every comicbook update; observeBookPrivacy turns its values into
     * ViewState.comicbook, so updates reach the state asynchronously.
     */
    private val comicbookRelay = BookRelay.create<Comicbook>()

    /**
     * initialState stays true until the first successful comicbook load; computeMenuItemStates and
     * setComicbookIfLoaded depend on it.
     */
    data class ViewState(
        override val isLoading: Boolean = false,
        val error: Throwable? = null,
        val initialState: Boolean = true,
        override val comicbook: Comicbook? = null,
        override val series: List<SeriesPart> = emptyList(),
        override val publisherBooks: List<Comicbook> = emptyList(),
        override val relatedBooks: List<Comicbook> = emptyList(),
        val hasMore: Boolean = true,
        val floatingButton: FloatingButton? = null,
        override val impression: Impression? = null,
        override val impressions: List<Impression> = emptyList(),
        override val emotions: List<Emotion> = emptyList(),
        override val emotionsRating: List<EmotionRating> = emptyList(),
        override val emotionsRatingChart: List<EmotionRating> = emptyList(),
        override val emotionsLoaded: Boolean = false,
        override val showDownloadAction: Boolean = false
    ) : ImpressionsPresenter.LoadableViewState {
        // OPEN_READER is set only when the loaded comicbook is available; otherwise the button is
        // null.
        enum class FloatingButton { OPEN_READER }

        // Prints series only as its size and leaves out the impressions, emotions and book lists.
        override fun toString(): String =
            "ViewState(isLoading=$isLoading, error=$error, isInitialState=$initialState, comicbook=$comicbook, series.size=${series.size}, hasMore=$hasMore, floatingButton=$floatingButton)"
    }

    /**
     * Mapped errors, library additions and removals are reported to the view as one-off events
     * rather than state.
     */
    sealed class Event : Presenter.PresenterEvent {
        class ErrorEvent(val throwable: Throwable) : Event()
        class AddedEvent(val comicbook: Comicbook) : Event()
        /**
         * The comicbook is taken as a constructor argument but not kept as a property.
         */
        class RemovedEvent(comicbook: Comicbook) : Event()
    }

    init {
        // Has to run before anything else, because updateState throws when no state has been set.
        setViewState(ViewState())

        subscribe(
            subscriptions,
            ChangeObserver
                .observeChanges(
                    Comicbook::class.java,
                    ChangeType.EDITED,
                    this
                )
                .subscribe { (comicbook) ->
                    if (comicbook.uuid == bookUuid) {
                        // Edits to other comicbooks are ignored; a matching edit goes through the
                        // relay like any other update.
                        setComicbook(comicbook)
                    }
                }
        )

        subscribe(
            subscriptions,
            ConnectivityNotifier.networkChanges()
                .skip(1)
                .subscribe {
                    // skip(1) drops the first emission, so only a later change to connected
                    // triggers a reload, and only when the last step ended in an error.
                    if (it.isConnected && viewStateSnapshot().error != null) {
                        load()
                    }
                }
        )

        subscribe(
            subscriptions,
            ChangeObserver.observeChanges(ImpressionChange::class.java, ChangeType.EDITED, this)
                .subscribe { (change) ->
                    updateState {
                        // Rating and chart get the same mapped list, so the chart follows every
                        // impression edit at once.
                        val newEmotionsRating = ImpressionsPresenter.EmotionsRatingMapper.map(emotionsRating, change)

                        copy(
                            emotionsRating = newEmotionsRating,
                            emotionsRatingChart = newEmotionsRating
                        )
                    }
                }
        )
    }

    // Applies the update to the current view state; the state must already be set.
    private inline fun updateState(update: ViewState.() -> ViewState) {
        // Fails fast rather than copying from a missing state.
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.update())
    }

    override fun applyImpression(impression: Impression?): ViewState {
        val viewState = viewStateSnapshot()

        // Adds impressionCountDelta to the stored count, treating a missing count as 0; with a
        // count of 4 and a delta of 1 the relayed copy carries 5.
        val impressionCount = (viewState.comicbook?.impressionCount ?: 0) + impressionCountDelta(impression)
        val comicbook = viewState.comicbook
            ?.copy(impressionCount = impressionCount)

        // The change is built from the previous own impression and the new one, so the mapper can
        // move the rating from one to the other.
        val newEmotionsRating = ImpressionsPresenter.EmotionsRatingMapper.map(
            viewState.emotionsRating,
            createImpressionChange(viewState.impression, impression)
        )

        // The new count reaches ViewState.comicbook later through the relay; the copy returned
        // below still holds the old comicbook.
        setComicbook(comicbook)

        return viewState.copy(
            impression = impression,
            emotionsRating = newEmotionsRating,
            emotionsRatingChart = newEmotionsRating
        )
    }

    override fun prependImpression(impression: Impression): ViewState {
        val viewState = viewStateSnapshot()

        // New impressions go to the front of the list.
        return viewState.copy(impressions = listOf(impression) + viewState.impressions)
    }

    override fun replaceImpression(impression: Impression): ViewState? {
        val viewState = viewStateSnapshot()

        // The match is by uuid; when takeIfFound yields null the result is null and the state is
        // left as is.
        return viewState.impressions.indexOfFirst { impression.uuid == it.uuid }.takeIfFound()
            ?.let { index -> viewState.copy(impressions = viewState.impressions.withReplaced(index.toInt(), impression)) }
    }

    override fun removeImpression(impression: Impression): ViewState? {
        val viewState = viewStateSnapshot()

        // Like replaceImpression, but drops the matching entry; a uuid not in the list gives null.
        return viewState.impressions.indexOfFirst { impression.uuid == it.uuid }.takeIfFound()
            ?.let { index -> viewState.copy(impressions = viewState.impressions.withRemoved(index.toInt())) }
    }

    /**
     * Series parts from the base presenter are appended to those already shown and end the loading
     * indicator.
     */
    override fun appendSeriesParts(seriesParts: List<SeriesPart>): ViewState =
        viewStateSnapshot().run { copy(isLoading = false, series = series + seriesParts) }

    /**
     * Quote changes do not affect this state, so the snapshot is returned unchanged.
     */
    override fun onQuoteChanged(quote: Quote): ViewState =
        viewStateSnapshot()

    override fun loadInternal() {
        // Clears the previous error before each step, so the reconnect reload only fires again if
        // this step also fails.
        updateState { copy(isLoading = true, error = null) }

        when (loadState) {
            LoadState.COMICBOOK -> loadComicbookWithRating()
            // The series step advances only from its completion callback; the base presenter
            // decides when that runs.
            LoadState.MAIN_SERIES -> subscribeToSeries {
                updateState { copy(isLoading = false) }
                loadState = LoadState.RELATED
            }
            LoadState.RELATED -> loadRelatedBooks()
            LoadState.EMOTIONS -> loadEmotions()
            LoadState.IMPRESSIONS -> loadImpressions()
            // Reaching here means load was called after the last impression page.
            LoadState.COMPLETED -> assertNotReached()
        }
    }

    fun stopDownloadComicbook() {
        val comicbook = viewStateSnapshot().comicbook
        if (comicbook != null) {
            downloadUsecase.stopDownload(comicbook)
        } else {
            // Nothing is stopped when no comicbook is loaded; the call is only logged.
            logMissingValue("stopDownloadComicbook(): comicbook == null")
        }
    }

    /**
     * Loads the comicbook and its emotion rating together and emits each time either source emits
     * a new value.
     */
    private fun loadComicbookWithRating() {
        // A rating failure is replaced with an empty list so it cannot fail the comicbook load;
        // any error from the comicbook source ends in the error state, and loadState stays
        // COMICBOOK for a retry.
        subscribe(
            subscriptions,
            Observable
                .combineLatest(
                    getComicbooksUsecase.getComicbook(bookUuid),
                    getEmotionRatingUsecase
                        .getEmotionRating(bookUuid)
                        .onErrorReturn { emptyList() }
                        .toObservable()
                ) { comicbook, emotionRating -> comicbook to emotionRating }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { (comicbook, emotionRating) ->
                        loadState = LoadState.MAIN_SERIES

                        // initialState is still true only on the first success, so the
                        // own-impression stream is started once; the copy below sets initialState
                        // to false.
                        if (viewStateSnapshot().initialState) {
                            observeMyImpression()
                        }
                        // Relays the comicbook instead of copying it into the state.
                        setComicbook(comicbook)

                        // Only emotionsRating is filled here; emotionsRatingChart is first copied
                        // from it in loadEmotions.
                        updateState {
                            copy(
                                isLoading = false,
                                initialState = false,
                                floatingButton = if (comicbook.isAvailable) ViewState.FloatingButton.OPEN_READER else null,
                                emotionsRating = emotionRating
                            )
                        }
                    },
                    { throwable ->
                        updateState { copy(isLoading = false, error = throwable) }
                    }
                )
        )
    }

    /**
     * Runs the emotions step. doAfterTerminate moves on to IMPRESSIONS after success and after
     * failure alike, so a failed emotions load is not retried.
     */
    private fun loadEmotions() {
        subscribe(
            subscriptions,
            getEmotionsUsecase
                .execute()
                .doAfterTerminate { loadState = LoadState.IMPRESSIONS }
                .subscribe(
                    { emotions ->
                        updateState {
                            // The chart takes the rating as it stands once emotions are known.
                            copy(
                                isLoading = false,
                                emotions = emotions,
                                emotionsRatingChart = emotionsRating
                            )
                        }
                    },
                    {
                        // On failure the emotions list is emptied but no error is set, so the
                        // reconnect reload is not triggered by this step.
                        updateState {
                            copy(
                                isLoading = false,
                                emotions = emptyList(),
                                emotionsRatingChart = emotionsRating
                            )
                        }
                    }
                )
        )
    }

    /**
     * Loads one page of other users' impressions.
     */
    private fun loadImpressions() {
        // An error both sends a mapped event and sets the error state; loadState stays IMPRESSIONS
        // with the same page.
        subscribe(
            subscriptions,
            getImpressionsUsecase.getImpressions(
                bookUuid,
                impressionPage
            )
                .doOnSuccess { impressionPage++ }
                .doOnError { sendEvent(mapError(it)) }
                .subscribe(
                    { impressions ->
                        loadState = if (impressions.hasMore) LoadState.IMPRESSIONS else LoadState.COMPLETED

                        // Example: page 1 with hasMore true keeps loadState at IMPRESSIONS and
                        // impressionPage becomes 2; a page with hasMore false ends loading with
                        // COMPLETED.
                        updateState {
                            // The user's own impression is filtered out because it is held
                            // separately in impression; the rest are appended to earlier pages.
                            copy(
                                isLoading = false,
                                hasMore = impressions.hasMore,
                                impressions = impressions
                                    .filterNot { isOwnImpression(it) }
                                    .let { newImpressions -> this.impressions + newImpressions }
                            )
                        }
                    },
                    { throwable ->
                        updateState {
                            copy(
                                isLoading = false,
                                error = throwable
                            )
                        }
                    }
                )
        )
    }

    /**
     * Fetches the publisher list and the related list for the same bookUuid through loadTogether.
     */
    private fun loadRelatedBooks() {
        val publisherParams = ComicbookRepository.Params(
            kind = ComicbookRepository.ListKind.PUBLISHER,
            id = bookUuid
        )
        val relatedParams = ComicbookRepository.Params(
            kind = ComicbookRepository.ListKind.RELATED,
            id = bookUuid
        )

        // Success passes both lists at once and moves on to EMOTIONS; on failure loadState stays
        // RELATED.
        loadTogether(
            getComicbooksUsecase.getComicbooks(publisherParams),
            getComicbooksUsecase.getComicbooks(relatedParams),
            { publisherComicbooks, relatedComicbooks ->
                loadState = LoadState.EMOTIONS
                updateState {
                    copy(
                        isLoading = false,
                        publisherBooks = publisherComicbooks,
                        relatedBooks = relatedComicbooks
                    )
                }
            },
            { throwable ->
                updateState { copy(isLoading = false, error = throwable) }
            }
        )
    }

    /**
     * Runs only when the comicbook is not readable; the log message treats such a comicbook as not
     * yet in the library.
     */
    fun addComicbookToLibrary(setComicbookIsHidden: Boolean = false, wifiOnly: Boolean = true) {
        // Because the comicbook is not readable, changeLibraryState takes its add-to-library
        // branch.
        val comicbook = viewStateSnapshot().comicbook?.takeIf { !it.isReadable }
        val message = "onAddComicbookClick(): comicbook == null or comicbook is in library: $comicbook"
        if (comicbook != null) {
            changeLibraryState(comicbook, setComicbookIsHidden = setComicbookIsHidden, wifiOnly = wifiOnly)
        } else {
            logMissingValue(message)
        }
    }

    /**
     * Runs only for a readable comicbook; RemovedEvent is sent only when analytics is true.
     */
    fun removeComicbookFromLibrary(analytics: Boolean = true) {
        val comicbook = viewStateSnapshot().comicbook?.takeIf { it.isReadable }
        val message = "onRemoveBookClick(): comicbook == null or comicbook is not in library: $comicbook"
        if (comicbook != null) {
            // On success the removed comicbook is relayed and announced to other observers; on
            // failure the comicbook as it was before is relayed again.
            removeComicbookUsecase.removeComicbook(comicbook)
                .doOnSuccess {
                    if (analytics) {
                        sendEvent(
                            Event.RemovedEvent(
                                comicbook
                            )
                        )
                    }
                }
                .subscribe(
                    { removedComicbook ->
                        setComicbook(removedComicbook)
                        // Publishes the change so other observers of Comicbook edits see the
                        // removal.
                        notifyChanged(removedComicbook)
                    },
                    {
                        // Re-relays the comicbook as it was before the call.
                        setComicbook(comicbook)
                    }
                )
        } else {
            logMissingValue(message)
        }
    }

    /**
     * A readable comicbook has its card changed, and any argument left null keeps the card's
     * current value. Any other comicbook is added with PENDING and not hidden unless told
     * otherwise.
     */
    private fun changeLibraryState(
        comicbook: Comicbook,
        state: ICard.State? = null,
        setComicbookIsHidden: Boolean? = null,
        wifiOnly: Boolean = true
    ) {
        // Picks the single to run: change the existing card or add to the library.
        val single = when {
            // A readable comicbook is expected to have a card here, since both defaults read it
            // with !!.
            comicbook.isReadable -> changeComicbookStateUsecase.changeState(
                comicbook,
                setComicbookIsHidden ?: comicbook.card!!.isHidden,
                state ?: comicbook.card!!.state
            )
            else -> addToLibraryUsecase.execute(comicbook, state ?: ICard.State.PENDING, setComicbookIsHidden
                    ?: false)
                .doOnSuccess { if (wifiOnly) sendEvent(Event.AddedEvent(it)) }
        }

        // Any failure sends ErrorEvent and relays the unchanged comicbook.
        single.doOnError { sendEvent(Event.ErrorEvent(it)) }
            .subscribe(
                { changedComicbook ->
                    setComicbook(changedComicbook)
                    // Only an explicit FINISHED request notifies the download usecase; a card that
                    // is already finished does not.
                    if (state == ICard.State.FINISHED)
                        downloadUsecase.onComicbookFinished(changedComicbook)
                    // Publishes the change so other observers of Comicbook edits see it.
                    notifyChanged(changedComicbook)
                },
                {
                    setComicbook(comicbook)
                }
            )
    }

    fun removeDownloadedFile() {
        val comicbook = viewStateSnapshot().comicbook
        if (comicbook != null) {
            // Deletes the downloaded file of the loaded comicbook; with no comicbook the call is
            // only logged.
            downloadUsecase.removeDownloadedFile(comicbook)
        } else {
            logMissingValue("onRemoveDownloadedFileClick(): comicbook == null")
        }
    }

    /**
     * Null is ignored so callers can pass an optional copy directly.
     */
    private fun setComicbook(comicbook: Comicbook?) {
        if (comicbook != null) {
            comicbookRelay.accept(comicbook)
        }
    }

    /**
     * Relays the given comicbook only while initialState is still true, that is, before the first
     * successful comicbook load.
     */
    fun setComicbookIfLoaded(comicbook: Comicbook?) {
        if (comicbook != null && viewStateSnapshot().initialState) {
            setComicbook(
                comicbook
            )
        }
    }

    /**
     * A comicbook that is not readable is first added to the library, with AddedEvent since
     * wifiOnly is passed as true. download is then called at once with the snapshot's comicbook,
     * without waiting for the add to finish.
     */
    fun downloadComicbook(wifiOnly: Boolean) {
        val comicbook = viewStateSnapshot().comicbook
        if (comicbook != null) {
            if (!comicbook.isReadable) {
                addComicbookToLibrary(false, true)
            }

            downloadUsecase.download(comicbook, wifiOnly)
        } else {
            logMissingValue("downloadComicbook(): comicbook == null")
        }
    }

    /**
     * Only sets emotionsLoaded; no data is reloaded here.
     */
    override fun refresh() {
        updateState { copy(emotionsLoaded = true) }
    }

    // Logs a call that was skipped because the value it needs is missing.
    private fun logMissingValue(message: String) {
        // The frame just after logMissingValue is its caller. If none matches, indexOfFirst gives
        // -1, so index 0 is read instead.
        val stackTrace = Thread.currentThread().stackTrace
        val callerIndex = stackTrace.indexOfFirst { it.methodName == "logMissingValue" } + 1
        // Called from downloadComicbook, the text reads as TAG, a dot, downloadComicbook(): and
        // the message, with the TAG part left out when TAG is null.
        val fullMessage = StringBuilder()
            .append(TAG?.let { "$it." } ?: "")
            .append((stackTrace.getOrNull(callerIndex)?.methodName ?: "") + "(): ")
            .append(message)
            .toString()
        // The exception is only logged, never thrown, so the skipped action fails quietly.
        Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(fullMessage))
    }

    /**
     * combineLatest emits only after both the relay and the privacy setting have produced a value,
     * so ViewState.comicbook stays null until then. LATEST keeps only the newest comicbook when
     * the consumer lags. This stream uses RxJava 2 and is kept in disposables.
     */
    private fun observeBookPrivacy() {
        addDisposable(
            disposables,
            Flowable
                .combineLatest(
                    comicbookRelay.toFlowable(BackpressureStrategy.LATEST),
                    privacySettingsUsecase.observeContentPrivacy()
                ) { comicbook, contentIsPrivate -> combineWithPrivacy(comicbook, contentIsPrivate) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (contentIsPrivate, comicbook) -> applyPrivacyState(contentIsPrivate, comicbook) },
                    { throwable -> logError(throwable) }
                )
        )
    }

    private fun logError(throwable: Throwable) {
        // Nothing is logged when TAG is null.
        TAG?.also { tag -> Logger.log(Logger.Priority.ERROR, tag, null, throwable) }
    }

    /**
     * Only here is comicbook written into the state; showDownloadAction takes the privacy flag
     * itself.
     */
    private fun applyPrivacyState(contentIsPrivate: Boolean, comicbook: Comicbook) {
        updateState {
            copy(
                comicbook = comicbook,
                showDownloadAction = contentIsPrivate
            )
        }
    }

    /**
     * The pair is ordered flag first, comicbook second, to match the destructuring in
     * observeBookPrivacy.
     */
    private fun combineWithPrivacy(comicbook: Comicbook, contentIsPrivate: Boolean): Pair<Boolean, Comicbook> =
        contentIsPrivate to (comicbook.addPrivacySettingsToIBook(contentIsPrivate) as Comicbook)

    /**
     * Used by loadImpressions to report failed page loads.
     */
    override fun mapError(e: Throwable): Event =
        Event.ErrorEvent(e)

    /**
     * The first emitted own impression is stored directly. Later values come from a fresh
     * getMyImpression stream and reach notifyMyImpressionChanged only when they differ from the
     * previous one.
     */
    private fun observeMyImpression() {
        subscribe(
            subscriptions,
            getImpressionsUsecase.getMyImpression(bookUuid)
                .first()
                .flatMap { applyImpressionAndLoad(it) }
                .distinctUntilChanged()
                .subscribe(this::notifyMyImpressionChanged)
        )
    }

    /**
     * Stores the impression in the state before the follow-up stream is returned, so the menu and
     * rating code see it at once.
     */
    private fun applyImpressionAndLoad(impression: Impression?): Observable<Impression?> {
        updateState { copy(impression = impression) }

        return getImpressionsUsecase.getMyImpression(bookUuid)
    }

    // One flag per menu item; every item is hidden until the comicbook has been loaded.
    fun computeMenuItemStates(
        viewState: ViewState = viewStateSnapshot()
    ): BooleanArray =
        BooleanArray(13) { item ->
            viewState.comicbook?.takeIf { !viewState.initialState }
                ?.let { comicbook ->
                    when (item) {
                        // Items 0 and 3 are shown whenever a comicbook is loaded.
                        0 -> true
                        1 ->
                            if (comicbook.isAvailable) {
                                // Item 1 needs an available comicbook whose current progress is
                                // exactly -1.
                                val downloadProgress = DownloadStatusNotifier.getCurrentProgress(comicbook)

                                downloadProgress == -1
                            } else {
                                false
                            }
                        // Item 2 is shown for an available comicbook that is not readable.
                        2 -> comicbook.isAvailable && !comicbook.isReadable
                        3 -> true
                        // Items 4 and 5 split on the hidden flag, with a missing card counted as
                        // not hidden, and both stay off while showDownloadAction is true.
                        4 -> comicbook.isAvailable && !(comicbook.card?.isHidden ?: false) && !viewState.showDownloadAction
                        5 -> comicbook.isAvailable && (comicbook.card?.isHidden ?: false) && !viewState.showDownloadAction
                        // Items 6, 7 and 8 compare the card state of an available comicbook; 7 and
                        // 8 are always opposite for it.
                        6 -> comicbook.isAvailable && (if (comicbook.isAvailable) comicbook.card?.state else null) == ICard.State.IN_PROGRESS
                        7 -> comicbook.isAvailable && (if (comicbook.isAvailable) comicbook.card?.state else null) == ICard.State.FINISHED
                        8 -> comicbook.isAvailable && (if (comicbook.isAvailable) comicbook.card?.state else null) != ICard.State.FINISHED
                        // Item 9 needs progress exactly 100, a state other than IN_PROGRESS, and
                        // no pending offline download for a PENDING card.
                        9 ->
                            DownloadStatusNotifier.getCurrentProgress(comicbook) == 100 &&
                                    comicbook.card?.state != ICard.State.IN_PROGRESS &&
                                    !(Preferences.comicbookOffline.downloadPending &&
                                            comicbook.card?.state == ICard.State.PENDING)
                        10 -> comicbook.isReadable
                        // Items 11 and 12 are opposites, split on whether the user has an own
                        // impression.
                        11 -> viewState.impression == null
                        12 -> viewState.impression != null
                        else -> throw IllegalArgumentException("Unknown menu item $item")
                    }
                }
                ?:
                false
        }

    /**
     * Skips the call when the card already has the requested state; a missing card never matches,
     * so a comicbook without one is added to the library with that state.
     */
    fun setComicbookState(state: ICard.State) {
        val comicbook = viewStateSnapshot().comicbook?.let { if (it.card?.state != state) it else null }
        val message = "setComicbookState(): comicbook == null or comicbook has already such state ($state): $comicbook"
        if (comicbook != null) {
            changeLibraryState(
                comicbook = comicbook,
                state = state
            )
        } else {
            logMissingValue(message)
        }
    }

    /**
     * Skips the call when the hidden flag already matches; a missing card gives null, which never
     * matches, so the comicbook is added with that flag.
     */
    fun setComicbookHidden(isHidden: Boolean) {
        val comicbook = viewStateSnapshot().comicbook?.let {
            if (it.card?.isHidden != isHidden) {
                it
            } else {
                null
            }
        }
        val message = "setComicbookIsHidden(): comicbook == null or comicbook has already such isHidden flag ($isHidden): $comicbook"
        if (comicbook != null) {
            changeLibraryState(
                comicbook,
                setComicbookIsHidden = isHidden,
                wifiOnly = true
            )
        } else {
            logMissingValue(message)
        }
    }

    /**
     * Runs after the first init block and after every property above, so comicbookRelay exists and
     * a state is already set when the pipeline starts.
     */
    init {
        observeBookPrivacy()
    }
}
