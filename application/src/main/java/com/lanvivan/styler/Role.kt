/*
 * Contract for applying a Style to views of type V.
 */
package com.lanvivan.styler

import android.view.View

interface Role<out V : View> {
    fun applyStyle(view: @UnsafeVariance V, style: Style)
}
