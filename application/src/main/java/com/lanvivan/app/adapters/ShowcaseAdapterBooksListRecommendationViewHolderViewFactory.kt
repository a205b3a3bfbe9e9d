/*
 * Makes the view of each books-list recommendation cell from the parent's context; the parent is
 * used only for that context, and nothing here attaches the view.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import com.lanvivan.app.views.RecommendationItemView

internal object ShowcaseAdapterBooksListRecommendationViewHolderViewFactory : (ViewGroup) -> RecommendationItemView {

    override fun invoke(parent: ViewGroup): RecommendationItemView {
        return RecommendationItemView(parent.context)
    }
}
