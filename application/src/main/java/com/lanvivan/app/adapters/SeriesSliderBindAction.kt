/*
 * Binds a series into a slider item view and sets its series click callback, which passes the
 * series and holder's section to the adapter's click action.
 */
package com.lanvivan.app.adapters

import com.lanvivan.app.views.series.SeriesSectionItemView
import com.lanvivan.domain.model.Series

internal class SeriesSliderBindAction(
    private val adapter: ShowcaseAdapter,
    private val holder: ShowcaseAdapter.SeriesSliderViewHolder
) : Function2<SeriesSectionItemView, Series, Unit> {
    override operator fun invoke(view: SeriesSectionItemView, series: Series) {
        view.bind(series)
        // The callback looks up the adapter's action when it fires and does nothing while that
        // action is null.
        view.seriesClickListener = {
            val action = adapter.getSeriesClickAction()
            if (action != null) {
                action(series, holder.section)
            }
        }
    }
}
