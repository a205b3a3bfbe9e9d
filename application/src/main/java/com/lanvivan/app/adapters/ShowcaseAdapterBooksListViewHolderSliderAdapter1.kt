package com.lanvivan.app.adapters

import android.view.ViewGroup
import com.lanvivan.app.views.cover.MetaCover

internal object ShowcaseAdapterBooksListViewHolderSliderAdapter1 : (ViewGroup) -> MetaCover {

    /**
     * Creates a cover view from the parent's context without attaching it to the parent.
     */
    override fun invoke(it: ViewGroup): MetaCover = MetaCover(it.context)
}
