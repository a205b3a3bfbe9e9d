/*
 * Builds one pager page for a banner. The page is a BannerView showing the banner, stretched to
 * the parent's width with 4dp side margins. Its button and not-now clicks go to the adapter's
 * title and cover click actions.
 */
package com.lanvivan.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.lanvivan.app.views.BannerView
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.setMargins
import com.lanvivan.domain.model.Banner

internal class ShowcaseAdapterBannersPagerViewHolderPageFactory(
    private val adapter: ShowcaseAdapter
) : (Context, Banner) -> View {

    override fun invoke(context: Context, banner: Banner): View {
        return BannerView(context)
            .apply {
                setBanner(banner)
                updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT }
                setMargins(left = 4.dpToPx(), right = 4.dpToPx())
                setOnButtonClickListener(
                    ShowcaseAdapterBannersPagerViewHolderButtonClick(adapter)
                )
                // Each page's listener captures that page's own banner, so the cover action
                // receives the banner shown on the page.
                setOnNotNowClickListener(
                    ShowcaseAdapterBannersPagerViewHolderNotNowClick(adapter, banner)
                )
            }
    }
}
