/*
 * A social-network button whose gradient background darkens while pressed, with an optional
 * tinted, resizable icon and a check-mark overlay. Init inflates socialfinder_item_buttons and
 * keeps references to the three children. It then reads the checked state, background color, icon,
 * tint and size from styled attributes, and paints the background. The stored backgroundColor is
 * the base color: onTouchEvent darkens it on press and restores it on release or cancel, and
 * applyBackgroundColor writes it into one layer of the container's background.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.lanvivan.R
import com.lanvivan.common.android.showIf

class SocialFinderItemButton(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    @JvmField var rootContainer: ViewGroup
    @JvmField var iconSocial: ImageView
    @JvmField var iconChecked: ImageView

    private var checked = false

    @ColorInt
    private var backgroundColor = 0

    init {
        val root = View.inflate(context, R.layout.socialfinder_item_buttons, this)
        rootContainer = root.findViewById<View>(R.id.root_container) as ViewGroup
        iconSocial = root.findViewById<View>(R.id.icon_social) as ImageView
        iconChecked = root.findViewById<View>(R.id.icon_checked) as ImageView
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SocialFinderItemButton, 0, 0
        )
        try {
            // Indexes follow the order within R.styleable.SocialFinderItemButton; if values are
            // missing, the button is unchecked with a white background.
            val value = typedArray.getBoolean(1, false)
            setChecked(value)
            backgroundColor = typedArray.getColor(0, Color.WHITE)
            val icon = typedArray.getDrawable(4)
            // Tint and size are applied only when an icon is given. The single-int setColorFilter
            // uses SRC_ATOP, so the default white draws the icon as a plain white shape.
            icon?.let {
                iconSocial.setColorFilter(
                    typedArray.getColor(
                        2, Color.WHITE
                    )
                )
                iconSocial.setImageDrawable(it)
                val size = typedArray.getDimension(
                    3,
                    resources.getDimension(R.dimen.bm_padding_xl2)
                ).toInt()

                // The params are edited in place, so requestLayout is needed for the new size to
                // take effect; the dimension is truncated, so 47.6 becomes 47.
                iconSocial.layoutParams.height = size
                iconSocial.layoutParams.width = size
                iconSocial.requestLayout()
            }
        } finally {
            typedArray.recycle()
        }
        applyBackgroundColor(backgroundColor)
    }

    private fun darken(@ColorInt color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Brightness is scaled by 0.8 while hue and saturation stay the same; white, with value
        // 1.0, becomes value 0.8, about #CCCCCC.
        hsv[2] *= 0.8f // value component
        return Color.HSVToColor(hsv)
    }

    private fun applyBackgroundColor(@ColorInt color: Int) {
        // The container background must be a LayerDrawable with a GradientDrawable layer whose id
        // is main_gradient, or these casts throw.
        val backgroundGradient = rootContainer.background as LayerDrawable
        val gradient = backgroundGradient.findDrawableByLayerId(R.id.main_gradient) as GradientDrawable
        gradient.setColor(color)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // UP and CANCEL reach this view only if the DOWN was consumed, which depends on what
            // super returns, for example when the view is clickable.
            MotionEvent.ACTION_DOWN -> applyBackgroundColor(darken(backgroundColor))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> applyBackgroundColor(backgroundColor)
        }
        return super.onTouchEvent(event)
    }

    fun setChecked(value: Boolean) {
        checked = value
        iconChecked.showIf(value)
    }
}
