/*
 * A horizontal bar built in code: a cancel button, a title that takes the remaining width, and a
 * confirm button that starts disabled. The owner fills the title with setBook, enables confirm
 * through setCanBeConfirmed as the edit changes, and attaches the click handlers. The view keeps
 * no state of its own beyond its child views.
 */
package com.lanvivan.app.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.domain.model.Book

/**
 * A bar over an edited note: cancel, the book's title, and confirm, which works only while the
 * edit can be confirmed.
 */
class BookTitleToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val cancelButton = Button(context, null, android.R.attr.borderlessButtonStyle).apply { setText(android.R.string.cancel) }
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
    private val confirmButton = Button(context, null, android.R.attr.borderlessButtonStyle).apply {
        setText(android.R.string.ok)
        // Confirm stays unusable until setCanBeConfirmed(true) is called.
        isEnabled = false
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(cancelButton)
        // A width of 0 with weight 1 gives the title all the space the two buttons leave; with one
        // line and END ellipsizing, a long title ends in "…" instead of pushing confirm off the
        // bar.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(confirmButton)
    }

    fun setBook(book: Book) {
        titleView.text = book.title
    }

    fun setCanBeConfirmed(canBeConfirmed: Boolean) {
        confirmButton.isEnabled = canBeConfirmed
    }

    /**
     * Each call replaces the button's previous click handler.
     */
    fun setOnCancelClickListener(listener: () -> Unit) = cancelButton.setOnClickListener { listener() }

    fun setOnConfirmClickListener(listener: () -> Unit) = confirmButton.setOnClickListener { listener() }
}
