/*
 * A single BehaviorRelay of the audiobook feeds the screen. The loader, edits published by other
 * screens and every library or state change pass their result through emitAudiobook into the
 * relay. That relay is combined with the privacy setting to fill the view state's audiobook
 * fields. The loading stages advance loadState, which in turn tells the base class when loading is
 * complete. View state changes always copy the current snapshot and set it again. The overflow
 * menu flags are worked out from the view state, not stored.
 */
package com.lanvivan.app.book2

import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.ignore
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.domain.usecase.audiobook.ChangeAudiobookStateUsecase
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase
import com.lanvivan.domain.usecase.audiobook.RemoveAudiobookUsecase
import com.lanvivan.domain.usecase.book.GetBooksVariantsUsecase
import com.lanvivan.domain.usecase.book.IBookDownloadMenuButtonState
import com.lanvivan.domain.usecase.book.ObserveIBookDownloadMenuButtonStateUseCase
import com.lanvivan.domain.usecase.impression.GetEmotionRatingUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.impression.RemoveImpressionUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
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

/**
 * The audiobook card: loads the audiobook with its emotion ratings, then the rest of its series
 * and the impressions, one stage a load() call. Library state, hiding and downloads change through
 * the use cases and are published to other screens.
 */
class AudiobookPresenter @Inject constructor(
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
    removeImpressionUsecase: Lazy<RemoveImpressionUsecase>,
    likeUsecase: Lazy<LikeUsecase>,
    createReportUsecase: Lazy<CreateReportUsecase>,
    getSeriesUsecase: GetSeriesUsecase,
    uploadBookHelper: UploadBookHelper
) : IBookPresenter<AudiobookPresenter.ViewState, AudiobookPresenter.Event>(
    downloadUsecase, removeImpressionUsecase, likeUsecase, createReportUsecase, getSeriesUsecase, uploadBookHelper, "AudiobookPresenter"
) {

    /**
     * Every assignment goes through the delegate, which sets isLoadCompleted only when the value
     * is COMPLETED; from then on load() starts nothing until refreshBooks resets it.
     */
    private var loadState: LoadState by BaseLoadablePresenter.LoadStateDelegate(LoadState.AUDIOBOOK, LoadState.COMPLETED)

    /**
     * The relay keeps the latest audiobook and replays it to new subscribers, which is why
     * observers added after the first load still get the current audiobook.
     */
    private val audiobookRelay: BehaviorRelay<Audiobook> = BehaviorRelay.create()
    /**
     * LATEST keeps only the newest audiobook when a consumer falls behind and drops the ones in
     * between.
     */
    private val audiobookFlowable: Flowable<Audiobook> = audiobookRelay.toFlowable(BackpressureStrategy.LATEST)

    val audiobookUuid: String
        get() = bookUuid

    init {
        // An initial state is set before any subscription, so viewStateSnapshot() has a value when
        // the streams first emit.
        setViewState(ViewState())

        // Passing this keeps this presenter's own publishes out. Edits to audiobooks with any
        // other uuid are ignored.
        subscriptions.addSubscription(
            ChangesNotifier.observe(Audiobook::class.java, ChangeType.EDITED, this).subscribe {
                val audiobook = it.first
                if (audiobook.uuid == bookUuid) {
                    emitAudiobook(audiobook)
                }
            })

        // Nothing is shown until both the relay and the privacy flag have emitted once; after
        // that, either one changing rebuilds the audiobook, privacy and listen-button fields. An
        // error is only logged.
        disposables.addDisposable(
            Flowable.combineLatest(audiobookFlowable, privacySettingsUsecase.contentIsPrivateFlowable) { audiobook: Audiobook, isPrivate: Boolean ->
                AudiobookPrivacyPairer(audiobook, isPrivate)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (contentIsPrivate, audiobook) ->
                    setViewState(viewStateSnapshot().copy(
                        audiobook = audiobook,
                        contentIsPrivate = contentIsPrivate,
                        readListenButtonType = ReadListenButton.Type.Listen(audiobook)
                    ))
                }, { logError("subscribeAudiobookWithPrivacy()", it) })
        )
    }

    /** The audiobook handed in by the intent is shown at once; the load replaces it. */
    fun updateAudiobook(audiobook: Audiobook?) {
        // A null audiobook leaves the current state as it is.
        if (audiobook != null) {
            emitAudiobook(audiobook)
        }
    }

    fun forwardEvent(event: Event) {
        sendEvent(event)
    }

    fun notifyMyImpressionChanged(impression: Impression?) {
        // myImpression is replaced and the emotion ratings are adjusted through
        // buildAppliedViewState.
        setViewState(buildAppliedViewState(impression))
    }

    private fun emitAudiobook(audiobook: Audiobook?) {
        // RxRelay rejects null values, so the check has to come before accept.
        if (audiobook != null) {
            audiobookRelay.accept(audiobook)
        }
    }

    private fun logError(where: String, e: Throwable) {
        // With no tag, errors are dropped without logging. The priority check skips the call when
        // ERROR is below Logger.minPriority.
        val tag = TAG ?: return
        if (Logger.Priority.ERROR >= Logger.minPriority) {
            Logger.log(Logger.Priority.ERROR, tag, "onError: $where", e)
        }
    }

    private fun sendErrorToast(e: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(e))
    }

    /**
     * loadAudiobook calls this only while isInitialState is true, and that flag is never set back,
     * so these observers are subscribed once even when refreshBooks reloads.
     */
    private fun startObserving(audiobook: Audiobook) {
        disposables.addDisposable(
            ObserveIBookDownloadMenuButtonStateUseCase(audiobookFlowable.map { it as IBook }, audiobook)
                .state
                .subscribe { setViewState(viewStateSnapshot().copy(downloadButtonState = it)) }
        )
        // distinctUntilChanged stops a repeated equal impression from running the observer again.
        subscriptions.addSubscription(
            getImpressionsUsecase.getImpressionByBook(bookUuid, ImpressionRepository.ListKind.AUDIOBOOK)
                .distinctUntilChanged()
                .subscribe({ AudiobookMyImpressionObserver(this).invoke(it) }, { logError("observeMyImpression()", it) })
        )
    }

    // Library state

    /**
     * An audiobook out of the library is added to it; one in it changes its card. On failure the
     * error toast is sent and the unchanged audiobook is shown again.
     */
    fun addToLibrary(showEvent: Boolean = true) {
        // Only an audiobook that is not readable goes ahead; for one already in the library this
        // returns without doing anything.
        val audiobook = viewStateSnapshot().audiobook?.takeIf { !it.isReadable } ?: return
        // After the add, the audiobook is read again by uuid, taking only the first emission, so
        // the copy that is shown and published is the one from getAudiobook.
        addToLibraryUsecase.execute(audiobook)
            .flatMap { getAudiobooksUsecase.getAudiobook(audiobook.uuid).first().toSingle() }
            .subscribe({
                // showEvent is passed to the observer unchanged; downloadAudiobook passes false.
                AudiobookChangeStateObserver(showEvent, this).invoke(it)
                emitAudiobook(it)
                notifyChanged(it)
            }, {
                sendErrorToast(it)
                emitAudiobook(audiobook)
            })
    }

    private fun changeState(isHidden: Boolean?, state: ICard.State?) {
        // hide and show pass null for the state, and setAudiobookState passes null for isHidden.
        // Only an audiobook in the library is changed.
        val audiobook = viewStateSnapshot().audiobook?.takeIf { it.isReadable } ?: return
        disposables.addDisposable(
            changeAudiobookStateUsecase.executeRx(audiobook, isHidden, state)
                .subscribe({ changed ->
                    emitAudiobook(changed)
                    // Marking an audiobook FINISHED also cancels any download of the changed copy.
                    if (state == ICard.State.FINISHED) {
                        downloadUsecase.cancelDownload(changed)
                    }
                    notifyChanged(changed)
                }, {
                    sendErrorToast(it)
                    // On failure the original audiobook is emitted again, so the relay's
                    // subscribers receive it once more.
                    emitAudiobook(audiobook)
                })
        )
    }

    fun setAudiobookHidden(isHidden: Boolean) = changeState(isHidden, null)

    fun setAudiobookState(state: ICard.State) = changeState(null, state)

    fun removeAudiobook(showEvent: Boolean = true) {
        // Only a readable audiobook is removed. The audiobook returned by the use case is the one
        // emitted and published.
        val audiobook = viewStateSnapshot().audiobook?.takeIf { it.isReadable } ?: return
        disposables.addDisposable(
            removeAudiobookUsecase.removeAudiobookRx(audiobook)
                .subscribe({
                    AudiobookRemoveObserver(showEvent, this).invoke(it)
                    emitAudiobook(it)
                    notifyChanged(it)
                }, {
                    sendErrorToast(it)
                    emitAudiobook(audiobook)
                })
        )
    }

    fun removeFromLibrary() = removeAudiobook()

    /** Adds the audiobook to the library first when it is not there, then downloads it. */
    fun downloadAudiobook(isCellularAllowed: Boolean) {
        // This works for an audiobook whether or not it is in the library.
        val audiobook = viewStateSnapshot().audiobook ?: return
        if (!audiobook.isReadable) {
            addToLibrary(showEvent = false)
        }
        // startDownload is called without waiting for addToLibrary's result, using the audiobook
        // as read at the top.
        downloadUsecase.startDownload(audiobook, isCellularAllowed)
    }

    // Loading

    private fun loadAudiobook() {
        // Ratings fall back to an empty list on error, so only an audiobook error reaches the
        // error handler. Because of combineLatest, every later emission of the audiobook sets
        // loadState to MAIN_SERIES again.
        subscriptions.addSubscription(
            Observable.combineLatest(
                getAudiobooksUsecase.getAudiobook(bookUuid),
                getEmotionRatingUsecase.getAudiobookEmotionRatings(bookUuid).onErrorReturn { listOf() }.toObservable()
            ) { audiobook: Audiobook, ratings: List<EmotionRating> -> LoadAudiobookWithRatings(audiobook, ratings) }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ (audiobook, ratings) ->
                    loadState = LoadState.MAIN_SERIES
                    if (viewStateSnapshot().isInitialState) {
                        startObserving(audiobook)
                    }
                    emitAudiobook(audiobook)
                    setViewState(viewStateSnapshot().copy(
                        audiobook = audiobook,
                        isLoading = false,
                        isInitialState = false,
                        emotionsRating = ratings.filterIsInstance<EmotionRating>()
                    ))
                }, {
                    // loadState stays AUDIOBOOK after an error, so the next load() tries this
                    // stage again.
                    setViewState(viewStateSnapshot().copy(error = it, isLoading = false))
                })
        )
    }

    private fun loadImpressions() {
        // The toast comes from doOnError and the error field from the handler, so one failure
        // produces both. On success, impressions where isMine() is true are left out, hasMore
        // becomes false and loading completes.
        subscriptions.addSubscription(
            getImpressionsUsecase.getAudiobookImpressions(bookUuid, 1, 4)
                .doOnError(::sendErrorToast)
                .subscribe({ page ->
                    loadState = LoadState.COMPLETED
                    setViewState(viewStateSnapshot().copy(
                        isLoading = false,
                        hasMore = false,
                        impressions = page.filterNot { it.isMine() }
                    ))
                }, {
                    setViewState(viewStateSnapshot().copy(isLoading = false, error = it))
                })
        )
    }

    /** One stage a call: AUDIOBOOK, MAIN_SERIES, IMPRESSIONS, then COMPLETED. */
    override fun loadInternal() {
        // isLoading is set first because load() starts nothing while it is true; each stage's
        // callback clears it again.
        setViewState(viewStateSnapshot().copy(isLoading = true, error = null))
        when (loadState) {
            LoadState.AUDIOBOOK -> loadAudiobook()
            // The completion lambda clears isLoading and moves on to IMPRESSIONS.
            LoadState.MAIN_SERIES -> loadRestBooksInSeries(audiobookFlowable.map { it as IBook }) {
                setViewState(viewStateSnapshot().copy(isLoading = false))
                loadState = LoadState.IMPRESSIONS
            }
            LoadState.IMPRESSIONS -> loadImpressions()
            // load() returns before reaching here once the delegate has marked loading as
            // completed.
            LoadState.COMPLETED -> ignore()
        }
    }

    override fun refreshBooks() {
        // Setting AUDIOBOOK clears isLoadCompleted through the delegate. load() still returns
        // early if a stage is still loading.
        loadState = LoadState.AUDIOBOOK
        load()
    }

    /**
     * One flag per item of the card's overflow menu, in the order that AudiobookActivity reads
     * them; all are false until the audiobook is loaded.
     */
    fun getMenuOptionsVisibility(viewState: ViewState = viewStateSnapshot()): BooleanArray {
        // Before the first load, or with no audiobook, this returns BooleanArray(MENU_ITEMS), in
        // which every flag is false.
        val audiobook = viewState.audiobook?.takeIf { !viewState.isInitialState } ?: return BooleanArray(MENU_ITEMS)
        val card = audiobook.card
        val inLibrary = audiobook.isReadable
        // Only a progress of exactly 100 counts as downloaded; at 99, downloadAll is shown and
        // removeAudiobook is hidden.
        val downloaded = audio2DownloadTracker.getAudiobookProgress(audiobook.uuid) == 100
        // A null card counts as not hidden and not finished, so hide and setFinished show while
        // show does not.
        return booleanArrayOf(
            audiobook.isPublished && !downloaded,                                  // downloadAll
            audiobook.isPublished && !inLibrary,                                   // addAudiobookToLibrary
            audiobook.isPublished,                                                 // addToShelf
            inLibrary && card?.isHidden != true && !viewState.contentIsPrivate,    // hide
            inLibrary && card?.isHidden == true && !viewState.contentIsPrivate,    // show
            inLibrary && card?.state == ICard.State.IN_PROGRESS,                   // migrationPostpone
            inLibrary && card?.state == ICard.State.FINISHED,                      // setPending
            inLibrary && card?.state != ICard.State.FINISHED,                      // setFinished
            inLibrary,                                                             // removeAudiobookFromLibrary
            inLibrary && downloaded,                                               // removeAudiobook
            viewState.myImpression == null,                                        // createImpression
            false                                                                  // createImpressionAlt
        )
    }

    // IBookPresenter

    override fun buildViewState(impression: Impression): ViewState {
        val viewState = viewStateSnapshot()
        // The new impression goes at the front, so [a, b] becomes [new, a, b].
        return viewState.copy(impressions = listOf(impression) + viewState.impressions)
    }

    override fun buildAppliedViewState(impression: Impression?): ViewState {
        val viewState = viewStateSnapshot()
        // The previous and the new myImpression are compared, and that difference is applied to
        // the current ratings list.
        val changes = diffEmotions(viewState.myImpression, impression)
        val ratings = getUpdatedEmotions(viewState.emotionsRating, changes)
        return viewState.copy(myImpression = impression, emotionsRating = ratings)
    }

    override fun buildChangedViewState(impression: Impression): ViewState? {
        val viewState = viewStateSnapshot()
        // Impressions are matched by uuid; when takeIfFound yields null, null is returned and no
        // new state is built.
        return viewState.impressions.indexOfFirst { it.uuid == impression.uuid }.takeIfFound()?.let { index ->
            viewState.copy(impressions = viewState.impressions.withReplaced(index, impression))
        }
    }

    override fun buildRemovedViewState(impression: Impression): ViewState? {
        val viewState = viewStateSnapshot()
        return viewState.impressions.indexOfFirst { it.uuid == impression.uuid }.takeIfFound()?.let { index ->
            viewState.copy(impressions = viewState.impressions.withRemoved(index))
        }
    }

    /**
     * Quotes never change this view state; this always returns null.
     */
    override fun buildQuoteViewState(quote: Quote): ViewState? = null

    override fun buildSeriesViewState(seriesParts: List<SeriesPart>): ViewState {
        val viewState = viewStateSnapshot()
        // New series parts are appended to the ones already held.
        return viewState.copy(isLoading = false, seriesParts = viewState.seriesParts + seriesParts)
    }

    override fun buildErrorEvent(e: Throwable) = Event.ShowErrorToastEvent(e)

    override fun handleUploadEvent(event: UploadBookHelper.UploadEvent) = Event.UploadEvent(event)

    private enum class LoadState {
        AUDIOBOOK, MAIN_SERIES, IMPRESSIONS, COMPLETED
    }

    /**
     * Held as an immutable snapshot that changes only through copy() and setViewState.
     * isInitialState stays true until the first audiobook load succeeds.
     */
    data class ViewState(
        override val isLoading: Boolean = false,
        override val error: Throwable? = null,
        val isInitialState: Boolean = true,
        override val hasMore: Boolean = true,
        val audiobook: Audiobook? = null,
        override val seriesParts: List<SeriesPart> = emptyList(),
        override val myImpression: Impression? = null,
        override val impressions: List<Impression> = emptyList(),
        override val emotionsRating: List<EmotionRating> = emptyList(),
        val contentIsPrivate: Boolean = false,
        override val downloadButtonState: IBookDownloadMenuButtonState = IBookDownloadMenuButtonState.Hidden,
        override val readListenButtonType: ReadListenButton.Type = ReadListenButton.Type.Empty
    ) : IBookPresenter.ViewState {
        /**
         * These map the IBookPresenter fields: emotions exposes the impressions, isLoadingMore
         * follows isInitialState, isDownloaded is always false, and the quote and book lists are
         * null.
         */
        override val book: IBook? get() = audiobook
        override val isLoadingMore: Boolean get() = isInitialState
        override val quotes: List<IBook>? get() = null
        override val seriesBooks: List<Any>? get() = null
        override val publisherBooks: List<IBook>? get() = null
        override val relatedBooks: List<IBook>? get() = null
        override val emotions: List<Any>? get() = impressions
        override val isDownloaded: Boolean get() = false
    }

    /**
     * One-off events for the activity; use case failures and buildErrorEvent both produce
     * ShowErrorToastEvent.
     */
    sealed class Event : IBookPresenter.IBookEvent() {
        data class ShowErrorToastEvent(val throwable: Throwable) : Event()
        data class ShowDownloadErrorToastEvent(val throwable: Throwable) : Event()
        data class ShowAudiobookAddedEvent(val audiobook: Audiobook) : Event()
        data class ShowAudiobookRemovedEvent(val audiobook: Audiobook) : Event()
        data class UploadEvent(val event: UploadBookHelper.UploadEvent) : Event()
    }

    companion object {
        /**
         * This must equal the number of flags getMenuOptionsVisibility returns, 12, so the
         * all-false array is the same size as a loaded one.
         */
        private const val MENU_ITEMS = 12
    }
}
