/*
 * A book tile that inflates its layout into itself and shows a cover image. It keeps its selected
 * state on an inner toggle view rather than on the frame. showCover gives the toggle a state-based
 * background that draws a marker over a translucent rounded rect when selected and a plain rounded
 * rect otherwise. It then hands the cover URL to the image loader.
 */
package com.lanvivan.app.onboarding

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.utils.getBookCoverImageOptions
import com.lanvivan.utils.imageLoader

class OnboardingBookView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Resolved lazily on first use, after init has inflated the layout. NONE skips
     * synchronization, so these must only be read from one thread.
     */
    private val image by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.image) as ImageView }
    private val toggle by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.toggle) as ViewGroup }

    init {
        View.inflate(context, R.layout.onboarding_book, this)
    }

    private fun createToggleBackground(): StateListDrawable {
        val drawables = arrayOf<Drawable?>(
            ContextCompat.getDrawable(context, R.drawable.rounded_rect_light_semi_transparent),
            ContextCompat.getDrawable(context, R.drawable.ic_success_subscription)
        )

        val layerDrawable = LayerDrawable(drawables)
        // Worked example: if the total width is 40 and the marker is 24, the horizontal inset is
        // (40 - 24) / 2 = 8 on each side. Integer division drops an odd leftover pixel.
        val markerSize = context.getDimensionPixelOffset(R.dimen.book_cover_marker_size)
        val markerTotalSize = context.getDimensionPixelOffset(R.dimen.book_cover_marker_total_size)
        val marginHorizontal = (context.getDimensionPixelOffset(R.dimen.book_cover_marker_total_width) - markerSize) / 2
        val marginVertical = (markerTotalSize - markerSize) / 2

        // Centers the marker layer inside its background
        layerDrawable.setLayerInset(1, marginHorizontal, marginVertical, marginHorizontal, marginVertical)

        val drawableSelected = layerDrawable
        val drawableDefault = ContextCompat.getDrawable(context, R.drawable.rounded_rect_singphone_light)

        val stateListDrawable = StateListDrawable()
        // States are matched in insertion order, so the selected entry must come before the wild
        // card, which matches every state.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), drawableSelected)
        stateListDrawable.addState(StateSet.WILD_CARD, drawableDefault)

        return stateListDrawable
    }

    /**
     * Selection goes to the toggle so that the state_selected entry of its background shows the
     * marker. The frame's own selected flag is never set because super is not called.
     */
    override fun setSelected(selected: Boolean) {
        toggle.isSelected = selected
    }

    override fun isSelected(): Boolean {
        return toggle.isSelected
    }

    fun showCover(url: String?) {
        // A new drawable is built on every call, so each rebind of a recycled tile replaces its
        // background.
        toggle.background = createToggleBackground()
        imageLoader().displayImage(
                url,
                image,
                getBookCoverImageOptions(context.getDimensionPixelOffset(R.dimen.onboarding_book_cover_size))
        )
    }
}
