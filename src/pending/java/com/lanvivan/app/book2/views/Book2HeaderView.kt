/*
 * Fills a book header with the book's meta line, cover, title, clickable author names, an optional
 * series row and an emotion counters block. bind sets the book fields and wires the click
 * callbacks. It hands authors to bindAuthors and series to bindSeries. bindEmotions is a separate
 * call that fills the counters, sets their click callback and shows them only when there are
 * ratings.
 */
package com.lanvivan.app.book2.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.lanvivan.R
import com.lanvivan.common.android.getColorCompat
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.common.android.withTextColor
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.Series2
import com.lanvivan.utils.BookUtils
import kotlinx.android.synthetic.main.view_book2_header.view.*

class Book2HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        inflate(context, R.layout.view_book2_header, this)
    }

    // The author text is a spannable from BookUtils whose click handler forwards the tapped author
    // to onAuthorClick.
    private fun bindAuthors(authors: List<Author>, onAuthorClick: (Author) -> Unit) {
        val authorsStr = BookUtils.setAuthorSpannable(context, authors) { author -> onAuthorClick(author) }
            .withTextColor(getColorCompat(R.color.white_60))
        bookHeaderAuthors.apply {
            // LinkMovementMethod is what lets the clickable spans in the author text receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = authorsStr
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindSeries(seriesList: List<Series2>, onSeriesClick: (Series2) -> Unit) {
        // Only the first series is shown. An empty list returns before touching the series
        // container or divider, so their visibility stays as it was.
        val series = seriesList.firstOrNull() ?: return
        // The title gets a leading space, so it sits apart from whatever precedes it in the series
        // row.
        bookHeaderSeriesName.text = " ${series.title}"
        bookHeaderSeriesContainer.apply {
            setOnClickListener { onSeriesClick(series) }
            show()
        }
        bookHeaderDivider.show()
    }

    fun bind(
        book: Book,
        onCoverClick: () -> Unit,
        onAuthorClick: (Author) -> Unit,
        onSeriesClick: (Series2) -> Unit
    ) {
        // The progress view shows the meta string BookUtils builds from the book.
        bookHeaderProgress.text = BookUtils.getCardMetaString(context, book)
        bookHeaderCover.apply {
            bind(book)
            setOnClickListener { onCoverClick() }
        }
        bookHeaderTitle.text = book.title
        bindAuthors(book.authors, onAuthorClick)
        bindSeries(book.series, onSeriesClick)
    }

    // apply returns bookHeaderEmotionCounters, so setVisible acts on that block and hides it for
    // an empty list.
    fun bindEmotions(emotionRatings: List<EmotionRating>, onEmotionsClick: () -> Unit) {
        bookHeaderEmotionCounters.apply {
            setEmotionRatings(emotionRatings)
            setOnClickListener { onEmotionsClick() }
        }.setVisible(emotionRatings.isNotEmpty())
    }
}
