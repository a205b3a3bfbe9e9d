/*
 * Drives a single post screen by pushing every version of the post through one BehaviorRelay. That
 * relay is combined with the privacy flag stream, so each post reaches the view state with privacy
 * settings applied. load() fetches the post by postUuid, and book edits, likes, comment deletion
 * and library adds re-emit a modified copy of the current resource through the same relay instead
 * of writing view state directly. A returning connection triggers load() only while the view state
 * holds an error. postUuid must be assigned before load() runs.
 */
package com.lanvivan.app.presenters.post

import com.lanvivan.app.presenters.activity.ResourcePresenter
import com.lanvivan.app.presenters.activity.updateCommentCount
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.post.GetPostsUsecase
import com.lanvivan.domain.usecase.post.RemovePostUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.downloader.base.utils.logger.logErrorMessage
import com.lanvivan.utils.addPrivacySettingsToPost
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PostPresenter @Inject constructor(
    private val getPostsUsecase: GetPostsUsecase,
    private val removePostUsecase: RemovePostUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
) : ResourcePresenter<Post, PostPresenter.ViewState, PostPresenter.Event>() {

    /**
     * Read by load(); in Kotlin, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postUuid: String
    /**
     * Keeps the latest post for combineLatest, which emits nothing until both this relay and the
     * privacy stream have produced a value, so resource stays null until then.
     */
    private val postRelay = BehaviorRelay.create<Post>()

    init {
        // Must run before the subscriptions below, because their callbacks and applyLoadError read
        // the view state and throw or fail when none exists.
        setViewState(ViewState(true, null, null, false, null))

        subscriptions.addSubscription(
            ChangesNotifier.instance.observe(IBook::class.java, ChangeType.EDITED, this)
                .subscribe { (book: IBook) ->
                    if (book.uuid == viewStateSnapshot().resource?.book?.uuid) {
                        // Replaces only the book inside the current post; if resource is null the
                        // copy is null and emitPost drops it.
                        emitPost(viewStateSnapshot().resource?.copy(book = book))
                    }
                }
        )

        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1)
                .subscribe {
                    // skip(1) drops the first connectivity value, so only later changes count, and
                    // only a state with a stored error is reloaded.
                    if (it.isConnected && viewStateSnapshot().error != null) {
                        load()
                    }
                }
        )

        // Called last in init, after the initial view state is set.
        subscribePostWithPrivacyChanges()
    }

    private fun handlePostRemoved(post: Post) {
        sendEvent(Event.ShowPostRemovedEvent())
        notifyRemoved(post)
    }

    private fun applyLoadError(e: Throwable) {
        // Keeps resource and comments and clears only the loading flag, so a previously shown post
        // stays visible alongside the error.
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(isLoading = false, error = e))
    }

    private fun handleAddBookError(book: IBook, e: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(e))
        // Only a Book whose sourceType is "serial" is re-notified as changed after a failed add;
        // other IBook types only get the toast.
        if ((book as? Book)?.sourceType == "serial") {
            notifyChanged(book)
        }
    }

    private fun logDownloadBookError(e: Throwable) {
        logErrorMessage(TAG) { "Error getting episodes for ${e.message}, cause = ${e.cause}" }
    }

    private fun emitPost(post: Post?) {
        // A null post is ignored, so callers can pass nullable copies without checks.
        post?.let(postRelay::accept)
    }

    // Re-emits the current post with privacy settings applied whenever either of them changes
    private fun subscribePostWithPrivacyChanges() {
        // In RxJava an onError ends the combined stream, so after one error in the relay or
        // privacy flow no further posts reach the view state.
        disposables.addDisposable(
            Flowable.combineLatest(
                postRelay.toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.contentIsPrivateFlowable,
                BiFunction { post, contentIsPrivate ->
                    post.addPrivacySettingsToPost(contentIsPrivate)
                }
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Only resource is replaced, so loading, error and comment fields from
                        // concurrent updates are kept.
                        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                        setViewState(state.copy(resource = it))
                    },
                    { e ->
                        val tag = TAG
                        // With a null TAG the error is dropped without logging.
                        if (tag != null) {
                            Logger.log(Logger.Priority.ERROR, tag, null, e)
                        }
                    }
                )
        )
    }

    override fun resetCommentState() {
        viewStateSnapshot().resource?.let {
            // Decrements by exactly one per call; a post with commentsCount 5 is emitted and
            // broadcast with 4.
            val post = it.copy(commentsCount = it.commentsCount - 1)
            emitPost(post)
            notifyChanged(post)
        } ?: run {
            // A missing resource is logged instead of thrown
            val tag = TAG
            // The message takes the method name from the last element of the current thread's
            // stack trace, the outermost frame, and is logged under the fixed tag "invokeNotNull"
            // rather than thrown.
            val message = StringBuilder()
                .append(if (tag != null) "$tag." else "")
                .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                .append("onCommentDeleted(): resource == null")
                .toString()
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    override fun onDeleteError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    override fun onCommentError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    override fun onLikeError(likable: Likable, throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    override fun onLiked(likable: Likable) {
        // An unchecked cast; any Likable that is not a Post throws ClassCastException here.
        likable as Post

        emitPost(likable)
        // Other observers get the liked post directly, while this screen gets it through the relay
        // and the privacy mapping.
        notifyChanged(likable)
    }

    fun deletePost() {
        // With no resource nothing is deleted and only an error is logged; on success the screen
        // gets ShowPostRemovedEvent and others are notified of removal.
        viewStateSnapshot().resource?.let { post ->
            removePostUsecase.deletePost(post.uuid)
                .subscribe({ handlePostRemoved(post) }, {
                    sendEvent(Event.ShowErrorToastEvent(it))
                })
        } ?: run {
            val tag = TAG
            val message = StringBuilder()
                .append(if (tag != null) "$tag." else "")
                .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                .append("deletePost(): viewStateSnapshot().resource == null")
                .toString()
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    fun load() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Clears any earlier error so the connectivity reload in init does not fire again while
        // this request is in flight.
        setViewState(state.copy(isLoading = true, error = null))
        subscriptions.addSubscription(getPostsUsecase.getPost(postUuid).subscribe({
            // The post reaches resource only via the relay, so isLoading can become false before
            // resource is filled if the privacy stream has not emitted yet.
            emitPost(it)
            val currentState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(currentState.copy(isLoading = false))

            // The comment count is taken from the post only while no comment list has been loaded.
            if (viewStateSnapshot().comments == null) {
                updateCommentCount(it)
            }
        }, {
            applyLoadError(it)
        }))
    }

    fun setPostIfAbsent(post: Post?) {
        // Fills in a post passed from elsewhere only when nothing is shown yet, so a loaded post
        // is never overwritten.
        if (post != null && viewStateSnapshot().resource == null) {
            emitPost(post)
        }
    }

    fun onAddBookClick(book: IBook) {
        addToLibraryUsecase.execute(book)
            .subscribe({
                // Uses the book returned by the use case, not the argument, and notifies others
                // with that same returned book.
                emitPost(viewStateSnapshot().resource?.copy(book = it))
                notifyChanged(it)
            }, {
                handleAddBookError(book, it)
            })
    }

    fun onDownloadBook(book: IBook, forceUseCellular: Boolean) {
        downloadUsecase.startDownload(book, forceUseCellular)
    }

    fun onDownloadBookClick(book: IBook) {
        // Serial books load their episodes first and pass them to the dialog; every other book,
        // including an IBook that is not a Book, opens the dialog with episodes null.
        when ((book as? Book)?.sourceType) {
            "serial" -> getSerialEpisodesUsecase.getEpisodes(book.uuid, book.episodesCount)
                .subscribe({
                    sendEvent(Event.ShowBookDownloadDialog(book, it))
                }, {
                    // Failures are only logged, wrapped with the book uuid, and no dialog is
                    // shown.
                    logDownloadBookError(IllegalStateException("book = ${book.uuid}", it))
                }).let { subscriptions.addSubscription(it) }
            else -> sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }

    fun onStopDownloadBookClick(book: IBook) {
        downloadUsecase.cancelDownload(book)
    }

    /**
     * One-off signals to the view, separate from the persistent ViewState.
     */
    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
        class ShowPostRemovedEvent : Event()
        /**
         * episodes defaults to null for books without an episode list.
         */
        class ShowBookDownloadDialog(val book: IBook, val episodes: List<*>? = null) : Event()
    }

    data class ViewState(
        override val isLoading: Boolean,
        override val error: Throwable?,
        override val resource: Post?,
        override val isCommentsLoading: Boolean,
        override val comments: Comment.List?,
    ) : ResourcePresenter.ViewState<Post> {

        @Suppress("UNCHECKED_CAST")
        override fun <VS : ResourcePresenter.ViewState<Post>> copyState(
            isLoading: Boolean,
            error: Throwable?,
            resource: Post?,
            isCommentsLoading: Boolean,
            comments: Comment.List?
        ): VS {
            // The unchecked cast always yields a PostPresenter.ViewState, so a caller asking for
            // any other VS type fails with ClassCastException where the result is used.
            return copy(
                isLoading = isLoading,
                error = error,
                resource = resource,
                isCommentsLoading = isCommentsLoading,
                comments = comments
            ) as VS
        }

    }

}
