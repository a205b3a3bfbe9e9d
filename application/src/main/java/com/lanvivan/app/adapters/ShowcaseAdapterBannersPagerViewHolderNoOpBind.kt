/*
 * Bind callback for a banners section that does nothing with the section.
 */
package com.lanvivan.app.adapters

import com.lanvivan.domain.model.BannersSection

internal object ShowcaseAdapterBannersPagerViewHolderNoOpBind : (BannersSection) -> Unit {

    override fun invoke(section: BannersSection) = Unit
}
