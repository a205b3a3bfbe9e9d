/*
 * Shows one series as a fixed-size card: init sets this view's own width, which is full width on
 * tablets and a dimension value otherwise, then inflates the item layout into it. bind fills the
 * cover, authors, title and counters, routes clicks on the whole view to seriesClickListener, and
 * resizes the card and its inner layout from the series kinds. Child views are looked up lazily,
 * so the first lookup happens after init has inflated them.
 */
package com.lanvivan.app.views.series

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.app.views.cover.SeriesCover
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesKind
import com.lanvivan.utils.CountersFormatterUtils

class SeriesSectionItemView : FrameLayout{

    /**
     * Property initializers and init blocks run in declaration order, so this must stay above
     * init, which reads it.
     */
    private val isTablet: Boolean = context.resources.getBoolean(R.bool.is_tablet)

    constructor (context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0)

    /**
     * The lazy lookup runs on first access, which comes after inflation in init; NONE skips
     * synchronization, so these must only be touched from one thread.
     */
    private val author: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.author) as TextView }
    private val title: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.title) as TextView }
    val seriesSectionItemRoot: LinearLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.book_series_section_root_view) as LinearLayout }
    private val cover: SeriesCover by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.cover) as SeriesCover }
    private val counters: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.counters) as TextView }
    val root: CardView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.root) as CardView }

    /**
     * While this is null, clicks are ignored.
     */
    var seriesClickListener : ((series: Series) -> Unit)? = null

    init {
        val width = if (isTablet) ViewGroup.LayoutParams.MATCH_PARENT else context.getDimensionPixelOffset(R.dimen.series_section_item_width)
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams = FrameLayout.LayoutParams(width, height)
        inflate(context, R.layout.view_series_section_item, this)
    }

    fun bind(series: Series) {
        cover.bind(series, Cover.CoverSize.LARGE)
        // The lambda captures this series; each bind replaces it, so a reused view reports the
        // series it was last bound to.
        setOnClickListener { seriesClickListener?.invoke(series) }
        // joinToString separates names with ", ", for example "Ann, Bob"; an empty author list
        // gives empty text.
        author.text = series.authors.joinToString { it.name }
        title.text = series.title
        counters.text = CountersFormatterUtils.getCountersString(context, series)

        // The card and its inner root get the same width and height.
        val size = computeLayoutSize(series)
        root.layoutParams = FrameLayout.LayoutParams(size.first, size.second)
        seriesSectionItemRoot.layoutParams = FrameLayout.LayoutParams(size.first, size.second)
    }

    // Audio and podcast series get a different item height than text series
    private fun computeLayoutSize(series: Series): Pair<Int, Int>{
        // Audio height is chosen if any listed kind is AUDIO or PODCAST, wherever it appears in
        // the list; an empty kinds list gives text height.
        val dependFromKind = series.kinds.firstOrNull {
            it == SeriesKind.AUDIO || it == SeriesKind.PODCAST
        }
        val verticalSizeDep = if(dependFromKind != null) R.dimen.series_section_item_height_audio else R.dimen.series_section_item_height_text
        // Uses the same width rule as init, so the size set on bind matches the initial one.
        val width = if (isTablet) ViewGroup.LayoutParams.MATCH_PARENT else context.resources.getDimensionPixelOffset(R.dimen.series_section_item_width)
        val height = context.getDimensionPixelOffset(verticalSizeDep)
        return Pair(width, height)
    }

}
