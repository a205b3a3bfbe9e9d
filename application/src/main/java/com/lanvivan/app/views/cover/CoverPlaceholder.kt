/*
 * Draws a text placeholder for a cover: a vertical layout with a background, 16dp padding, and
 * inflated title, divider and authors views. bind sets text sizes from the cover size, uppercases
 * the title, and shows the divider only when there is text.
 */
package com.lanvivan.app.views.cover

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.app.views.cover.Cover.CoverSize
import com.lanvivan.common.android.setVisible

class CoverPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.title_view) as TextView
    }

    private val divider: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.divider) as View
    }

    private val authorsView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.authors_view) as TextView
    }

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.rect_light_gray_primary_grey_light_line)
        // Inflation happens in init so that the lazy view lookups find their children on the first
        // bind.
        View.inflate(context, R.layout.view_cover_placeholder, this)

        resources.getDimensionPixelOffset(R.dimen.dimen_16dp).let {
            setPadding(it, it, it, it)
        }
    }

    fun bind(title: String?, authors: String?, coverSize: CoverSize) {
        // SMALL uses the 8 and 7 font dimensions. NONE and the larger sizes use 14 and 15. Any
        // other size keeps the current text sizes.
        when (coverSize) {
            CoverSize.SMALL -> {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_8dp))
                authorsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_7dp))
            }
            CoverSize.NONE,
            CoverSize.LARGE,
            CoverSize.HUGE,
            CoverSize.GIGANTIC -> {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_14dp))
                authorsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_15dp))
            }
            else -> {}
        }

        titleView.text = title?.uppercase()
        authorsView.text = authors

        // The divider stays visible if either field has text; for example, a null title with
        // authors "A" still shows it.
        divider.setVisible(!title.isNullOrEmpty() || !authors.isNullOrEmpty())
    }
}
