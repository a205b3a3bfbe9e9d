package com.lanvivan.reader.book.ui.bottomsheet.styleable

/**
 * How a reader bottom sheet treats the system bars: in the reader's current theme, light, or
 * hidden.
 */
enum class SystemUiTheme {
    CURRENT_THEME,
    LIGHT_THEME,
    HIDE
}
