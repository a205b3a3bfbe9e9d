/*
 * A horizontal, vertically centred row that inflates an icon-and-title layout into itself and
 * fills both from XML attributes on creation; setText and setImage later replace either from
 * resource ids.
 */
package com.lanvivan.app.audio2.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R

class Audio2MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Children are inflated straight into this row, so every findViewById here searches this
        // view's own subtree.
        inflate(context, R.layout.view_layout_audiobook_menu_item, this)
        context.obtainStyledAttributes(attrs, R.styleable.AudioMenuItemView, 0, 0).apply {

            // Attribute index 1 holds the title text
            val title = findViewById<TextView>(R.id.audioMenuItemTitle)
            title.text = getString(1)

            // Attribute index 0 holds the icon drawable
            findViewById<ImageView>(R.id.audioMenuItemIcon).setImageDrawable(
                getDrawable(0)
            )

            // Recycled only after both values are read, since a TypedArray must not be used once
            // recycled.
            recycle()
        }
    }

    fun setText(titleRes: Int) {
        findViewById<TextView>(R.id.audioMenuItemTitle).text = context.getString(titleRes)
    }

    fun setImage(drawableRes: Int) {
        findViewById<ImageView>(R.id.audioMenuItemIcon).setImageResource(drawableRes)
    }
}
