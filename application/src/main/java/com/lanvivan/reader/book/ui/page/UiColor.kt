package com.lanvivan.reader.book.ui.page

/**
 * Colours offered by the marker colour pickers, in the order the swatches show them.
 */
enum class UiColor {
    YELLOW,
    RED,
    BLUE,
    GREEN,
    GREY
}
