/*
 * Turns a banner button click into the adapter's title click action, passing the button's link.
 */
package com.lanvivan.app.adapters

import com.lanvivan.domain.model.Banner

internal class ShowcaseAdapterBannersPagerViewHolderButtonClick(
    private val adapter: ShowcaseAdapter
) : (Banner, Banner.Button) -> Unit {

    override fun invoke(banner: Banner, button: Banner.Button) {
        // When no title click action is set, the click is dropped.
        adapter.getTitleClickAction()?.invoke(button.link)
    }
}
