/*
 * Shows a horizontal pair of image buttons that report font-size increase or decrease requests to
 * one callback, and tints each button by an enabled flag. The constructor inflates the layout into
 * this view, and the buttons are found lazily on first use. Each click is forwarded as a
 * ChangeDirection. Tints come from two places: setButtonsEnabled recolours a button from the
 * context theme when its flag changes, while applyAnimationStep recolours both buttons from a
 * supplied Style and also sets their background tint.
 */
package com.lanvivan.reader.book.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.lanvivan.common.android.getThemeColor
import com.lanvivan.reader.book.ResourceIds
import com.lanvivan.styler.Style
import com.lanvivan.styler.Styleable
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates

class FontSizeView : LinearLayout, Styleable {

    enum class ChangeDirection {
        PLUS,
        MINUS
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Inflation must come before any use of plusView or minusView, because their lazy lookups
        // search this view's children.
        inflate(context, ResourceIds.layout.view_font_size, this)

        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL

        plusView.setOnClickListener {
            onClickListener?.invoke(ChangeDirection.PLUS)
        }

        minusView.setOnClickListener {
            onClickListener?.invoke(ChangeDirection.MINUS)
        }
    }

    /**
     * Resolved once on first access, which is the listener setup in the constructor, and cached
     * after that.
     */
    private val plusView: ImageButton by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(ResourceIds.id.font_size_plus) as ImageButton
    }

    private val minusView: ImageButton by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(ResourceIds.id.font_size_minus) as ImageButton
    }

    /**
     * Null means clicks are dropped. The callback is read at click time, so it can be assigned
     * after construction.
     */
    var onClickListener: ((ChangeDirection) -> Unit)? = null

    /**
     * Starts as true with no tint applied. The observer recolours only on a real change, so a
     * first call that sets true does nothing. Enabled uses textColorPrimary and disabled uses
     * colorControlNormal from the theme.
     */
    private var minusEnabled: Boolean by Delegates.observable(true) { _, old, new ->
        if (old != new) {
            applyTint(minusView, new,
                context.getThemeColor(android.R.attr.textColorPrimary),
                context.getThemeColor(android.R.attr.colorControlNormal))
        }
    }

    private var plusEnabled: Boolean by Delegates.observable(true) { _, old, new ->
        if (old != new) {
            applyTint(plusView, new,
                context.getThemeColor(android.R.attr.textColorPrimary),
                context.getThemeColor(android.R.attr.colorControlNormal))
        }
    }

    private fun applyTint(button: ImageButton, isEnabled: Boolean, enabledColor: Int, disabledColor: Int) {
        button.imageTintList = ColorStateList.valueOf(if (isEnabled) enabledColor else disabledColor)
    }

    /**
     * Uses the Style colours rather than the theme. A later setButtonsEnabled change recolours
     * that button from the theme again.
     */
    override fun applyAnimationStep(style: Style) {
        listOf(
                plusView to plusEnabled,
                minusView to minusEnabled
        ).forEach { (button, isEnabled) ->

            applyTint(button, isEnabled, style.textColorPrimary, style.colorControlNormal)
            button.backgroundTintList = style.settingsControlSelector


        }
    }

    /**
     * Changes enabled state for buttons
     */
    fun setButtonsEnabled(minusEnabled: Boolean, plusEnabled: Boolean) {
        // Each assignment goes through its observer, so only the flags whose value changed get a
        // new tint.
        this.minusEnabled = minusEnabled
        this.plusEnabled = plusEnabled
    }
}
