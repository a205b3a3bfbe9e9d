/*
 * Wraps a Cover in a constraint layout to display a series, passing the series, cover size and
 * adjust type straight through to the cover.
 */
package com.lanvivan.app.views.cover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvivan.app.R
import com.lanvivan.app.views.cover.Cover.AdjustType
import com.lanvivan.app.views.cover.Cover.CoverSize
import com.lanvivan.domain.model.Series

class SeriesCover(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {

    private val cover by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.view_cover) as Cover
    }

    init {
        View.inflate(context, R.layout.view_series_cover, this)
    }

    /**
     * Defaults to a small cover adjusted by width, unlike the book covers, which default to
     * adjusting by height.
     */
    fun bind(
        series: Series,
        coverSize: CoverSize = CoverSize.SMALL,
        adjustType: AdjustType = AdjustType.WIDTH
    ) {
        cover.bindSeries(series, adjustType, coverSize)
    }
}
