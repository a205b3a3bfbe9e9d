/*
 * Holds a single comment as view state for a comment screen and runs its delete, like and report
 * actions through lazily created use cases. Results reach the view either as state updates or as
 * one-shot events, such as a deletion notice or an error toast. notifyChanged and notifyRemoved
 * then pass the change on to other listeners. A subscription opened at construction watches for
 * edited comments and swaps in the new copy when its uuid matches the comment shown. Loading and
 * sending comments are left to notImplemented().
 */
package com.lanvivan.app.presenters.comments

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.presenters.activity.CommentablePresenter
import com.lanvivan.app.presenters.activity.LikablePresenter
import com.lanvivan.app.presenters.activity.ReportablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notImplemented
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.usecase.activity.CommentUsecase
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier

import dagger.Lazy

import javax.inject.Inject

/**
 * Each use case is wrapped in dagger.Lazy, so it is built on its first get() call and reused after
 * that.
 */
class CommentActivityPresenter @Inject constructor(
    private val likeUsecase: Lazy<LikeUsecase>,
    private val createReportUsecase: Lazy<CreateReportUsecase>,
    private val commentUsecase: Lazy<CommentUsecase>)
    : BasePresenter<CommentActivityPresenter.ViewState, CommentActivityPresenter.Event>(),
        LikablePresenter, CommentablePresenter, ReportablePresenter {

    /**
     * Init blocks run in declaration order, so this empty state exists before the edit listener
     * below is set up. Later snapshot reads then have a state to copy, even before any comment is
     * shown.
     */
    init { viewState = ViewState(null) }

    data class ViewState(val comment: Comment?): Presenter.ViewState {
        fun withComment(comment: Comment) = copy(comment = comment)
    }

    sealed class Event(): Presenter.Event {
        class ShowCommentDeletedEvent(): Event()
        class ShowErrorToastEvent(val throwable: Throwable): Event()
    }


    fun updateComment(comment: Comment) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        viewState = state.withComment(comment)
    }

    fun deleteComment(comment: Comment) {
        // toSingleDefault turns completion into a success value, and notifyRemoved receives
        // the deleted comment; failures only raise a toast event.
        subscriptions.addSubscription(commentUsecase.get().delete(comment).toSingleDefault(true).subscribe({
            sendEvent(Event.ShowCommentDeletedEvent())
            notifyRemoved(comment)
        }, {
            sendEvent(Event.ShowErrorToastEvent(it))
        }))
    }

    override fun loadMoreComments(commentable: Commentable, countComments: Int) = notImplemented()
    override fun sendComment(commentable: Commentable, text: String, parent: Comment?) = notImplemented()
    override fun resendComment(commentable: Commentable, comment: Comment) = notImplemented()

    /**
     * The toggle result is cast to Comment, so only Comment likables are expected here. The
     * updated comment replaces the shown one and is then broadcast through notifyChanged.
     */
    override fun toggleLike(likable: Likable) {
        disposables.addDisposable(likeUsecase.get().toggle(likable).subscribe({
            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            viewState = state.withComment(it as Comment)
            notifyChanged(it)
        }, {
            sendEvent(Event.ShowErrorToastEvent(it))
        }))
    }

    /**
     * Reporting is fire-and-forget: onErrorComplete swallows any failure, and the subscription is
     * not added to subscriptions or disposables. The view gets no event either way.
     */
    override fun createReport(reportable: Reportable) {
        createReportUsecase
                .get()
                .reportSpam(reportable)
                .onErrorComplete()
                .subscribe()
    }

    init {
        // Keep the shown comment in sync with edits of the same comment
        subscriptions.addSubscription(ChangesNotifier.observe(Comment::class.java, ChangeType.EDITED, this)
                .subscribe({ (content) ->
                    if (content.uuid == viewStateSnapshot().comment?.uuid) {
                        // For example, while comment A is shown, an edit of comment B is ignored,
                        // but an edit of A replaces the shown copy with the edited content.
                        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                        viewState = state.withComment(content)
                    }
                }))
    }
}
