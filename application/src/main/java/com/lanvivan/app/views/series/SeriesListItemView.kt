/*
 * Shows one series as a list entry: bind copies the authors, title, cover, new-parts notification
 * and counters into views that init inflates, and routes a tap on the whole item to
 * seriesClickListener with that series. Child views are found lazily after inflation. The listener
 * is read at tap time, so it can be set before or after bind.
 */
package com.lanvivan.app.views.series

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lanvivan.app.R
import com.lanvivan.app.views.cover.SeriesCover
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Series
import com.lanvivan.utils.CountersFormatterUtils
import kotlin.LazyThreadSafetyMode

class SeriesListItemView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val author: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.author) as TextView }
    private val title: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.title) as TextView }
    private val cover: SeriesCover by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.cover) as SeriesCover }
    private val counters: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.counters) as TextView }
    private val notification: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.notification) as TextView }
    val root: CardView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.root) as CardView }

    var seriesClickListener: ((Series) -> Unit)? = null

    fun bind(series: Series) {
        // Author names are joined with the default comma separator, so two authors "A" and "B"
        // become "A, B", and an empty list gives empty text.
        author.text = series.authors.joinToString(transform = Author::name)
        cover.bind(series)
        title.text = series.title
        notification.setVisible(series.hasNewParts)
        // The click listener is replaced on each bind, so a reused view reports the series it now
        // shows.
        setOnClickListener { dispatchSeriesClick(series, it) }
        counters.text = CountersFormatterUtils.getCountersString(context, series)
    }

    private fun dispatchSeriesClick(series: Series, view: View) {
        seriesClickListener?.invoke(series)
    }

    init {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.series_list_item, this)
    }
}
