/*
 * Base toolbar screen that lists the comments of a commentable item and has an input row for
 * writing new ones. Subclasses assign commentable, call setupCommentInput and listenToComments
 * with their adapter, and load comments through a presenter that must also be a
 * CommentablePresenter. Card header and footer callbacks open profiles, editing and likers, or
 * hand delete, report and like to the presenter. Replies go through CommentActivity for a result:
 * the returned comment becomes the input's parent, and sending passes the text and that parent to
 * the presenter.
 */
package com.lanvivan.app

import android.content.Intent
import android.os.Bundle
import com.lanvivan.app.adapters.CommentableRecyclerAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.activity.ResourcePresenter
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.CommentCardFooterView
import com.lanvivan.app.presenters.activity.CommentablePresenter
import com.lanvivan.app.views.CommentInputView
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.android.hideKeyboard
import com.lanvivan.common.android.isNetworkAvailable
import com.lanvivan.common.android.runWhenLaidOut
import com.lanvivan.common.android.showKeyboard
import com.lanvivan.common.android.showToastRes
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.OpenableInBook
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.utils.ClipboardUtils
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

abstract class CommentableActivity<P, VS : Presenter.ViewState, EV : Presenter.Event>(
    pageName: String
) : BaseToolbarActivity<P, VS, EV>(pageName), CommentInputView.SendClickListener, CardHeaderView.Listener, CommentCardFooterView.Listener
        where P : Presenter<VS, EV>, P : CommentablePresenter {

    @Inject
    override lateinit var presenter: P

    override fun getContentLayoutRes() = R.layout.activity_comments

    lateinit var recyclerView: LoadableRecyclerView

    lateinit var loaderView: LoaderView

    lateinit var commentInputView: CommentInputView

    // Subclasses must assign this before loadComments, sending or resending runs; reading it unset
    // throws UninitializedPropertyAccessException.
    protected lateinit var commentable: Commentable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The three lateinit views are bound only after super.onCreate, so nothing may touch them
        // earlier in the lifecycle.
        recyclerView = findViewById(R.id.commentsRecyclerView)
        loaderView = findViewById(R.id.loaderView)
        commentInputView = findViewById(R.id.commentInputView)
    }

    /**
     * Фокусирует введение комментариев
     */
    protected fun focusCommentInput() {
        commentInputView.commentInput.requestFocus()
        commentInputView.commentInput.showKeyboard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the reply flow from startReplyActivity is answered here. A cancelled result, or one
        // without a "comment" extra, leaves the input as it was; otherwise the returned comment
        // reaches onSendClick as its parent.
        if (requestCode == REQUEST_CREATE_COMMENT && resultCode == RESULT_OK) {
            val comment = data?.getSerializableExtra("comment") as Comment?
            if (comment != null) {
                commentInputView.setParent(comment)
                focusCommentInput()
            }
        }
    }

    override fun onSendClick(text: String, parent: Comment?) {
        // The check comes before clear(), so without network the typed text stays in the input and
        // nothing reaches the presenter.
        if (!isNetworkAvailable()) {
            ErrorToast.showNoNetwork(this)
            return
        }

        commentInputView.clear()
        commentInputView.hideKeyboard()
        presenter.sendComment(commentable, text, parent)
        scrollListToTop()
    }

    protected fun setupCommentInput(focusOnInput: Boolean) {
        // trackComment fires on every gain of focus, including the focus that focusCommentInput
        // requests itself; losing focus records nothing.
        commentInputView.setOnFocusChangedListener { isFocused ->
            if (isFocused) {
                trackComment()
            }
        }

        commentInputView.setSendClickListener(this)

        if (focusOnInput) {
            commentInputView.runWhenLaidOut { focusCommentInput() }
        }
    }

    protected fun loadComments() {
        presenter.loadMoreComments(commentable, commentable.commentsCount)
    }

    // Uses REQUEST_CREATE_COMMENT, so the result comes back through onActivityResult above.
    protected fun startReplyActivity(comment: Comment) {
        CommentActivity.IntentBuilder(this)
            .setComment(comment)
            .startForResult(REQUEST_CREATE_COMMENT)
    }

    // Wired as the adapter's resend click handler; it passes the comment to the presenter's
    // resendComment together with the current commentable.
    protected fun removeComment(comment: Comment) {
        presenter.resendComment(commentable, comment)
    }

    /** The comment rows' menu, reply, like, parent and avatar, handled as the comment screen handles its card. */
    protected fun listenToComments(adapter: CommentableRecyclerAdapter<*>) {
        adapter.commentHeaderListener = this
        adapter.commentFooterListener = this
        adapter.onCommentParentClickListener = ::startReplyActivity
        adapter.onCommentResendClickListener = ::removeComment
    }

    // The cast runs on every access, so delete, report and like need the presenter to also be a
    // ResourcePresenter or they throw ClassCastException.
    private val resourcePresenter get() = presenter as ResourcePresenter<*, *, *>

    override fun openUserProfile(user: UserProfile) {
        UserActivity.IntentBuilder(this).setUser(user).start()
    }

    override fun copyResourceToClipboard(resource: IResource) {
        ClipboardUtils.copyResourceToClipboard(this, resource)
    }

    override fun editImpression(resource: IResource) {
        EditCommentActivity.IntentBuilder(this).setComment(resource as Comment).start()
    }

    // A menu click on a resource is treated as deleting that comment, with no confirmation step
    // here.
    override fun onResourceMenuClick(resource: IResource) {
        resourcePresenter.deleteComment(resource as Comment)
    }

    override fun onReportClick(reportable: Reportable) {
        // The toast is shown before the presenter call, so it appears whatever the report's
        // outcome.
        showToastRes(R.string.reported_up)
        resourcePresenter.createReport(reportable)
    }

    override fun onOpenInBookClick(openableInBook: OpenableInBook) {
        throw NotImplementedError("onOpenInBook(): $openableInBook")
    }

    override fun onLike(likable: Likable) {
        resourcePresenter.toggleLike(likable)
    }

    override fun onShowLikers(likable: Likable) {
        // The likable's uuid serves both as the likers list's resource key and as the next
        // screen's id.
        val params = UserRepository.Params(UserRepository.ListKind.COMMENT_LIKERS, resourceUuid = likable.uuid)
        UsersListActivity.IntentBuilder(this).setParams(params).setScreenId(likable.uuid).start()
    }

    override fun onCommentPicked(comment: Comment) {
        startReplyActivity(comment)
    }

    companion object {
        /**
         * startReplyActivity and onActivityResult must both use this same value.
         */
        const val REQUEST_CREATE_COMMENT = 300
    }

    protected fun scrollListToTop() {
        recyclerView.scrollToPosition(0)
    }
}
