/*
 * Base presenter for a screen that shows one resource of type R with its paged comments, and that
 * implements like, comment and report actions over injected use cases. Most handlers read the
 * latest view state, build a new one through copyState and push it with setViewState. If no state
 * has been set yet, the viewStateSnapshotIfExists checks throw IllegalStateException. The init
 * block follows ChangesNotifier so that comments edited or removed elsewhere update this list.
 * sendComment, resendComment and deleteComment publish their own changes through notifyCreated and
 * notifyRemoved. Subclasses supply the error and like callbacks and the concrete copyState.
 */
package com.lanvivan.app.presenters.activity

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.usecase.activity.CommentUsecase
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.utils.takeIfFound
import dagger.Lazy
import javax.inject.Inject

/**
 * A subclass's copyState must return its own VS type.
 */
abstract class ResourcePresenter<R, VS : ResourcePresenter.ViewState<R>, SE : Presenter.Event> : BasePresenter<VS, SE>(), LikablePresenter, CommentablePresenter, ReportablePresenter {

    /**
     * Dagger Lazy builds each use case only when an action first needs it, and later get() calls
     * return that same instance.
     */
    @Inject
    lateinit var likeUsecase: Lazy<LikeUsecase>
    @Inject
    lateinit var commentUsecase: Lazy<CommentUsecase>
    @Inject
    lateinit var createReportUsecase: Lazy<CreateReportUsecase>

    init {
        // Keep already loaded comments in sync with edits and removals made elsewhere
        subscriptions.addSubscription(ChangesNotifier
                .observe(Comment::class.java, ChangeType.EDITED, this)
                .subscribe { (item) ->
                    val index = viewStateSnapshot().comments?.list
                            ?.indexOfFirst { item.localUuid == it.localUuid }?.takeIfFound()
                    // Only comments already in the list are changed, so an edit to a comment this
                    // screen never loaded is ignored instead of being inserted by upsert.
                    if (index != null) {
                        val state = viewStateSnapshotIfExists()
                                ?: throw IllegalStateException("Call setViewState(VS) first")
                        setViewState(state.copyState<VS>(comments = state.comments?.upsert(item)))
                    }
                })

        subscriptions.addSubscription(ChangesNotifier
                .observe(Comment::class.java, ChangeType.REMOVED, this)
                .subscribe { (item) ->
                    val index = viewStateSnapshot().comments?.list
                            ?.indexOfFirst { item.localUuid == it.localUuid }?.takeIfFound()
                    if (index != null) {
                        val state = viewStateSnapshotIfExists()
                                ?: throw IllegalStateException("Call setViewState(VS) first")
                        // The !! holds because a found index means the list was non-null in the
                        // snapshot that was just read.
                        setViewState(state.copyState<VS>(comments = state.comments!!.remove(item)))
                    }
                })
    }

    /**
     * Called only after a deleteComment request succeeds.
     */
    abstract protected fun resetCommentState()
    abstract protected fun onLikeError(likable: Likable, throwable: Throwable)
    /**
     * Receives the toggled item only when it is not a Comment, because comment likes go straight
     * into the list.
     */
    abstract protected fun onLiked(likable: Likable)
    abstract protected fun onCommentError(throwable: Throwable)
    abstract protected fun onDeleteError(throwable: Throwable)

    interface ViewState<R> : Presenter.ViewState {
        val resource: R?
        val isLoading: Boolean
        val error: Throwable?
        val isCommentsLoading: Boolean
        // Null until a count or a page arrives, and totalCount can exceed the list size while
        // pages remain.
        val comments: Comment.List?

        /** True once every comment is held, so no further page is asked for. */
        fun isLoaded(): Boolean = comments?.let { it.list.size >= it.totalCount } == true

        // The defaults reset isLoading, error and isCommentsLoading but keep resource and
        // comments. For example, a call that passes only comments also clears any loading flag or
        // error.
        fun <VS : ViewState<R>> copyState(isLoading: Boolean = false,
                     error: Throwable? = null,
                     resource: R? = this.resource,
                     isCommentsLoading: Boolean = false,
                     comments: Comment.List? = this.comments): VS
    }

    /**
     * onErrorComplete drops failures, so the screen never hears of a failed report.
     */
    override fun createReport(reportable: Reportable) {
        createReportUsecase.get().reportSpam(reportable)
                .onErrorComplete()
                .subscribe()
    }

    /**
     * The use case emits the toggled item. A Comment is upserted into the loaded list, and any
     * other likable is handed to onLiked.
     */
    override fun toggleLike(likable: Likable) {
        val disposable = likeUsecase.get()
                .toggle(likable)
                .subscribe({
                    if (it is Comment) {
                        val state = viewStateSnapshotIfExists()
                                ?: throw IllegalStateException("Call setViewState(VS) first")
                        // Liking a Comment requires the comment list to exist, because a null list
                        // throws here.
                        setViewState(state.copyState<VS>(comments = state.comments!!.upsert(it)))
                    } else {
                        onLiked(it)
                    }
                }, {
                    onLikeError(likable, it)
                })
        disposables.addDisposable(disposable)
    }

    /**
     * Fetches one more page, using the id of the first held comment as the cursor, or
     * Int.MAX_VALUE when nothing is held. For example, a list that starts at id 40 passes 40. The
     * page returned is merged with the held list through its addAll.
     */
    public override fun loadMoreComments(commentable: Commentable, countComments: Int) {
        // Stops once the held count reaches totalCount, as with 20 of 20. With no comments held,
        // isLoaded is false and loading goes ahead.
        if (viewStateSnapshot().isLoaded()) {
            return
        }
        val state = viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copyState<VS>(isLoading = true, error = null, isCommentsLoading = true))
        subscriptions.addSubscription(commentUsecase.get()
                .load(commentable, viewStateSnapshot().comments?.list?.firstOrNull()
                        ?.id ?: Int.MAX_VALUE)
                .subscribe({
                    // State is read again on completion because other updates may have replaced it
                    // while the page was loading.
                    val currentState = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(currentState.copyState<VS>(isLoading = false, isCommentsLoading = false,
                            comments = it.addAll(currentState.comments?.list)))
                }, {
                    val currentState = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(currentState.copyState<VS>(isLoading = false, error = it, isCommentsLoading = false))
                }))
    }

    public override fun sendComment(commentable: Commentable, text: String, commentParent: Comment?) {
        subscriptions.addSubscription(commentUsecase.get().sendNewComment(commentable, text, commentParent)
                .subscribe({
                    val state = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    // Unlike resendComment, this works with no list yet by starting from an empty
                    // Comment.List.
                    val comments = state.comments ?: Comment.List()
                    setViewState(state.copyState<VS>(comments = comments.upsert(it)))
                    notifyCreated(it)
                }, {
                    onCommentError(it)
                }))
    }

    public override fun resendComment(commentable: Commentable, comment: Comment) {
        subscriptions.addSubscription(commentUsecase.get().send(commentable, comment)
                .subscribe({
                    val state = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    val comments = state.comments!!
                    setViewState(state.copyState<VS>(comments = comments.upsert(it)))
                    notifyCreated(it)
                }, {
                    onCommentError(it)
                }))
    }

    /**
     * The comment leaves the list before the server call, and the error branch adds it back if the
     * delete fails.
     */
    open fun deleteComment(comment: Comment) {
        val state = viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copyState<VS>(comments = state.comments!!.remove(comment)))

        subscriptions.addSubscription(commentUsecase.get().delete(comment)
                .subscribe({
                    // notifyRemoved runs only after the server has confirmed the delete.
                    resetCommentState()
                    notifyRemoved(comment)
                }, { e ->
                    // Put the comment back if deleting it failed
                    val currentState = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(currentState.copyState<VS>(comments = currentState.comments!!.add(comment)))
                    onDeleteError(e)
                }))
    }
}

/**
 * Holds the number of a resource's comments while none of them is loaded yet.
 */
fun <R : Commentable, VS : ResourcePresenter.ViewState<R>> ResourcePresenter<R, VS, *>.updateCommentCount(commentable: R) {
    // The flags and error are passed explicitly because copyState's defaults would reset them.
    // Only comments is replaced, with an empty list holding commentsCount, so isLoaded stays false
    // unless that count is 0.
    val state = viewStateSnapshot()
    setViewState(state.copyState<VS>(
        isLoading = state.isLoading,
        error = state.error,
        isCommentsLoading = state.isCommentsLoading,
        comments = Comment.List(totalCount = commentable.commentsCount)
    ))
}

/**
 * Loads the first page of a resource's comments.
 */
fun ResourcePresenter<*, *, *>.loadCommentsFor(commentable: Commentable) =
    loadMoreComments(commentable, commentable.commentsCount)
