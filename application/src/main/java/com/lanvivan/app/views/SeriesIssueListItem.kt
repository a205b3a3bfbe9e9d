/*
 * Series issue row that reuses SeriesListItem binding with the series_part_list_item layout, and
 * also shows the issue's resource cover at small size, adjusted by width.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.domain.model.SeriesPart
import kotlin.LazyThreadSafetyMode

class SeriesIssueListItem(context: Context, attrs: AttributeSet? = null) :
    SeriesListItem(context, attrs, R.layout.series_part_list_item) {

    /**
     * The view is looked up once, on first access, without synchronisation, so it must only be
     * touched from the UI thread.
     */
    private val cover: Cover by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<android.view.View>(R.id.cover) as Cover
    }

    override fun bind(issue: SeriesPart) {
        super.bind(issue)
        // When resource is null the cover is not rebound and keeps whatever it showed before.
        issue.resource?.let { cover.bind(it, Cover.AdjustType.WIDTH, Cover.CoverSize.SMALL) }
    }
}
