/*
 * Hands the style to views implementing Styleable, ignoring detached or other views.
 */
package com.lanvivan.styler

import android.view.View

object Custom : Role<View> {
    override fun applyStyle(view: View, style: Style) {
        if (!view.isAttachedToWindow) return
        if (view is Styleable) view.applyAnimationStep(style)
    }
}
