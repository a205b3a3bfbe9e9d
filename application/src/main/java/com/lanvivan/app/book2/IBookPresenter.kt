/*
 * Base presenter for a book screen: it keeps a view state holding the book, its impressions and
 * the reader's own impression, and updates it from change notifications, upload events, series and
 * publisher loads, and like, report, remove and download actions. Subclasses build every new state
 * through the abstract build methods, and this class checks that a state already exists before
 * replacing it. The init block subscribes to impression edits, removals and creations and to
 * upload events, so a view state must be set before any of them arrive or an IllegalStateException
 * is thrown. Use-case results are routed back through the same apply methods.
 */
package com.lanvivan.app.book2

import com.lanvivan.data.mapper.toSeriesIssues
import android.content.ContentResolver
import android.net.Uri
import com.lanvivan.analytics.helpers.contentlistview.BaseBookContentListViewHelper
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.app.presenters.activity.LikablePresenter
import com.lanvivan.app.presenters.activity.ReportablePresenter
import com.lanvivan.app.presenters.impression.EmotionChanges
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.domain.usecase.book.IBookDownloadMenuButtonState
import com.lanvivan.domain.usecase.impression.RemoveImpressionUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.emptyPagedList
import com.lanvivan.utils.UploadBookHelper
import com.lanvivan.common.rx.interop.toV2
import dagger.Lazy
import io.reactivex.Flowable
import rx.Single

/**
 * VS is the concrete view state and E the event type; the remove, like and report use cases are
 * resolved through Lazy only when first needed.
 */
abstract class IBookPresenter<VS : IBookPresenter.ViewState, E : Presenter.Event>(
    private val downloadUsecase: DownloadUsecase,
    private val removeImpressionUsecase: Lazy<RemoveImpressionUsecase>,
    private val likeUsecase: Lazy<LikeUsecase>,
    private val createReportUsecase: Lazy<CreateReportUsecase>,
    private val seriesUsecase: GetSeriesUsecase,
    private val uploadBookHelper: UploadBookHelper,
    tag: String
) : BaseLoadablePresenter<VS, E>(tag), LikablePresenter, ReportablePresenter {

    companion object {

        // Applies the counter changes and keeps the three most frequent emotions
        fun getUpdatedEmotions(emotionsRating: List<EmotionRating>, emotionChanges: EmotionChanges): List<EmotionRating> {
            // The list is turned into an insertion-ordered map from emotion to counter so that
            // changes can be added in place.
            val emotionsRatingMap = emotionsRating
                .map { emotionRating -> Pair(emotionRating.emotion, emotionRating.counter) }
                .toMap(mutableMapOf())
            // Adds each change to an emotion already counted. An emotion not yet in the list is
            // set to 1 when added, and to its change when removed, so the filter below drops it.
            emotionChanges.changes.forEach { (emotion, counter) ->
                emotionsRatingMap[emotion] = emotionsRatingMap[emotion]?.let { it + counter } ?: minOf(counter, 1)
            }

            // Example: ratings JOY 5 and SAD 2 with changes SAD -1 and FEAR +1 give JOY 5, SAD 1
            // and FEAR 1, kept in that order because the sort is stable on the linked map.
            return emotionsRatingMap
                .toList()
                .filter { it.second > 0 }
                .sortedByDescending { it.second }
                .map { EmotionRating(it.second, it.first) }
                .take(3)
        }

    }

    sealed class IBookEvent : Presenter.Event

    interface ViewState : BaseLoadablePresenter.ViewState {
        /**
         * Null until the book has loaded.
         */
        val book: IBook?
        val downloadButtonState: IBookDownloadMenuButtonState
        val seriesParts: List<SeriesPart>?
        val seriesBooks: List<Any>?
        val publisherBooks: List<IBook>?
        val relatedBooks: List<IBook>?
        val readListenButtonType: ReadListenButton.Type?
        val quotes: List<IBook>?
        val myImpression: Impression?
        val emotions: List<Any>?
        val impressions: List<Impression>
        val emotionsRating: List<Any>
        val isLoadingMore: Boolean
        val hasMore: Boolean
        val isDownloaded: Boolean
        val error: Throwable?
    }

    private val contentListViewHelper = BaseBookContentListViewHelper()

    /**
     * Reading it before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    open lateinit var bookUuid: String

    /**
     * These subscriptions start at construction. For impressions by other users, edits, removals
     * and creations each have their own handler. For the reader's own impression, only removal is
     * handled here, by clearing it from the state.
     */
    init {
        subscriptions.addSubscription(
            ChangesNotifier
                .observe(Impression::class.java, ChangeType.EDITED, this)
                .subscribe {
                    // Only the impression part of the notified pair is used.
                    val (impression, _) = it
                    if (!impression.isMine()) {
                        applyChangedImpressionTo(impression)
                    }
                }
        )
        subscriptions.addSubscription(
            ChangesNotifier
                .observe(Impression::class.java, ChangeType.REMOVED, this)
                .subscribe {
                    val (impression, _) = it
                    if (!impression.isMine()) {
                        applyRemovedImpression(impression)
                    } else {
                        applyImpression(null)
                    }
                }
        )
        subscriptions.addSubscription(
            ChangesNotifier
                .observe(Impression::class.java, ChangeType.CREATED, this)
                .subscribe {
                    val (impression, _) = it
                    if (!impression.isMine()) {
                        applyCreatedImpressionTo(impression)
                    }
                }
        )
        disposables.addDisposable(
            uploadBookHelper.uploadEventFlowable.subscribe {
                handleUploadEvent(it)
            }
        )
    }

    /**
     * A null result from the builder means the change does not affect this screen, and then
     * nothing is checked or set.
     */
    private fun applyChangedImpressionTo(impression: Impression) {
        buildChangedViewState(impression)?.let { state ->
            viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(state)
        }
    }

    /**
     * Unlike the edit and removal paths, creation always replaces the state.
     */
    private fun applyCreatedImpressionTo(impression: Impression) {
        viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(buildViewState(impression))
    }

    private fun applyRemovedImpression(impression: Impression) {
        buildRemovedViewState(impression)?.let { state ->
            viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(state)
        }
    }

    /**
     * Each builder derives the next state from the current snapshot and the given item; the
     * nullable ones return null when nothing should change.
     */
    abstract fun buildViewState(impression: Impression): VS
    abstract fun buildChangedViewState(impression: Impression): VS?
    abstract fun buildRemovedViewState(impression: Impression): VS?
    abstract fun buildAppliedViewState(impression: Impression?): VS
    abstract fun buildQuoteViewState(quote: Quote): VS?
    abstract fun buildSeriesViewState(seriesParts: List<SeriesPart>): VS

    abstract fun refreshBooks()
    abstract fun buildErrorEvent(e: Throwable): E
    /**
     * The returned event is not used by the subscription in init.
     */
    abstract fun handleUploadEvent(event: UploadBookHelper.UploadEvent): Presenter.Event

    /**
     * True when the impression's creator is the signed-in profile according to ProfileInfoManager.
     */
    fun Impression.isMine(): Boolean {
        return ProfileInfoManager.isMe(this.creator)
    }

    /**
     * Returns +1 for each emotion that was added and -1 for each one that was removed. Example:
     * before JOY and SAD, after SAD and FEAR, gives JOY -1 and FEAR +1, and SAD is left out. A
     * null impression counts as having no emotions, and entries that are not Emotion are ignored.
     */
    protected fun diffEmotions(
        beforeImpression: Impression?,
        afterImpression: Impression?
    ): EmotionChanges {
        val before = beforeImpression?.emotions.orEmpty().filterIsInstance<Emotion>()
        val after = afterImpression?.emotions.orEmpty().filterIsInstance<Emotion>()

        val emotions = before.plus(after).toSet()
        val emotionsDiff = emotions.mapNotNull { emotion ->
            val beforeContains = before.contains(emotion)
            val afterContains = after.contains(emotion)
            when {
                beforeContains == afterContains -> null
                beforeContains -> emotion to -1
                else -> emotion to 1
            }
        }.toMap(mutableMapOf())
        return EmotionChanges(emotionsDiff)
    }

    /**
     * Returns 1 when the given impression is gained, -1 when the current one is lost, and 0 when
     * both or neither are present.
     */
    protected fun compareOwnership(my: Impression?): Int {
        val myImpression = viewStateSnapshot().myImpression
        return when {
            myImpression == null && my != null -> 1
            myImpression != null && my == null -> -1
            else -> 0
        }
    }

    /**
     * Related books are requested only when the publisher list is empty. Otherwise they are an
     * empty paged list, so at most one of the two lists has items.
     */
    protected fun <B : IBook> loadPublisherOrRelatedIBooks(
        publisherBooksSingle: Single<PagedList<B>>,
        relatedBooksSingle: Single<PagedList<B>>,
        onSuccess: (publisherBooks: PagedList<B>, relatedBooks: PagedList<B>) -> Unit,
        onError: (error: Throwable) -> Unit
    ) {
        // On failure, the error event is sent by doOnError and onError is also called, so callers
        // should not send another one.
        subscriptions.addSubscription(
            publisherBooksSingle
                .flatMap { publisherBooks ->
                    if (publisherBooks.isNotEmpty()) {
                        Single.just(Pair(publisherBooks, emptyPagedList<B>()))
                    } else {
                        relatedBooksSingle
                            .map { Pair(publisherBooks, it) }
                    }
                }
                .doOnError { sendEvent(buildErrorEvent(it)) }
                .subscribe(
                    { (publisherBooks, relatedBooks) -> onSuccess(publisherBooks, relatedBooks) },
                    { onError(it) }
                )
        )
    }

    /**
     * Uses only the first book emitted. The first genre is treated as the series, and its
     * nextPart position is the start position, 0 when absent.
     */
    protected fun loadRestBooksInSeries(
        bookFlowable: Flowable<out IBook>,
        nextState: () -> Unit
    ) {
        // Only the first emitted book is used; later emissions are ignored.
        disposables.addDisposable(
            bookFlowable
                .take(1L)
                .flatMapSingle { book ->
                    if (book.genres.isNullOrEmpty()) {
                        io.reactivex.Single.just(emptyList<SeriesPart>())
                    } else {
                        val issue = book.genres!!.toSeriesIssues().first()
                        val position = issue.nextPart?.position ?: 0
                        seriesUsecase
                            .getResourceBySeriesUuid(issue.uuid, position)
                            .toV2()
                            .map { series ->
                                series
                                    .filter {
                                        // Removes the part at the current book's own position so
                                        // it is not listed as another part of the series.
                                        it.position != issue.position
                                    }
                            }
                    }
                }
                .subscribe(
                    {
                        // nextState runs whether or not parts were found, and before the series
                        // state is set; an empty result leaves the state unchanged.
                        nextState()
                        if (it.isNotEmpty()) {
                            viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(buildSeriesViewState(it))
                        }
                    },
                    {
                        sendEvent(buildErrorEvent(it))
                        // On failure, the error event is sent first and then the flow continues
                        // through nextState.
                        nextState()
                    }
                )
        )
    }

    /**
     * Passing null clears the reader's own impression in the new state.
     */
    protected fun applyImpression(impression: Impression?) {
        viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(buildAppliedViewState(impression))
    }

    protected fun applyQuote(quote: Quote) {
        buildQuoteViewState(quote)?.let { state ->
            viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(state)
        }
    }

    fun uploadBooks(uris: List<Uri>, contentResolver: ContentResolver) {
        uploadBookHelper.onUploadBooks(uris, contentResolver)
    }

    fun onRemoveDownloadedFileClick() {
        val book = viewStateSnapshot().book

        if (book != null) {
            downloadUsecase.deleteBook(book)
        } else {
            // The last frame is the bottom of the current thread's stack, and its method name goes
            // into the logged message.
            val stackTrace = Thread.currentThread().stackTrace
            val tag = if (TAG != null) "$TAG." else ""
            val message = "$tag${stackTrace.last().methodName}(): onRemoveDownloadedFileClick(): book == null"
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    /**
     * The helpers are released before the base class is destroyed.
     */
    override fun destroy() {
        contentListViewHelper.dispose()
        uploadBookHelper.onDestroy()
        super.destroy()
    }

    override fun createReport(reportable: Reportable) {
        // Failures are turned into completion, so a failed report gives the user no feedback.
        createReportUsecase.get()
            .reportSpam(reportable)
            .onErrorComplete()
            .subscribe()
    }

    /**
     * The null-book case is only logged, in the same way as the delete path.
     */
    fun stopDownloadBook() {
        val book = viewStateSnapshot().book

        if (book != null) {
            downloadUsecase.downloadBook(book)
        } else {
            val stackTrace = Thread.currentThread().stackTrace
            val tag = if (TAG != null) "$TAG." else ""
            val message = "$tag${stackTrace.last().methodName}(): stopDownloadBook(): book == null"
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    fun removeImpression() {
        val myImpression = viewStateSnapshot().myImpression
        // The state is cleared before the request. On success, the removal is broadcast; on
        // failure, an error event is sent and the old impression is restored.
        if (myImpression != null) {
            applyImpression(null)
            removeImpressionUsecase
                .get()
                .execute(myImpression.uuid)
                .doOnError { sendEvent(buildErrorEvent(it)) }
                .subscribe(
                    { notifyRemoved(myImpression) },
                    { applyImpression(myImpression) }
                )
        } else {
            val stackTrace = Thread.currentThread().stackTrace
            val tag = if (TAG != null) "$TAG." else ""
            val message = "$tag${stackTrace.last().methodName}(): removeImpression(): my impression == null"
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    override fun toggleLike(likable: Likable) {
        disposables.addDisposable(
            likeUsecase
                .get()
                .toggle(likable)
                .subscribe(
                    {
                        // A toggled impression is applied as the reader's own or as someone
                        // else's, and a quote goes through applyQuote; other Likable types change
                        // no state.
                        when (it) {
                            is Impression -> {
                                if (!it.isMine()) {
                                    applyChangedImpressionTo(it)
                                } else {
                                    applyImpression(it)
                                }
                            }

                            is Quote -> applyQuote(it)
                        }
                        // Every toggled item is broadcast, whatever its type.
                        notifyChanged(it)
                    },
                    { sendEvent(buildErrorEvent(it)) }
                )
        )
    }

    /**
     * Hands the model to the list-view helper, which is disposed in destroy.
     */
    fun onTrackChanged(model: ContentListViewModel) {
        contentListViewHelper.track(model)
    }
}
