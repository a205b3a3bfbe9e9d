/*
 * Shows a post's annotation and, when the post has a book, one SimpleBookListItem for it in
 * resourcesContainer. The container's single and double clicks go through lambdas that read
 * onClick and onDoubleClick at click time, so listeners may be set after construction. Each bind
 * clears the container first, so a reused view never keeps an earlier post's book.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.common.android.setVisibleOrGone
import com.lanvivan.domain.model.Post

/**
 * A post's body: its text, cut to a few lines unless shown expanded, and the book it is about.
 */
class PostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    lateinit var postContainer: DoubleClickableContainer
    lateinit var textViewAnnotation: TextView
    lateinit var resourcesContainer: ViewGroup
    @JvmField var maxCollapsedAnnotationLength = 0

    var bookItemListener: BookItemListener? = null

    private var onClick: (() -> Unit)? = null
    private var onDoubleClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_post_body, this)
        ButterKnife.bind(this)
        postContainer.setListener(DoubleClickableContainer.SimpleListener(
            onClick = { onClick?.invoke() },
            onDoubleClick = { onDoubleClick?.invoke() }
        ))
    }

    fun setClickListener(listener: () -> Unit) {
        onClick = listener
    }

    fun setDoubleClickListener(listener: () -> Unit) {
        onDoubleClick = listener
    }

    /**
     * A null or empty annotation hides the text. When not expanded, the text is cut to
     * COLLAPSED_LINES (5) lines; when expanded, it has no limit.
     */
    fun bind(post: Post, showExpanded: Boolean) {
        textViewAnnotation.setVisibleOrGone(!post.annotation.isNullOrEmpty())
        textViewAnnotation.text = post.annotation
        textViewAnnotation.maxLines = if (showExpanded) Int.MAX_VALUE else COLLAPSED_LINES
        resourcesContainer.removeAllViews()
        post.book?.let { book ->
            resourcesContainer.addView(SimpleBookListItem(context).apply {
                // The listener is read only here, so bookItemListener must be set before bind to
                // reach this item.
                listener = bookItemListener
                bind(book)
            })
        }
    }

    /** Lets go of the book's cover when the card is recycled. */
    fun recycle() {
        (resourcesContainer.getChildAt(0) as? BookListItem)?.cover?.recycle()
    }

    private companion object {
        const val COLLAPSED_LINES = 5
    }
}
