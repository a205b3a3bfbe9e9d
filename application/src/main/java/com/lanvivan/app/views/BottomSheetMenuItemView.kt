/*
 * A clickable row built in code: a 24dp icon, then a title padded 16dp from it. The title can come
 * from android:text in XML when the row is inflated, or the title and icon can both be set later
 * by resource id through setTitleAndIcon, which replaces the XML text.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanvivan.common.android.dpToPx

/**
 * A row of a bottom-sheet menu: an icon and a title.
 */
class BottomSheetMenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val iconView = ImageView(context)
    private val titleView = TextView(context).apply { setPadding(16.dpToPx(), 0, 0, 0) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Marked clickable so that taps land on the row as a whole.
        isClickable = true
        setPadding(16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 12.dpToPx())
        addView(iconView, LayoutParams(24.dpToPx(), 24.dpToPx()))
        addView(titleView)
        // A row's title may come from its layout (android:text).
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            titleView.text = getText(0)
            // The TypedArray must be recycled after it is read; getText(0) is null when the layout
            // gives no android:text, which leaves the title empty.
            recycle()
        }
    }

    fun setTitleAndIcon(@StringRes title: Int, @DrawableRes icon: Int) {
        titleView.setText(title)
        iconView.setImageResource(icon)
    }
}
