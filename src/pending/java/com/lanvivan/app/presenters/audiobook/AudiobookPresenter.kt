/*
 * Drives an audiobook detail screen: it loads the book, its series, publisher and related lists,
 * emotions and paged impressions in a fixed sequence, and turns user actions (add, remove, hide,
 * change state, download) into use-case calls. loadInternal runs only the stage stored in
 * loadState, and each success handler moves loadState forward, so the next call fetches the
 * following stage. Book updates are pushed into audiobookRelay and reach the view state only
 * through observeAudiobook, which pairs each one with the privacy flag and delivers it on the main
 * thread. The view state is immutable: handlers read the current snapshot and replace it with a
 * copy, and the initial setViewState in init must come before anything reads it.
 */
package com.lanvivan.app.presenters.audiobook

import audiobooks.ChangeAudiobookStateUsecase
import audiobooks.GetAudiobooksUsecase
import audiobooks.RemoveAudiobookUsecase
import bookpresenter.BasePresenter
import com.lanvivan.app.audio2.download.tracker.DownloadTracker
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.presenters.impression.ImpressionChange
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.utils.addPrivacySettingsToIBook
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced
import common.ChangeObserver
import common.PagedList
import dagger.Lazy
import emotions.GetEmotionsUsecase
import extensions.doNothing
import extensions.plusAssign
import impressions.GetEmotionRatingUsecase
import impressions.GetImpressionsUsecase
import impressions.RemoveImpressionUsecase
import interop.toSingle
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import library.AddToLibraryUsecase
import library.DownloadUsecase
import ne.b_2
import privacy.PrivacySettingsUsecase
import rx.Observable
import social.CreateReportUsecase
import social.LikeUsecase
import javax.inject.Inject

/**
 * The Lazy use cases and the series use case are passed straight to BasePresenter together with
 * the tag string; the remaining use cases are kept here for book, library and download actions.
 */
class AudiobookPresenter @Inject constructor(
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val changeAudiobookStateUsecase: ChangeAudiobookStateUsecase,
    private val removeAudiobookUsecase: RemoveAudiobookUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val getAudiobooksUsecase: GetAudiobooksUsecase,
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val getEmotionsUsecase: GetEmotionsUsecase,
    private val getEmotionRatingUsecase: GetEmotionRatingUsecase,
    private val audio2DownloadTracker: DownloadTracker,
    removeImpressionUsecase: Lazy<RemoveImpressionUsecase>,
    likeUsecase: Lazy<LikeUsecase>,
    createReportUsecase: Lazy<CreateReportUsecase>,
    getSeriesUsecase: GetSeriesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase
) : BasePresenter<AudiobookPresenter.ViewState, AudiobookPresenter.Event>(
    removeImpressionUsecase,
    likeUsecase,
    createReportUsecase,
    getSeriesUsecase,
    "AudiobookPresenter"
) {
    /**
     * Immutable screen state: every handler copies the current snapshot, so fields not named in
     * copy keep their previous values. isInitialState stays true until the first book result
     * arrives, and getComboMenuState and updateAudiobookIfLoaded both key off it.
     */
    data class ViewState(
        override val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isInitialState: Boolean = true,

        override val audiobook: Audiobook? = null,
        override val series: List<SeriesPart> = emptyList(),
        override val publisherBooks: List<Audiobook> = emptyList(),
        override val relatedBooks: List<Audiobook> = emptyList(),
        val hasMore: Boolean = true,

        val floatingButton: FloatingButton? = null,

        override val impressions: List<Impression> = emptyList(),
        override val impression: Impression? = null,
        override val emotions: List<Emotion> = emptyList(),
        override val emotionsRating: List<EmotionRating> = emptyList(),
        override val emotionsRatingChart: List<EmotionRating> = emptyList(),
        override val emotionsLoaded: Boolean = false,
        override val impressionsLoaded: Boolean = false
    ) : BasePresenter.LoadableViewState {
        /**
         * loadBookAndSeries sets LISTEN when the book is listenable and null otherwise.
         */
        enum class FloatingButton {
            LISTEN
        }

        /**
         * Prints list sizes instead of whole lists, and leaves out impressions, emotions and
         * series, so log lines stay short.
         */
        override fun toString(): String =
            "ViewState(isLoading=$isLoading, error=$error, isInitialState=$isInitialState, audiobook=$audiobook" +
                    ", relatedBooks.size=${relatedBooks.size}, publisherBooks.size=${publisherBooks.size}" +
                    ", hasMore=$hasMore, floatingButton=$floatingButton)"
    }

    /**
     * Loading stages in the order loadInternal walks them. Each success handler moves to the next
     * value, and IMPRESSIONS repeats until a page reports no more items.
     */
    private enum class LoadState {
        AUDIOBOOK,
        MAIN_SERIES,
        RELATED,
        EMOTIONS,
        IMPRESSIONS,
        COMPLETED
    }

    /**
     * One-off notifications sent through sendEvent rather than stored in the view state.
     */
    sealed class Event : Presenter.PresenterEvent {
        class ErrorEvent(val throwable: Throwable) : Event()
        class AudiobookAddedEvent(val audiobook: Audiobook) : Event()
        class AudiobookRemovedEvent(audiobook: Audiobook) : Event()
    }

    /**
     * Next impressions page to request. It starts at 1 and is incremented only after a page loads
     * successfully, so a failed page is requested again on retry.
     */
    private var page = 1
    /**
     * Current stage, kept through LoadStateSequence with AUDIOBOOK as start and COMPLETED as end;
     * written only through setLoadState.
     */
    private var loadState by BaseLoadablePresenter.LoadStateSequence(LoadState.AUDIOBOOK, LoadState.COMPLETED)
    /**
     * updateAudiobook pushes every book update here, and observeAudiobook reads it with LATEST
     * backpressure, so a burst of updates keeps only the newest.
     */
    private val audiobookRelay = b_2.c<Audiobook>()
    /**
     * Read by the edit subscriber and every loader; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var bookUuid: String

    /**
     * The initial ViewState must be set first, because every subscriber below reads a snapshot and
     * throws IllegalStateException when none exists.
     */
    init {
        setViewState(ViewState())
        // skip(1) ignores the first emitted network type. After that, a connected network triggers
        // load only while the view state still holds an error, for example after a failed book
        // request.
        subscriptions += ConnectivityNotifier.observeNetworkType().skip(1).subscribe { network ->
            if (network.isConnected && viewStateSnapshot().error != null) load()
        }
        // Edits of other books are ignored. Matching edits go through the relay, so privacy
        // settings are applied before display.
        subscriptions += ChangeObserver.observe(Audiobook::class.java, ChangeType.EDITED, this).subscribe { (audiobook) ->
            if (audiobook.uuid == bookUuid) updateAudiobook(audiobook)
        }
        // The ratings are updated through BasePresenter.mapUpdate and written into both
        // emotionsRating and emotionsRatingChart, so the chart follows at once.
        subscriptions += ChangeObserver.observe(ImpressionChange::class.java, ChangeType.EDITED, this).subscribe { (impressionChange) ->
            val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            val emotionsRating = BasePresenter.mapUpdate(viewState.emotionsRating, impressionChange)
            setViewState(viewState.copy(
                emotionsRating = emotionsRating,
                emotionsRatingChart = emotionsRating
            ))
        }
        // Started after the initial state exists, because its subscriber copies a snapshot.
        observeAudiobook()
    }

    /**
     * Called once, after the first book result. first() takes one value and setImpressionAndLoad
     * stores it in the view state, then returns a fresh getImpressions stream.
     * distinctUntilChanged forwards only changed values of that stream to
     * notifyMyImpressionChanged.
     */
    private fun observeMyImpressions() {
        subscriptions += getImpressionsUsecase
            .getImpressions(bookUuid)
            .first()
            .flatMap { setImpressionAndLoad(it) }
            .distinctUntilChanged()
            .subscribe { notifyMyImpressionChanged(it) }
    }

    /**
     * The state copy is set here before flatMap subscribes to the returned stream, so the first
     * impression is visible before any follow-up value.
     */
    private fun setImpressionAndLoad(impression: Impression?): Observable<Impression?> {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.copy(impression = impression))
        return getImpressionsUsecase.getImpressions(bookUuid)
    }

    /**
     * combineLatest waits until both the relay and the privacy flag have emitted, so no book
     * reaches the view state before the flag arrives. Each book gets privacy settings added and is
     * cast back to Audiobook, then the pair is handled on the main thread.
     */
    private fun observeAudiobook() {
        disposables += Flowable.combineLatest(
            audiobookRelay.toFlowable(BackpressureStrategy.LATEST),
            privacySettingsUsecase.isContentPrivate(),
            BiFunction { audiobook: Audiobook, isContentPrivate: Boolean ->
                isContentPrivate to (audiobook.addPrivacySettingsToIBook(isContentPrivate) as Audiobook)
            }
        ).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (isContentPrivate, audiobook) ->
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // impressionsLoaded takes the privacy flag here, and getComboMenuState hides
                    // items 4 and 5 while it is true.
                    setViewState(viewState.copy(
                        audiobook = audiobook,
                        impressionsLoaded = isContentPrivate
                    ))
                },
                { onAudiobookObserveError(it) }
            )
    }

    /**
     * The error is only logged, and only when TAG is non-null. After onError this subscription has
     * ended, so later relay values no longer reach the view state.
     */
    private fun onAudiobookObserveError(e: Throwable) {
        TAG?.let { tag -> Logger.log(Logger.Priority.ERROR, tag, null, e) }
    }

    /**
     * Sends a state or hidden change: a book already in the library is updated, otherwise it is
     * added. A null argument keeps the current progress value for library books, or means PENDING
     * and not hidden for new ones.
     */
    private fun changeAudiobookState(
        audiobook: Audiobook,
        state: ICard.State? = null,
        isHidden: Boolean? = null,
        notifyIfAdded: Boolean = true
    ) {
        (if (audiobook.isInLibrary) {
            // Precondition: a library book must carry progress whenever state or isHidden is null,
            // otherwise the !! throws before anything is subscribed.
            changeAudiobookStateUsecase.execute(
                audiobook,
                isHidden ?: audiobook.progress!!.isHidden,
                state ?: audiobook.progress!!.state
            ).toSingle()
        } else {
            // For a new book, the added event is sent from doOnSuccess, before onStateChanged runs
            // in the subscriber.
            addToLibraryUsecase.execute(
                audiobook,
                state ?: ICard.State.PENDING,
                isHidden ?: false
            ).doOnSuccess { onAudiobookAddedResult(notifyIfAdded, it) }
        }).run {
            // On failure, doOnError first sends an ErrorEvent and then the error consumer re-emits
            // the original book, which puts the displayed state back. On success the returned book
            // replaces the displayed one.
            subscriptions += doOnError { e -> onAddError(e) }.subscribe({ newAudiobook ->
                onStateChanged(
                    state,
                    newAudiobook
                )
            }, {
                onStateError(audiobook)
            })
        }
    }

    /**
     * notifyIfAdded lets callers of addAudiobook add a book without an added event.
     */
    private fun onAudiobookAddedResult(notifyIfAdded: Boolean, it: Audiobook) {
        if (notifyIfAdded) sendEvent(Event.AudiobookAddedEvent(it))
    }

    private fun onAddError(e: Throwable) {
        sendEvent(Event.ErrorEvent(e))
    }

    /**
     * The order is view update first, then the finished hook, then notifyChanged. The hook runs
     * only when FINISHED was requested explicitly, because a null state means the state was left
     * unchanged.
     */
    private fun onStateChanged(state: ICard.State?, newAudiobook: Audiobook) {
        updateAudiobook(newAudiobook)
        if (state == ICard.State.FINISHED) downloadUsecase.onAudiobookFinished(newAudiobook)
        notifyChanged(newAudiobook)
    }

    /**
     * Re-emits the book as it was before the request.
     */
    private fun onStateError(audiobook: Audiobook) {
        updateAudiobook(audiobook)
    }

    /**
     * First stage: the book stream is combined with its emotion ratings. A ratings failure becomes
     * an empty list, so only a book failure reaches the error branch. combineLatest emits again
     * whenever either source does, so later book emissions refresh the view as well.
     */
    private fun loadBookAndSeries() {
        subscriptions += Observable.combineLatest(
            getAudiobooksUsecase
                .getAudiobook(bookUuid),
            getEmotionRatingUsecase
                .getEmotionsRating(bookUuid)
                .onErrorReturn { emptyList() }
                .toObservable(),
            { book, emotionsRating -> book to emotionsRating }
        )
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { (audiobook, emotionsRating) ->
                    if (viewStateSnapshot().isInitialState) {
                        // Runs once: isInitialState is true only for the first result and is
                        // cleared in the copy below, so the stage advances and the impression
                        // stream starts a single time.
                        setLoadState(LoadState.MAIN_SERIES)
                        observeMyImpressions()
                    }
                    // The book goes through the relay and arrives later on the main thread; the
                    // copy below does not set audiobook itself.
                    updateAudiobook(audiobook)
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // For example, isListenable false leaves floatingButton null, so no listen
                    // button is shown.
                    setViewState(viewState.copy(
                        isLoading = false,
                        isInitialState = false,
                        floatingButton = if (audiobook.isListenable) ViewState.FloatingButton.LISTEN else null,
                        emotionsRating = emotionsRating
                    ))
                },
                { e ->
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // loadState stays AUDIOBOOK, so a reconnect or retry repeats this stage.
                    setViewState(viewState.copy(
                        isLoading = false,
                        error = e
                    ))
                }
            )
    }

    /**
     * Fourth stage. doAfterTerminate moves to IMPRESSIONS on success and on error, so an emotions
     * failure does not stop the impressions stage.
     */
    private fun loadEmotions() {
        subscriptions += getEmotionsUsecase
            .getEmotions()
            .doAfterTerminate { setLoadState(LoadState.IMPRESSIONS) }
            .subscribe(
                { onEmotionsLoaded(it) },
                { onEmotionsError(it) }
            )
    }

    /**
     * The current ratings are copied into the chart only now, once the emotion list exists.
     */
    private fun onEmotionsLoaded(data: List<Emotion>) {
        setLoadState(LoadState.IMPRESSIONS)
        (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")).let { snapshot ->
            setViewState(snapshot.copy(
                isLoading = false,
                emotions = data,
                emotionsRatingChart = snapshot.emotionsRating
            ))
        }
    }

    /**
     * Shows an empty emotion list but still fills the chart from the ratings; no error is stored
     * in the view state.
     */
    private fun onEmotionsError(e: Throwable) {
        (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")).let { snapshot ->
            setViewState(snapshot.copy(
                isLoading = false,
                emotions = emptyList(),
                emotionsRatingChart = snapshot.emotionsRating
            ))
        }
    }

    /**
     * Requests the page held in page. On success doOnSuccess increments page before
     * onImpressionsPage runs. On failure an ErrorEvent is sent and the error is also stored in the
     * view state.
     */
    private fun loadImpressions() {
        subscriptions += getImpressionsUsecase
            .getImpressionsPage(bookUuid, page)
            .doOnSuccess { onImpressionsPageLoaded() }
            .doOnError { onImpressionsPageError(it) }
            .subscribe(
                { onImpressionsPage(it) },
                { onImpressionsLoadError(it) }
            )
    }

    private fun onImpressionsPageLoaded() {
        page++
    }

    private fun onImpressionsPageError(it: Throwable) {
        sendEvent(mapError(it))
    }

    /**
     * Appends only impressions that containsImpression does not find, so one already prepended is
     * not listed twice. The stage stays IMPRESSIONS while hasMore is true: after page 2 loads with
     * more to come, page is 3 and the next call fetches it. Otherwise the stage becomes COMPLETED.
     */
    private fun onImpressionsPage(data: PagedList<Impression>) {
        setLoadState(if (data.hasMore()) LoadState.IMPRESSIONS else LoadState.COMPLETED)
        (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")).let { oldViewState ->
            setViewState(oldViewState.copy(
                isLoading = false,
                hasMore = data.hasMore(),
                impressions = oldViewState.impressions + data.filter { !containsImpression(it) }
            ))
        }
    }

    /**
     * loadState and page are left unchanged, so the same page is requested again on retry.
     */
    private fun onImpressionsLoadError(e: Throwable) {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.copy(
            isLoading = false,
            error = e
        ))
    }

    /**
     * Third stage: publisher and related lists for this book go through loadBoth to one success
     * handler, which moves to EMOTIONS.
     */
    private fun loadRelated() {
        loadBoth(
            getAudiobooksUsecase.getAudiobookList(
                AudiobookRepository.Params(
                    listKind = AudiobookRepository.ListKind.PUBLISHER,
                    audiobookUuid = bookUuid
                )
            ),
            getAudiobooksUsecase.getAudiobookList(
                AudiobookRepository.Params(
                    listKind = AudiobookRepository.ListKind.RELATED,
                    audiobookUuid = bookUuid
                )
            ),
            { publisherBooks, relatedBooks ->
                setLoadState(LoadState.EMOTIONS)
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(
                    isLoading = false,
                    publisherBooks = publisherBooks,
                    relatedBooks = relatedBooks
                ))
            },
            { e ->
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                // The stage stays RELATED, so a retry fetches both lists again.
                setViewState(viewState.copy(
                    isLoading = false,
                    error = e
                ))
            }
        )
    }

    /**
     * Only a book not yet in the library is added. Otherwise an IllegalArgumentException
     * describing the case is logged, not thrown.
     */
    fun addAudiobook(isHidden: Boolean = false, notifyIfAdded: Boolean = true) {
        viewStateSnapshot().audiobook?.takeIf { !it.isInLibrary }.also {
            if (it != null) changeAudiobookState(
                it,
                isHidden = isHidden,
                notifyIfAdded = notifyIfAdded
            )
            else {
                val message = StringBuilder()
                    .append(TAG?.let { tag -> "$tag." } ?: "")
                    .append("addAudiobook(): ")
                    .append("onAddAudiobookClick(): audiobook == null or audiobook is in library: $it")
                    .toString()
                Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            }
        }
    }

    /**
     * A book outside the library is first added with default arguments. enqueue is called right
     * away, without waiting for the add to finish.
     */
    fun downloadAudiobook(notify: Boolean) {
        viewStateSnapshot().audiobook.also {
            if (it != null) {
                if (!it.isInLibrary) addAudiobook()
                downloadUsecase.enqueue(it, notify)
            }
            else {
                val message = StringBuilder()
                    .append(TAG?.let { tag -> "$tag." } ?: "")
                    .append("${Thread.currentThread().stackTrace.last().methodName}(): ")
                    .append("downloadAudiobook(): audiobook == null")
                    .toString()
                Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            }
        }
    }

    /**
     * A null book is ignored, so callers can pass an optional copy such as the one built in
     * onImpressionAdded.
     */
    private fun updateAudiobook(audiobook: Audiobook?) {
        audiobook?.let(audiobookRelay::accept)
    }

    private fun onRemovedAudiobook(notify: Boolean, audiobook: Audiobook) {
        if (notify) sendEvent(Event.AudiobookRemovedEvent(audiobook))
    }

    private fun onRemovedAudiobookChanged(audiobook: Audiobook) {
        updateAudiobook(audiobook)
        notifyChanged(audiobook)
    }

    private fun onRemovedAudiobookError(audiobook: Audiobook, e: Throwable) =
        updateAudiobook(audiobook)

    /**
     * Only library books can be removed. doOnSuccess sends the removed event when notify is set,
     * then the subscriber shows the returned book and calls notifyChanged; on failure the previous
     * book is re-emitted. The subscription goes into disposables, whereas the add and state
     * changes go into subscriptions.
     */
    fun removeAudiobook(notify: Boolean = true) {
        viewStateSnapshot().audiobook
            .takeIf { it?.isInLibrary == true }
            .also { oldAudiobook ->
                if (oldAudiobook != null) {
                    disposables += removeAudiobookUsecase.execute(oldAudiobook)
                        .doOnSuccess {
                            onRemovedAudiobook(notify, it)
                        }
                        .subscribe(
                            { onRemovedAudiobookChanged(it) },
                            {
                                onRemovedAudiobookError(oldAudiobook, it)
                            }
                        )
                }
                else {
                    val message = StringBuilder()
                        .append(TAG?.let { tag -> "$tag." } ?: "")
                        .append("${Thread.currentThread().stackTrace.last().methodName}(): ")
                        .append("onRemoveAudiobookClick(): audiobook == null or audiobook is not in library: $oldAudiobook")
                        .toString()
                    Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
                }
            }
    }

    /**
     * Passes the displayed book to downloadUsecase.removeFile; nothing is subscribed or updated
     * here.
     */
    fun removeAudiobookFile() {
        viewStateSnapshot().audiobook.also {
            if (it != null) downloadUsecase.removeFile(it)
            else {
                val message = StringBuilder()
                    .append(TAG?.let { tag -> "$tag." } ?: "")
                    .append("${Thread.currentThread().stackTrace.last().methodName}(): ")
                    .append("onRemoveAudiobookFileClick(): audiobook == null")
                    .toString()
                Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            }
        }
    }

    /**
     * Passes the displayed book to downloadUsecase.cancel; a missing book is only logged.
     */
    fun stopDownloadAudiobook() {
        viewStateSnapshot().audiobook.also {
            if (it != null) downloadUsecase.cancel(it)
            else {
                val message = StringBuilder()
                    .append(TAG?.let { tag -> "$tag." } ?: "")
                    .append("${Thread.currentThread().stackTrace.last().methodName}(): ")
                    .append("stopDownloadAudiobook(): audiobook == null")
                    .toString()
                Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            }
        }
    }

    /**
     * Takes an outside book only before the first load result, while isInitialState is true; later
     * values are ignored so they cannot overwrite loaded data.
     */
    fun updateAudiobookIfLoaded(audiobook: Audiobook?) {
        if (audiobook != null && viewStateSnapshot().isInitialState) updateAudiobook(audiobook)
    }

    /**
     * Skips the call when the hidden flag already matches. A book without progress compares as
     * null, so with isHidden false it still passes takeIf.
     */
    fun setAudiobookIsHidden(isHidden: Boolean) {
        viewStateSnapshot().audiobook?.takeIf { it.progress?.isHidden != isHidden }.also {
            if (it != null) changeAudiobookState(
                it,
                isHidden = isHidden
            )
            else {
                val message = StringBuilder()
                    .append(TAG?.let { tag -> "$tag." } ?: "")
                    .append("${Thread.currentThread().stackTrace.last().methodName}(): ")
                    .append("setAudiobookIsHidden(): audiobook == null or audiobook has already such isHidden flag ($isHidden): $it")
                    .toString()
                Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            }
        }
    }

    /**
     * The same filter for state: missing progress compares as null, which differs from any
     * requested state.
     */
    fun setAudiobookState(state: ICard.State) {
        viewStateSnapshot().audiobook?.takeIf { it.progress?.state != state }.also {
            if (it != null) changeAudiobookState(it, state)
            else {
                val message = StringBuilder()
                    .append(TAG?.let { tag -> "$tag." } ?: "")
                    .append("${Thread.currentThread().stackTrace.last().methodName}(): ")
                    .append("setAudiobookState(): audiobook == null or audiobook has already such state ($state): $it")
                    .toString()
                Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            }
        }
    }

    /**
     * Same as setAudiobookState except for the text in the log message.
     */
    fun setBookState(state: ICard.State) {
        viewStateSnapshot().audiobook?.takeIf { it.progress?.state != state }.also {
            if (it != null) changeAudiobookState(it, state)
            else {
                val message = StringBuilder()
                    .append(TAG?.let { tag -> "$tag." } ?: "")
                    .append("${Thread.currentThread().stackTrace.last().methodName}(): ")
                    .append("setBookState(): book == null or book has already such state ($state): $it")
                    .toString()
                Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            }
        }
    }

    /**
     * Sets only the flag; the emotion data is not touched.
     */
    override fun markEmotionsLoaded() {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.copy(emotionsLoaded = true))
    }

    // ----- comboMenu ---- //

    // One flag per menu item index; every item is hidden until the audiobook is loaded
    fun getComboMenuState(viewState: ViewState = viewStateSnapshot()): BooleanArray {
        // Thirteen flags, one per index. A book counts as missing while isInitialState is true, so
        // every flag is false until the first book result.
        return BooleanArray(13).apply {
            repeat(size) { i ->
                val audiobook = viewState.audiobook?.takeUnless { viewState.isInitialState }
                this[i] = if (audiobook == null) false else when (i) {
                    0,
                    3 -> true
                    // Visible only for a listenable book whose current download progress equals
                    // -1.
                    1 -> audiobook.isListenable && DownloadStatusNotifier.getCurrentProgress(audiobook) == -1
                    2 -> audiobook.isListenable && !audiobook.isInLibrary
                    // Items 4 and 5 split on the hidden flag, and a book without progress counts
                    // as not hidden, so 4 can be true while 5 is false. Both stay false while
                    // impressionsLoaded is true.
                    4 -> audiobook.isListenable && audiobook.progress?.isHidden != true && !viewState.impressionsLoaded
                    5 -> audiobook.isListenable && audiobook.progress?.isHidden == true && !viewState.impressionsLoaded
                    6 -> audiobook.isListenable && audiobook.progress?.state == ICard.State.IN_PROGRESS
                    7 -> audiobook.isListenable && audiobook.progress?.state == ICard.State.FINISHED
                    8 -> audiobook.isListenable && audiobook.progress?.state != ICard.State.FINISHED
                    // True while the tracker reports an active download for this uuid or the
                    // progress equals 100.
                    9 -> audio2DownloadTracker.isDownloading(audiobook.uuid) || DownloadStatusNotifier.getCurrentProgress(audiobook) == 100
                    10 -> audiobook.isInLibrary
                    // Items 11 and 12 are complementary: once a book is loaded, exactly one of
                    // them is true.
                    11 -> viewState.impression == null
                    12 -> viewState.impression != null
                    else -> throw IllegalArgumentException("Unknown menu item $i")
                }
            }
        }
    }

    // ----- general ---- //

    override fun loadInternal() {
        // Sets loading and clears an earlier error before dispatching, so a retry starts without
        // the old error.
        setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
            .copy(isLoading = true, error = null))
        // Only the stored stage runs. The handlers advance loadState, so the next call continues
        // with the following stage.
        when (loadState) {
            LoadState.AUDIOBOOK -> loadBookAndSeries()
            // The callback passed to loadMainSeries clears loading and moves to RELATED.
            LoadState.MAIN_SERIES -> loadMainSeries {
                setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                    .copy(isLoading = false))
                setLoadState(LoadState.RELATED)
            }
            LoadState.RELATED -> loadRelated()
            LoadState.EMOTIONS -> loadEmotions()
            LoadState.IMPRESSIONS -> loadImpressions()
            LoadState.COMPLETED -> doNothing()
        }
    }

    /**
     * Builds the state after the user's own impression changes. The book's count moves by
     * impressionCountDelta, and the ratings are updated from the old and new impression. The book
     * copy goes through the relay, while the returned state carries the impression and both rating
     * lists.
     */
    override fun onImpressionAdded(impression: Impression?): ViewState {
        val viewState = viewStateSnapshot()
        val audiobook = viewState.audiobook
        // A missing book counts as 0 before the delta is added.
        val impressionsCount = (audiobook?.count ?: 0) + impressionCountDelta(impression)
        val updatedAudiobook = viewState.audiobook?.copy(count = impressionsCount)
        val impressionChange = createImpressionChange(viewState.impression, impression)
        val emotionsRating = BasePresenter.mapUpdate(viewState.emotionsRating, impressionChange)
        updateAudiobook(updatedAudiobook)
        return viewState.copy(
            impression = impression,
            emotionsRating = emotionsRating,
            emotionsRatingChart = emotionsRating
        )
    }

    /**
     * New impressions go to the front of the list.
     */
    override fun prependImpression(impression: Impression): ViewState {
        return viewStateSnapshot().let { viewState ->
            viewState.copy(impressions = listOf(impression) + viewState.impressions)
        }
    }

    /**
     * Returns null when no impression with the same uuid is shown, leaving the state as it is;
     * otherwise the first match is dropped.
     */
    override fun removeImpression(impression: Impression): ViewState? {
        return viewStateSnapshot().let { viewState ->
            viewState.impressions
                .indexOfFirst { it.uuid == impression.uuid }
                .takeIfFound()
                ?.let { index -> viewState
                    .copy(impressions = viewState.impressions.withRemoved(index))
                }
        }
    }

    /**
     * Same lookup as removeImpression, but the first match is replaced in place.
     */
    override fun replaceImpression(impression: Impression): ViewState? {
        return viewStateSnapshot().let { viewState ->
            viewState.impressions
                .indexOfFirst { it.uuid == impression.uuid }
                .takeIfFound()
                ?.let { index -> viewState
                    .copy(impressions = viewState.impressions.withReplaced(index, impression))
                }
        }
    }

    /**
     * Parts are appended, so repeated calls add up in arrival order.
     */
    override fun onSeriesParts(seriesParts: List<SeriesPart>): ViewState {
        return viewStateSnapshot().let { viewState ->
            viewState.copy(isLoading = false, series = viewState.series + seriesParts)
        }
    }

    /**
     * A quote returns the current snapshot unchanged.
     */
    override fun onQuote(quote: Quote): ViewState {
        return viewStateSnapshot()
    }

    /**
     * Errors are sent to the view as ErrorEvent.
     */
    override fun mapError(e: Throwable): Event = Event.ErrorEvent(e)

    /**
     * The only place loadState is written.
     */
    private fun setLoadState(state: LoadState) {
        loadState = state
    }
}
