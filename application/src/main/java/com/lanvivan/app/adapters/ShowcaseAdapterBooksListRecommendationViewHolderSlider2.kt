package com.lanvivan.app.adapters

import com.lanvivan.analytics.model.ContentListViewModel.ContentModel

internal class ShowcaseAdapterBooksListRecommendationViewHolderSlider2(
    private val adapter: ShowcaseAdapter,
    private val holder: ShowcaseAdapter.BooksListRecommendationViewHolder
) : (List<Any?>) -> Unit {

    /**
     * Hands the received list, together with this holder, to reportSectionContent.
     */
    override fun invoke(it: List<Any?>) {
        with(adapter) { holder.reportSectionContent(it.filterIsInstance<ContentModel>()) }
    }
}
