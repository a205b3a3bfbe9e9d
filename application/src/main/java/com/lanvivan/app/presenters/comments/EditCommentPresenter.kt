/*
 * Drives a comment edit screen. initWith must be called first to record the comment and seed the
 * text; submitEdit then sends an updated copy through CommentUsecase. The view state tracks a
 * loading flag that is raised when the update is subscribed and lowered again on success or
 * failure. Success emits ShowCommentEdited and broadcasts the change, while failure emits an error
 * toast event.
 */
package com.lanvivan.app.presenters.comments

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.usecase.activity.CommentUsecase

import javax.inject.Inject

class EditCommentPresenter @Inject constructor(
    private val commentUsecase: CommentUsecase) : BasePresenter<EditCommentPresenter.ViewState, EditCommentPresenter.Event>() {



    data class ViewState(
        val isLoading: Boolean, val commentText: String): Presenter.ViewState {
        fun copyWith(isLoading: Boolean = this.isLoading, commentText: String = this.commentText) =
                copy(isLoading = isLoading, commentText = commentText)
    }

    sealed class Event: Presenter.Event {
        class ShowErrorToastEvent(val error: Throwable) : Event()
        class ShowCommentEdited(private val comment: Comment): Event()
    }

    /**
     * Declared lateinit, so initWith must run before submitEdit, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var originalComment: Comment

    fun initWith(comment: Comment) {
        originalComment = comment
        viewState = ViewState(false, originalComment.content)
    }

    fun submitEdit(newCommentText: String) {
        // Only the content changes; copy carries every other field of the original comment over to
        // the update.
        subscriptions.addSubscription(commentUsecase.update(originalComment.copy(content = newCommentText))
                .doOnSubscribe {
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    viewState = state.copyWith(isLoading = true)
                }
                .subscribe({
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    viewState = state.copyWith(isLoading = false)
                    sendEvent(Event.ShowCommentEdited(it))
                    notifyChanged(it)
                }, {
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    viewState = state.copyWith(isLoading = false)
                    sendEvent(Event.ShowErrorToastEvent(it))
                }))
    }
}
