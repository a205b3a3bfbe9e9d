/*
 * Renders a book's header, made of a background from the cover placeholder, a cover, the title,
 * the first series, the contributors and an optional row of emotion counters. Assigning book or
 * emotionsRatings drives every update through observable delegates, which skip equal values and
 * may fade the whole view in on the first non-null value. The layout is inflated in init, so the
 * lazily found child views resolve only after inflation. Taps on the cover, counters, series title
 * and author links go to the nullable listener properties, which are read only when a tap happens.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.app.views.cover.MetaCover
import com.lanvivan.common.android.DimenUtils
import com.lanvivan.common.android.ImageUtils
import com.lanvivan.common.android.SpannableUtils
import com.lanvivan.common.android.ViewAnimations
import com.lanvivan.common.android.ViewUtils
import com.lanvivan.common.CollectionUtils
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.AudioBook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ComicBook
import com.lanvivan.domain.model.Rating
import com.lanvivan.domain.model.SeriesInfo
import com.lanvivan.domain.model.TextBook
import com.lanvivan.utils.BookUtils
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates

class BookHeaderView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access from several threads at once could
     * run the lookup more than once.
     */
    val metaCover: MetaCover by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.header_meta_cover) as MetaCover }
    private val textViewTitle: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_header_title) as TextView }
    private val textViewAuthors: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_header_authors) as TextView }

    private val seriesContainer: LinearLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.header_series_container) as LinearLayout }
    private val seriesTitle: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.series_title) as TextView }

    private val emotionCounters: EmotionCounterView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.emotions_counters) as EmotionCounterView }

    var onCoverClickListener: (() -> Unit)? = null
    var onAuthorClickListener: ((Author) -> Unit)? = null
    var onEmotionCounterClickListener: (() -> Unit)? = null
    var onSeriesClickListener: ((String) -> Unit)? = null

    /**
     * applyBook runs only for non-null values, so setting null after a book leaves the previous
     * content on screen. Reassigning an equal book does nothing.
     */
    var book: IBook? by Delegates.observable<IBook?>(null) { _, oldValue, newValue ->
        if (oldValue == newValue) return@observable
        // Fade in only when the first value arrives on an already laid out view
        val animate = oldValue == null && newValue != null && androidx.core.h.v.E(this)
        // The view is made transparent before binding so that fadeIn starts from a transparent
        // view.
        if (animate) ViewUtils.makeTransparent(this)

        if (newValue != null) {
            applyBook(newValue)
        }

        if (animate) ViewAnimations.fadeIn(this)
    }

    var emotionsRatings: List<Rating>? by Delegates.observable<List<Rating>?>(null) { _, oldValue, newValue ->
        if (oldValue == newValue) return@observable
        // Fade in only when the first value arrives on an already laid out view
        val animate = oldValue == null && newValue != null && androidx.core.h.v.E(this)
        if (animate) ViewUtils.makeTransparent(this)

        // ratings is null when newValue is null or nullIfEmpty yields null, and either way the
        // counters are hidden.
        val ratings = newValue?.let { CollectionUtils.nullIfEmpty(it) }

        if (ratings != null) {
            emotionCounters.setRatings(ratings)
            ViewUtils.show(emotionCounters)
        } else {
            ViewUtils.hide(emotionCounters)
        }

        if (animate) ViewAnimations.fadeIn(this)
    }

    init {
        // Fills the parent's width and wraps its height, replacing any params from attrs.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The listeners below and every lazy lookup depend on ids from this layout.
        inflate(context, R.layout.view_book_activity_header, this)

        ViewUtils.setOnChildClickListener(this, R.id.header_meta_cover) {
            onCoverClickListener?.invoke()
        }

        ViewUtils.setOnChildClickListener(this, R.id.emotions_counters) {
            onEmotionCounterClickListener?.invoke()
        }
    }

    private fun applyBook(book: IBook) {
        // A non-null placeholder is decoded into a bitmap background. Otherwise the default
        // placeholder drawable is used.
        val coverUri = book.cover.placeholder
        background = if (coverUri != null) {
            BitmapDrawable(resources, ImageUtils.decodeBitmap(coverUri))
        } else {
            ContextCompat.getDrawable(context, R.drawable.bg_default_placeholder)
        }

        metaCover.bind(book)

        textViewTitle.text = book.title

        // The title's top padding is set in both branches because the view can be rebound between
        // a book with series and one without.
        val series = book.series.takeIf { !it.isEmpty() }
        if (series != null) {
            setupSeries(series)
        } else {
            ViewUtils.hide(seriesContainer)
            ViewUtils.updatePadding(textViewTitle, top = DimenUtils.getDimensionPixelSize(context, R.dimen.padding_huge))
        }

        when (book) {
            is TextBook -> {
                val authors = book.authors
                setupAuthors(authors)
            }
            is ComicBook -> {
                val authors = book.authors
                setupAuthors(authors)
            }
            is AudioBook -> {
                // For example, an audiobook with no authors and one narrator shows that narrator
                // in the authors line.
                val authors: List<Author> = if (!book.authors.isEmpty()) {
                    book.authors
                } else {
                    book.narrators
                }
                setupAuthors(authors)
            }
        }
    }

    private fun setupSeries(series: List<SeriesInfo>) {
        // Only the first series is shown. Its id is captured in the click lambda, so each bind
        // replaces the listener with one for the current first series.
        series.firstOrNull()?.let { firstSeries ->
            ViewUtils.setOnChildClickListener(this, R.id.series_title) {
                onSeriesClickListener?.invoke(firstSeries.id)
            }
            seriesTitle.text = firstSeries.title
        }

        ViewUtils.show(seriesContainer)
        ViewUtils.updatePadding(textViewTitle, top = DimenUtils.getDimensionPixelSize(context, R.dimen.padding_medium_mid))
    }

    private fun setupAuthors(authors: List<Author>) {
        // The callback reads onAuthorClickListener when it is invoked, so a listener set after
        // binding is still used.
        val contributorsSpannable = BookUtils.setAuthorSpannable(context, authors, true) {
            onAuthorClickListener?.invoke(it)
        }
        val builder = SpannableUtils.withColor(contributorsSpannable, -1)
        // LinkMovementMethod lets the clickable author spans receive taps.
        textViewAuthors.movementMethod = LinkMovementMethod.getInstance()
        textViewAuthors.text = builder
    }

    /**
     * Wraps a header instance for BaseViewHolder and adds no members.
     */
    class HeaderViewHolder(view: BookHeaderView) : BaseViewHolder(view)
}
