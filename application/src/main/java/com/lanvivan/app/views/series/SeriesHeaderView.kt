/*
 * Builds the header of a series screen: init inflates the layout into this view, and bind fills
 * the cover, title and clickable author names from a Series. Child views are looked up lazily on
 * first use, which comes after inflation. Taps are resolved when they happen: the root goes
 * through seriesClickListener, and each author span goes through authorClickForwarder to
 * onAuthorClickListener with that author's uuid.
 */
package com.lanvivan.app.views.series

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.app.views.cover.SeriesCover
import com.lanvivan.domain.model.Series
import com.lanvivan.utils.BookUtils
import kotlin.LazyThreadSafetyMode

class SeriesHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * These lazy lookups are not synchronized, so the views must be touched only from the thread
     * that inflated them.
     */
    private val root: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.root) as ViewGroup }
    internal val author: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.author) as TextView }
    private val title: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.title) as TextView }
    private val cover: SeriesCover by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.cover) as SeriesCover }
    var headerClickListener: (() -> Unit)? = null
    var onAuthorClickListener: ((String) -> Unit)? = null
    var seriesClickListener: ((Series) -> Unit)? = null
    private var authorClickForwarder: ((String) -> Unit)? = null

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.series_header, this)
    }

    private fun setupAuthors(series: Series) {
        // The span callback reads authorClickForwarder when tapped, so it picks up the forwarder
        // that bind assigns afterwards.
        val spannable = BookUtils.setAuthorSpannable(context, series.authors) { author ->
            authorClickForwarder?.invoke(author.uuid)
        }
        // Without a link movement method, the clickable author spans would not respond to taps.
        author.movementMethod = LinkMovementMethod.getInstance()
        author.text = spannable
    }

    fun bind(series: Series) {
        cover.bind(series, adjustType = Cover.AdjustType.HEIGHT)
        title.text = series.title
        setupAuthors(series)

        root.setOnClickListener { dispatchSeriesClick(series, it) }
        // A click on the series header is reported through the header click listener
        seriesClickListener = { headerClickListener?.invoke() }
        authorClickForwarder = { onAuthorClickListener?.invoke(it) }
    }

    private fun dispatchSeriesClick(series: Series, view: View) {
        seriesClickListener?.invoke(series)
    }
}
