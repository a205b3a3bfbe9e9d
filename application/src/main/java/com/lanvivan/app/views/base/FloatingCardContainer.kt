/*
 * Gives a floating card its background and a small elevation, and reports its height as the first
 * child's measured height plus the vertical margins of this container.
 */
package com.lanvivan.app.views.base

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.lanvivan.app.R
import com.lanvivan.common.android.setBackgroundFromResource

open class FloatingCardContainer
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbsCardFloatingView(context, attrs) {

    init {
        setBackgroundFromResource(R.drawable.bg_card_information)
        elevation = resources.getDimension(R.dimen.dimen_2dp)
    }

    override fun getViewHeight(): Float {
        // With no child the height is 0; for example, a 100px child with 8px top and bottom
        // margins gives 116. The layout params must be margin params for the cast to succeed.
        val view = getChildAt(0) ?: return 0f

        // Margins are taken from this container's own layout params
        return view.measuredHeight + (layoutParams as ViewGroup.MarginLayoutParams).run { topMargin + bottomMargin }.toFloat()
    }
}
