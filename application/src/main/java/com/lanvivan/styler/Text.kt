package com.lanvivan.styler

import android.widget.TextView

enum class Text : Role<TextView> {
    PRIMARY,
    SECONDARY,
    ACCENT,
    PRIMARY_ACCENT_SELECTOR;

    override fun applyStyle(view: TextView, style: Style) {
        if (!view.isAttachedToWindow) return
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
