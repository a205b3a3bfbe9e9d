package com.lanvivan.reader.book.ui.page

import androidx.annotation.ColorRes
import com.lanvivan.reader.book.R

/**
 * Colours offered by the marker colour pickers, in the order the swatches show them; [colorRes]
 * is the swatch's tint.
 */
enum class UiColor(@ColorRes val colorRes: Int) {
    YELLOW(R.color.marker_yellow),
    RED(R.color.marker_red),
    BLUE(R.color.marker_blue),
    GREEN(R.color.marker_green),
    GREY(R.color.marker_grey)
}
