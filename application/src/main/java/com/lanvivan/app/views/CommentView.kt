/*
 * Shows one comment: an optional tag naming the author of the comment it answers, and the text
 * inside a container that tells single taps from double taps. ButterKnife binds the views after
 * inflation. The double-tap handler reads onDoubleClick at tap time, so setDoubleClickListener may
 * be called at any point.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.common.android.setVisibleOrGone
import com.lanvivan.domain.model.Comment

/**
 * A comment's body: the author of the comment it answers, as a tag, and its text.
 */
class CommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    lateinit var tagViewParentComment: TagView
    lateinit var commentContainer: DoubleClickableContainer
    lateinit var textViewComment: TextView

    private var onDoubleClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_comment, this)
        ButterKnife.bind(this)
        // The lambda reads onDoubleClick only when a double tap happens, so a listener set later
        // still fires; single taps get SimpleListener's default empty handler.
        commentContainer.setListener(DoubleClickableContainer.SimpleListener(onDoubleClick = { onDoubleClick?.invoke() }))
    }

    fun setComment(comment: Comment) {
        tagViewParentComment.setVisibleOrGone(comment.parent != null)
        // With no parent the tag is hidden and its title is set to null.
        tagViewParentComment.setTitle(comment.parent?.creator?.name)
        textViewComment.text = comment.content
    }

    fun setParentCommentClickListener(listener: () -> Unit) {
        tagViewParentComment.setOnClickListener { listener() }
    }

    fun setDoubleClickListener(listener: () -> Unit) {
        onDoubleClick = listener
    }
}
