/*
 * Converts colors between the UI palette, the marker model's Color and the reader settings'
 * MarkerColor, with one when per direction that maps each of the five values to the one of the
 * same name. No when has an else branch, so a new constant in any of these types stops compilation
 * until every converter covering it is updated.
 */
package com.lanvivan.reader.book.utils

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.ui.page.UiColor

internal fun UiColor.toColor(): Color {
    return when (this) {
        UiColor.BLUE -> Color.BLUE
        UiColor.YELLOW -> Color.YELLOW
        UiColor.RED -> Color.RED
        UiColor.GREEN -> Color.GREEN
        UiColor.GREY -> Color.GREY
    }
}

internal fun UiColor.toMarkerColor(): BookReaderSettings.MarkerColor {
    return when (this) {
        UiColor.BLUE -> BookReaderSettings.MarkerColor.BLUE
        UiColor.YELLOW -> BookReaderSettings.MarkerColor.YELLOW
        UiColor.RED -> BookReaderSettings.MarkerColor.RED
        UiColor.GREEN -> BookReaderSettings.MarkerColor.GREEN
        UiColor.GREY -> BookReaderSettings.MarkerColor.GREY
    }
}

internal fun BookReaderSettings.MarkerColor.toUiColor(): UiColor {
    return when (this) {
        BookReaderSettings.MarkerColor.BLUE -> UiColor.BLUE
        BookReaderSettings.MarkerColor.YELLOW -> UiColor.YELLOW
        BookReaderSettings.MarkerColor.RED -> UiColor.RED
        BookReaderSettings.MarkerColor.GREEN -> UiColor.GREEN
        BookReaderSettings.MarkerColor.GREY -> UiColor.GREY
    }
}

internal fun Color.toUiColor(): UiColor {
    return when (this) {
        Color.YELLOW -> UiColor.YELLOW
        Color.RED -> UiColor.RED
        Color.BLUE -> UiColor.BLUE
        Color.GREEN -> UiColor.GREEN
        Color.GREY -> UiColor.GREY
    }
}

/**
 * Same mapping as toUiColor, under another name.
 */
internal fun Color.colorToUiColor(): UiColor = toUiColor()

/**
 * Same mapping as toColor, taking the color as a parameter instead of a receiver.
 */
internal fun uiColorToColor(uiColor: UiColor): Color = uiColor.toColor()
