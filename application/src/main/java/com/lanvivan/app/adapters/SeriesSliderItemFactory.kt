/*
 * Creates a new series item view from the parent's context for each slider item.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import com.lanvivan.app.views.series.SeriesSectionItemView

internal object SeriesSliderItemFactory : Function1<ViewGroup, SeriesSectionItemView> {
    override operator fun invoke(parent: ViewGroup): SeriesSectionItemView {
        return SeriesSectionItemView(parent.getContext())
    }
}
