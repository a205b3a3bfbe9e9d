/*
 * Display data for one page. AbsPageAdapter also uses position as the page's key.
 */
package com.lanvivan.reader.comics.ui.views.container

import androidx.annotation.ColorInt

data class PageViewInfo(
        val position: Int,
        @ColorInt val color: Int,
        val ratio: Double
)
