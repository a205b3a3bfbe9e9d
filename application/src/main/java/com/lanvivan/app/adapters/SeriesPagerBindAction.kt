/*
 * Binds a series into a pager item view and adds a click listener that passes the series and the
 * holder's section to the adapter's series click action.
 */
package com.lanvivan.app.adapters

import com.lanvivan.app.views.series.SeriesSectionItemView
import com.lanvivan.domain.model.Series

internal class SeriesPagerBindAction(
    private val adapter: ShowcaseAdapter,
    private val holder: ShowcaseAdapter.SeriesPagerViewHolder
) : Function2<SeriesSectionItemView, Series, Unit> {
    override operator fun invoke(view: SeriesSectionItemView, series: Series) {
        view.bind(series)
        view.setOnClickListener {
            // The action and holder.section are read at click time, so a handler set after binding
            // still receives the tap; while it is null, taps do nothing.
            val action = adapter.getSeriesClickAction()
            if (action != null) {
                action(series, holder.section)
            }
        }
    }
}
