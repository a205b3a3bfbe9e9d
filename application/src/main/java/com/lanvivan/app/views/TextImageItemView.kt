package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.StringRes

/**
 * A menu row: an icon, which is a glyph of an icon font given by name, and a title beside it.
 */
class TextImageItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val iconView = CustomFontView(context)
    private val titleView = CustomFontView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        titleView.setPadding(padding, 0, 0, 0)
        addView(iconView)
        addView(titleView)
    }

    /** The icon font; the icon set after this call is drawn with it. */
    fun setFontName(fontName: String) {
        iconView.setFontName(fontName)
    }

    fun setIconAndText(@StringRes icon: Int, @StringRes text: Int) {
        iconView.setText(icon)
        titleView.setText(text)
    }

    fun setup(@StringRes icon: Int, @StringRes text: Int, fontName: String) {
        setFontName(fontName)
        setIconAndText(icon, text)
    }

    fun setTitle(@StringRes text: Int) {
        titleView.setText(text)
    }
}
