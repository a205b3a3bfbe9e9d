/*
 * Shows one impression. It loads the impression by uuid, keeps it in the view state, and handles
 * deletion, likes, comment changes, library additions and downloads for the book inside it.
 * Updates from loads, edits, likes and library additions are pushed into impressionRelay. That
 * relay is combined with the privacy flag, so those updates reach the view state's resource only
 * after privacy settings are applied on the main thread. Edit notifications for impressions and
 * books feed the same relay, and a reconnect after a failed load runs load again. impressionUuid
 * must be set before load or deleteImpression is called.
 */
package com.lanvivan.app.presenters.impression

import com.lanvivan.app.presenters.activity.ResourcePresenter
import com.lanvivan.app.presenters.activity.updateCommentCount
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.ignore
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.impression.RemoveImpressionUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.downloader.base.utils.logger.logErrorMessage
import com.lanvivan.utils.addPrivacySettingsToImpression
import com.jakewharton.rxrelay2.BehaviorRelay
import dagger.Lazy
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ImpressionPresenter @Inject constructor(
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val removeImpressionUsecase: Lazy<RemoveImpressionUsecase>,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase
) : ResourcePresenter<Impression, ImpressionPresenter.ViewState, ImpressionPresenter.Event>() {
    /**
     * Read by load and deleteImpression; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var impressionUuid: String
    /**
     * Keeps the latest published impression for the combineLatest subscriber; nothing reaches the
     * view state until the first impression is published.
     */
    private val impressionRelay = BehaviorRelay.create<Impression>()

    init {
        // Starts in the loading state with no resource, so later viewStateSnapshot calls in
        // subscriptions and in load always find a state.
        setViewState(ViewState(true, null, null, false, null))

        // Only an edit whose uuid matches the shown impression is republished; while no resource
        // is shown, the comparison is against null.
        subscriptions.addSubscription(ChangesNotifier.observe(Impression::class.java, ChangeType.EDITED, this).subscribe {
            val impression = it.first
            if (impression.uuid == viewStateSnapshot().resource?.uuid) publishImpression(impression)
        })

        subscriptions.addSubscription(ChangesNotifier.observe(Book::class.java, ChangeType.EDITED, this).subscribe {
            val book = it.first
            // When the book inside the shown impression is edited, the impression is copied with
            // the new book so both stay in sync.
            if (book.uuid == viewStateSnapshot().resource?.resource?.uuid) {
                publishImpression(viewStateSnapshot().resource?.copy(resource = book))
            }
        })

        // skip(1) drops the first connectivity emission; a later connected emission reloads only
        // if the last load stored an error.
        subscriptions.addSubscription(ConnectivityNotifier.observe().skip(1).subscribe {
            if (it.isConnected && viewStateSnapshot().error != null) load()
        })

        // Runs last in init, after the initial view state exists, because its subscriber reads
        // that state.
        subscribeImpressionWithPrivacyChanges()
    }

    private fun publishImpression(impression: Impression?) {
        // Null is dropped here because a relay does not accept null values.
        if (impression != null) {
            impressionRelay.accept(impression)
        }
    }

    override fun resetCommentState() {
        val impression = viewStateSnapshot().resource
        if (impression != null) {
            // The shown comment count is lowered by one, for example 5 becomes 4, then republished
            // and broadcast.
            val updated = impression.copy(commentsCount = impression.commentsCount - 1)
            publishImpression(updated)
            notifyChanged(updated)
            return
        }
        // Reports the missing resource without crashing
        val tag = TAG
        // Builds text such as "Tag.name(): onCommentDeleted(): resource == null", where name is
        // the method of the thread's last stack frame; the tag part is empty when TAG is null.
        val message = StringBuilder()
            .append(if (tag != null) "$tag." else "")
            .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
            .append("onCommentDeleted(): resource == null")
            .toString()
        // The exception is logged, not thrown, so a missing resource does not crash the screen.
        Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
    }

    override fun onDeleteError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    override fun onCommentError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    /**
     * The likable is not inspected; every like failure shows the same toast.
     */
    override fun onLikeError(likable: Likable, throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    override fun onLiked(likable: Likable) {
        // Any Likable that is not an Impression makes this cast throw ClassCastException.
        val impression = likable as Impression
        publishImpression(impression)
        notifyChanged(impression)
    }

    fun deleteImpression() {
        val impression = viewStateSnapshot().resource
        if (impression != null) {
            // Removal uses impressionUuid; the snapshot serves only as the null guard and as the
            // argument to notifyRemoved. Failures are ignored.
            removeImpressionUsecase.get().execute(impressionUuid)
                .subscribe({
                    sendEvent(Event.ShowImpressionRemovedEvent())
                    notifyRemoved(impression)
                }, { ignore() })
            return
        }
        // Reports the missing impression without crashing
        val tag = TAG
        val message = StringBuilder()
            .append(if (tag != null) "$tag." else "")
            .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
            .append("deleteImpression(): impression == null")
            .toString()
        Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
    }

    fun downloadBook(book: IBook, isCellularAllowed: Boolean) {
        downloadUsecase.startDownload(book, isCellularAllowed)
    }

    fun load() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Clearing error means a later reconnect triggers a reload only if this attempt fails
        // again.
        setViewState(state.copy(isLoading = true, error = null))
        subscriptions.addSubscription(getImpressionsUsecase.getImpressionByUuid(impressionUuid).subscribe({
            // The resource arrives through the relay and privacy pipeline, so isLoading may become
            // false shortly before the resource is set.
            publishImpression(it)
            val loadedState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(loadedState.copy(isLoading = false))
            // Comment count is refreshed only while no comments have been loaded yet.
            if (viewStateSnapshot().comments == null) it?.let { impression -> updateCommentCount(impression) }
        }, { error ->
            val errorState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            // The stored error is what the connectivity subscription checks before reloading.
            setViewState(errorState.copy(isLoading = false, error = error))
        }))
    }

    fun onAddBookClick(book: IBook) {
        // On success the impression is republished with the returned book. On failure it is
        // republished with the original book, a toast is shown, and serial books are also
        // broadcast as changed.
        addToLibraryUsecase.execute(book)
            .subscribe({ addedBook ->
                publishImpression(viewStateSnapshot().resource?.copy(resource = addedBook as ImpressionResource))
                notifyChanged(addedBook)
            }, { error ->
                publishImpression(viewStateSnapshot().resource?.copy(resource = book as ImpressionResource))
                sendEvent(Event.ShowErrorToastEvent(error))
                if ((book as? Book)?.sourceType == "serial") {
                    notifyChanged(book)
                }
            })
    }

    fun onDownloadBookClick(book: IBook) {
        // Serial books need their episode list before the dialog opens. If fetching it fails, the
        // error is only logged and no dialog is shown.
        if ((book as? Book)?.sourceType == "serial") {
            getSerialEpisodesUsecase.getEpisodes(book.uuid, book.episodesCount)
                .subscribe({ episodes -> sendEvent(Event.ShowBookDownloadDialog(book, episodes)) }) {
                    logErrorMessage(TAG) { "Error getting episodes for book = ${book.uuid}" }
                }.let { subscriptions.addSubscription(it) }
        } else {
            sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }

    fun setImpressionIfAbsent(impression: Impression?) {
        // Lets a caller show an impression it already has, without replacing one that is already
        // displayed.
        if (impression != null && viewStateSnapshot().resource == null) publishImpression(impression)
    }

    fun cancelBookDownload(book: IBook) {
        downloadUsecase.downloadBook(book)
    }

    private fun subscribeImpressionWithPrivacyChanges() {
        // combineLatest emits once both sources have emitted, then again whenever either changes,
        // using the latest pair. Work runs on the computation scheduler and state updates run on
        // the main thread. An error ends the stream and is logged only when TAG is not null.
        disposables.addDisposable(
            Flowable.combineLatest(
                impressionRelay.toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.contentIsPrivateFlowable,
                { impression: Impression, contentIsPrivate: Boolean ->
                    impression.addPrivacySettingsToImpression(contentIsPrivate)
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(state.copy(resource = it))
                }, { error ->
                    val tag = TAG
                    if (tag != null) {
                        Logger.log(Logger.Priority.ERROR, tag, null, error)
                    }
                })
        )
    }

    /**
     * Field order matters because copyState passes its arguments to copy by position.
     */
    data class ViewState(
        override val isLoading: Boolean,
        override val error: Throwable?,
        override val resource: Impression?,
        override val isCommentsLoading: Boolean,
        override val comments: Comment.List?) :
        ResourcePresenter.ViewState<Impression> {

        @Suppress("UNCHECKED_CAST")
        override fun <VS : ResourcePresenter.ViewState<Impression>> copyState(isLoading: Boolean, error: Throwable?,
                                                                             resource: Impression?,
                                                                             isCommentsLoading: Boolean,
                                                                             comments: Comment.List?): VS {
            // The unchecked cast succeeds only when the caller asks for this ViewState type.
            return copy(isLoading, error, resource, isCommentsLoading, comments) as VS
        }
    }

    sealed class Event : Presenter.Event {
        /**
         * episodes is left null for books that are not serial.
         */
        class ShowBookDownloadDialog(val book: IBook, val episodes: List<Book>? = null) : Event()
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
        class ShowImpressionRemovedEvent : Event()
    }
}
