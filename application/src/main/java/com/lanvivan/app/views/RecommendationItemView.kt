/*
 * A vertical recommendation tile that inflates its layout once, keeps references to its cover,
 * readers counter, title and author views, and refills them from a book on each bind call. bind
 * sizes and binds the cover first, then sets the counter and title text. It shows the author line
 * only when the book has authors.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.IBook
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.CountersFormatterUtils

class RecommendationItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val recommendationCover: Cover
    val recommendationReadersCounter: TextView
    val recommendationTitle: TextView
    val recommendationAuthor: TextView

    /**
     * Holds whatever name was last passed to withCoverControl; it defaults to "cover" and is not
     * read by the code here.
     */
    var coverControl: String = "cover"

    init {
        orientation = VERTICAL
        val root = inflate(context, R.layout.view_recommendation_item, this)

        recommendationCover = root.findViewById(R.id.recommendationCover)
        recommendationReadersCounter = root.findViewById(R.id.tvRecommendationReadersCounter)
        recommendationTitle = root.findViewById(R.id.tvRecommendationTitle)
        recommendationAuthor = root.findViewById(R.id.tvRecommendationAuthor)

        recommendationCover.setMinimumWidth(context.resources.getDimensionPixelOffset(R.dimen.recommendation_item_width))
    }

    /**
     * Height comes from the book type, and width follows from the cover ratio: a 300 px height
     * with ratio 0.65 gives a width of 195 px. When the ratio is 0, the existing width in the
     * layout params is kept, which may be a previous book's width if the view is reused.
     */
    private fun updateCoverSize(context: Context, book: IBook) {
        recommendationCover.bind(book)
        // Reassigning layoutParams makes the view request a new layout with the updated size.
        recommendationCover.layoutParams = recommendationCover.layoutParams.apply {
            height = if (book is Audiobook)
                context.resources.getDimensionPixelOffset(R.dimen.cover_recommended_audia_height)
            else
                context.resources.getDimensionPixelOffset(R.dimen.cover_recommended_height)
            if (book.cover.ratio != 0.0) {
                width = (height * book.cover.ratio).toInt()
            }
        }
    }

    fun bind(book: IBook) {
        val context = context
        updateCoverSize(context, book)
        recommendationReadersCounter.text = CountersFormatterUtils.getReadersCounter(context, book)
        recommendationTitle.text = book.title
        // The author view is hidden for an empty author list and is only filled when there is at
        // least one author.
        val nonAuthors = book.authors.isEmpty()
        recommendationAuthor.setVisible(!nonAuthors)
        if (!nonAuthors) {
            // Passes at most two authors to the spannable builder.
            recommendationAuthor.text = BookUtils.setAuthorSpannable(context, book.authors, maxAuthors = 2)
        }
    }

    /**
     * Returns this, so the call can be chained right after construction.
     */
    fun withCoverControl(controlName: String): RecommendationItemView {
        coverControl = controlName
        return this
    }

}
