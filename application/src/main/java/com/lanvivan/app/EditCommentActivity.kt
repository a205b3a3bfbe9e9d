/*
 * Lets the user change a comment's text and sends it to the presenter. The comment from the intent
 * reaches the presenter only when the presenter has no view state yet, so existing state keeps its
 * text. onCreate fills the input from that state, and the screen finishes once the edit is
 * reported done.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.comments.EditCommentPresenter
import com.lanvivan.common.android.hide
import com.lanvivan.domain.model.Comment
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Edits the text of one of my comments.
 */
class EditCommentActivity : BaseToolbarActivity<EditCommentPresenter, EditCommentPresenter.ViewState, EditCommentPresenter.Event>("EditCommentActivity") {

    @Inject
    override lateinit var presenter: EditCommentPresenter

    private lateinit var input: EditText
    private lateinit var saveButton: Button

    /** The comment being edited, for the analytics events. */
    val commentId: String?
        get() = presenter.originalComment.uuid

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.editComment().inject(this)
        // Skipping initWith when state exists keeps the text from being reset to the original
        // comment.
        if (presenter.viewStateSnapshotIfExists() == null) {
            presenter.initWith(intent.getSerializableExtra(EXTRA_COMMENT) as Comment)
        }
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_create_form

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.edit_comment_title)
        findViewById<TextView>(R.id.form_subtitle).hide()
        findViewById<TextView>(R.id.form_title_input).hide()
        findViewById<TextView>(R.id.form_hidden_check).hide()
        input = findViewById(R.id.form_text_input)
        saveButton = findViewById(R.id.form_save_button)
        // The prefill comes from the presenter's state, not straight from the intent, so it
        // matches whatever the presenter holds.
        input.setText(presenter.viewStateSnapshot().commentText)
        saveButton.setOnClickListener {
            trackSave()
            presenter.submitEdit(input.text.toString())
        }
        // Runs on every onCreate.
        trackEditComment(commentId)
    }

    override fun renderState(viewState: EditCommentPresenter.ViewState) {
        // Disabled while the edit is being sent.
        saveButton.isEnabled = !viewState.isLoading
    }

    override fun showEvent(event: EditCommentPresenter.Event) {
        when (event) {
            is EditCommentPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.error)
            is EditCommentPresenter.Event.ShowCommentEdited -> finish()
        }
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var comment: Comment? = null

        fun setComment(comment: Comment?) = apply { this.comment = comment }

        /**
         * requireNotNull throws IllegalArgumentException when setComment was not called or was
         * given null; this builder does not override isValid.
         */
        override fun createIntent(): Intent = Intent(context, EditCommentActivity::class.java)
            .putExtra(EXTRA_COMMENT, requireNotNull(comment))
    }

    companion object {
        private const val EXTRA_COMMENT = "comment"
    }
}
