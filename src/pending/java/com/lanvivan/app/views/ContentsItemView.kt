/*
 * Displays one table-of-contents entry: a title indented by nesting depth and coloured by its
 * position relative to the reader's current entry. For the current entry of a book in progress it
 * also shows a progress string. bindNavPoint returns the same view, so it can be used directly
 * when adding the entry to a list.
 */
package com.lanvivan.app.views

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindColor
import butterknife.BindDimen
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.app.reader.model.NavPoint
import com.lanvivan.domain.model.BookState
import com.lanvivan.domain.model.ICard
import com.lanvivan.utils.BookUtils
import kotlin.jvm.JvmField

class ContentsItemView
constructor(context: Context,
            attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    @BindDimen(R.dimen.size_m_x) @JvmField var hPadding: Int = 0
    @BindColor(R.color.orange_brown) @JvmField var colorBrown: Int = 0
    @BindColor(R.color.orange) @JvmField var colorAccent: Int = 0
    @BindColor(R.color.brown) @JvmField var colorContext: Int = 0

    @BindView(R.id.text_view_title) lateinit var textViewTitle: TextView
    @BindView(R.id.text_view_progress) lateinit var textViewProgress: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_contents_item, this)
        ButterKnife.bind(this)
    }

    fun bindNavPoint(navPoint: NavPoint, index: Int, currentNavPointIndex: Int, bookState: BookState?): ContentsItemView {
        // Left padding grows with depth. Example: hPadding 16 and depth 2 give 48. Top and bottom
        // padding are taken from this FrameLayout, not from the TextView.
        textViewTitle.setPadding(hPadding * (navPoint.depth + 1), paddingTop, hPadding, paddingBottom)
        // Converts HTML in the title to plain text, dropping any markup.
        textViewTitle.text = Html.fromHtml(navPoint.title).toString()
        // Cleared first so that a reused view does not keep progress text from an earlier binding.
        textViewProgress.text = null

        // If the book has no state or is not in progress, every entry is drawn in brown with no
        // progress text.
        if (bookState == null || bookState.state != ICard.State.IN_PROGRESS) {
            textViewTitle.setTextColor(colorBrown)
        } else {
            // Entries before the current one are brown, the current one is orange with progress
            // shown, and later ones use the brown context colour.
            if (index < currentNavPointIndex) {
                textViewTitle.setTextColor(colorBrown)
            } else if (index == currentNavPointIndex) {
                textViewTitle.setTextColor(colorAccent)
                textViewProgress.text = BookUtils.getProgressWithIconString(context, bookState)
            } else {
                textViewTitle.setTextColor(colorContext)
            }
        }

        return this
    }
}
