/*
 * Shows a single Comment in a CommentCardView, while CommentActivityPresenter holds the comment as
 * view state. Each rendered state is copied onto the card, and one-off events become toasts or
 * close the screen. The card's header and footer callbacks arrive here as listener methods. They
 * are either forwarded to the presenter (like, delete, report) or open user, likers and edit
 * screens. The comment comes in as the "comment" extra and seeds the presenter in onCreate. The
 * screen finishes with result code 100 after a delete, or with RESULT_OK and the comment when one
 * is picked.
 */
package com.lanvivan.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.logActivityExtras
import com.lanvivan.app.presenters.comments.CommentActivityPresenter
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.CommentCardFooterView
import com.lanvivan.app.views.CommentCardView
import com.lanvivan.common.android.showToastRes
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.OpenableInBook
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ClipboardUtils
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class CommentActivity: BaseMvpActivity<CommentActivityPresenter, CommentActivityPresenter.ViewState, CommentActivityPresenter.Event>(CommentActivity::class.java.simpleName), CardHeaderView.Listener, CommentCardFooterView.Listener {

    override fun getContentLayoutRes(): Int = R.layout.activity_comment

    @Inject
    override lateinit var presenter: CommentActivityPresenter

    /**
     * Set by findViewById in onCreate, and renderState writes into it.
     */
    lateinit var commentCardView: CommentCardView

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.commentActivity().inject(this)
    }

    /**
     * Each state replaces the card's comment wholesale. The comment may be null before the
     * presenter holds one.
     */
    override fun renderState(viewState: CommentActivityPresenter.ViewState) {
        commentCardView.comment = viewState.comment
    }

    override fun showEvent(event: CommentActivityPresenter.Event) {
        when(event) {
            is CommentActivityPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this@CommentActivity, event.throwable)
            is CommentActivityPresenter.Event.ShowCommentDeletedEvent -> {
                // result code reporting the deleted comment to the caller
                setResult(100)
                // The toast is shown before finish, so the message appears as the screen closes
                // with the result already set.
                showToastRes(R.string.message_comment_deleted)
                finish()
            }
        }
    }

    override fun copyResourceToClipboard(resource: IResource) {
        ClipboardUtils.copyResourceToClipboard(this, resource)
    }

    override fun onLike(likable: Likable) {
        presenter.toggleLike(likable)
    }

    override fun onCommentPicked(comment: Comment) {
        // Hands the picked comment back to the caller and closes this screen.
        setResult(Activity.RESULT_OK, Intent().putExtra("comment", comment))
        finish()
    }

    override fun onResourceMenuClick(resource: IResource) {
        // In this screen a resource menu click always means delete. The cast assumes the card only
        // passes Comments.
        presenter.deleteComment(resource as Comment)
    }

    override fun editImpression(resource: IResource) {
        openEditComment(resource as Comment)
    }

    override fun onReportClick(reportable: Reportable) {
        // The confirmation toast appears at once, before the presenter sends the report, whatever
        // its outcome.
        showToastRes(R.string.reported_up)

        presenter.createReport(reportable)
    }

    override fun openUserProfile(user: UserProfile) {
        UserActivity.IntentBuilder(this).setUser(user).start()
    }

    override fun onOpenInBookClick(openableInBook: OpenableInBook) {
        throw NotImplementedError("onOpenInBook(): $openableInBook")
    }

    override fun onShowLikers(likable: Likable) {

        // The likers list is keyed by the likable's uuid, which is also passed as the screen id
        // for tracking.
        val params = UserRepository.Params(
                UserRepository.ListKind.COMMENT_LIKERS,
                resourceUuid = likable.uuid
        )

        UsersListActivity.IntentBuilder(this)
                .setParams(params)
                .setScreenId(likable.uuid)
                .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logActivityExtras(tag)

        commentCardView = findViewById(R.id.commentCard)

        // The cast throws if the extra is missing, so IntentBuilder.isValid requires a non-null
        // comment.
        presenter.updateComment(intent.getSerializableExtra("comment") as Comment)

        // Cancel finishes without setResult, so the caller gets the platform default
        // RESULT_CANCELED.
        findViewById<View>(R.id.cancelButton).setOnClickListener { closeScreen() }

        // The listeners are wired once the card view has been looked up.
        commentCardView.commentHeaderListener = this
        commentCardView.commentFooterListener = this
    }

    fun closeScreen() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Reads the presenter's current snapshot so the tracked id follows the comment now shown.
        // It is null if there is none.
        trackComment(presenter.viewStateSnapshot().comment?.uuid)
    }

    private fun openEditComment(comment: Comment) {
        EditCommentActivity.IntentBuilder(this).setComment(comment).start()
    }

    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {

        private var comment: Comment? = null

        override fun build(): Intent {
            return Intent(context, CommentActivity::class.java).putExtra("comment", comment)
        }

        /**
         * The only requirement is a comment, which onCreate casts without a null check.
         */
        override fun isValid(): Boolean = comment != null

        fun setComment(comment: Comment?): IntentBuilder {
            this.comment = comment
            return this
        }
    }
}
