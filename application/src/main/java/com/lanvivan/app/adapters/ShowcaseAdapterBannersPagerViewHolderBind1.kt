package com.lanvivan.app.adapters

import com.lanvivan.domain.model.BannersSection

/**
 * Bind callback that ignores the banners section and does nothing.
 */
internal object ShowcaseAdapterBannersPagerViewHolderBind1 : (BannersSection) -> Unit {

    override fun invoke(it: BannersSection) = Unit
}
