/*
 * Sends the items of a hype-list section to the adapter's content report for this holder.
 */
package com.lanvivan.app.adapters

import com.lanvivan.analytics.model.ContentListViewModel.ContentModel

internal class ShowcaseAdapterHypeListViewHolderContentReporter(
    private val adapter: ShowcaseAdapter,
    private val holder: ShowcaseAdapter.HypeListViewHolder
) : (List<Any?>) -> Unit {

    override fun invoke(items: List<Any?>) {
        // Nulls and items that are not ContentModel are dropped first, so a list without any still
        // reports, with an empty list.
        with(adapter) { holder.reportSectionContent(items.filterIsInstance<ContentModel>()) }
    }
}
