package com.lanvivan.reader.book.feature.overlay.base

import com.lanvivan.styler.Style

/**
 * Overlay backed by a view; styles are pushed in via setStyle.
 */
interface ViewOverlay {
     fun setStyle(style: Style)

    fun release()
}
