/*
 * Builds the header of a book screen. bind fills the meta line, cover, title, author links and
 * series row from one IBook, while showEmotions fills the emotion row in a separate call, so the
 * emotions can be supplied before or after bind. Click callbacks live in nullable fields behind
 * public properties. The listeners read those fields only when a click happens, so a callback set
 * after bind still takes effect, and a null callback turns the click into a no-op. The series row
 * is built from the book's genres mapped to series issues.
 */
package com.lanvivan.app.book2.views

import com.lanvivan.data.mapper.toSeriesIssues
import android.annotation.SuppressLint
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.nullIfEmptyCollection
import com.lanvivan.common.android.R
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.getColor
import com.lanvivan.common.android.setForegroundColor
import com.lanvivan.common.android.setPaddings
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.utils.BookUtils

/**
 * <p>Верхнее представление книги, перечисляет авторов,
 * отображает эмоции и обложку книги, позволяет кликнуть на серию, автора и обложку.</p>
 */
class BookHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var coverClick: (() -> Unit)? = null
    private var emotionClick: (() -> Unit)? = null
    private var authorClick: ((Author) -> Unit)? = null
    private var seriesClick: ((String) -> Unit)? = null
    private val metaView: TextView
    private val cover: Cover
    private val titleView: TextView
    private val emotionsView: BookHeaderEmotionsView
    private val authorsView: TextView
    private val seriesTitleView: TextView
    private val seriesView: LinearLayout
    private val seriesDivider: View

    /**
     * This property and the three below only pass through to their private fields, which the click
     * handlers read when a click happens.
     */
    var onCoverClick: (() -> Unit)?
        get() = coverClick
        set(value) {
            coverClick = value
        }
    var onEmotionClick: (() -> Unit)?
        get() = emotionClick
        set(value) {
            emotionClick = value
        }
    var onAuthorClick: ((Author) -> Unit)?
        get() = authorClick
        set(value) {
            authorClick = value
        }
    var onSeriesClick: ((String) -> Unit)?
        get() = seriesClick
        set(value) {
            seriesClick = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Padding is set only on the left and right sides.
        setPaddings(left = 16.dpToPx(), right = 16.dpToPx())

        // Inflating with this as the root attaches book_header to this view, so every id looked up
        // below must exist in that layout.
        val view = inflate(context, R.layout.book_header, this)
        metaView = view.findViewById(R.id.metaView)
        seriesDivider = view.findViewById(R.id.seriesDivider)
        cover = view.findViewById(R.id.cover)
        titleView = view.findViewById(R.id.titleView)
        emotionsView = view.findViewById(R.id.emotions)
        authorsView = view.findViewById(R.id.authorsView)
        seriesTitleView = view.findViewById(R.id.seriesTitleView)
        seriesView = view.findViewById(R.id.series)
    }

    private fun handleCoverClick(view: View) {
        coverClick?.invoke()
    }

    private fun handleEmotionClick(view: View) {
        emotionClick?.invoke()
    }

    private fun handleSeriesClick(issue: SeriesIssue, view: View) {
        seriesClick?.invoke(issue.uuid)
    }

    private fun setUpAuthors(book: IBook) {
        // The when has no else branch, so it must cover every subtype of IBook. A comic book whose
        // author list is empty falls back to its tags; for example, no authors and tags [X] lists
        // X.
        val authors: List<Author> = when (book) {
            is Book, is Audiobook -> book.authors
            is Comicbook -> book.authors.nullIfEmptyCollection() ?: book.tags
        }

        // Each author becomes a span whose click reads onAuthorClick at that moment, so a later
        // change of the callback still applies. The whole text is then tinted with almostBlack.
        val authorsText = BookUtils.setAuthorSpannable(
            context, authors
        ) { author -> onAuthorClick?.invoke(author) }.setForegroundColor(getColor(R.color.almostBlack))

        // Without LinkMovementMethod, the clickable spans in the authors text would not receive
        // taps.
        authorsView.movementMethod = LinkMovementMethod.getInstance()
        authorsView.text = authorsText
    }

    @SuppressLint("SetTextI18n")
    private fun setUpSeries(series: List<SeriesIssue>) {
        // Only the first issue is used. An empty list hides the series views and clears the click.
        if (series.isEmpty()) {
            seriesView.setOnClickListener(null)
            seriesView.setVisible(false)
            seriesDivider.setVisible(false)
        }
        series.firstOrNull()?.let { issue ->
            seriesTitleView.text = "${" "}${issue.title}"
            // The listener captures this issue and passes its uuid to the series callback.
            seriesView.setOnClickListener { handleSeriesClick(issue, it) }
            // Showing the views again undoes an earlier bind that hid them because its series list
            // was empty.
            seriesView.show()
            seriesDivider.show()
        }
    }

    fun bind(book: IBook) {
        metaView.text = BookUtils.getCardMetaString(context, book)
        cover.bind(book)
        // The listener is set again on every bind, and the handler looks up coverClick only when
        // the cover is clicked.
        cover.setOnClickListener { handleCoverClick(it) }
        titleView.text = book.title
        setUpAuthors(book)
        // Null genres count as an empty list, which hides the series row and clears its click.
        setUpSeries(book.genres.orEmpty().toSeriesIssues())
    }

    fun showEmotions(emotionRatings: List<EmotionRating>) {
        emotionsView.setRatings(emotionRatings)
        // The whole emotion row is hidden for an empty list. A longer list still shows only its
        // first three items.
        emotionsView.setOnClickListener { handleEmotionClick(it) }
        emotionsView.setVisible(emotionRatings.isNotEmpty())
    }
}
