package com.lanvivan.reader.book.feature.overlay.base

import com.lanvivan.styler.Style

/**
 * Overlay backed by a view; styles are pushed in through style.
 */
interface ViewOverlay {
    var style: Style

    fun release()
}
