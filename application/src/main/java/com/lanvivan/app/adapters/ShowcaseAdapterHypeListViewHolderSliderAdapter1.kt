package com.lanvivan.app.adapters

import android.view.ViewGroup
import com.lanvivan.app.views.trophy.HypeItemView

internal object ShowcaseAdapterHypeListViewHolderSliderAdapter1 : (ViewGroup) -> HypeItemView {

    /**
     * Creates an item view from the parent's context without attaching it to the parent.
     */
    override fun invoke(it: ViewGroup): HypeItemView = HypeItemView(it.context)
}
