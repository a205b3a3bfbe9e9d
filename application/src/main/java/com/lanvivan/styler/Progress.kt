/*
 * Tints a progress bar's indeterminate, progress and track drawables from a Style, and a seek
 * bar's thumb as well. Detached views are skipped.
 */
package com.lanvivan.styler

import android.widget.ProgressBar
import android.widget.SeekBar
import com.lanvivan.common.android.toColorStateList

object Progress : Role<ProgressBar> {
    override fun applyStyle(view: ProgressBar, style: Style) {
        if (!view.isAttachedToWindow) return
        view.indeterminateTintList = style.colorAccent.toColorStateList()
        view.progressTintList = style.progressPrimarySelector
        view.progressBackgroundTintList = style.progressSecondarySelector
        // Only a thumb that already has a tint list is recolored. An untinted thumb keeps its
        // drawable's own colors.
        if (view is SeekBar && view.thumbTintList != null) {
            view.thumbTintList = style.progressPrimarySelector
        }
    }
}
