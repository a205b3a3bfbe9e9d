package com.lanvivan.app.adapters

import android.view.ViewGroup
import com.lanvivan.app.views.RecommendationItemView

internal object ShowcaseAdapterBooksListRecommendationViewHolderSliderAdapter1 : (ViewGroup) -> RecommendationItemView {

    /**
     * Creates an item view from the parent's context without attaching it to the parent.
     */
    override fun invoke(it: ViewGroup): RecommendationItemView {
        return RecommendationItemView(it.context)
    }
}
