/*
 * Maps each text role to the colours it sets on a TextView. PRIMARY also sets the hint colour, and
 * PRIMARY_ACCENT_SELECTOR sets a state list whose accent colour shows only while the view is
 * selected.
 */
package com.lanvivan.styler

import android.widget.TextView
import androidx.core.view.doOnAttach

enum class Text : Role<TextView> {
    PRIMARY,
    SECONDARY,
    ACCENT,
    PRIMARY_ACCENT_SELECTOR;

    override fun applyStyle(view: TextView, style: Style) {
        // A view not yet attached takes the style once it attaches.
        if (!view.isAttachedToWindow) return view.doOnAttach { applyStyle(view, style) }
        when (this) {
            PRIMARY -> {
                view.setTextColor(style.textColorPrimary)
                view.setHintTextColor(style.textColorHint)
            }
            SECONDARY -> view.setTextColor(style.textColorSecondary)
            ACCENT -> view.setTextColor(style.colorAccent)
            PRIMARY_ACCENT_SELECTOR -> view.setTextColor(style.primaryAccentTextSelector)
        }
    }
}
