/*
 * Shows a quote's text and its comment, or a field for editing the comment while the quote is
 * editing. Assigning quote fills every view. Assigning showFull changes the quote's line limit and
 * then reassigns quote, so the comment is cut or shown in full again. Taps on the container and
 * the keyboard's done key in the comment field go to lambdas stored by the set*Listener calls.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.common.android.setVisibleOrGone
import com.lanvivan.domain.model.Quote

/**
 * A quote's body: the quoted text, cut to maxLines unless shown in full, and the reader's comment,
 * which an editing quote shows in a field.
 */
class QuoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    lateinit var quoteContainer: DoubleClickableContainer
    lateinit var textViewQuote: TextView
    lateinit var textViewComment: TextView
    lateinit var inputComment: EditText
    @JvmField var maxLines = 0
    @JvmField var maxCollapsedCommentLength = 0

    private var onClick: (() -> Unit)? = null
    private var onDoubleClick: (() -> Unit)? = null
    private var onSave: (() -> Unit)? = null

    var quote: Quote? = null
        set(value) {
            field = value
            // A null quote is stored, but the views keep showing the previous quote.
            value ?: return
            textViewQuote.text = value.content
            val comment = value.comment.orEmpty()
            textViewComment.setVisibleOrGone(!value.isEditing && comment.isNotEmpty())
            // Unless showFull is set, a comment longer than maxCollapsedCommentLength is cut and
            // ends in "…". With a limit of 10, a 14-character comment shows its first 10
            // characters followed by "…".
            textViewComment.text = if (showFull || comment.length <= maxCollapsedCommentLength) comment
                else comment.take(maxCollapsedCommentLength) + "…"
            inputComment.setVisibleOrGone(value.isEditing)
            // The field is filled only while editing, so a quote that is not editing leaves the
            // field's earlier text in place.
            if (value.isEditing) inputComment.setText(comment)
        }

    var showFull = false
        set(value) {
            field = value
            textViewQuote.maxLines = if (value) Int.MAX_VALUE else maxLines
            // Reassigning quote runs its setter again, so the comment is cut or expanded to match.
            quote = quote
        }

    /** What the reader has typed as the quote's comment. */
    val commentInputText: String get() = inputComment.text.toString()

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_quote_body, this)
        ButterKnife.bind(this)
        // maxLines still holds its initial value here. A limit set later takes effect only when
        // showFull is next assigned.
        textViewQuote.maxLines = maxLines
        quoteContainer.setListener(DoubleClickableContainer.SimpleListener(
            onClick = { onClick?.invoke() },
            onDoubleClick = { onDoubleClick?.invoke() }
        ))
        // Returns true, marking the action handled, only for IME_ACTION_DONE. Other actions are
        // left to the default handling.
        inputComment.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) onSave?.invoke() }
        }
    }

    fun setClickListener(listener: () -> Unit) {
        onClick = listener
    }

    fun setDoubleClickListener(listener: () -> Unit) {
        onDoubleClick = listener
    }

    /** Heard when the reader ends the comment's editing with the keyboard's done key. */
    fun setSaveClickListener(listener: () -> Unit) {
        onSave = listener
    }
}
