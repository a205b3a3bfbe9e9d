/*
 * Colors a circular indicator with the primary text color on the background-colored track,
 * skipping detached views.
 */
package com.lanvivan.styler

import com.google.android.material.progressindicator.CircularProgressIndicator

object ProgressIndicator : Role<CircularProgressIndicator> {
    override fun applyStyle(view: CircularProgressIndicator, style: Style) {
        if (!view.isAttachedToWindow) return
        view.setIndicatorColor(style.textColorPrimary)
        view.setTrackColor(style.colorBackground)
    }
}
