/*
 * Drives the screen for one audiobook. It loads the audiobook, its series, its publisher and
 * related lists, and other users' impressions in stages, and keeps an immutable ViewState that it
 * replaces with setViewState copies. Every new audiobook value goes through onAudiobookChanged
 * into dataEmitter, and separate subscriptions derive from it the privacy-adjusted audiobook, the
 * counters, the download button state and the read/listen button. Each load() call runs one
 * LoadState stage, and a stage moves on only after its request succeeds, so a failed stage runs
 * again on the next load. Library actions read the audiobook from the current snapshot and push
 * the returned audiobook back through the same emitter.
 */
package com.lanvivan.app.book2

import com.lanvivan.R
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.app.book2.views.Book2DownloadButton
import com.lanvivan.app.book2.views.CounterViewV2
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.app.presenters.impression.ImpressionChangedEvent
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.notifier.AudiobookDownloadNotifier
import com.lanvivan.utils.UploadBookHelper
import com.lanvivan.utils.addPrivacySettingsToIBook
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced

import extensions.noOp
import extensions.plusAssign

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import privacy.PrivacySettingsUsecase

import social.CreateReportUsecase
import social.LikeUsecase

import audiobooks.ChangeAudiobookStateUsecase
import audiobooks.GetAudiobooksUsecase
import audiobooks.RemoveAudiobookUsecase

import books.GetBooksVariantsUsecase

import rx.Observable

import rxinterop.toV1Single

import shared.ChangeNotifier

import impressions.GetEmotionRatingUsecase
import impressions.GetImpressionsUsecase
import impressions.RemoveImpressionUsecase

import library.AddToLibraryUsecase
import library.DownloadUsecase

import ve.b_2

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.AudiobookVariant
import com.lanvivan.architecture.presenter.BasePresenter

/**
 * The three dagger.Lazy use cases, the series use case and the upload helper are only handed to
 * the base class, together with the "AudiobookPresenter" string.
 */
class Audiobook2Presenter @Inject constructor(
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val changeAudiobookStateUsecase: ChangeAudiobookStateUsecase,
    private val removeAudiobookUsecase: RemoveAudiobookUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val getAudiobooksUsecase: GetAudiobooksUsecase,

    private val audio2DownloadTracker: Audio2DownloadTracker,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val getEmotionRatingUsecase: GetEmotionRatingUsecase,
    private val getBooksVariantsUsecase: GetBooksVariantsUsecase,
    removeImpressionUsecase: dagger.Lazy<RemoveImpressionUsecase>,
    likeUsecase: dagger.Lazy<LikeUsecase>,
    createReportUsecase: dagger.Lazy<CreateReportUsecase>,
    getSeriesUsecase: GetSeriesUsecase,
    uploadBookHelper: UploadBookHelper,
) : BaseLoadablePresenter2<Audiobook2Presenter.ViewState, Audiobook2Presenter.Event>(
    downloadUsecase,
    removeImpressionUsecase,
    likeUsecase,
    createReportUsecase,
    getSeriesUsecase,
    uploadBookHelper,
    "AudiobookPresenter",
)
{

    companion object

    /**
     * Stages of the staged load, advanced in this order by the success paths of loadAudiobook, the
     * loadMainSeries callback, loadRelatedBooks and loadImpressions.
     */
    private enum class LoadState {
        AUDIOBOOK, // === 0
        MAIN_SERIES, // === 1
        RELATED, // === 2
        IMPRESSIONS, // === 3
        COMPLETED,
    }

    /**
     * Holds the current stage, starting at AUDIOBOOK, with COMPLETED passed as the final stage.
     */
    private val loadStateDelegate = BaseLoadablePresenter.LoadStateDelegate(
        LoadState.AUDIOBOOK, LoadState.COMPLETED
    )
    /**
     * Read by loadInternal to choose the next request and written only in success callbacks.
     */
    private var loadState: Audiobook2Presenter.LoadState by loadStateDelegate

    // Emits the presented audiobook; the view state parts below are derived from it.
    private val dataEmitter: b_2<Audiobook> = b_2.c()

    init {
        // Must run before the subscriptions below, since their callbacks fail with "Call
        // setViewState(VS) first" when no view state exists.
        setViewState(ViewState())

        // skip(1) drops the first network-type emission, so only later changes count. A reconnect
        // reloads only when the state carries an error, which retries the stage that failed
        // because loadState was not advanced.
        subscriptions += (ConnectivityNotifier.observeNetworkType()
            .skip(1)
            .subscribe { if (it.isConnected && viewStateSnapshot().error != null) load() })

        // Sync library state and properties with ChangeNotifier.

        subscriptions += (ChangeNotifier.observeChanges(
            Audiobook::class.java, ChangeType.EDITED, this
        ).subscribe { (audiobook, _) ->
            // Check that updated audiobook is the same as presented one.
            if (audiobook.uuid == bookUuid()) {
                // Edits of other audiobooks are ignored by the uuid check above. A match goes
                // through the emitter, so all derived parts refresh.
                val newAudiobook = audiobook
                onAudiobookChanged(newAudiobook)
            }
        })

        // Impression edits made elsewhere are applied to the rating, and the chart list gets the
        // same result so both stay equal.
        subscriptions += ChangeNotifier.observeChanges(ImpressionChangedEvent::class.java, ChangeType.EDITED, this)
            .subscribe { (impressionChange, _) ->
                val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                val emotionsRating = BaseLoadablePresenter2.applyImpressionChange(state.emotionsRating, impressionChange)
                setViewState(
                    state.copy(
                        emotionsRating = emotionsRating,
                        emotionsRatingChart = emotionsRating
                    )
                )
            }

        // Subscribe to dataEmitter.

        subscribePrivacySettings()
        // These three, like subscribePrivacySettings, subscribe to dataEmitter and stay idle until
        // the first audiobook is pushed into it.
        subscribeDownloadButton()
        subscribeCounters()
        subscribeReadListenButton()
    }

    // Private presenter methods.

    private fun subscribePrivacySettings() {
        // combineLatest emits only after both the emitter and the privacy flag have produced a
        // value, and then again on each new value of either. Each result pairs the flag with the
        // audiobook returned by addPrivacySettingsToIBook.
        disposables += Flowable.combineLatest(
            dataEmitter.toFlowable(BackpressureStrategy.LATEST),
            privacySettingsUsecase.observeContentIsPrivate(),
            BiFunction { audiobook: Audiobook, contentIsPrivate: Boolean ->
                contentIsPrivate to (addPrivacySettingsToIBook(audiobook, contentIsPrivate) as Audiobook)
            }
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (contentIsPrivate, audiobook) ->
                val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                // This is the path by which the audiobook reaches the view state; the other
                // methods push to dataEmitter instead of setting it directly.
                setViewState(state.copy(audiobook = audiobook, isRestricted = contentIsPrivate))
            }, { e ->
                val tag = TAG
                // Errors are only logged, and only when a TAG exists; the stream ends after an
                // error.
                if (tag != null) {
                    Logger.log(Logger.Priority.ERROR, tag, null, e)
                }
            })
    }

    /**
     * First load stage. It stays subscribed, so later emissions of the audiobook observable also
     * update the screen.
     */
    private fun loadAudiobook() {
        // A failed emotion rating request becomes an empty list, so only a failure of the
        // audiobook observable reaches the error handler.
        subscriptions += Observable.combineLatest(
            getAudiobooksUsecase.observeAudiobook(bookUuid()),
            getEmotionRatingUsecase(bookUuid())
                .onErrorReturn { listOf() }
                .toObservable()
        ) { audiobook: Audiobook, emotionsRating: List<EmotionRating> ->
            audiobook to emotionsRating
        }
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ (audiobook, emotionsRating: List<EmotionRating>) ->
            setBookUuid(audiobook.uuid)

            // Invoke this block only first time.
            if (viewStateSnapshot().isInitialState) {
                // isInitialState is cleared only below, after this check, so this branch runs on
                // the first emission alone and the stage advances once.
                loadState = LoadState.MAIN_SERIES
                subscribeMyImpression()
            }

            // Pushed before the state copy below; the audiobook itself reaches the view state
            // through subscribePrivacySettings.
            onAudiobookChanged(audiobook)

            val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
            setViewState(
                state.copy(
                    isLoading = false,
                    isInitialState = false,
                    emotionsRating = emotionsRating
                )
            )
        }, { e ->
            val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
            // loadState stays AUDIOBOOK here, so the next load() repeats this stage.
            setViewState(state.copy(isLoading = false, error = e))
        })
    }

    /**
     * The first value of my impression sets currentImpression directly, without the change
     * notification, so that onMyImpressionChanged later compares against it as the previous
     * impression.
     */
    private fun subscribeMyImpression() {
        subscriptions += getImpressionsUsecase.observeMyImpression(bookUuid())
            .first()
            .flatMap {
                val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                val newState = state.copy(currentImpression = it)
                setViewState(newState)
                // After this first value, the same observable is subscribed again, and each value
                // that differs from the one before it is forwarded to notifyMyImpressionChanged.
                getImpressionsUsecase.observeMyImpression(bookUuid())
            }
            .distinctUntilChanged()
            .subscribe {
                notifyMyImpressionChanged(it)
            }
    }

    /**
     * Loads one page only, page 1 with 4 items. hasMore is set false below, so no further page is
     * requested from here.
     */
    private fun loadImpressions() {
        val startPage = 1
        val pageSize = 4

        // An error produces an ErrorEvent here and also the error state in the handler below.
        subscriptions += getImpressionsUsecase.getImpressions(bookUuid(), startPage, pageSize)
            .doOnError { e ->
                sendEvent(Event.ErrorEvent(e))
            }
            .subscribe({ page ->
                loadState = LoadState.COMPLETED
                // The stage moves to COMPLETED before the state is updated, so later load() calls
                // do nothing.
                val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                // The user's own impression is filtered out because it is held separately as
                // currentImpression.
                setViewState(
                    state.copy(
                        isLoading = false,
                        hasMore = false,
                        impressions = page
                            .filter { impression -> !isMyImpression(impression) }
                    )
                )
            }, { e ->
                val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                setViewState(
                        state.copy(
                        isLoading = false,
                        error = e
                    )
                )
            })
    }


    /**
     * Both requests use the same uuid and differ only in list kind.
     */
    private fun loadRelatedBooks() {
        val publisherBooksRequest = AudiobookRepository.Params(
            kind = AudiobookRepository.ListKind.PUBLISHER,
            uuid = bookUuid()
        )
        val relatedBooksRequest = AudiobookRepository.Params(
            kind = AudiobookRepository.ListKind.RELATED,
            uuid = bookUuid()
        )

        // loadPair receives both requests and reports through the two callbacks below. Only the
        // success callback advances the stage, so after an error the next load() repeats this
        // stage.
        loadPair(
            getAudiobooksUsecase.getAudiobooks(publisherBooksRequest),
            getAudiobooksUsecase.getAudiobooks(relatedBooksRequest),
            { publisherBooks, relatedBooks ->
                loadState = LoadState.IMPRESSIONS

                val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                setViewState(
                    state.copy(
                        isLoading = false,
                        publisherBooks = publisherBooks,
                        relatedBooks = relatedBooks
                    )
                )
            },
            { e ->
                val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                setViewState(
                    state.copy(
                        isLoading = false,
                        error = e
                    )
                )
            }
        )
    }

    /**
     * A null state or isHidden means keeping the card's current value, or using the default for an
     * audiobook not yet in the library. notify only controls AddedToLibraryEvent.
     */
    private fun updateAudiobookState(
        audiobook: Audiobook,
        state: ICard.State? = null,
        isHidden: Boolean? = null,
        notify: Boolean = true,
    ) {
        // An audiobook outside the library is added to it with the requested state.
        val request = if (!audiobook.isInLibrary) {
            // Example: onAddAudiobookClick() with its defaults arrives here with state null and
            // isHidden false, so the audiobook is added as PENDING and not hidden.
            addToLibraryUsecase(
                audiobook,
                state ?: ICard.State.PENDING,
                isHidden ?: false,
            ).doOnSuccess { added ->
                if (notify) {
                    // Sent from doOnSuccess, before the subscriber below pushes the added
                    // audiobook.
                    sendEvent(Event.AddedToLibraryEvent(added))
                }
            }
        } else {
            // Missing arguments fall back to the card's values, and the card is dereferenced with
            // !!, relying on an audiobook in the library having a card. Example:
            // setAudiobookIsHidden(true) on a card in IN_PROGRESS sends isHidden true with state
            // IN_PROGRESS. toV1Single converts the result so both branches have the same type.
            changeAudiobookStateUsecase(
                audiobook,
                isHidden ?: audiobook.card!!.isHidden,
                state ?: audiobook.card!!.state
            ).toV1Single()
        }

        // The ErrorEvent comes from doOnError, while the error handler below only restores the
        // view.
        subscriptions += request
            .doOnError { e: Throwable ->
                sendEvent(Event.ErrorEvent(e))
            }
            .subscribe({ updated: Audiobook ->
                onAudiobookChanged(updated)

                // Only an explicit FINISHED request triggers this, not a card that is already
                // FINISHED.
                if (state == ICard.State.FINISHED) {
                    downloadUsecase.onAudiobookFinished(updated)
                }

                // Broadcasts the change through the base class after the local view is updated.
                notifyChanged(updated)
            },
                {
                    // Pushes the audiobook as it was before the request, so the derived view parts
                    // return to their previous values.
                    onAudiobookChanged(audiobook)
                })
    }

    private fun subscribeCounters() {
        // Recomputes all four counters for each audiobook pushed into the emitter.
        disposables += dataEmitter.map(this::createCounters)
            .subscribe {
                val viewState = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                setViewState(viewState.copy(counters = it))
            }
    }

    /**
     * Each counter has a fixed key. Duration is read as seconds, and the counts use plural
     * resources for their labels.
     */
    private fun createCounters(audiobook: Audiobook): List<CounterViewV2.Counter> = listOf(
        CounterViewV2.Counter.Duration(
            "length",
            audiobook.duration,
            TimeUnit.SECONDS
        ),
        CounterViewV2.Counter.Count(
            "users",
            audiobook.listenersCount,
            R.plurals.audiobook_listeners_count
        ),
        CounterViewV2.Counter.Count(
            "impressions",
            audiobook.impressionsCount,
            R.plurals.book_impressions_counter
        ),
        CounterViewV2.Counter.Count(
            "shelves",
            audiobook.bookshelvesCount,
            R.plurals.book_bookshelves_counter
        )
    )

    /**
     * An audiobook outside the library always gets a Hidden button; one inside maps each download
     * status to a Progress state with its progress value.
     */
    private fun subscribeDownloadButton() {
        disposables += dataEmitter
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMap { audiobook: Audiobook ->
                if (!audiobook.isInLibrary) {
                    Flowable.just<Book2DownloadButton.State>(Book2DownloadButton.State.Hidden)
                } else {
                    // doOnEach sends a DownloadErrorEvent when a notification carries an error,
                    // before the error continues down the stream.
                    AudiobookDownloadNotifier.observeDownloadStatus(audiobook)
                        .doOnEach { notification ->
                            notification.error?.let { e: Throwable ->
                                sendEvent(Event.DownloadErrorEvent(e))
                            }
                        }
                        .map<Book2DownloadButton.State> { status ->
                            Book2DownloadButton.State.Progress(status.progress)
                        }
                }
            }
            .distinctUntilChanged()
            .subscribe {
                // distinctUntilChanged has already dropped equal consecutive states, so the view
                // state is replaced only when the button changes.
                val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                setViewState(state.copy(downloadButtonState = it))
            }
    }

    /**
     * Requests the variants for each pushed audiobook and turns the first one into the button
     * type; a failed request counts as no variants.
     */
    private fun subscribeReadListenButton() {
        disposables += dataEmitter
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMapSingle { audiobook ->
                getBooksVariantsUsecase(audiobook.uuid)
                    .onErrorReturn { listOf() }
                    .map { audiobookVariants ->
                        getReadListenButtonType(audiobook, audiobookVariants.firstOrNull())
                    }
            }
            .distinctUntilChanged()
            .subscribe({ buttonType ->
                val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                setViewState(state.copy(readListenButtonType = buttonType))
            }, { e ->
                val tag = TAG
                // Logs only when a TAG exists and ERROR passes Logger.minPriority.
                if (tag != null && Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, tag, "onError: subscribeReadListenButton()", e)
                }
            })
    }

    /**
     * @return button type using provided [book] and [audiobookVariant] params.
     */
    private fun getReadListenButtonType(
        book: Audiobook,
        audiobookVariant: AudiobookVariant?
    ) = if (!book.isAvailable) {
        // Availability is checked first, so an unavailable book gets None even when a variant
        // exists.
        ReadListenButton.ReadListenButtonType.None
    } else if (audiobookVariant == null) {
        // Example: an available book whose variant request failed or returned an empty list gets
        // Read(book).
        ReadListenButton.ReadListenButtonType.Read(
            book
        )
    } else {
        // Only the first variant of the list is used.
        ReadListenButton.ReadListenButtonType.Listen(
            audiobookVariant,
            book,
            false
        )
    }

    /**
     * A null audiobook is ignored, so onMyImpressionChanged can pass a state that has no
     * audiobook.
     */
    private fun onAudiobookChanged(audiobook: Audiobook?) = audiobook?.let {
        dataEmitter.accept(it)
    }

    /**
     * Logs an IllegalArgumentException under the "invokeNotNull" tag without throwing it. The text
     * names TAG when present, then the calling method and the message.
     */
    private fun reportNullValue(message: String?) {
        val text = buildString {
            TAG?.let { append("$it.") }
            val frames = Thread.currentThread().stackTrace
            // The caller is the frame right after the first frame named reportNullValue, so a call
            // from setAudiobookState yields "setAudiobookState(): ...". If no frame matches,
            // indexOfFirst gives -1 and frame 0 is used.
            append(frames.getOrNull(frames.indexOfFirst { it.methodName == "reportNullValue" } + 1)?.methodName)
            append("(): ")
            append(message ?: "value is null")
        }

        Logger.log(
            Logger.Priority.ERROR,
            "invokeNotNull",
            null,
            IllegalArgumentException(text)
        )
    }

    fun setAudiobookIsHidden(isHidden: Boolean) {

        // takeIf drops the audiobook when its card already has the requested flag. With no card
        // the comparison is null against a Boolean, which is unequal, so the call goes ahead.
        val audiobook = viewStateSnapshot().audiobook
            ?.takeIf { !(it.card?.isHidden == isHidden) }

        val s = "setAudiobookIsHidden(): audiobook == null or audiobook has already such isHidden flag ($isHidden): $audiobook"

        // Routes through updateAudiobookState, so an audiobook not in the library is added with
        // this hidden flag and state PENDING.
        audiobook?.let {
            updateAudiobookState(
                it,
                isHidden = isHidden
            )
        } ?: reportNullValue(s)
    }

    fun setAudiobookState(state: ICard.State) {
        // Same guard as setAudiobookIsHidden: a missing audiobook or an unchanged state is
        // reported instead of sent.
        val audiobook = viewStateSnapshot().audiobook
            ?.takeIf { !(it.card?.state == state) }

        val s = "setAudiobookState(): audiobook == null or audiobook has already such state ($state): $audiobook"

        audiobook?.let { updateAudiobookState(it, state = state) } ?: reportNullValue(s)
    }

    fun setBookState(state: ICard.State) {
        // Follows the same steps as setAudiobookState.
        val book = viewStateSnapshot().audiobook
            ?.takeIf { !(it.card?.state == state) }

        val s = "setBookState(): book == null or book has already such state ($state): $book"

        book?.let { updateAudiobookState(it, state = state) } ?: reportNullValue(s)
    }

    /**
     * Shows [audiobook] while the view state is still initial.
     */
    fun setPreloadedAudiobook(audiobook: Audiobook?) {
        // Ignored once loadAudiobook has delivered its first result and cleared isInitialState.
        if (audiobook != null && viewStateSnapshot().isInitialState) {
            onAudiobookChanged(audiobook)
        }
    }

    fun downloadAudiobook(force: Boolean) {
        // The download starts right after the add request is subscribed, without waiting for that
        // request to finish.
        viewStateSnapshot().audiobook?.also {
            if (!it.isInLibrary) {
                // Called with defaults, so an AddedToLibraryEvent is sent on success.
                onAddAudiobookClick()
            }
            downloadUsecase.download(it, force)
        } ?: reportNullValue("downloadAudiobook(): audiobook == null")
    }

    fun onAddAudiobookClick(
        isHidden: Boolean = false,
        notify: Boolean = true,
    ) {
        // Only an audiobook outside the library is added; otherwise the call is reported.
        val audiobook = viewStateSnapshot().audiobook
            ?.takeIf { !it.isInLibrary }

        val s = "onAddAudiobookClick(): audiobook == null or audiobook is in library: $audiobook"

        audiobook?.also {
            updateAudiobookState(
                it,
                isHidden = isHidden,
                notify = notify
            )
        } ?: reportNullValue(s)
    }

    fun onRemoveAudiobookClick(notify: Boolean = true) {
        // Only an audiobook in the library is removed; otherwise the call is reported.
        val audiobook = viewStateSnapshot().audiobook
            ?.takeIf { it.isInLibrary }

        val s = "onRemoveAudiobookClick(): audiobook == null or audiobook is not in library: $audiobook"

        audiobook?.also {
            // On success the returned audiobook is pushed and broadcast. On failure the original
            // is pushed again, restoring the derived view parts.
            disposables += removeAudiobookUsecase(it)
                .doOnSuccess { removed: Audiobook ->
                    if (notify) {
                        // notify false suppresses only this event; the push and broadcast below
                        // still happen.
                        sendEvent(Event.RemovedFromLibraryEvent(removed))
                    }
                }
                .subscribe({ removed: Audiobook ->
                    onAudiobookChanged(removed)
                    notifyChanged(removed)
                },
                    {
                        onAudiobookChanged(audiobook)
                    })
        } ?: reportNullValue(s)
    }

    // Default presenter methods.

    override fun createErrorEvent(e: Throwable): Event = Event.ErrorEvent(e)

    /**
     * A created quote leaves the view state unchanged.
     */
    override fun onQuoteCreated(quote: Quote) = viewStateSnapshot()

    /**
     * New parts are appended after the existing series list.
     */
    override fun onSeriesPartsLoaded(seriesParts: List<SeriesPart>): Audiobook2Presenter.ViewState {
        val state = viewStateSnapshot()
        return state.copy(
            isLoading = false,
            series = state.series + seriesParts
        )
    }

    override fun createUploadEvent(event: UploadBookHelper.UploadEvent): Event = Event.UploadEvent(event)

    /**
     * Sets only the isHidden flag of the view state; the card is not changed here.
     */
    override fun markAsHidden() {
        val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
        setViewState(state.copy(isHidden = true))
    }

    /**
     * Returns the new state instead of setting it; the audiobook with the adjusted count is pushed
     * through the emitter.
     */
    override fun onMyImpressionChanged(impression: Impression?): ViewState {
        val state = viewStateSnapshot()
        // The count starts from 0 when there is no audiobook, and the delta from
        // getImpressionsCountDelta is added to it.
        val impressionsCount = (state.audiobook?.impressionsCount ?: 0) + getImpressionsCountDelta(impression)
        val audiobook = state.audiobook?.copy(impressionsCount = impressionsCount)

        // The change is computed from the previous currentImpression to the new one, which is why
        // subscribeMyImpression sets currentImpression first.
        val impressionChange = createImpressionChange(state.currentImpression, impression)
        val emotionsRating = BaseLoadablePresenter2.applyImpressionChange(state.emotionsRating, impressionChange)

        // Pushing the copy updates the impressions counter through subscribeCounters.
        onAudiobookChanged(audiobook)

        return state.copy(
            emotionsRating = emotionsRating,
            emotionsRatingChart = emotionsRating,
            currentImpression = impression
        )
    }

    override fun onImpressionEdited(impression: Impression): ViewState? {
        val state = viewStateSnapshot()

        // Returns null when takeIfFound yields no position for the edited impression's uuid in the
        // loaded list.
        return state.impressions.indexOfFirst { it.uuid == impression.uuid }.takeIfFound()?.let { position ->
            state.copy(impressions = state.impressions.withReplaced(position, impression))
        }
    }

    override fun onImpressionDeleted(impression: Impression): ViewState? {
        val state = viewStateSnapshot()

        // Same lookup as onImpressionEdited; a found impression is removed at its position.
        return state.impressions.indexOfFirst { it.uuid == impression.uuid }.takeIfFound()?.let { position ->
            state.copy(impressions = state.impressions.withRemoved(position))
        }
    }

    override fun onImpressionCreated(impression: Impression): ViewState {
        val state = viewStateSnapshot()

        // The new impression is put first in the list.
        return state.copy(impressions = listOf(impression) + state.impressions)
    }

    /**
     * Events sent to the view apart from the view state.
     */
    sealed class Event : BasePresenter.Event {
        class ErrorEvent(val throwable: Throwable) : Event()
        class DownloadErrorEvent(val throwable: Throwable) : Event()
        class AddedToLibraryEvent(val audiobook: Audiobook) : Event()
        class RemovedFromLibraryEvent(audiobook: Audiobook) : Event()
        data class UploadEvent(val event: UploadBookHelper.UploadEvent) : Event()
    }

    /**
     * Immutable screen state; every change is a copy passed to setViewState. emotionsRatingChart
     * and isRestricted are the only fields that do not override the base interface.
     */
    data class ViewState(
        override val isLoading: Boolean = false,
        override val error: Throwable? = null,
        override val isInitialState: Boolean = true,
        override val audiobook: Audiobook? = null,
        override val counters: List<CounterViewV2.Counter> = listOf(),
        override val series: List<SeriesPart> = listOf(),
        override val publisherBooks: List<Audiobook> = listOf(),
        override val relatedBooks: List<Audiobook> = listOf(),
        override val hasMore: Boolean = true,
        override val impressions: List<Impression> = listOf(),
        override val currentImpression: Impression? = null,
        override val emotionsRating: List<EmotionRating> = listOf(),
        val emotionsRatingChart: List<EmotionRating> = listOf(),
        override val isHidden: Boolean = false,
        val isRestricted: Boolean = false,
        override val downloadButtonState: Book2DownloadButton.State = Book2DownloadButton.State.Hidden,
        override val readListenButtonType: ReadListenButton.ReadListenButtonType = ReadListenButton.ReadListenButtonType.None,
    ) : BaseLoadablePresenter2.ViewState {
        /**
         * Prints only the sizes of the book lists and leaves out the other lists.
         */
        override fun toString(): String =
            "ViewState(isLoading=$isLoading, error=$error, " +
                    "isInitialState=$isInitialState, audiobook=$audiobook" +
                    ", relatedBooks.size=${relatedBooks.size}" +
                    ", publisherBooks.size=${publisherBooks.size}" +
                    ", hasMore=$hasMore"
    }

    /**
     * @return enabled flags of the menu items for [viewState], indexed by menu item position.
     * All items are disabled while there is no audiobook or the state is initial.
     */
    fun getMenuItemsState(viewState: ViewState = viewStateSnapshot()) =
        BooleanArray(12) { index ->
            val audiobook = viewState.audiobook?.takeIf { !viewState.isInitialState }
            // audiobook is null, and every item false, when there is no audiobook or the state is
            // still initial; it is computed again for each index.
            if (audiobook == null) {
                false
            } else {
                when (index) {
                    // Item 0 requires a download progress of exactly -1 for this audiobook.
                    0 -> audiobook.isAvailable &&
                            AudiobookDownloadNotifier.getDownloadProgress(audiobook) == -1
                    // Item 1 is the only item that requires the audiobook to be outside the
                    // library.
                    1 -> audiobook.isAvailable && !audiobook.isInLibrary
                    2 -> true
                    // Items 3 and 4 split on the hidden flag, and both are disabled for restricted
                    // content. A missing card counts as not hidden, so 3 is enabled and 4
                    // disabled.
                    3 -> audiobook.isAvailable && audiobook.card?.isHidden != true && !viewState.isRestricted
                    4 -> audiobook.isAvailable && audiobook.card?.isHidden == true && !viewState.isRestricted
                    5 -> audiobook.isAvailable && audiobook.card?.state == ICard.State.IN_PROGRESS
                    6 -> audiobook.isAvailable && audiobook.card?.state == ICard.State.FINISHED
                    // Items 6 and 7 split on FINISHED, so exactly one of them is enabled for an
                    // available audiobook.
                    7 -> audiobook.isAvailable && audiobook.card?.state != ICard.State.FINISHED
                    // Item 8 is enabled while the tracker reports a download or when progress is
                    // 100; it does not check availability.
                    8 -> audio2DownloadTracker.isDownloading(audiobook.uuid) ||
                            AudiobookDownloadNotifier.getDownloadProgress(audiobook) == 100
                    9 -> audiobook.isInLibrary
                    // Items 10 and 11 split on whether the user has an impression.
                    10 -> viewState.currentImpression == null
                    11 -> viewState.currentImpression != null
                    else -> throw IllegalArgumentException("Unknown menu item $index")
                }
            }
        }

    /**
     * Each call runs one stage. It first sets isLoading and clears a previous error, and the stage
     * callbacks set isLoading false again.
     */
    override fun loadInternal() {
        val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
        setViewState(
            state.copy(
                isLoading = true,
                error = null
            )
        )
        when (loadState) {
            LoadState.AUDIOBOOK -> loadAudiobook()
            // This stage moves to RELATED in its callback, which also sets isLoading false.
            LoadState.MAIN_SERIES -> loadMainSeries {
                val state = viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false))
                loadState = LoadState.RELATED
            }
            LoadState.RELATED -> loadRelatedBooks()
            LoadState.IMPRESSIONS -> loadImpressions()
            // Nothing is left to load.
            LoadState.COMPLETED -> noOp()
        }
    }
}
