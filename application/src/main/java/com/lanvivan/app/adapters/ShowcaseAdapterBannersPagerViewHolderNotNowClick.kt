/*
 * Sends a not-now click to the adapter's cover click action with the banner fixed at construction.
 */
package com.lanvivan.app.adapters

import com.lanvivan.domain.model.Banner

internal class ShowcaseAdapterBannersPagerViewHolderNotNowClick(
    private val adapter: ShowcaseAdapter,
    private val banner: Banner
) : (Banner) -> Unit {

    override fun invoke(clickedBanner: Banner) {
        adapter.getCoverClickAction()?.invoke(banner)
    }
}
