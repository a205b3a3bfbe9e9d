/*
 * Ratio-sized cover card base that holds a CardView and a BaseCoverView, and reads its default
 * elevation and corner radius from dimension resources on first use.
 */
package com.lanvivan.app.views.cover.material.components

import androidx.cardview.widget.CardView
import com.lanvivan.app.R
import com.lanvivan.app.views.cover.material.BaseCoverView
import com.lanvivan.app.views.cover.material.CoverRatioLayout
import com.lanvivan.common.android.getDimensionPixelOffset

open class BookCoverCardView : CoverRatioLayout() {
    /**
     * Subclasses may only read cardView and coverView; reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var cardView: CardView
    private set
    protected lateinit var coverView: BaseCoverView
    private set

    /**
     * Read lazily because context is only usable once the view exists.
     */
    private val defaultCardElevation: Int by lazy(LazyThreadSafetyMode.NONE) {
        context.getDimensionPixelOffset(R.dimen.default_card_elevation)
    }
    private val defaultRadius: Int by lazy(LazyThreadSafetyMode.NONE) {
        context.getDimensionPixelOffset(R.dimen.default_cards_radius)
    }

    companion object
}
