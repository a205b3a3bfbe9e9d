/*
 * Creates a new series item view from the parent's context for each pager item, without adding it
 * to the parent.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import com.lanvivan.app.views.series.SeriesSectionItemView

internal object SeriesPagerItemFactory : Function1<ViewGroup, SeriesSectionItemView> {
    override operator fun invoke(parent: ViewGroup): SeriesSectionItemView {
        val context = parent.getContext()
        return SeriesSectionItemView(context)
    }
}
