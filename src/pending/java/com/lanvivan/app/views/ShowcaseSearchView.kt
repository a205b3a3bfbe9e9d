/*
 * Shows a showcase search bar: it inflates its layout into a BaseContentView, passes taps on the
 * search container and the language icon to optional actions, adds elevation on newer platforms
 * and reports its height including vertical margins.
 */
package com.lanvivan.app.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.lanvivan.R
import com.lanvivan.app.views.base.BaseContentView
import com.lanvivan.common.android.ViewUtils

class ShowcaseSearchView : BaseContentView {

    var onSearchClickedAction: (() -> Unit)? = null
    /**
     * Receives the tapped language icon view. When it is null, taps are ignored.
     */
    var onLanguageClickedAction: ((View) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_showcase_search, this)

        ViewUtils.setChildClickListener(this, R.id.showcase_search_container) {
            if (onSearchClickedAction != null) {
                onSearchClickedAction!!()
            }
        }

        ViewUtils.setChildClickListener(this, R.id.image_view_showcase_language) {view ->
            if (onLanguageClickedAction != null) {
                onLanguageClickedAction!!(view)
            }
        }

        // Elevation exists only from API 21, so on older versions the bar is drawn without it.
        if (Build.VERSION.SDK_INT >= 21) {
            elevation = resources.getDimension(R.dimen.elevation_big)
        }
    }

    /**
     * Returns the measured height plus the top and bottom margins, for example 48 + 8 + 4 = 60.
     * The layout params must be MarginLayoutParams or the cast throws, and before measuring, the
     * result is just the margins.
     */
    public override fun getViewHeight(): Float {
        val layoutParams = getLayoutParams() as ViewGroup.MarginLayoutParams
        return (layoutParams.bottomMargin + (layoutParams.topMargin + getMeasuredHeight())).toFloat()
    }
}
